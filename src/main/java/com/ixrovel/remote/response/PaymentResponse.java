/*
 * Declares the same PaymentReq and tradeNo pair as PayRentResponse, with its own serialVersionUID.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.PaymentReq;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**付款返回解析
 *
 */
public class PaymentResponse extends BaseResponse {

	private static final long serialVersionUID = 6452621697351321781L;
	public PaymentReq paymentReq;
	public String tradeNo;
}
