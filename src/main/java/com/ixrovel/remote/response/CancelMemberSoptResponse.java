/*
 * Adds no fields; declares Serializable but no explicit serialVersionUID.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

import java.io.Serializable;

public class CancelMemberSoptResponse extends BaseResponse implements Serializable {
}
