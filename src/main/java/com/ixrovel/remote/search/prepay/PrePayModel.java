/*
 * Holds the values PrePayActivity reads from its Intent and shares by reference with
 * PrePayFragment: the overtime rate and idle end time for the confirmation dialog, and the
 * rent-lock response that supplies the order id, amounts and messages. The fields stay null until
 * they are set, and nothing is checked.
 */
package com.ixrovel.remote.search.prepay;

import com.ixrovel.remote.response.RentLockResponse;

/**
 * model of prepay.
 * 
 */
public class PrePayModel {

	String mOverTimeRate;
	String mIdleEndTime;

	RentLockResponse mRentLockResponse;

	public String getOverTimeRate() {
		return mOverTimeRate;
	}

	public void setOverTimeRate(String mOverTimeRate) {
		this.mOverTimeRate = mOverTimeRate;
	}

	public String getIdleEndTime() {
		return mIdleEndTime;
	}

	public void setIdleEndTime(String mIdleEndTime) {
		this.mIdleEndTime = mIdleEndTime;
	}

	public RentLockResponse getRentLockResponse() {
		return mRentLockResponse;
	}

	public void setRentLockResponse(RentLockResponse mRentLockResponse) {
		this.mRentLockResponse = mRentLockResponse;
	}

}
