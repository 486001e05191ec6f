/*
 * Carries a PaymentReq, tradeNo, orderId and a list of MonthlyType entries; unlike most replies
 * here it declares no serialVersionUID.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.PaymentReq;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.usercenter.vip.MonthlyType;

import java.util.List;

/**
 * 会员订单
 */
public class OrderMemberSpotResponse extends BaseResponse{

      public PaymentReq paymentReq;
      public String tradeNo;
      public String orderId;
      public List<MonthlyType> monthlyTypes;
}
