/*
 * Full state of one parking lock as the app sees it: pairing identifiers, status flags, location,
 * area and city, idle schedule, rental and current parking details, partner and rotary-lock
 * status. Every field is public, and the getters and setters below only read and write those same
 * fields, so both ways of access see the same value. Nested objects such as currParkingRecord,
 * renterInfo or rentLockInfo hold details that may not apply to every lock.
 */
package com.ixrovel.remote.entity;

import java.util.List;

public class LockInfo extends BaseEntity {
	/**
	 * Fixed so that Java-serialized instances stay readable after compatible changes to the class.
	 */
	private static final long serialVersionUID = 4872655972882606149L;
	
	/**
	 * 车位所在楼层
	 */
	public String storey;

	/**
	 * 车锁id
	 */
	public String lockid;

	/**
	 * 所属人userid
	 */
	public String userid;

	/**
	 * 蓝牙配对码
	 */
	public String btPairCode;

	/**
	 * 车锁mac
	 */
	public String btMac;

	/**
	 * 绑定码
	 */
	public String bindCode;

	/**
	 * 车锁状态
	 */
	public String state;

	/**
	 * 纬度
	 */
	public String latitude;

	/**
	 * 经度
	 */
	public String longitude;

	/**
	 * 授权用户数量
	 */
	public String creditCount;

	/**
	 * 提醒标志(0:无报警；1：有短信提醒)
	 */
	public String alarmFlag;

	/**
	 * 车锁状态(b0:是否升起；b1:电机是否在运行；b2:是否有车)
	 */
	public String holdLockFlag;

	/**
	 * 离线标志
	 */
	public String offlineFlag;

	/**
	 * 蜂鸣器标志
	 */
	public String beeFlag;

	/**
	 * 区域编码
	 */
	public String areaCode;

	/**
	 * 区域ID
	 */
	public String areaId;

	/**
	 * 区域名称
	 */
	public String areaName;

	/**
	 * 城市信息
	 */
	public CityInfo cityInfo;

	/**
	 * 车位闲置时间
	 */
	public List<LockIdleRange> idleRanges;

	/**
	 * 租赁车位信息
	 */
	public RentLockInfo rentLockInfo;

	/**
	 * 停车记录。null:车位未停车。
	 */
	public ParkingRecord currParkingRecord;

	/**
	 * 租户信息
	 */
	public RenterInfo renterInfo;
	
    /**
	 * 指令前缀
	 */
	public String instructionPrefix;

	/**
	 * 车位租赁情况
	 */
	public LockRentableStatus lockRentableStatus;

	/**
	 * 车锁类型(191101：平顶升级锁 191102：平顶标准锁 191103：9601 191200：淘宝旋转车锁 191202:升级款旋转车锁 )
	 */
	public String lockType;

	/**
	 * 合作方
	 */
	public PartnerInfo partnerInfo;

	/**
	 * 旋转锁状态信息
	 */
	public RotaryLockStatus rotaryLockStatus;
	/**
	 * Y marks a space whose owner allows renting. The flag is text, so compare it as a string.
	 */
	public String rentableFlag; // 可出租标志（Y：车主可出租）
	/**
	 * Uses the same 0/1 codes described for areaCoType in RentLockInfo and AreaLockInfo.
	 */
	public String areaCoType; // 区域运营类型(0-住宅车位，1-办公车位)
	
	/**
	 * Each accessor from here on reads or writes the public field of the same name directly; none
	 * of them copies, validates or converts.
	 */
	public String getStorey() {
		return storey;
	}

	public void setStorey(String storey) {
		this.storey = storey;
	}
	
	public RenterInfo getRenterInfo() {
		return renterInfo;
	}

	public void setRenterInfo(RenterInfo renterInfo) {
		this.renterInfo = renterInfo;
	}

	/**
	 * Returns the stored list itself, so changes made through it alter this object.
	 */
	public List<LockIdleRange> getIdleRanges() {
		return idleRanges;
	}

	/**
	 * Keeps the passed list itself, so the caller's later changes to that list show up here.
	 */
	public void setIdleRanges(List<LockIdleRange> idleRanges) {
		this.idleRanges = idleRanges;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public String getCreditCount() {
		return creditCount;
	}

	public void setCreditCount(String creditCount) {
		this.creditCount = creditCount;
	}

	public String getInstructionPrefix() {
		return instructionPrefix;
	}

	public void setInstructionPrefix(String instructionPrefix) {
		this.instructionPrefix = instructionPrefix;
	}

	/**
	 * Spelled userid in lowercase, and fastjson takes the JSON key from this spelling.
	 */
	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getBtPairCode() {
		return btPairCode;
	}

	public void setBtPairCode(String btPairCode) {
		this.btPairCode = btPairCode;
	}

	/**
	 * Spelled lockid, unlike lockId in RentLockInfo and ParkingRecord. JSON keys follow each
	 * class's own spelling.
	 */
	public String getLockid() {
		return lockid;
	}

	public void setLockid(String lockid) {
		this.lockid = lockid;
	}

	public String getBindCode() {
		return bindCode;
	}

	public void setBindCode(String bindCode) {
		this.bindCode = bindCode;
	}

	public RentLockInfo getRentLockInfo() {
		return rentLockInfo;
	}

	public void setRentLockInfo(RentLockInfo rentLockInfo) {
		this.rentLockInfo = rentLockInfo;
	}

	/**
	 * Returns null while no car is parked, as the field's contract states.
	 */
	public ParkingRecord getCurrParkingRecord() {
		return currParkingRecord;
	}

	public void setCurrParkingRecord(ParkingRecord currParkingRecord) {
		this.currParkingRecord = currParkingRecord;
	}

	public RotaryLockStatus getRotaryLockStatus() {
		return rotaryLockStatus;
	}

	public void setRotaryLockStatus(RotaryLockStatus rotaryLockStatus) {
		this.rotaryLockStatus = rotaryLockStatus;
	}
}
