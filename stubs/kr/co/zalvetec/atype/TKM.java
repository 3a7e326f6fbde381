package kr.co.zalvetec.atype;

import android.app.Activity;

/**
 * Stand-in for the ThankyouMoney reward wall's activity (an ad service). It is started with the
 * authkey and m_id extras and credits nothing itself: the real wall credits coins by calling the
 * app's kr.co.zalvetec.atype.save.SavePoint.save(m_id, point).
 */
public class TKM extends Activity {
}
