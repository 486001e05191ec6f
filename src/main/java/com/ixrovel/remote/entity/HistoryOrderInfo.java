/*
 * Compact summary of a past order for listing: date, area and price, all set together through the
 * constructor.
 */
package com.ixrovel.remote.entity;

/**
 * 历史订单信息
 *
 */
public class HistoryOrderInfo extends BaseEntity{
	
	private static final long serialVersionUID = -7517122040908202496L;
	/**
	 * 订单日期
	 */
	public String orderDate;
	
	/**
	 * 订单区域
	 */
	public String orderArea;
	
	/**
	 * 订单价格
	 */
	public String orderMoney;
	
	/**
	 * Stores the three values as given, with no parsing or checks.
	 */
	public HistoryOrderInfo(String orderDate, String orderArea, String orderMoney) {
		this.orderDate = orderDate;
		this.orderArea = orderArea;
		this.orderMoney = orderMoney;
	}
}
