/*
 * Abstract dialog shown after a Bluetooth error. It reads the lock ID and RSSI from its arguments
 * and cannot be cancelled by back or outside touches. Subclasses fill mTitle and mDesc in
 * initTitleAndDescription, which runs before the views are bound. The OK button dismisses the
 * dialog and notifies the listener. The report button sends a ReportUserFeedbackRequest with a
 * 3000 ms timeout and shows loading. Any reply, including a failure, hides the loading view,
 * dismisses the dialog and passes the response and message to the listener.
 */
package com.ixrovel.remote.ownlocks;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseDialogFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.ReportUserFeedbackRequest;
import com.ixrovel.remote.response.ReportUserFeedbackResponse;

public abstract class BleErrorDialogFragment extends BaseDialogFragment {

    protected Button mOkBtn;
    protected Button mReportBtn;
    protected Button mGotBtn;
    protected String mRssi;
    protected String mLockId;
    /**
     * Argument keys the creator must fill. onCreate reads them from getArguments(), so the
     * fragment must be given an arguments bundle.
     */
    public static final String KEY_LOCKID = "com.ixrovel.ddtc.activity.lock.keyLockId";
    public static final String KEY_RSSI = "com.ixrovel.ddtc.activity.lock.rssi";

    protected String mTitle;
    protected String mDesc;
    protected TextView mTitleText;
    protected TextView mDescText;
    protected LinearLayout mOkLayout;

    public interface BleErrorDialogFragmentInterface {
        void onOkClick();
        void onReportClick(BaseResponse resp, String message);
    }

    /**
     * Optional listener; each callback is skipped while it is null.
     */
    BleErrorDialogFragmentInterface mListener;

    ReportUserFeedbackRequest mReportRequest;

    /**
     * The message is set only when errNo is "200", the same test as BaseResponse.isOk. Otherwise
     * the listener gets a null message, and possibly a null response.
     */
    IDataStatusChangedListener<ReportUserFeedbackResponse> mReportResponse = new IDataStatusChangedListener<ReportUserFeedbackResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<ReportUserFeedbackResponse> data, ReportUserFeedbackResponse responseData, int dataStatus, Throwable throwable) {
            hideLoading();
            String message = null;
            if(responseData!= null && TextUtils.equals(responseData.errNo, "200")) {
                message = responseData.message;
            }
            dismiss();
            if(mListener != null) {
                mListener.onReportClick(responseData, message);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLockId = getArguments().getString(KEY_LOCKID);
        mRssi = getArguments().getString(KEY_RSSI);
        setCancelable(false);
        setStyle(STYLE_NO_TITLE,0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_ble_error, container, false);
        // Must come before initViews, because initViews copies mTitle and mDesc into the text
        // views.
        initTitleAndDescription();
        initViews(v);
        initListener();
        return v;
    }

    abstract protected void initTitleAndDescription();

    void initViews(View v) {
        mTitleText = (TextView) v.findViewById(R.id.text_title);
        mDescText = (TextView) v.findViewById(R.id.text_desc);
        mTitleText.setText(mTitle);
        mDescText.setText(mDesc);
        mOkLayout = (LinearLayout) v.findViewById(R.id.layout_ok);
        mOkBtn = (Button) v.findViewById(R.id.button_ok);
        mReportBtn = (Button) v.findViewById(R.id.button_report);
        mGotBtn = (Button) v.findViewById(R.id.button_got);
    }

    /**
     * Only OK and report get click handlers here; mGotBtn and mOkLayout are looked up but left to
     * subclasses.
     */
    void initListener(){
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onOkClick();
            }
        });

        mReportBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onReportClick();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    protected void onOkClick(){
        dismiss();
        if(mListener != null) {
            mListener.onOkClick();
        }
    }

    protected void onReportClick(){
        reportRequest();
    }

    public void setListener(BleErrorDialogFragmentInterface l) {
        mListener = l;
    }

    public void onResume() {
        super.onResume();
        // Clears the window background so only the inflated layout's own drawing shows.
        getDialog().getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void reportRequest(){
        // Sends the user's token, the lock ID and the RSSI taken from the arguments.
        mReportRequest = new ReportUserFeedbackRequest(getActivity(), UserInfoModel.getInstance().getToken(getActivity()), mLockId, mRssi);
        mReportRequest.setTimeOut(3000);
        mReportRequest.get(mReportResponse);
        // The loading view is shown after the request starts and is hidden in mReportResponse.
        sendLoadingMsg();
    }
}
