package com.ixrovel.remote.response;

import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 *取消停车卡订单返回解析
 *
 */
public class CancelParkingCardOrderResponse extends BaseResponse {
}
