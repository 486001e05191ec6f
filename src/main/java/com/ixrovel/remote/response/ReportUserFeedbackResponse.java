/*
 * Response to a user feedback report, adding one message String.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class ReportUserFeedbackResponse extends BaseResponse {

    public String message;
}
