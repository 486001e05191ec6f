/*
 * Serializable value object holding what the proof fragment displays, so the fragment can put it
 * in its saved-state Bundle and read it back. It is filled through the setters or in one step from
 * a ParkingRecord.
 */
package com.ixrovel.remote.rent.proof;

import com.ixrovel.remote.entity.ParkingRecord;

import java.io.Serializable;

public class CarPortProofModel implements Serializable {

    /**
     * Fixed so that a model serialized into a saved-state Bundle deserializes against this class.
     */
    private static final long serialVersionUID = 733660851029696689L;

    /**
     * Money is read by the fragment as hundredths, and duration is passed to DateUtil for days,
     * hours and minutes.
     */
    private String mAreaName, mAreaCode, mAreaType, mStorey, mPlateNo, mShareTitle, mShareDescription, mShareUrl, mStartTime, mEndTime, mMoney, mDuration;

    private String vipFlag;

    /**
     * Leaves every field null; start and end time, money, duration and area type must be set
     * before the fragment builds its views, because it dereferences them.
     */
    public CarPortProofModel() {

    }

    /**
     * Takes the area type from areaCoType, money from fee and the VIP flag from monthlyFlag; the
     * three share fields stay null, so the fragment hides the share button.
     */
    public CarPortProofModel(ParkingRecord record) {
        this.mAreaName = record.areaName;
        this.mAreaCode = record.areaCode;
        this.mAreaType = record.areaCoType;
        this.mStorey = record.storey;
        this.mPlateNo = record.plateNo;
        this.mStartTime = record.startTime;
        this.mEndTime = record.endTime;
        this.mShareUrl = null;
        this.mShareDescription = null;
        this.mShareTitle = null;
        this.mMoney = record.fee;
        this.mDuration = record.duration;
        this.vipFlag = record.monthlyFlag;
    }

    public String getAreaName() {
        return mAreaName;
    }

    public void setAreaName(String mName) {
        this.mAreaName = mName;
    }

    public String getAreaCode() {
        return mAreaCode;
    }

    public void setAreaCode(String mAreaCode) {
        this.mAreaCode = mAreaCode;
    }

    public String getAreaType() {
        return mAreaType;
    }

    public void setAreaType(String mAreaType) {
        this.mAreaType = mAreaType;
    }

    public String getStorey() {
        return mStorey;
    }

    public void setStorey(String mStorey) {
        this.mStorey = mStorey;
    }

    public String getPlateNo() {
        return mPlateNo;
    }

    public void setPlateNo(String mPlateNo) {
        this.mPlateNo = mPlateNo;
    }

    public String getShareTitle() {
        return mShareTitle;
    }

    public void setShareTitle(String mShareTitle) {
        this.mShareTitle = mShareTitle;
    }

    public String getShareDescription() {
        return mShareDescription;
    }

    public void setShareDescription(String mShareDescription) {
        this.mShareDescription = mShareDescription;
    }

    public String getShareUrl() {
        return mShareUrl;
    }

    public void setShareUrl(String mShareUrl) {
        this.mShareUrl = mShareUrl;
    }

    public String getStartTime() {
        return mStartTime;
    }

    public void setStartTime(String mStartTime) {
        this.mStartTime = mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }

    public void setEndTime(String mEndTime) {
        this.mEndTime = mEndTime;
    }

    public String getMoney() {
        return mMoney;
    }

    public void setMoney(String mMoney) {
        this.mMoney = mMoney;
    }

    public String getDuration() {
        return mDuration;
    }

    public void setDuration(String mDuration) {
        this.mDuration = mDuration;
    }

    public String getVipFlag() {
        return vipFlag;
    }

    public void setVipFlag(String vipFlag) {
        this.vipFlag = vipFlag;
    }
}
