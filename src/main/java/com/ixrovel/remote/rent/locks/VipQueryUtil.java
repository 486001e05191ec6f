/*
 * Decides which VIP banner, if any, the rent screen shows for the current lock's area, by chaining
 * network requests. queryHasBeenVip asks for the user's monthly types. A user who has been VIP in
 * the area goes on to queryVipDays, and any other user goes to queryNewVip. Each branch ends in
 * one listener call carrying a show flag and the response. The listener supplies context, current
 * lock and error handling, and is read again at each step, so its lock info must stay non-null
 * until the last callback.
 */
package com.ixrovel.remote.rent.locks;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.QueryMemberLocksInAreaRequest;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.QueryUserMonthlyTypeRequest;
import com.ixrovel.remote.usercenter.vip.QueryUserMonthlyTypeResponse;
import com.ixrovel.remote.usercenter.vip.VipUtil;

import java.util.List;

public class VipQueryUtil {

    /**
     * The single receiver of results, set once by the constructor; every request also reads its
     * context and area id through it.
     */
    private VipQueryUtilListener mVipQueryUtilListener;

    public static interface VipQueryUtilListener {
        void onErrorProc(BaseResponse resp);

        Context getContextEx();

        LockInfoModel getCurrentLockInfo();

        void showHasBeenVip(Boolean isShow, QueryMemberLocksInAreaResponse resp, MonthlyType type);

        void showNewVip(Boolean isShow, QueryMemberLocksInAreaResponse resp);
    }

    public VipQueryUtil(final VipQueryUtilListener vipQueryUtilListener) {
        mVipQueryUtilListener = vipQueryUtilListener;
    }

    /**
     * Entry point, called on each resume of the fragment; the request carries the user's token and
     * the current area id.
     */
    public void queryHasBeenVip() {
        QueryUserMonthlyTypeRequest req = new QueryUserMonthlyTypeRequest(
                mVipQueryUtilListener.getContextEx(),
                UserInfoModel.getInstance().getToken(mVipQueryUtilListener.getContextEx()),
                mVipQueryUtilListener.getCurrentLockInfo().getAreaId());
        req.get(new IDataStatusChangedListener<QueryUserMonthlyTypeResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserMonthlyTypeResponse> data,
                    QueryUserMonthlyTypeResponse response, int dataStatus, Throwable e) {

                // A missing response, or any errNo other than the string "200", goes to
                // onErrorProc (which may then receive null) and stops the chain.
                if (response == null || !TextUtils.equals(response.errNo, "200")) {
                    mVipQueryUtilListener.onErrorProc(response);
                    return;
                }

                // hasBeenVip is checked against the same area id. False leads to the new-member
                // offer and true leads to the renewal check.
                if (!QueryUserMonthlyTypeResponse.hasBeenVip(response,
                        mVipQueryUtilListener.getCurrentLockInfo().getAreaId())) {
                    queryNewVip();
                    return;
                }

                queryVipDays();

            }
        });
    }

    private void queryVipDays() {
        VipUtil vip = new VipUtil(new VipUtil.VipUtilListener() {
            @Override
            public void onErrorPorc(BaseResponse resp) {
                mVipQueryUtilListener.onErrorProc(resp);
            }

            @Override
            public void onVipInfo(QueryMemberLocksInAreaResponse resp, MonthlyType type,
                    List<MonthlyType> allMonthlyTypes) {
                // isRenewAvailable weighs the area response against the user's current type and
                // all their types. Only a true result shows the renewal banner; the false call
                // still passes resp and type so the listener can hide it.
                if (QueryMemberLocksInAreaResponse.isRenewAvailable(resp, type, allMonthlyTypes)) {
                    mVipQueryUtilListener.showHasBeenVip(true, resp, type);
                    return;
                }

                mVipQueryUtilListener.showHasBeenVip(false, resp, type);
            }
        });
        vip.queryVipDays(mVipQueryUtilListener.getContextEx(),
                UserInfoModel.getInstance().getToken(mVipQueryUtilListener.getContextEx()),
                mVipQueryUtilListener.getCurrentLockInfo().getAreaId());
    }

    private void queryNewVip() {
        QueryMemberLocksInAreaRequest req = new QueryMemberLocksInAreaRequest(
                mVipQueryUtilListener.getContextEx(),
                UserInfoModel.getInstance().getToken(mVipQueryUtilListener.getContextEx()),
                mVipQueryUtilListener.getCurrentLockInfo().getAreaId(), null);
        req.get(new IDataStatusChangedListener<QueryMemberLocksInAreaResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryMemberLocksInAreaResponse> data,
                    QueryMemberLocksInAreaResponse response, int dataStatus, Throwable e) {

                // Unlike queryHasBeenVip, a failed response here calls no listener method, so the
                // banner keeps whatever visibility it already had.
                if (response == null || !TextUtils.equals(response.errNo, "200")) {
                    return;
                }

                // isAvailable on the area response chooses between showing and hiding the
                // new-member banner, and both outcomes go through showNewVip.
                if (QueryMemberLocksInAreaResponse.isAvailable(response)) {
                    mVipQueryUtilListener.showNewVip(true, response);
                    return;
                }

                mVipQueryUtilListener.showNewVip(false, response);
            }
        });
    }
}
