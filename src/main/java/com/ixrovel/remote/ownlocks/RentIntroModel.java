/*
 * Stores and reads a boolean flag for each lock in preferences, keyed by KEY_RENTINTRO followed by
 * the lock id. A flag that was never set reads as false.
 */
package com.ixrovel.remote.ownlocks;

import android.content.Context;

import com.ixrovel.remote.util.PrefUtil;

import java.io.Serializable;

public class RentIntroModel implements Serializable {

	private static final long serialVersionUID = -798624097432963186L;

	public static String KEY_RENTINTRO = "com.ixrovel.ddtc.ownlocks.RentIntroModel.NEED";

	public RentIntroModel() {
	
	}

	public static Boolean getRentIntro(Context context, String lockId) {
		Boolean need = PrefUtil.getBoolean(context, KEY_RENTINTRO + lockId);
		if (need == null)
			need = false;
		return need;
	}

	public static void setRentIntro(Context context, String lockId, Boolean need) {
		// A null lock id makes the key end in the text "null", and every such call shares that
		// key.
		PrefUtil.setBoolean(context, KEY_RENTINTRO + lockId, need);
	}
}
