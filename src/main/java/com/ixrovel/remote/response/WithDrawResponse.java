/*
 * Response to a withdrawal request; the class body declares no members.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

public class WithDrawResponse extends BaseResponse implements Serializable {

}
