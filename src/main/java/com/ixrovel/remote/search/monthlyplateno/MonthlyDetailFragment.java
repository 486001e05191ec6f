/*
 * Shows the details of one lock offered for monthly rent and drives the rent and payment flow for
 * it. newInstance packs the arguments, onCreate reads them back, onCreateView binds the widgets,
 * and initViews and initListener fill the text and wire the clicks. Confirming sends a rent
 * request with the chosen plate number. Success either opens a prepay screen or shows a payment
 * dialog, while failures branch on the response error code. Several paths end in refreshUserInfo,
 * which reloads the user data and passes control to the hosting BaseActivity, so the host activity
 * must be a BaseActivity.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.entity.MonthlyDayInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.pay.OrderOvertimeDialog;
import com.ixrovel.remote.request.CancelRentalRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.request.RentLockRequest;
import com.ixrovel.remote.response.CancelRentalResponse;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.RentLockResponse;
import com.ixrovel.remote.search.plateno.LockTakenDialog;
import com.ixrovel.remote.search.plateno.PlateNoHistoryModel;
import com.ixrovel.remote.search.plateno.RentForbidDialog;
import com.ixrovel.remote.search.plateno.RentNoPrepayDialogFragment;
import com.ixrovel.remote.search.prepay.PayUtil;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.QueryUserMonthlyTypeRequest;
import com.ixrovel.remote.usercenter.vip.QueryUserMonthlyTypeResponse;
import com.ixrovel.remote.usercenter.vip.VipDetailActivity;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LockUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;

public class MonthlyDetailFragment extends BaseFragment {


    /**
     * Callbacks to the host. onSelectOthers fires when the select-others text is tapped, and
     * onBackPressedEx fires when the lock-taken dialog is confirmed.
     */
    public interface MonthlyDetailListener {
        void onSelectOthers();
        void onBackPressedEx();
    }

    /**
     * Bundle keys written by newInstance and read back in onCreate. KEY_VIP_INFO carries the
     * MonthlyDayInfo.
     */
    public static final String KEY_SELECT_OTHERS = "com.ixrovel.ddtc.search.monthlyplateno.select_others";
    public static final String KEY_RENTLOCK_INFO = "com.ixrovel.ddtc.search.monthlyplateno.rentlockinfo";
    public static final String KEY_AREA_INFO = "com.ixrovel.ddtc.search.monthlyplateno.areainfo";
    public static final String KEY_VIP_INFO = "com.ixrovel.ddtc.search.monthlyplateno.vipinfo";


    /**
     * Package-private so the ViewBinder in the same package can assign and clear these fields.
     */
    @Bind(R.id.layout_plateno)
    PlateNoInputLayout mPlateNoInputLayout;

    @Bind(R.id.button_confirm)
    Button mConfirmBtn;

    @Bind(R.id.textview_select_others)
    TextView mSelectOtherText;

    @Bind(R.id.layout_overtime_intro)
    LinearLayout mOverTimeIntroLayout;

    @Bind(R.id.textview_areaname)
    TextView mAreaNameText;
    @Bind(R.id.textview_areacode)
    TextView mAreaCodeText;
    @Bind(R.id.textview_endtime)
    TextView mEndTimeText;
    @Bind(R.id.tv_rent_parkingtype)
    TextView mTvRentParkingtype;     // 默认为普通类型


    @Bind(R.id.btn_vip)
    Button mBtnVip;

    /**
     * Filled from the arguments in onCreate. mIsSelectOthers is auto-unboxed in initViews, and
     * updateViews replaces mRentLockInfo.
     */
    private Boolean mIsSelectOthers;
    private RentLockInfo mRentLockInfo;
    private MonthlyArea mAreaInfo;
    private MonthlyDayInfo mDayInfo;
    /**
     * Also stored into the UserInfoModel singleton during onCreate.
     */
    private String mLockType; //车锁类型

    private MonthlyDetailListener mListener;

    /**
     * isSelectOthers must be non-null because it is unboxed with booleanValue. The three entity
     * objects go into the bundle as Serializable extras.
     */
    public static MonthlyDetailFragment newInstance(Boolean isSelectOthers,
                                                    RentLockInfo lockInfo, MonthlyArea areaInfo, MonthlyDayInfo dayInfo) {
        Bundle bundle = new Bundle();
        bundle.putBoolean(KEY_SELECT_OTHERS, isSelectOthers.booleanValue());
        bundle.putSerializable(KEY_RENTLOCK_INFO, lockInfo);
        bundle.putSerializable(KEY_AREA_INFO, areaInfo);
        bundle.putSerializable(KEY_VIP_INFO, dayInfo);

        MonthlyDetailFragment fragment = new MonthlyDetailFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // The fragment must be created through newInstance so that getArguments is non-null.
        // getBoolean yields false when the key is absent.
        mIsSelectOthers = bundle.getBoolean(KEY_SELECT_OTHERS);
        mRentLockInfo = (RentLockInfo) bundle.getSerializable(KEY_RENTLOCK_INFO);
        mAreaInfo = (MonthlyArea) bundle.getSerializable(KEY_AREA_INFO);
        mDayInfo = (MonthlyDayInfo) bundle.getSerializable(KEY_VIP_INFO);

        /*立体车位 获取车锁类型*/
        mLockType= mRentLockInfo.lockType;
        // mRentLockInfo must be non-null at this point, since its lockType is read directly.
        UserInfoModel.getInstance().setmLockType(mLockType);



    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_detail, container, false);

        // Binding must come before initViews and initListener, which dereference the bound fields.
        ButterKnife.bind(this, view);
        setupHideKeyBorad(view);

        initViews();
        initListener();

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The monthly type is queried only when both the start and end time equal the
        // MonthlyDayInfo ALL_ constants; any other window skips the request. This runs on every
        // resume, so returning to the fragment repeats the query.
        if (TextUtils.equals(mDayInfo.startTime, MonthlyDayInfo.ALL_START_TIME)
                && TextUtils.equals(mDayInfo.endTime, MonthlyDayInfo.ALL_END_TIME)) {
            queryMonthlyType();
        }
    }


    /**
     * Walks the view tree depth-first. Every view that is not an EditText gets a touch listener
     * that hides the soft keyboard, and each ViewGroup recurses into its children. The listener
     * returns false, so the touch still reaches the view's normal handling.
     */
    public void setupHideKeyBorad(View view) {
        // Set up touch listener for non-text box views to hide keyboard.
        if(!(view instanceof EditText)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    hideSoftKeyboard(MonthlyDetailFragment.this.getActivity());
                    return false;
                }
            });
        }

        //If a layout container, iterate over children and seed recursion.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View innerView = ((ViewGroup) view).getChildAt(i);
                setupHideKeyBorad(innerView);
            }
        }
    }

    /**
     * Acts only when some view in the activity has focus, because hideSoftInputFromWindow needs
     * that view's window token. With no focused view it does nothing.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        View focusView = activity.getCurrentFocus();
        if (focusView != null) {
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    private void initViews() {
        // The select-others link stays visible only when the fragment was created with
        // isSelectOthers true.
        if (!mIsSelectOthers) {
            mSelectOtherText.setVisibility(View.GONE);
        }
        /*立体车位显示专用文字*/
       if(mRentLockInfo.lockType !=null&&mRentLockInfo.lockType.equals("rotary")){
           SpannableString span = LockUtil.getSpan1(getActivity(),"立体车位可使用到");
           mTvRentParkingtype.setText(span);
       }else{
           mTvRentParkingtype.setText("车位可使用到");
       }
        mAreaNameText.setText(mAreaInfo.areaName);
        // The area code line is the storey text from StringUtil followed by the lock's area code.
        // The end time is idleEndTime run through DateUtil.getVirtulEndTime.
        mAreaCodeText.setText(StringUtil.setStoreyString(mRentLockInfo.storey)+mRentLockInfo.areaCode);
        mEndTimeText.setText(DateUtil.getVirtulEndTime(mRentLockInfo.idleEndTime));
    }

    /**
     * Swaps in a new lock and refreshes only the area code and end time. The area name and
     * parking-type text keep the values set by initViews. It must be called after onCreateView,
     * because it writes to bound views.
     */
    public void updateViews(RentLockInfo data) {
        mRentLockInfo = data;
        mAreaCodeText.setText(StringUtil.setStoreyString(mRentLockInfo.storey)+mRentLockInfo.areaCode);
        mEndTimeText.setText(DateUtil.getVirtulEndTime(mRentLockInfo.idleEndTime));
    }

    void initListener() {
        mBtnVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipDetailActivity.class);
                // Passes the area id to the VIP detail screen under a fully qualified extra key.
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.vipdetailactivity.areaid", mAreaInfo.areaId);
                startActivity(intent);
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(getActivity(),"RentDefault","pass",1);
                confirmRent();
            }
        });
        mSelectOtherText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatService.onEvent(getActivity(),"SelectOther","pass",1);
                if (mListener != null) {
                    mListener.onSelectOthers();
                }
            }
        });
        mOverTimeIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Opens the fee description screen with this lock's id and the area name.
        mOverTimeIntroLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), MonthlyFeeDescActivity.class);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.lockid", mRentLockInfo.lockId);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.monthlyfeedescactivity.areaname", mAreaInfo.areaName);
                startActivity(intent);
            }
        });
    }

    /**
     * Accepts a plate number only if it is non-empty and at least 7 characters long. For example,
     * a 6-character entry shows a toast and sends nothing. A valid plate is saved to the plate
     * history before the rent request is built.
     */
    void confirmRent() {
        String plateNo = mPlateNoInputLayout.getSelectedPlateNo();
        if (!TextUtils.isEmpty(plateNo) && plateNo.length() >= 7) {
            PlateNoHistoryModel.save(getActivity(), plateNo);
            RentLockRequest req = new RentLockRequest(getActivity(),
                    mRentLockInfo.lockId, plateNo);
            req.get(new IDataStatusChangedListener<RentLockResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<RentLockResponse> data,
                                                RentLockResponse resp, int status, Throwable error) {
                    // Only errNo 200 counts as success. A null response and every other code go to
                    // rentLockFailed.
                    if (resp != null && TextUtils.equals(resp.errNo, "200")) {
                        // When payNotEnough has already opened the prepay screen, the payment
                        // dialog is skipped.
                        if (!payNotEnough(resp)) {
                            payment(resp.orderId);
                        }
                    } else {
                        rentLockFailed(resp);
                    }
                }
            });

            // The loading indicator is shown after the request is issued, and the callback paths
            // hide it later.
            sendLoadingMsg();

        } else {
            ToastUtil.showToast(getActivity(), "请输入正确的车牌号");
        }
    }

    /**
     * Returns true only when actualPrepayment parses to a positive number, after starting
     * MonthlyPrePayActivity with the whole response. For example, "12.5" opens that screen and
     * returns true. "0", a negative value, null or unparsable text all return false, so the caller
     * goes on to payment.
     */
    private boolean payNotEnough(RentLockResponse resp) {
        boolean result = false;
        try {
            float payMoney = Float.parseFloat(resp.actualPrepayment);
            if (payMoney > 0 ) {

                Intent intent = new Intent(getActivity(), MonthlyPrePayActivity.class);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.MonthlyPrePayActivity.RentLockResp", resp);
                startActivity(intent);

                result = true;
            }
        } catch (Exception e) { }

        // A parse failure is swallowed by the empty catch and leaves result false.
        return result;
    }

    /**
     * Handles every rent response other than success. A null response and any unlisted code hide
     * the loading indicator and go to the activity's errProc. Codes 470, 416 and 417 hide the
     * indicator and build dialogs. Code 420 leaves the indicator showing, because refreshUserInfo
     * hides it when its own reply arrives.
     */
    void rentLockFailed(RentLockResponse resp) {
        if (resp == null) {
            hideLoading();
            ((BaseActivity) getActivity()).errProc(resp);
        } else if (resp != null && TextUtils.equals(resp.errNo, "470")) {
            hideLoading();
            showUseForbidDialog();
        } else if (resp != null && TextUtils.equals(resp.errNo, "420")) {
            ToastUtil.showToastLong(getContext(), "您已购买过车位，正在为您更新购买信息...");
            refreshUserInfo();
        } else if (TextUtils.equals(resp.errNo, "416")
                || TextUtils.equals(resp.errNo, "417")) {
            hideLoading();

            boolean isLockOwner = false;
            // Code 417 sets isLockOwner, which chooses the LockTakenDialog variant; code 416
            // leaves it false.
            if (TextUtils.equals(resp.errNo, "417")) {
                isLockOwner = true;
            }
            final LockTakenDialog lockTakenDialog = new LockTakenDialog(getContext(), isLockOwner);
            lockTakenDialog.setClicklistener(new LockTakenDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    lockTakenDialog.dismiss();
                    // Requires a listener to have been set through setListener, since
                    // onBackPressedEx is called on it directly.
                    mListener.onBackPressedEx();
                }
            });
        } else {
            hideLoading();
            ((BaseActivity) getActivity()).errProc(resp);
        }
    }

    private void showUseForbidDialog() {
        final RentForbidDialog dialog = new RentForbidDialog(getContext());
        dialog.setClicklistener(new RentForbidDialog.ClickListenerInterface() {
            @Override
            public void doConfirm() {
                dialog.dismiss();
            }

            @Override
            public void callNumber() {
                // Opens the dialer with a fixed number filled in. ACTION_DIAL does not place the
                // call itself.
                Uri uri = Uri.parse("tel:4000000000");
                Intent it = new Intent(Intent.ACTION_DIAL,uri);
                startActivity(it);

            }
        });
    }

    /**
     * First hides the loading indicator left by the rent request, then shows a dialog for the
     * created order. overTimer stays null unless the lock's dinnerType is daynight, in which case
     * the dialog receives an empty string instead.
     */
    void payment(final String orderId) {
        hideLoading();

        String overTimer = null;
        if (TextUtils.equals(mRentLockInfo.dinnerType, RentLockInfo.DinnerTypeValue.daynight.toString())) {
            overTimer = "";
        }
        String idleEndTime = DateUtil.getVirtulEndTime(mRentLockInfo.idleEndTime);
        final RentNoPrepayDialogFragment dialog = RentNoPrepayDialogFragment.newInstance(idleEndTime, overTimer);
        dialog.setListener(new RentNoPrepayDialogFragment.RentNoPrepayDialogFragmentListener() {
            @Override
            public void onCancelClick() {
                // Cancelling sends a request for this order id and shows the loading indicator
                // after issuing it.
                CancelRentalRequest req = new CancelRentalRequest(getContext(), orderId);
                req.get(new IDataStatusChangedListener<CancelRentalResponse>() {
                    @Override
                    public void onDataStatusChanged(BaseRequest<CancelRentalResponse> data,
                                                    CancelRentalResponse resp, int status, Throwable error) {
                        // 200 closes the dialog. 490 closes it and refreshes user info, which
                        // hides the indicator later. A null reply leaves the dialog open and calls
                        // errProc with null. Any other code closes the dialog and passes the reply
                        // to errProc.
                        if (resp != null
                                && "200".equalsIgnoreCase(resp.errNo)) {
                            hideLoading();
                            dialog.dismiss();
                        } else if (resp != null && "490".equalsIgnoreCase(resp.errNo)) {
                            dialog.dismiss();
                            refreshUserInfo();
                        } else if (resp == null) {
                            hideLoading();
                            ((BaseActivity) getActivity()).errProc(null);
                        } else {
                            hideLoading();
                            dialog.dismiss();
                            ((BaseActivity) getActivity()).errProc(resp);
                        }
                    }
                });
                sendLoadingMsg();
            }

            @Override
            public void onConfirmClick() {
                // Confirm only shows the loading indicator; the outcome is handled in
                // onPaymentResult.
                sendLoadingMsg();
            }

            @Override
            public void onPaymentResult(int result, PaymentResponse resp) {
                // A successful balance payment refreshes user info to move on, and every other
                // result goes to payError.
                if (result == PayUtil.PAY_RESULT_BALANCE_OK) {
                    refreshUserInfo();
                } else {
                    payError(result, resp);
                }
            }
        });

        dialog.show(getChildFragmentManager(), dialog.getClass().toString());
    }
    /**
     * resp is checked for null before result, so a null response always shows the connection toast
     * whatever the result code is. The other branches follow PayUtil result constants. Failure
     * shows the overtime dialog, and no-record and not-used show toasts. Already-paid refreshes
     * user info with the indicator still showing, and anything else goes to errProc.
     */
    void payError(int result, PaymentResponse resp) {
        if (resp == null) {
            hideLoading();
            ToastUtil.showToast(getContext(),"网络未连接，请检查网络后重试");

        } else if (result == PayUtil.PAY_RESULT_FAILED) {
            hideLoading();
            final OrderOvertimeDialog dialog = new OrderOvertimeDialog(getContext());
            dialog.show();
            dialog.setClicklistener(new OrderOvertimeDialog.ClickListenerInterface() {
                @Override
                public void doConfirm() {
                    dialog.dismiss();
                }
            });

        } else if (result == PayUtil.PAY_RESULT_NORECORD) {
            hideLoading();
            ToastUtil.showToast(getContext(), R.string.ERROR_PEYMENT_OLD);
        } else if (result == PayUtil.PAY_RESULT_ALREADY_PAY) {
            ToastUtil.showToast(getContext(), "您已完成支付");
            refreshUserInfo();
        } else if (result == PayUtil.PAY_RESULT_NOTUSED) {
            hideLoading();
            ToastUtil.showToast(getContext(), "您未租用此车位");
            // An error from goHomePageActivityOfMap is only logged, so the toast shown above still
            // stands.
            try {
                ((BaseActivity) getActivity()).goHomePageActivityOfMap();
            } catch (Exception ex) {
                LogUtil.e(getClass().toString(), ex.toString());
            }
        } else {
            hideLoading();
            ((BaseActivity) getActivity()).errProc(resp);

        }
    }

    /**
     * Reloads the user data. On a 200 reply it resets the UserInfoModel singleton, fills it from
     * the login response and calls gotoNextFlow(false) on the activity. The loading indicator is
     * hidden on every reply, and a failed reply does nothing more.
     */
    void refreshUserInfo() {
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(getActivity());
        req.get(new IDataStatusChangedListener<LoginResponse>() {
            @Override
            public void onDataStatusChanged(
                    BaseRequest<LoginResponse> data, LoginResponse resp,
                    int status, Throwable error) {
                hideLoading();
                if (resp != null && TextUtils.equals(resp.errNo, "200")) {
                    hideLoading();
                    UserInfoModel userInfo = UserInfoModel.getInstance();
                    userInfo.reset(getContext());
                    userInfo.setWithLoginResp(getContext(), resp);
                    ((BaseActivity) getActivity()).gotoNextFlow(false);
                }
            }
        });
    }


    /**
     * Holds the first monthly type from the last successful query.
     */
    private MonthlyType mMonthlyType;
    /**
     * Asks for the user's monthly types in this area, using the stored token. On errNo 200 with a
     * non-empty list, the first entry is kept and the end time redrawn. A null or non-200 reply
     * goes to the fragment's errProc, and an empty list on success changes nothing.
     */
    void queryMonthlyType() {
        QueryUserMonthlyTypeRequest req = new QueryUserMonthlyTypeRequest(
                getActivity(), UserInfoModel.getInstance().getToken(getActivity()), mAreaInfo.areaId);
        req.get(new IDataStatusChangedListener<QueryUserMonthlyTypeResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryUserMonthlyTypeResponse> data,
                                            QueryUserMonthlyTypeResponse resp, int status, Throwable error) {
                hideLoading();
                if (resp != null && TextUtils.equals(resp.errNo, "200")) {
                    if (resp.monthlyTypes != null && !resp.monthlyTypes.isEmpty()) {

                        if (resp.monthlyTypes != null && !resp.monthlyTypes.isEmpty()) {
                            mMonthlyType = resp.monthlyTypes.get(0);
                            updateEndTime();
                        }
                    }
                } else {
                    errProc(resp);
                }
            }
        });

        sendLoadingMsg();
    }

    /**
     * Redraws the end time from the lock's idleEndTime, formatted the same way as in initViews.
     */
    void updateEndTime() {
        mEndTimeText.setText(DateUtil.getVirtulEndTime(mRentLockInfo.idleEndTime));

    }

    public MonthlyDetailListener getListener() {
        return mListener;
    }

    /**
     * This is the only place in the fragment that assigns mListener, so the host must call it.
     */
    public void setListener(MonthlyDetailListener mListener) {
        this.mListener = mListener;
    }


}
