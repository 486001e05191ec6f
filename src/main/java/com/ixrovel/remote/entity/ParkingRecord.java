/*
 * One parking order as shown to the user: where and when the car parked and for how long. The fee
 * is split into coupon discount, account deduction and remaining payment, and detailedFees breaks
 * the bill down into lines. Amounts, times and flags are all carried as text.
 */
package com.ixrovel.remote.entity;

import java.util.List;

public class ParkingRecord extends BaseEntity {
	private static final long serialVersionUID = 4898398309269755024L;

	/**
	 * 订单Id
	 */
	public String orderId;

	/**
	 * 停车车位所在楼层
	 */
	public String storey;

	/**
	 * 订单类型(pay-需付款，free-不需付款)
	 */
	public String orderType;
	
	/**
	 * 车位Id
	 */
	public String lockId;

	/**
	 * 车位区域编码(配合AreaInfo用)
	 */
	public String areaCode;
	/**
	 * 区域名称
	 */
	public String areaName;

	/**
	 * 已停车车牌号
	 */
	public String plateNo;

	/**
	 * 开始时间
	 */
	public String startTime;

	/**
	 * 结束时间
	 */
	public String endTime;

	/**
	 * 时长
	 */
	public String duration;

	/**
	 * 包月标示
	 */
	public String monthlyFlag;

	/**
	 * 钱
	 */
	public String fee;

	/**
	 * 优惠金额
	 */
	public String couponFee;

	/**
	 * 账户抵扣金额
	 */
	public String accountFee;

	/**
	 * 实际需要支付金额
	 */
	public String paymentFee;

	/**
	 * 支付渠道类型(alipay-支付宝，weixin-微信)
	 */
	public String paymentChannel;
	
	/**
	 * 车位锁闲置结束时间
	 */
	public String lockIdleEndTime;
	
	/**
	 * 区域运营类型
	 */
	public String areaCoType;

	/**
	 * 明细详细信息
	 */
	public List<DetailedFee> detailedFees;
	
	/**
	 * 包括月租标志(y-包月，n-不包月)
	 */
	public static enum MonthlyFlagValue {
		/**
		 * The constant names equal the monthlyFlag strings, so name() compares directly with the
		 * field.
		 */
		y, n,
	}
	
	/**
	 * 支付渠道类型
	 */
	public static enum CHANNEL_TYPE {
		/**
		 * The constant names equal the paymentChannel strings, so CHANNEL_TYPE.weixin.name()
		 * matches "weixin".
		 */
		alipay,              // 支付宝方式
		weixin,            //　微信方式
	}
}
