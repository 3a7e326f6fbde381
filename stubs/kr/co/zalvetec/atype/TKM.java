package kr.co.zalvetec.atype;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

/**
 * Stand-in for the ThankyouMoney reward wall's activity (an ad service). It takes the authkey and
 * m_id extras and credits nothing itself: the real wall credits coins by calling the app's
 * kr.co.zalvetec.atype.save.SavePoint.save(m_id, point).
 */
public class TKM extends Activity {

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.i("TKM", "reward wall for m_id " + getIntent().getStringExtra("m_id"));
	}
}
