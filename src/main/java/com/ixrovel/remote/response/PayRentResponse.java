/*
 * Carries a PaymentReq and a tradeNo string, the same two fields PaymentResponse declares.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.PaymentReq;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**付款返回解析
 *
 */
public class PayRentResponse extends BaseResponse {

	private static final long serialVersionUID = 5587819553397957987L;
	public PaymentReq paymentReq;
	public String tradeNo;
}
