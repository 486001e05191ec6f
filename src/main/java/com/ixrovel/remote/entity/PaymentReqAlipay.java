/*
 * Alipay payment data, carried as a single message string.
 */
package com.ixrovel.remote.entity;

public class PaymentReqAlipay extends BaseEntity{
	
	private static final long serialVersionUID = 499149502227608126L;

	/**
	 * 支付消息
	 */
	public String paymentMsg;
}
