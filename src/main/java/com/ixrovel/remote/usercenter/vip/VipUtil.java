/*
 * Decides whether to prompt a user to renew the VIP subscription for one area, through a chain of
 * three asynchronous requests. queryVipDays fetches a reminder window in days. queryCurrentVip
 * then fetches the user's subscriptions, and queryVipPackage checks the one for the given area. If
 * that one expires within the window, a locks query runs and showRenew passes the result to the
 * listener. mMonthlyType and mAllMonthlyTypList carry state between these callbacks. A failed
 * first or last request reaches onErrorPorc. A failed second request, or a subscription outside
 * the window, ends the chain with no callback.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.QueryMemberLocksInAreaRequest;
import com.ixrovel.remote.request.QueryReorderRemindDaysRequest;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.response.QueryReorderRemindDaysResponse;
import com.ixrovel.remote.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VipUtil {


    private MonthlyType mMonthlyType;
    /**
     * May be null. Every use is null-checked.
     */
    VipUtilListener mVipUtilListener;
    private List<MonthlyType> mAllMonthlyTypList;

    public VipUtil(VipUtilListener listener) {
        this.mVipUtilListener = listener;
    }

    /**
     * Entry point of the chain. A response errNo of "200" means success and passes the days on,
     * while anything else, including a null response, reports onErrorPorc.
     */
    public void queryVipDays(final Context context, final String token, final String areaId) {
        QueryReorderRemindDaysRequest req = new QueryReorderRemindDaysRequest(context, token);
        req.get(new IDataStatusChangedListener<QueryReorderRemindDaysResponse>() {

            @Override
            public void onDataStatusChanged(BaseRequest<QueryReorderRemindDaysResponse> data,
                                            QueryReorderRemindDaysResponse response, int dataStatus, Throwable e) {
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    queryCurrentVip(response.days, context, token, areaId);
                } else {
                    if (mVipUtilListener != null) {
                        mVipUtilListener.onErrorPorc(response);
                    }
                }

            }
        });
    }

    private void queryCurrentVip(final String days, final Context context, final String token, final String areaId) {
        // The request uses the token stored in UserInfoModel, read fresh for this context.
        QueryUserMonthlyTypeRequest req = new QueryUserMonthlyTypeRequest(context,
                UserInfoModel.getInstance().getToken(context), areaId);
        req.get(new IDataStatusChangedListener<QueryUserMonthlyTypeResponse>() {

            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserMonthlyTypeResponse> data,
                                            QueryUserMonthlyTypeResponse response, int dataStatus, Throwable e) {
                // Only a success continues. Any other outcome ends the chain without notifying the
                // listener.
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    queryVipPackage(context, days, response, areaId);
                }

            }

        });
    }

    private void queryVipPackage(final Context context, final String days, QueryUserMonthlyTypeResponse resp, String areaId) {
        boolean finded = false;
        // Keeps the full list so the final callback can hand it over along with the matched entry.
        this.mAllMonthlyTypList = resp.monthlyTypes;
        for (MonthlyType type : resp.monthlyTypes) {
            // Only the first subscription whose area id matches is checked. The break below
            // follows whether or not it qualifies.
            if (TextUtils.equals(type.areaId, areaId)) {
                Calendar cVipEnd = Calendar.getInstance();
                cVipEnd.setTime(DateUtil.getDateByString(type.expTime));
                Calendar cNow = Calendar.getInstance();
                cNow.setTime(new Date());
                // Adds the reminder window to now. With days "7", renewal is offered when the
                // expiry falls at or before seven days from now. Non-numeric or null days make
                // parseInt throw.
                cNow.add(Calendar.DATE, Integer.parseInt(days));
                if (cNow.getTimeInMillis() >= cVipEnd.getTimeInMillis()) {
                    mMonthlyType = type;
                    finded = true;
                }
                break;
            }
        }
        // Nothing is reported when no entry matched or when the match expires later than the
        // window.
        if (finded) {
            QueryMemberLocksInAreaRequest req = new QueryMemberLocksInAreaRequest(context,
                    UserInfoModel.getInstance().getToken(context), areaId,
                    mMonthlyType.ruleId);
            req.get(new IDataStatusChangedListener<QueryMemberLocksInAreaResponse>() {

                @Override
                public void onDataStatusChanged(
                        BaseRequest<QueryMemberLocksInAreaResponse> request,
                        QueryMemberLocksInAreaResponse response, int dataStatus,
                        Throwable e) {
                    // Called for every outcome, including a null response, which showRenew treats
                    // as an error.
                    showRenew(response);
                }

            });
        }
    }

    private void showRenew(QueryMemberLocksInAreaResponse resp) {
        // Success hands over the locks response, the subscription due for renewal and every
        // subscription returned. Anything else is passed to onErrorPorc, possibly as null.
        if (resp != null && TextUtils.equals(resp.errNo, "200")) {
            if (mVipUtilListener != null) {
                mVipUtilListener.onVipInfo(resp, mMonthlyType, this.mAllMonthlyTypList);
            }
        } else {
            if (mVipUtilListener != null) {
                this.mVipUtilListener.onErrorPorc(resp);
            }
        }

    }

    /**
     * Callbacks come from the request listeners. onErrorPorc may receive a null response.
     */
    public interface VipUtilListener {
        public void onVipInfo(QueryMemberLocksInAreaResponse resp, MonthlyType renewMonthyType, List<MonthlyType> allMonthlyTypes);

        public void onErrorPorc(BaseResponse resp);


    }
}
