/*
 * Adds earned points to a coin total kept in preferences, logging the member id and amount.
 */
package kr.co.zalvetec.atype.save;

import android.content.Context;
import android.util.Log;

import com.it.instrument.f.PreferenceUtils;

public class SavePoint {
	
	private Context ctx;
	public SavePoint(Context mCtx){
		ctx = mCtx;
	}
	
	public void save(String m_id,int point){

		Log.e("run", "=======>>>적립결과 회원번호:"+m_id+"  포인트:"+point);
		// Reads the stored float total, defaulting to 0 when unset, then writes back the float
		// sum; for example, 2.5 plus 3 stores 5.5.
		PreferenceUtils.setPreference(ctx, PreferenceUtils.PRE_COIN, PreferenceUtils.getFloatByPreference(ctx, PreferenceUtils.PRE_COIN, 0) + point);
		
	}

}
