/*
 * Response adding a topicId string to the base response fields.
 */
package com.ixrovel.remote.circle.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class CreateTopicResp extends BaseResponse {

    public String topicId;
}
