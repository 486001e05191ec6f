/*
 * Serializable holder for a lock's rental terms: day, night and overtime rates, the idle window,
 * area maps and type. It is filled from a LockInfo by setWithLockRent, and the values stay as the
 * strings received, unparsed.
 */
package com.ixrovel.remote.base.model;

import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.entity.MapUrlEntity;

import java.io.Serializable;
import java.util.List;

public class LockRentInfoModel implements Serializable {

	private static final long serialVersionUID = 1054020184273270569L;
	/**
	 * These fields are package-private, so other classes in this package can read and write them
	 * directly as well as through the accessors.
	 */
	String mLockId;
	String mAreaCode;
	String mStorey;
	String mType;

	String mDayTimeRate;
	String mNightTimeRate;
	String mIdleStartTime;
	String mIdleEndTime;
	List<MapUrlEntity> mAreaMaps;
	String mOverTimeRate;
	
	public List<MapUrlEntity> getAreaMaps()
	{
		return mAreaMaps;
	}
	
	
	public void setAreaMaps(List<MapUrlEntity> areaMaps)
	{
		mAreaMaps = areaMaps;
	}
	
	public String getLockId() {
		return mLockId;
	}
	public void setLockId(String lockId) {
		this.mLockId = lockId;
	}
	public String getAreaCode() {
		return mAreaCode;
	}
	public void setAreaCode(String areaCode) {
		this.mAreaCode = areaCode;
	}
	public String getStorey() {
		return mStorey;
	}
	public void setStorey(String storey) {
		this.mStorey = storey;
	}
	public String getDayTimeRate() {
		return mDayTimeRate;
	}
	public void setDayTimeRate(String dayTimeRate) {
		this.mDayTimeRate = dayTimeRate;
	}
	public String getNightTimeRate() {
		return mNightTimeRate;
	}
	public void setNightTimeRate(String nightTimeRate) {
		this.mNightTimeRate = nightTimeRate;
	}
	public String getIdleStartTime() {
		return mIdleStartTime;
	}
	public void setIdleStartTime(String idleStartTime) {
		this.mIdleStartTime = idleStartTime;
	}
	public String getIdleEndTime() {
		return mIdleEndTime;
	}
	public void setIdleEndTime(String idleEndTime) {
		this.mIdleEndTime = idleEndTime;
	}
	
	public String getOverTimeRate() {
		return mOverTimeRate;
	}


	public void setOverTimeRate(String overTimeRate) {
		this.mOverTimeRate = overTimeRate;
	}


	/**
	 * mType has no setter and is filled only by setWithLockRent, from the entity's dinnerType.
	 */
	public String getType() {
		return mType;
	}


	public void setWithLockRent(LockInfo rentInfo)
	{
		// Without rent info nothing changes, so values from an earlier call remain.
		if(rentInfo.rentLockInfo != null)
		{
			mLockId = rentInfo.rentLockInfo.lockId;
			// The area code comes from the outer LockInfo, while every other value comes from its
			// nested rent info.
			mAreaCode = rentInfo.areaCode;
			mStorey = rentInfo.rentLockInfo.storey;
			mDayTimeRate = rentInfo.rentLockInfo.daytimeRate;
			mNightTimeRate = rentInfo.rentLockInfo.nighttimeRate;
			mIdleStartTime = rentInfo.rentLockInfo.idleStartTime;
			mIdleEndTime = rentInfo.rentLockInfo.idleEndTime;
			// Stores the entity's own list reference, so changes made through either reference are
			// seen by both.
			mAreaMaps  = rentInfo.rentLockInfo.areaMaps;
			mOverTimeRate  = rentInfo.rentLockInfo.overtimeRate;
			mType = rentInfo.rentLockInfo.dinnerType;
		}
	}
}
