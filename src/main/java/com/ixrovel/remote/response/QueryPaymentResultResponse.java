/*
 * Response for a payment-result query, holding the result code and message as plain Strings on top
 * of BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class QueryPaymentResultResponse extends BaseResponse {
    private static final long serialVersionUID = -8419075169233606104L;

    public String resultCode;
    public String resultMsg;


    /**
     * The two enums name the values expected in resultCode and resultMsg; because the fields are
     * Strings, a check compares against a constant's name(), and FAIL appears in both enums.
     */
    public enum RESULT_CODE{
        /**
         * 成功
         */
        SUCCESS,
        /**
         * 交易失败
         */
        FAIL,
        /**
         * 待付款
         */
        UNPAY,
    }

    public enum RESULT_MSG{
        /**
         * 支付失败，没有付款
         */
        NOTPAY,
        /**
         * 交易失败
         */
        FAIL,
    }
}
