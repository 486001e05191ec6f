/*
 * Response carrying the amount already withdrawn, held as a String value.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

public class QueryWithdrawedMoneyResponse extends BaseResponse implements Serializable{
    public String money;
}
