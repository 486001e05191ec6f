/*
 * Pays by one of three channels for one of two payment types. The constructor normalises the
 * coupon list and the balance flag. getParams turns the enums, coupons and flag into strings and
 * sends them with the user's token to WebConfig.PEYMENT_URL.
 */
package com.ixrovel.remote.request;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.util.WebConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * request of payment(余额支付, 微信支付, 支付宝支付)
 *
 */
public class PaymentRequest extends BaseRequest<PaymentResponse> {

	/**
	 * Constant names double as the sent values: String.valueOf sends prepay or rentFee exactly as
	 * spelled, so renaming a constant changes what goes out.
	 */
	public enum TYPE_PAY {
		prepay, rentFee
	}

	/**
	 * Likewise weixin, alipay or balance is sent exactly as spelled as paymentChannel.
	 */
	public enum METHOD_PAY {
		weixin, alipay, balance
	}

	private METHOD_PAY mMethodPay;
	private TYPE_PAY mTypePay;
	List<Coupon> mCouponList;
	String mUseBalance;

	public PaymentRequest(Context context, METHOD_PAY methodPay, TYPE_PAY typePay,
			List<Coupon> couponList, Boolean useBalance) {
		super(context);
		mMethodPay = methodPay;
		mTypePay = typePay;
		mCouponList = couponList;

		// A null list becomes empty, so the coupon parameter is serialised as "[]" rather than
		// from a null reference.
		if (mCouponList == null) {
			mCouponList = new ArrayList<Coupon>();
		}

		// Unboxing a null useBalance throws NullPointerException, so callers must pass TRUE or
		// FALSE; these become "y" and "n".
		if (useBalance) {
			mUseBalance = "y";
		} else {
			mUseBalance = "n";
		}
	}

	@Override
	protected Map<String, String> getParams() {
		Map<String, String> map = super.getParams();
		map.put("token", UserInfoModel.getInstance().getToken(mContext));
		map.put("paymentChannel", String.valueOf(mMethodPay));
		map.put("paymentType", String.valueOf(mTypePay));
		// fastjson writes the whole list as one JSON array string, so each Coupon's serialised
		// properties decide the content of couponRecords.
		map.put("couponRecords", JSON.toJSONString(mCouponList));
		map.put("useBalance", mUseBalance);
		return map;
	}

	@Override
	protected String getUrl() {
		return WebConfig.PEYMENT_URL;
	}
}
