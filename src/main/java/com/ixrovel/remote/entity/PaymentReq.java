/*
 * A payment request whose paymentChannel tells which of the two channel-specific objects applies.
 */
package com.ixrovel.remote.entity;

public class PaymentReq extends BaseEntity{
	
	static final long serialVersionUID = 6395911810375410730L;
	/**
	 * 支付渠道类型(alipay-支付宝，weixin-微信)
	 */
	public String paymentChannel;
	
	public PaymentReqAlipay paymentReqAlipay;
	public PaymentReqWeixin paymentReqWeixin;
}
