/*
 * Serializable holder for one lock's details, filled from a LockInfo entity by setWithBindLockInfo
 * or from a BindLockResponse by setWithBindLock. Filling copies the flat fields through the
 * setters and hands the same LockInfo to the nested LockRentInfoModel. It builds new
 * ParkingRecordModel and RotaryLockStatusModel objects only when the entity carries those parts.
 * getFullAreaName and getFullAreaCode join stored fields into display strings.
 */
package com.ixrovel.remote.base.model;

import com.ixrovel.remote.entity.CityInfo;
import com.ixrovel.remote.entity.LockIdleRange;
import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.entity.LockRentableStatus;
import com.ixrovel.remote.entity.PartnerInfo;
import com.ixrovel.remote.entity.RenterInfo;
import com.ixrovel.remote.response.BindLockResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.StringUtil;

import java.io.Serializable;
import java.util.List;

/**
 * Serialization needs every non-transient field's object to be serializable as well, including the
 * nested entities.
 */
public class LockInfoModel implements Serializable
{
	public List<LockIdleRange> idleRanges;
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = -753760417726779103L;
	private String mLockId;
	private String mState;

	private String mStorey;
	private String mAreaId;
	private String mAreaCode;
	private String mBtPairCode;
	private String mAreaName;
	private String mInstructionPrefix;
	private String mLatitude;
	private String mLongitude;
	private String mOfflineFlag;
	private String lockType;
	/**
	 * The empty-string defaults last only until setWithBindLockInfo copies lockInfo.userid and
	 * lockInfo.creditCount over them, and those values may be null.
	 */
	private String mUserid="";
	private String mCreditCount="";
	private String mRentableFlag;
	private String mAreaCoType;
	private ParkingRecordModel mParkingRecordModel;
	private LockRentableStatus mLockRentableStatus;
	private RenterInfo mRenterInfo;
	private RotaryLockStatusModel mRotaryLockStatusModel;
	private CityInfo cityInfo;
	private PartnerInfo partnerInfo;
	/**
	 * Created up front because setWithBindLockInfo calls setWithLockRent on it without a null
	 * check. setRentLockInfoModel(null) followed by a bind would throw NullPointerException.
	 */
	private LockRentInfoModel mRentLockInfoModel = new LockRentInfoModel();

	public enum LockState
	{
		droped, rised
	}

	public String getLockType() {
		return lockType;
	}

	public void setLockType(String lockType) {
		this.lockType = lockType;
	}

	public CityInfo getCityInfo() {
		return cityInfo;
	}

	public void setCityInfo(CityInfo cityInfo) {
		this.cityInfo = cityInfo;
	}

	public String getAreaCoType() {
		return mAreaCoType;
	}

	public void setAreaCoType(String areaCoType) {
		this.mAreaCoType = areaCoType;
	}

	public String getState() {
		return mState;
	}

	public void setState(String state) {
		this.mState = state;
	}

	public RenterInfo getRenterInfo() {
		return mRenterInfo;
	}

	public void setRenterInfo(RenterInfo renterInfo) {
		this.mRenterInfo = renterInfo;
	}

	public LockRentableStatus getLockRentableStatus() {
		return mLockRentableStatus;
	}

	public void setLockRentableStatus(LockRentableStatus lockRentableStatus) {
		this.mLockRentableStatus = lockRentableStatus;
	}

	public List<LockIdleRange> getIdleRanges() {
		return idleRanges;
	}

	public void setIdleRanges(List<LockIdleRange> idleRanges) {
		this.idleRanges = idleRanges;
	}
	
	public ParkingRecordModel getParkingRecordModel() {
		return mParkingRecordModel;
	}

	public void setParkingRecordModel(ParkingRecordModel mParkingRecordModel) {
		this.mParkingRecordModel = mParkingRecordModel;
	}

	

	public RotaryLockStatusModel getRotaryLockStatusModel() {
		return mRotaryLockStatusModel;
	}

	public void setRotaryLockStatusModel(
			RotaryLockStatusModel RotaryLockStatusModel) {
		this.mRotaryLockStatusModel = RotaryLockStatusModel;
	}

	public LockRentInfoModel getRentLockInfoModel() {
		return mRentLockInfoModel;
	}

	public void setRentLockInfoModel(LockRentInfoModel mRentLockInfoModel) {
		this.mRentLockInfoModel = mRentLockInfoModel;
	}

	public String getCreditCount() {
		return mCreditCount;
	}

	public void setCreditCount(String mCreditCount) {
		this.mCreditCount = mCreditCount;
	}

	public String getUserid() {
		return mUserid;
	}

	public void setUserid(String mUserid) {
		this.mUserid = mUserid;
	}

	public enum LockTypeValue
	{
		rotary, normal
	}

	/**
	 * Each constant carries a fixed display label, which getDesc returns.
	 */
	public enum RotaryLockStateValue
    {
        used("取车"),
        unused("停车"),
        unknown("未知");
        
        private String mDesc;
        
        private RotaryLockStateValue(String desc)
        {
            this.mDesc = desc;
        }
        
        public String getDesc()
        {
            return mDesc;
        }
    }

	public String getInstructionPrefix()
	{
		return mInstructionPrefix;
	}

