/*
 * Rental terms for one lock: idle window, location, area type, billing mode with day/night or
 * tiered rates, and map images. The four helpers turn stepFeeRates into display text. The first
 * tier whose upperLimit is not "-1" gives the opening price and duration, and the "-1" tier gives
 * the price after that. Each helper scans the list in order, stops at the first match and returns
 * "" if nothing matches; stepFeeRates must be non-null for the loop to run.
 */
package com.ixrovel.remote.entity;

import android.text.TextUtils;

import java.util.List;

public class RentLockInfo extends BaseEntity {
	private static final long serialVersionUID = -8376675323923090299L;


	/**
	 * 车锁Id
	 */
	public String lockId;
	
	/**
	 * 起始闲置时间，如:2017-02-01 11:06
	 */
	public String idleStartTime;

	/**
	 * 结束闲置时间，如:2017-02-01 20:08
	 */
	public String idleEndTime;

	/**
	 * 计费规则-白天费率
	 */
	public String daytimeRate;

	/**
	 * 超时计费规则
	 */
	public String overtimeRate;

	/**
	 * 区域编码
	 */
	public String areaCode;

	/**
	 * 车位所在楼层
	 */
	public String storey;

	/**
	 * 区域运营类型(0-住宅车位，1-办公车位)
	 */
	public String areaCoType;

	/**
	 * 计费方式(0-日夜间计费方式，1-阶梯费率计费方式)
	 */
	public String dinnerType;

	/**
	 * 夜间费率（0-日夜间计费方式下，当前为夜间费率）
	 */
	public String nighttimeRate;

	/**
	 * 车锁旋转车锁 && 计费方式为阶梯费率计费
	 */
	public List<StepFeeRate> stepFeeRates;

	/**
	 * 地图信息
	 */
	public List<MapUrlEntity> areaMaps;
	
	/**
	 * 车位锁类型(191101：平顶升级锁 191102：平顶标准锁 191103：9601 191200：淘宝旋转车锁 191202:升级款旋转车锁 )
	 */
	public String lockType;
	
	/**
	 * toString returns the dinnerType code, so DinnerTypeValue.step.toString() equals "1" and can
	 * be compared with the field.
	 */
	public enum DinnerTypeValue {
		daynight("0"),
		step("1");
		
		private String mValue;
		
		DinnerTypeValue(String value) {
			
			mValue = value;
		}
		
		public String toString() {
			
			return mValue;
		}
	}
	
	/**
	 * Uses the first bounded tier and divides its feeRate by 100. For example, feeRate "500" gives
	 * 5.0, formatted as "5.00".
	 */
	public String getFirstFeeOfStep() {
		String fees = "";
	    for (StepFeeRate rate : stepFeeRates) {
	        if (!TextUtils.equals(rate.upperLimit, "-1")) {
	        	// feeRate must parse as a float, otherwise parseFloat throws
	        	// NumberFormatException.
	        	fees = String.format("%.2f",  (Float.parseFloat(rate.feeRate) / 100));
	            break;
	        }
	    }
	    return fees;
	}
	
	/**
	 * The tier length diff = upper - lower picks the wording. A 0 to 30 tier gives "首30分钟", 0 to
	 * 120 gives "首2小时", and 0 to 90 gives "首1.5小时".
	 */
	public String getFirstDurOfStep() {
		String durs = "";
	    for (StepFeeRate rate : stepFeeRates) {
	        if (!TextUtils.equals(rate.upperLimit, "-1")) {
	            // Both limits must be integer strings, otherwise parseInt throws
	            // NumberFormatException.
	            int lower = Integer.parseInt(rate.lowerLimit);
	            int upper = Integer.parseInt(rate.upperLimit);
	            int diff = upper - lower;
	            if (diff < 60) {

	                durs = String.format("首%d分钟", diff);
	            } else if (diff % 60 == 0){
	                
	                durs = String.format("首%d小时", diff / 60);
	            } else {
	                
	                durs = String.format("首%.1f小时", diff / 60f);
	            }

	            break;
	        }
	    }
	    return durs;
	}
	
	/**
	 * Uses the open-ended tier. For example, feeRate "300" with rateUnit "30" gives 300 / 30 * 0.6
	 * = 6, shown as "6.00".
	 */
	public String getSecondFeeOfStep() {
		String fees = "";
	    for (StepFeeRate rate : stepFeeRates) {
	        if (TextUtils.equals(rate.upperLimit, "-1")) {
	            // rateUnit "0" would make the float division yield Infinity or NaN rather than
	            // throw.
	            float hourfee = (Float.parseFloat(rate.feeRate) / Float.parseFloat(rate.rateUnit)) * 0.6f;
	            fees = String.format("%.2f", hourfee);
	            break;
	        }
	    }
	    return fees;
	}
	
	/**
	 * 第二阶梯的说明文字，以第一阶梯的时长作为起点
	 */
	public String getSecondDurOfStep() {
		// Picks the same bounded tier as getFirstDurOfStep, so the two texts describe the same
		// span. A 0 to 90 tier gives "小时（超过1.5小时）".
		String durs = "";
	    for (StepFeeRate rate : stepFeeRates) {
	        if (!TextUtils.equals(rate.upperLimit, "-1")) {
	            int lower = Integer.parseInt(rate.lowerLimit);
	            int upper = Integer.parseInt(rate.upperLimit);
	            int diff = upper - lower;
	            if (diff < 60) {

	                durs = String.format("小时（超过%d分钟）", diff);
	            } else if (diff % 60 == 0){
	                
	                durs = String.format("小时（超过%d小时）", diff / 60);
	            } else {
	                
	                durs = String.format("小时（超过%.1f小时）", diff / 60f);
	            }

	            break;
	        }
	    }
	    return durs;
	}

}
