/*
 * Parameters for starting a WeChat Pay payment: app and merchant ids, prepay id, signature, nonce,
 * timestamp and package value, all kept as text.
 */
package com.ixrovel.remote.entity;

public class PaymentReqWeixin extends BaseEntity{
	
	private static final long serialVersionUID = -5926964143958477989L;
	/**
	 * 公众号ID
	 */
	public String appId;
	/**
	 * 支付请求ID
	 */
	public String prepayId;
	/**
	 * 签名
	 */
	public String sign;
	/**
	 * 随机字符串
	 */
	public String nonceStr;
	/**
	 * 时间戳
	 */
	public String timeStamp;
	/**
	 * 商户号
	 */
	public String partnerId;
	/**
	 * package
	 */
	public String packageValue;
}