	public void setInstructionPrefix(String instructionPrefix)
	{
		this.mInstructionPrefix = instructionPrefix;
	}

	public String getLockId()
	{
		return mLockId;
	}

	public void setLockId(String lockId)
	{
		this.mLockId = lockId;
	}

	public String getAreaId()
	{
		return mAreaId;
	}

	public void setAreaId(String areaId)
	{
		this.mAreaId = areaId;
	}

	public String getAreaCode() {
		return mAreaCode;
	}

	public void setAreaCode(String areaCode) {
		mAreaCode = areaCode;
	}

	public String getBtPairCode()
	{
		return mBtPairCode;
	}

	public void setBtPairCode(String btPairCode)
	{
		this.mBtPairCode = btPairCode;
	}

	public String getAreaName()
	{
		return mAreaName;
	}

	public void setAreaName(String areaName)
	{
		this.mAreaName = areaName;
	}

	/**
	 * 表示经度
	 * @return
	 */
	public String getLongitude()
	{
		return mLongitude;
	}

	public void setLongitude(String longitude)
	{
		this.mLongitude = longitude;
	}

	/**
	 * 表示纬度
	 * @return
	 */
	public String getLatitude()
	{
		return mLatitude;
	}

	public void setLatitude(String lotitude )
	{
		this.mLatitude = lotitude;
	}

	public String getOfflineFlag()
	{
		return mOfflineFlag;
	}

	public void setOfflineFlag(String offlineFlag)
	{
		this.mOfflineFlag = offlineFlag;
	}
	

	public String getRentableFlag()
	{
		return mRentableFlag;
	}

	public void setRentableFlag(String rentableFlag)
	{
		this.mRentableFlag = rentableFlag;
	}
	
	public void setStorey(String storey)
	{
		this.mStorey = storey;
	}
	
	public String getStorey()
	{
		return mStorey;
	}

	public PartnerInfo getPartnerInfo() {
		return partnerInfo;
	}

	public void setPartnerInfo(PartnerInfo partnerInfo) {
		this.partnerInfo = partnerInfo;
	}

	/**
	 * lockInfo must not be null. Every call overwrites the flat fields, even with nulls. The
	 * parking-record and rotary-status models, however, are replaced only when present, so when
	 * the object is reused an older record stays if the new entity has none.
	 */
	public void setWithBindLockInfo(LockInfo lockInfo)
	{
		setLockId(lockInfo.lockid);
		setBtPairCode(lockInfo.btPairCode);
		setAreaName(lockInfo.areaName);
		setAreaId(lockInfo.areaId);	
		setLongitude(lockInfo.longitude);
		setLatitude(lockInfo.latitude);
		setInstructionPrefix(lockInfo.instructionPrefix);
		setUserid(lockInfo.userid);
		setCreditCount(lockInfo.creditCount);
		setOfflineFlag(lockInfo.offlineFlag);
		setIdleRanges(lockInfo.idleRanges);
		setRentableFlag(lockInfo.rentableFlag);
		setStorey(lockInfo.storey);
		setState(lockInfo.state);
		setCityInfo(lockInfo.cityInfo);
		setPartnerInfo(lockInfo.partnerInfo);
		setLockType(lockInfo.lockType);
		setAreaCode(lockInfo.areaCode);
		// Logs the lock id and state for tracing and does not affect the copy.
		LogUtil.i(getClass().toString(),lockInfo.lockid +"   "+lockInfo.state);
		setLockRentableStatus(lockInfo.lockRentableStatus);
		setRenterInfo(lockInfo.renterInfo);
		// Passes the whole entity because LockRentInfoModel reads both the nested rent info and
		// the top-level areaCode. That model keeps its previous values when rentLockInfo is null.
		mRentLockInfoModel.setWithLockRent(lockInfo);
		if (lockInfo.currParkingRecord != null)
		{
			// A fresh model is made for each bind, so the object held before is not modified and
			// anyone still holding it keeps the old values.
			mParkingRecordModel = new ParkingRecordModel();
			mParkingRecordModel.setWithParkingRecord(lockInfo.currParkingRecord);
		}
		if (lockInfo.rotaryLockStatus != null)
		{
			mRotaryLockStatusModel = new RotaryLockStatusModel();
			mRotaryLockStatusModel.setWithRotaryLockStatus(lockInfo.rotaryLockStatus);
		}

        // Assigned directly rather than through setAreaCoType, with the same effect.
        mAreaCoType = lockInfo.areaCoType;
	}
	
	/**
	 * resp and resp.lockInfo must both be non-null, since setWithBindLockInfo reads lockInfo's
	 * fields straight away.
	 */
	public void setWithBindLock(BindLockResponse resp)
	{
		setWithBindLockInfo(resp.lockInfo);
	}

	public String getFullAreaName()
	{
		// Plain string concatenation: area name "B" and code "012" give "B012", and a null field
		// appears as the text "null".
		return mAreaName + mAreaCode;
	}

	public String getFullAreaCode()
	{

		// The storey is first formatted by StringUtil.setStoreyString and the area code is then
		// appended. A null area code is appended as "null".
		return StringUtil.setStoreyString(getStorey()) + getAreaCode();
	}
}
