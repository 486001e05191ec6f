/*
 * Collects a plate number for renting the lock named in the intent, then runs the order flow.
 * commitOrder checks the format and sends RentLockRequest, and its listener branches on errNo. A
 * success with a positive prepayment refreshes user info and opens PrePayActivity; otherwise a
 * no-prepay dialog lets the user cancel or pay from balance. Other codes lead to dialogs, to a
 * refresh that ends in quitFlow, or to errProc. The rent reply is held in a field for the prepay
 * screen, and mRetryNoPrepay tells the retry dialog which refresh listener to reuse.
 */
package com.ixrovel.remote.search.plateno;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.ownlocks.NetAbnormalDialog;
import com.ixrovel.remote.rent.pay.OrderOvertimeDialog;
import com.ixrovel.remote.request.CancelRentalRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.request.RentLockRequest;
import com.ixrovel.remote.response.CancelRentalResponse;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.RentLockResponse;
import com.ixrovel.remote.search.monthlyplateno.PlateNoAdapter;
import com.ixrovel.remote.search.prepay.PayUtil;
import com.ixrovel.remote.search.prepay.PrePayActivity;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.KeyBoardUtils;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.util.List;

public class PlateNumInputActivity extends BaseActivity
{

    private static final String TAG = "PlateNumInputActivity";

    private Button mButtonCommit;

    private EditText mEditPlateNo;

    private ListView mPlatenoListview;

    /**
     * Id of the lock being rented, from the intent; null if the extra is missing, and passed as is
     * to RentLockRequest.
     */
    private String mLockId;

    /**
     * Idle end time from the intent, forwarded to PrePayActivity and turned by DateUtil into the
     * end time shown in the no-prepay dialog.
     */
    private String mIdleEndTime;

    private String mLockType;

    // 超时费率
    public static final String KEY_OVERTIME_RATE = "overtime";

    /**
     * Overtime rate from the intent; may be null, in which case PrePayActivity gets no rate extra.
     */
    String mOverTimeRate;

    public static final String KEY_LOCKID = "lockId";

