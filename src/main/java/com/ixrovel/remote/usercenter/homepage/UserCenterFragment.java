/*
 * Builds the user-center screen. onCreateView inflates the layout, looks up each section view and
 * wires its taps to start the matching activity, open the WeChat mini program, or run a coupon
 * query. Every onResume sends four server requests, one for rent income and three for the VIP,
 * parking-card and coupon counts, and each success callback writes its value into the wallet or
 * card section. The income result is also kept in mRentMoney, which gotoIncome later reads to pass
 * amounts to the income screen. Failed or non-200 replies go to the host activity's errProc, which
 * expects the host to be a BaseExActivity.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseFragment;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.DdtcApplication;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.ownlocks.SelectLockActivity;
import com.ixrovel.remote.request.QueryMyCouponRequest;
import com.ixrovel.remote.request.QueryUserCouponRecordCountRequest;
import com.ixrovel.remote.request.QueryUserMonthlyCountRequest;
import com.ixrovel.remote.request.QueryUserParkingCardCountRequest;
import com.ixrovel.remote.response.QueryMyCouponsResponse;
import com.ixrovel.remote.response.QueryUserCouponRecordCountResponse;
import com.ixrovel.remote.response.QueryUserMonthlyCountResponse;
import com.ixrovel.remote.response.QueryUserParkingCardCountResponse;
import com.ixrovel.remote.usercenter.aboutus.AboutUsExActivity;
import com.ixrovel.remote.usercenter.account.AccountExActivity;
import com.ixrovel.remote.usercenter.coupon.MyCouponListActivity;
import com.ixrovel.remote.usercenter.historyorder.HistoryOrderActivity;
import com.ixrovel.remote.usercenter.income.RentIncomeActivity;
import com.ixrovel.remote.usercenter.parkingcard.UserParkingCardActivity;
import com.ixrovel.remote.usercenter.rentable.RentableMonthRecordsActivity;
import com.ixrovel.remote.usercenter.setting.RemindSettingActivity;
import com.ixrovel.remote.usercenter.vip.VipListActivity;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.ToastUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.Serializable;

public class UserCenterFragment extends BaseFragment {

    /**
     * Section views looked up in initViews; they are non-null only after onCreateView has run.
     */
    UserCenterTitleLayout mTitleLayout;
    UserCenterMyWalletLayout mWalletLayout;
    UserCenterMyCardLayout mCardLayout;
    UserCenterLockLayout mLockLayout;
    UserCenterParkingRecordLayout mParkingLayout;
    UserCenterSettingLayout mSettingLayout;
    UserCenterAboutUsLayout mAboutLayout;
    UserCenterAccountLayout mAccountLayout;
    UserCenterJumpLayout mJumpLayout;
    /**
     * Most recent coupon query, replaced on every coupon tap.
     */
    QueryMyCouponRequest mCouponRequest;

    /**
     * Filled by the ViewBinder during ButterKnife.bind, so it can be used only after the inflated
     * view is bound; the other sections are looked up by id instead.
     */
    @Bind(R.id.layout_rentablerecords) UserCenterRentableRecordsLayout mRentableRecordsLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_usercenter,container,false);
        // Binding must happen before initListensers, which sets a click listener on
        // mRentableRecordsLayout and would dereference null otherwise.
        ButterKnife.bind(this, view);
        initViews(view);
        initListensers();
        return view;
    }

    private void initViews(View view) {
        ButterKnife.bind(this, view);
        mTitleLayout = (UserCenterTitleLayout) view.findViewById(R.id.layout_title);
        mWalletLayout = (UserCenterMyWalletLayout) view.findViewById(R.id.layout_wallet);
        mCardLayout = (UserCenterMyCardLayout) view.findViewById(R.id.layout_card);
        mLockLayout = (UserCenterLockLayout) view.findViewById(R.id.layout_lock);
        mParkingLayout = (UserCenterParkingRecordLayout) view.findViewById(R.id.layout_parking);
        mSettingLayout = (UserCenterSettingLayout) view.findViewById(R.id.layout_setting);

        mAccountLayout = (UserCenterAccountLayout) view.findViewById(R.id.layout_account);
        // The account row is seeded once, with the stored phone number, when the view is created;
        // onResume does not refresh it.
        mAccountLayout.initValues(UserInfoModel.getInstance().getPhoneNum(getActivity()));

        mAboutLayout = (UserCenterAboutUsLayout) view.findViewById(R.id.layout_aboutus);
        // Shows the installed app's version name in the about row.
        mAboutLayout.initValue(DdtcApplication.getAppVersionName(getActivity()));

        mJumpLayout = (UserCenterJumpLayout) view.findViewById(R.id.layout_jump);
    }

    private void initListensers() {
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {
                // The left title button acts as the back action on the host activity.
                getActivity().onBackPressed();
            }
        });

        mAccountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(),AccountExActivity.class);
                UserCenterFragment.this.startActivity(intent);
            }
        });

        // Income taps go through gotoIncome, which relies on mRentMoney having been filled by
        // getIncome.
        mWalletLayout.setIncomeListener(new UserCenterMyWalletLayout.OnIncomeClickListener() {
            @Override
            public void onIncomeClick() {
                gotoIncome();
            }
        });
        // VIP and parking-card taps open list screens directly, while coupon taps first query the
        // server in gotoCouponList.
        mCardLayout.setCardListener(new UserCenterMyCardLayout.OnCardClickListener() {
            @Override
            public void onVipClick() {
                startActivity(new Intent(getActivity(), VipListActivity.class));
            }

            @Override
            public void onCardClick() {
                startActivity(new Intent(getActivity(), UserParkingCardActivity.class));
            }

            @Override
            public void onTicketClick() {
                gotoCouponList();
            }
        });
        mLockLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), SelectLockActivity.class));
            }
        });
        mParkingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HistoryOrderActivity.class));
            }
        });
        mSettingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), RemindSettingActivity.class));
            }
        });
        mAboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), AboutUsExActivity.class));
            }
        });
        mRentableRecordsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), RentableMonthRecordsActivity.class));
            }
        });

        // This row leaves the app and opens a WeChat mini program rather than an activity.
        mJumpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                jumpToWxMiniProgram();
            }
        });
    }

    /**
     * Builds a mini program launch request and sends it through an IWXAPI created for the app id.
     * The user's token is appended to the page path as a query parameter; if the token is null,
     * string concatenation writes the text null there.
     */
    private void jumpToWxMiniProgram(){
        String token=UserInfoModel.getInstance().getToken(getActivity());
        String mini_app_id = "pages/index/index?token="+token;//跳转路径
        String appId ="YOUR_WX_APP_ID" ;//这是微信开放平台的appid
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), appId);//看见没，上面的appid就是在这里用的
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID"; // 填小程序的原始id
        req.path = mini_app_id;  //拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;// 可选打开 开发版，体验版和正式版
        api.sendReq(req);//执行请求
    }


    /**
     * Opens the income screen with the amounts from the last income query. mRentMoney stays null
     * until getIncome's success callback runs, so a tap before the first reply, or after failed
     * replies only, shows a network-error toast instead.
     */
    private void gotoIncome()
    {
        if(mRentMoney != null)
        {
            Intent intent = new Intent(getActivity(), RentIncomeActivity.class);
            // The extra keys are literal strings with the com.ixrovel.ddtc prefix. Whatever reads
            // them must use the same strings.
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.rent_money", mRentMoney.mParkingMoney);
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.reward_money", mRentMoney.mRewardMoney);
            // The total extra carries the withdrawable amount, which is the same value the wallet
            // shows as income.
            intent.putExtra("com.ixrovel.ddtc.usercenter.income.RentIncomeActivity.total_money", mRentMoney.mWithDrawableMoney);
            startActivity(intent);
        }else{
            ToastUtil.showToast(getActivity(),"未检测到网络，请连接网络后重试");
        }
    }


    /**
     * Queries coupons from DateUtil's coupon start time up to now; the list screen opens only from
     * the reply in mCouponResponse.
     */
    private void gotoCouponList()
    {
        String endTime = DateUtil.getCurrentDateTime();
        // Appends a ':00' suffix to the formatted current time, and the request receives this
        // extended string as its end bound.
        endTime +=":00";
        mCouponRequest	= new QueryMyCouponRequest(getActivity(), DateUtil.getCouponStartTime(), endTime, UserInfoModel.getInstance().getToken(getActivity()));
        mCouponRequest.get(mCouponResponse);
    }

    /**
     * Shared listener for coupon replies. Success means a non-null response whose errNo equals
     * "200", with case ignored. A null response or any other code goes to the host's errProc, and
     * a failed cast or other exception is caught and only printed.
     */
    IDataStatusChangedListener<QueryMyCouponsResponse> mCouponResponse = new IDataStatusChangedListener<QueryMyCouponsResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<QueryMyCouponsResponse> data, QueryMyCouponsResponse response, int dataStatus, Throwable throwable) {
            if(response != null && "200".equalsIgnoreCase(response.errNo))
            {
                couponSuccess(response);
            }else{
                try {
                    ((BaseExActivity) getActivity()).errProc(response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Opens the list only when at least one record came back; a null list and an empty list both
     * show a no-coupons toast.
     */
    void couponSuccess(QueryMyCouponsResponse resp)
    {
        if(resp.couponRecords != null && resp.couponRecords.size() > 0)
        {
            Intent intent = new Intent(getActivity(), MyCouponListActivity.class);
            Bundle bundle = new Bundle();
            // The list is cast to Serializable for the Bundle, so its runtime type must implement
            // it, as ArrayList does, or the cast throws ClassCastException.
            bundle.putSerializable(MyCouponListActivity.KEY_COUPON_LIST, (Serializable) resp.couponRecords);
            intent.putExtras(bundle);
            startActivity(intent);
        }else{
            ToastUtil.showToast(getActivity(), "您没有可以使用的停车券");
        }
    }

    /**
     * Shows a loading indicator, and both callbacks hide it before acting, so it clears on success
     * and on failure.
     */
    private void getIncome(){
        sendLoadingMsg();
        RentRecordMoneyUtil rentMoneyUtil = new RentRecordMoneyUtil();
        rentMoneyUtil.mListener = new RentRecordMoneyUtil.RentRecordMoneyListener(){
            @Override
            public void onRentRecordMoneySuccess(RentRecordMoneyUtil.RentMoneyOut result) {
                hideLoading();
                getAndSetData(result);
            }

            @Override
            public void onRentRecordMoneyFailed(BaseResponse resp) {
                hideLoading();
                errProc(resp);
            }
        };
        rentMoneyUtil.queryRentMoneyMoney(getActivity(), UserInfoModel.getInstance().getToken(getActivity()), null);

    }

    /**
     * Last income result: null until the first successful query, then replaced by each later
     * successful reply.
     */
    RentRecordMoneyUtil.RentMoneyOut mRentMoney;
    /**
     * Stores the result before checking it, so gotoIncome can open the income screen even when the
     * withdrawable amount is empty; the wallet text is updated only when that amount is non-empty.
     */
    private void getAndSetData(RentRecordMoneyUtil.RentMoneyOut result){
        mRentMoney = result;
        if(!TextUtils.isEmpty(mRentMoney.mWithDrawableMoney))
        {
            updateIncomeMoney(mRentMoney);
        }
    }

    /**
     * Each amount is parsed as a float, divided by 100 and formatted to two decimals, for example
     * "12345" becomes 123.45 and is shown as ￥123.45.
     */
    public void updateIncomeMoney(RentRecordMoneyUtil.RentMoneyOut money){
        // amounts arrive in fen, shown in yuan
        String income=String.format("￥%.2f",Float.parseFloat(money.mWithDrawableMoney)/100);
        // The caller checks only mWithDrawableMoney, so mOutleyMoney must also be a numeric string
        // or parseFloat throws.
        String prepay=String.format("￥%.2f",Float.parseFloat(money.mOutleyMoney)/100);
        mWalletLayout.initValue(income,prepay);
    }

    @Override
    public void onResume() {
        super.onResume();
        getIncome();
        getVipNum();
        getCardNum();
        getTicketNum();
    }

    /**
     * Fetches the coupon count and passes getCount's string unchanged to the ticket slot of the
     * card section.
     */
    private void getTicketNum(){
        QueryUserCouponRecordCountRequest request = new QueryUserCouponRecordCountRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()));
        request.get(new IDataStatusChangedListener<QueryUserCouponRecordCountResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserCouponRecordCountResponse> data, QueryUserCouponRecordCountResponse response, int dataStatus, Throwable throwable) {
                // Uses the same success test as the coupon query; anything else, including a null
                // response, is passed to errProc.
                if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                    mCardLayout.initTicket(response.getCount());
                }else{
                    errProc(response);
                }
            }
        });

    }

    /**
     * Fetches the parking-card count into the card slot of the card section.
     */
    private void getCardNum(){
        QueryUserParkingCardCountRequest request = new QueryUserParkingCardCountRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()));
        request.get(new IDataStatusChangedListener<QueryUserParkingCardCountResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserParkingCardCountResponse> data, QueryUserParkingCardCountResponse response, int dataStatus, Throwable throwable) {
                if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                    mCardLayout.initCard(response.getCount());
                }else{
                    errProc(response);
                }
            }
        });

    }

    /**
     * Fetches the monthly count into the VIP slot of the card section.
     */
    private void getVipNum() {
        QueryUserMonthlyCountRequest request = new QueryUserMonthlyCountRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()));
        request.get(new IDataStatusChangedListener<QueryUserMonthlyCountResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserMonthlyCountResponse> data, QueryUserMonthlyCountResponse response, int dataStatus, Throwable throwable) {
                if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                    mCardLayout.initVip(response.getCount());
                }else{
                    errProc(response);
                }
            }
        });
    }

    @Override
    protected void errProc(BaseResponse resp){
        Activity activity=getActivity();
        try {
            ((BaseExActivity) activity).errProc(resp);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