    public static final String KEY_IDLEENDTIME = "idleEndTime";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plate_num_input);
        // Extras are read before the views are set up, and listeners are installed before initUI
        // pre-fills the field, so the text watcher sees that text and enables the commit button.
        init();

        initViews();
        initListeners();
        initUI();

    }

    private void init()
    {
        // Extras are read only when the intent has a bundle; otherwise the lock id, idle end time,
        // lock type and overtime rate all stay null.
        Bundle bundle = getIntent().getExtras();
        if (null != bundle)
        {
            if (bundle.containsKey(KEY_LOCKID))
            {
                mLockId = bundle.getString(KEY_LOCKID);
            }

            if (bundle.containsKey(KEY_IDLEENDTIME))
            {
                mIdleEndTime = bundle.getString(KEY_IDLEENDTIME);
            }

            if (bundle.containsKey("lockType"))
            {
                mLockType = bundle.getString("lockType");

                // The lock type is also stored on the shared UserInfoModel singleton, so code
                // reading that model sees it as well.
                UserInfoModel.getInstance().setmLockType(mLockType);
            }

            mOverTimeRate = getIntent().getStringExtra(KEY_OVERTIME_RATE);

        }

    }

    private void initViews()
    {
        TextView textTitle = (TextView)findViewById(R.id.titlebar_text_title);
        textTitle.setText(R.string.title_input_plate_no);

        mButtonCommit = (Button)findViewById(R.id.buttonCommit);

        mEditPlateNo = (EditText)findViewById(R.id.editPlateNo);

        //限制输入字符为大写
        mEditPlateNo.setFilters(new InputFilter[] {new InputFilter.AllCaps()});

        mPlatenoListview = (ListView)findViewById(R.id.listview_platenos);
    }

    private void initListeners()
    {
        mEditPlateNo.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // Focusability is restored first because picking a history item turns it off;
                // without this the click could not bring back focus or the keyboard.
                mEditPlateNo.setFocusable(true);
                mEditPlateNo.setFocusableInTouchMode(true);
                mEditPlateNo.requestFocus();
                KeyBoardUtils.openKeybord(mEditPlateNo, PlateNumInputActivity.this);

            }
        });

        mEditPlateNo.addTextChangedListener(new TextWatcher()
        {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
                // The commit button is enabled only while the field holds text; whitespace alone
                // still enables it, and commitOrder trims the text before checking it.
                if (TextUtils.isEmpty(s))
                {
                    mButtonCommit.setEnabled(false);
                }
                else
                {
                    mButtonCommit.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
            }
        });

        mPlatenoListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // Reads the stored history again by position, so it must still be in the order the
                // adapter was built with.
                String str = PlateNoHistoryModel.get(getApplicationContext()).get(position);
                mEditPlateNo.setText(str);
                KeyBoardUtils.closeKeybord(mEditPlateNo, PlateNumInputActivity.this);
                // Dropping focus and focusability after a pick keeps the keyboard from coming
                // back; a click on the field turns them on again.
                mEditPlateNo.clearFocus();
                mEditPlateNo.setFocusable(false);
            }
        });

    }

    private void initUI()
    {
        List<String> plateNo = PlateNoHistoryModel.get(this);
        // History is null before any plate was saved; then the list keeps the layout's visibility
        // and the field stays empty.
        if (plateNo != null && !plateNo.isEmpty())
        {
            mPlatenoListview.setVisibility(View.VISIBLE);
            mPlatenoListview.setAdapter(new PlateNoAdapter(this, plateNo));
            mEditPlateNo.setText(plateNo.get(0));
        }

    }

    @Override
    protected void onResume()
    {
        LogUtil.i(TAG, "onResume");

        super.onResume();
    }

    @Override
    protected void onPause()
    {
        // Hides the soft keyboard whenever the screen leaves the foreground.
        KeyBoardUtils.closeKeybord(mEditPlateNo, PlateNumInputActivity.this);
        super.onPause();
    }

    @Override
    protected void onDestroy()
    {
        LogUtil.i(TAG, "onDestroy");
        super.onDestroy();

        // Releases the held rent reply once the screen is destroyed.
        mRentLockResponse = null;
    }

    /**
     * Request for the refresh that follows a 420 rent reply, a 490 cancel reply, an already-paid
     * result or the network dialog's cancel; its listener ends in quitFlow.
     */
    private RefreshUserInfoRequest mRefreshRequest;

    /**
     * Refresh before opening the prepay screen; replaced on each retry from the failure dialog.
     */
    private RefreshUserInfoRequest mRefreshUserInfoRequest;

    /**
     * Refresh after a no-prepay balance payment succeeded; its listener continues with
     * gotoNextFlow.
     */
    private RefreshUserInfoRequest mRefreshUserInfoNoPrepayRequest;

    /**
     * Set by the two refresh listeners on failure so the retry dialog reissues the refresh of the
     * path that failed: false for prepay, true for no-prepay.
     */
    private boolean mRetryNoPrepay;

    private RentLockRequest mRentLockRequest;

    /**
     * Rent reply kept from a successful rent until the prepay screen receives it.
     */
    private RentLockResponse mRentLockResponse;

    public void commitOrder(View view)
    {
        LogUtil.i(TAG, "commitOrder");

        // Trimmed so surrounding spaces do not fail the format check.
        String plateNo = mEditPlateNo.getText().toString().trim();
        if (!StringUtil.isPlateNo(plateNo))
        {
            // On a bad format the field is made focusable again and the keyboard reopened, since a
            // history pick may have turned focus off.
            ToastUtil.showToast(this, R.string.ERROR_PLATE_NO);
            mEditPlateNo.setFocusable(true);
            mEditPlateNo.setFocusableInTouchMode(true);
            mEditPlateNo.requestFocus();
            KeyBoardUtils.openKeybord(mEditPlateNo, PlateNumInputActivity.this);
        }
        else
        {
            KeyBoardUtils.closeKeybord(mEditPlateNo, PlateNumInputActivity.this);

            mRentLockRequest = new RentLockRequest(this, mLockId, plateNo);
            // The loading indicator is shown after the request starts and hidden first thing in
            // the listener.
            mRentLockRequest.get(mRentLockListener);

            sendLoadingMsg();
        }
    }

    private IDataStatusChangedListener<RentLockResponse> mRentLockListener = new IDataStatusChangedListener<RentLockResponse>()
    {
        @Override
        public void onDataStatusChanged(BaseRequest<RentLockResponse> data, RentLockResponse response, int dataStatus,
            Throwable error)
        {

            // For every non-null reply the trimmed plate is saved to history before errNo is
            // examined, so failed rentals are remembered too; a null reply goes straight to
            // errProc.
            hideLoading();

            if (null == response)
            {
                errProc(response);

            }
            else
            {
                // 保存车牌号
                PlateNoHistoryModel.save(getApplicationContext(), mEditPlateNo.getText().toString().trim());

                // Codes handled: 200 rents, 470 shows the forbid dialog, 420 only refreshes user
                // info, and anything else goes to rentLockFailed.
                if (null != response && TextUtils.equals(response.errNo, "200"))
                {
                    rentLockSuccess(response);

                }
                else if (null != response && TextUtils.equals(response.errNo, "470"))
                {
                    showUseForbidDialog();
                }
                else if (response != null && TextUtils.equals(response.errNo, "420"))
                {
                    ToastUtil.showToastLong(PlateNumInputActivity.this, "您已购买过车位，正在为您更新购买信息...");
                    refreshUserInfo();
                }
                else
                {
                    rentLockFailed(response);
                }

            }
        }
    };

    private IDataStatusChangedListener<LoginResponse> mRefreshUserInfoListener = new IDataStatusChangedListener<LoginResponse>()
    {

        @Override
        public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus, Throwable error)
        {
            LogUtil.i(TAG, "response..." + response);

            hideLoading();

            if (null != response && "200".equalsIgnoreCase(response.errNo))
            {
                UserInfoModel userInfo = UserInfoModel.getInstance();
                userInfo.reset(PlateNumInputActivity.this);
                userInfo.setWithLoginResp(PlateNumInputActivity.this, response);

                Intent payIntent = new Intent(PlateNumInputActivity.this, PrePayActivity.class);
                // The prepay screen receives the idle end time, the overtime rate only when one
                // was given, and the held rent reply; this screen then finishes.
                payIntent.putExtra(PrePayActivity.KEY_IDLEENDTIME, mIdleEndTime);

                if (null != mOverTimeRate)
                {
                    payIntent.putExtra(PrePayActivity.KEY_OVERTIMER_RATE, mOverTimeRate);
                }

                payIntent.putExtra(PrePayActivity.KEY_RENTLOCK_RESPONSE, mRentLockResponse);
                startActivity(payIntent);
                finish();
            }
            else
            {
                mRetryNoPrepay = false;
                refreshUserInfoFailed(response);
            }
        }
    };

    private IDataStatusChangedListener<LoginResponse> mRefreshUserInfoNoPrepayListener = new IDataStatusChangedListener<LoginResponse>()
    {

        @Override
        public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus, Throwable error)
        {
            LogUtil.i(TAG, "response..." + response);

            hideLoading();

            if (null != response && "200".equalsIgnoreCase(response.errNo))
            {
                UserInfoModel userInfo = UserInfoModel.getInstance();
                userInfo.reset(PlateNumInputActivity.this);
                userInfo.setWithLoginResp(PlateNumInputActivity.this, response);

                gotoNextFlow(false);
            }
            else
            {
                mRetryNoPrepay = true;
                refreshUserInfoFailed(response);
            }
        }
    };

    IDataStatusChangedListener<CancelRentalResponse> mCancelResponse = new IDataStatusChangedListener<CancelRentalResponse>()
    {

        @Override
        public void onDataStatusChanged(BaseRequest<CancelRentalResponse> data, CancelRentalResponse response, int dataStatus,
            Throwable e)
        {
            hideLoading();
            // Cleared once the cancel reply arrives.
            mCancelRequest = null;

            // A 490 reply refreshes user info and leaves through quitFlow, a null reply goes to
            // errProc, and any other code, success included, just finishes.
            if (response != null && "490".equalsIgnoreCase(response.errNo))
            {
                refreshUserInfo();

            }
            else if (response == null)
            {
                errProc(null);

            }
            else
            {
                finish();
            }
        }
    };

    private void showNetAbnormalDialog()
    {
        final NetAbnormalDialog dialog = new NetAbnormalDialog(this);
        dialog.setClicklistener(new NetAbnormalDialog.ClickListenerInterface()
        {

            @Override
            public void doConfirm()
            {
                // Confirm only dismisses; cancel is the choice that refreshes user info again.
                dialog.dismiss();

            }

            @Override
            public void doCancel()
            {
                refreshUserInfo();
                dialog.dismiss();
            }
        });

    }

    private void showUseForbidDialog()
    {
        final RentForbidDialog dialog = new RentForbidDialog(this);
        dialog.setClicklistener(new RentForbidDialog.ClickListenerInterface()
        {

            @Override
            public void doConfirm()
            {
                dialog.dismiss();
                // Confirm leaves for the home map screen.
                goHomePageActivityOfMap();
            }

            @Override
            public void callNumber()
            {
                // ACTION_DIAL opens the dialer with the number filled in; it does not place the
                // call itself.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

    }

    private void rentLockSuccess(final RentLockResponse response)
    {
        mRentLockResponse = response;

        try
        {
            // actualPrepayment is parsed as a float; a null or non-numeric value throws, is only
            // logged in the catch below, and no further step runs.
            Float acturalMoney = Float.parseFloat(response.actualPrepayment);
            // Amounts up to 0.0001 count as no prepayment: "0" or "0.00" opens the no-prepay
            // dialog, while "0.01" refreshes user info and then opens PrePayActivity.
            if (acturalMoney > 0.0001F)
            {
                mRefreshUserInfoRequest = new RefreshUserInfoRequest(this);
                mRefreshUserInfoRequest.get(mRefreshUserInfoListener);

            }
            else
            {
                String time = DateUtil.getVirtulEndTime(mIdleEndTime);
                RentNoPrepayDialogFragment fragmentDialog = RentNoPrepayDialogFragment.newInstance(time, mOverTimeRate);
                fragmentDialog.setListener(new RentNoPrepayDialogFragment.RentNoPrepayDialogFragmentListener()
                {

                    @Override
                    public void onCancelClick()
                    {
                        // Cancelling sends a cancel for the order id from the rent reply; its
                        // result goes to mCancelResponse.
                        mCancelRequest = new CancelRentalRequest(PlateNumInputActivity.this, response.orderId);
                        mCancelRequest.get(mCancelResponse);
                        sendLoadingMsg();
                    }

                    @Override
                    public void onConfirmClick()
                    {
                        // Confirm only shows the loading indicator here; payError or the no-prepay
                        // refresh listener hides it again.
                        sendLoadingMsg();
                    }

                    @Override
                    public void onPaymentResult(int result, PaymentResponse resp)
                    {
                        // A balance payment that succeeded refreshes user info before
                        // gotoNextFlow; every other result goes to payError.
                        if (result == PayUtil.PAY_RESULT_BALANCE_OK)
                        {
                            mRefreshUserInfoNoPrepayRequest = new RefreshUserInfoRequest(PlateNumInputActivity.this);
                            mRefreshUserInfoNoPrepayRequest.get(mRefreshUserInfoNoPrepayListener);
                        }
                        else
                        {
                            payError(result, resp);
                        }
                    }
                });
                fragmentDialog.show(getSupportFragmentManager(), fragmentDialog.getClass().toString());

            }

        }
        catch (Exception e)
        {
            LogUtil.e(getClass().toString(), e.toString());
        }

    }

    void payError(int result, PaymentResponse resp)
    {
        hideLoading();

        // A null reply is checked first and treated as a lost connection, whatever the result
        // code.
        if (resp == null)
        {
            ToastUtil.showToast(this, "网络未连接，请检查网络后重试");
        }
        else if (result == PayUtil.PAY_RESULT_FAILED)
        {
            final OrderOvertimeDialog dialog = new OrderOvertimeDialog(this);
            dialog.show();
            dialog.setClicklistener(new OrderOvertimeDialog.ClickListenerInterface()
            {

                @Override
                public void doConfirm()
                {
                    goHomePageActivityOfMap();

                }
            });
        }
        else if (result == PayUtil.PAY_RESULT_NORECORD)
        {
            ToastUtil.showToast(this, R.string.ERROR_PEYMENT_OLD);
            goHomePageActivityOfMap();
        }
        else if (result == PayUtil.PAY_RESULT_ALREADY_PAY)
        {
            // Already paid: user info is refreshed, which ends in quitFlow.
            ToastUtil.showToast(this, "您已完成支付");
            refreshUserInfo();
        }
        else if (result == PayUtil.PAY_RESULT_NOTUSED)
        {
            ToastUtil.showToast(this, "您未租用此车位");
            goHomePageActivityOfMap();
        }
        else
        {
            // Any other result, unknown codes included, goes to errProc with the payment reply.
            errProc(resp);
        }
    }

    private void rentLockFailed(RentLockResponse response)
    {

        // 416 and 417 both build a LockTakenDialog, flagged as owner only for 417, whose confirm
        // goes back; any other code goes to errProc.
        if (TextUtils.equals(response.errNo, "417")
            || TextUtils.equals(response.errNo, "416"))

        {
            boolean isLockOwner = false;
            if (TextUtils.equals(response.errNo, "417"))
            {
                isLockOwner = true;
            }

            final LockTakenDialog dialog = new LockTakenDialog(this, isLockOwner);
            dialog.setClicklistener(new LockTakenDialog.ClickListenerInterface()
            {

                @Override
                public void doConfirm()
                {
                    onBackPressed();
                }
            });

        }
        else
        {
            errProc(response);

        }

    }

    void refreshUserInfoFailed(LoginResponse response)
    {
        // 410 and 406 go straight to errProc; any other failure, including a null reply, offers a
        // retry dialog.
        if (null != response
            && (response.errNo.equalsIgnoreCase("410")
                || response.errNo.equalsIgnoreCase("406")))
        {
            errProc(response);
        }
        else
        {
            // 网络超时，重新拉取用户信息

            new AlertDialog.Builder(this).setMessage("您的网络有问题，请重试").setPositiveButton("重试", new DialogInterface.OnClickListener()
            {

                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    // Retry uses the listener of the path whose refresh failed.
                    if (mRetryNoPrepay)
                    {
                        mRefreshUserInfoNoPrepayRequest = new RefreshUserInfoRequest(PlateNumInputActivity.this);
                        mRefreshUserInfoNoPrepayRequest.get(mRefreshUserInfoNoPrepayListener);
                        return;
                    }
                    mRefreshUserInfoRequest = new RefreshUserInfoRequest(PlateNumInputActivity.this);
                    mRefreshUserInfoRequest.get(mRefreshUserInfoListener);
                }
            }).show();

        }
    }

    /**
     * Cancel request for the no-prepay order; set when the user cancels and cleared when its reply
     * arrives.
     */
    CancelRentalRequest mCancelRequest;

    private IDataStatusChangedListener<LoginResponse> mRefreshListener = new IDataStatusChangedListener<LoginResponse>()
    {

        @Override
        public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response, int dataStatus, Throwable e)
        {
            hideLoading();
            // On 200 the shared user info is reset and refilled from the reply, then
            // quitFlow(false) ends the flow; other replies go to refreshFailed.
            if (response != null && "200".equalsIgnoreCase(response.errNo))
            {
                UserInfoModel userInfo = UserInfoModel.getInstance();
                userInfo.reset(PlateNumInputActivity.this);
                userInfo.setWithLoginResp(PlateNumInputActivity.this, response);

                quitFlow(false);

            }
            else
            {
                refreshFailed(response);
            }
        }
    };

    private void refreshUserInfo()
    {
        mRefreshRequest = new RefreshUserInfoRequest(this);
        mRefreshRequest.get(mRefreshListener);

        // The loading indicator shows after the request is sent; mRefreshListener hides it first
        // thing.
        sendLoadingMsg();
    }

    /**
     * For 410 and 406 no dialog is built; for any other failure, null included, the network dialog
     * is built first. errProc runs afterwards in both cases.
     */
    private void refreshFailed(LoginResponse response)
    {
        // 拉单失败，可能网络有问题
        if (response != null && (response.errNo.equalsIgnoreCase("410")
            || response.errNo.equalsIgnoreCase("406")))
        {

        }
        else
        {
            // 网络超时，重新拉取用户信息
            showNetAbnormalDialog();
        }

        errProc(response);
    }
}
