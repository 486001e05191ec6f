/*
 * Runs a dialog for pairing a remote control with a lock. A pair or continue click calls the
 * host's listener, shows the waiting image and calls sendLoadingMsg. The host then reports the
 * outcome through learnSuccess or learnFailed. learnSuccess registers the key with the server and
 * switches to the finish layout. learnFailed shows the failure image, a retry label and a message
 * that depends on the result string.
 */
package com.ixrovel.remote.usercenter.locks;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.ddtcblesdk.DdtcBleConst;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseDialogFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.usercenter.locks.req.AddLockF433KeyReq;
import com.ixrovel.remote.usercenter.locks.resp.AddLockF433KeyResp;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;

public class AddRemoteCtrlDialogFragment extends BaseDialogFragment {

    @Bind(R.id.image_close)
    ImageView mCloseImage;
    @Bind(R.id.image_remote_state)
    ImageView mStateImage;
    @Bind(R.id.button_remote)
    Button mRemoteBtn;
    @Bind(R.id.layout_remote_ok)
    LinearLayout mRemoteFinishLayout;
    @Bind(R.id.button_continue)
    Button mContinueBtn;
    @Bind(R.id.button_finish)
    Button mFinishBtn;

    /**
     * Stays null until setAddRemoteCtrlListener is called. The click handlers and learnSuccess
     * call it without a null check, so it must be set before the user can press a button. Only
     * showRemoteFinish checks it for null.
     */
    private AddRemoteCtrlListener mAddRemoteCtrlListener;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // The title feature must be requested before content is added, which is why it is done
        // when the dialog is created rather than in onCreateView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialogfragment_add_remote_ctrl, container, false);
        // Binding must follow inflation and come before the init methods, because they set
        // listeners on the bound fields.
        ButterKnife.bind(this, view);
        initCloseImage();
        initRemoteBtn();
        return view;
    }

    private void initCloseImage() {
        mCloseImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    private void initRemoteBtn() {
        mRemoteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The host is notified first so it can start pairing. Only then does the screen
                // switch to the waiting image.
                mAddRemoteCtrlListener.onAddClick();
                showRemoteIng();
                sendLoadingMsg();
            }
        });
        // Continue repeats the pair flow from the finish layout, so another remote can be paired
        // without reopening the dialog.
        mContinueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mAddRemoteCtrlListener.onAddClick();
                showRemoteIng();
                sendLoadingMsg();
            }
        });
        mFinishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }


    /**
     * Sends the learned key number and app id to the server, together with the user's token and
     * the lock id taken from the listener. When the callback runs, the finish view is shown before
     * the response is checked.
     */
    public void learnSuccess(String keyNo, String keyAppId) {
        AddLockF433KeyReq addLockF433KeyReq = new AddLockF433KeyReq(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()), mAddRemoteCtrlListener.getLockId(), keyNo, keyAppId);
        addLockF433KeyReq.get(new IDataStatusChangedListener<AddLockF433KeyResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<AddLockF433KeyResp> data, AddLockF433KeyResp responseData, int status, Throwable error) {
                hideLoading();
                showRemoteFinish();
                // A null response and an errNo other than "200" both go to onDefaultError. A null
                // response passes null to it.
                if (responseData == null) {
                    onDefaultError(responseData);
                } else {
                    if (!TextUtils.equals(responseData.errNo, "200")) {
                        onDefaultError(responseData);
                    }
                }
            }
        });
    }

    public void learnFailed(final String res) {
        // Posts the work to the UI thread, so this method can be called from a thread that must
        // not touch views.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                hideLoading();
                LogUtil.e(getClass().toString(), "learin failed");
                // When the result is the Bluetooth-not-open constant, only the loading state is
                // cleared and the current image and buttons stay as they are.
                if (!TextUtils.equals(res, DdtcBleConst.BleResult.errBleNotOpen.toString())) {
                    showRemoteFailed();
                    // The result is matched by comparing the string against each constant's
                    // toString(). Any result not matched falls through to the last message.
                    if (TextUtils.equals(res, DdtcBleConst.BleResult.errLearnFailed.toString())) {
                        ToastUtil.showToast(getActivity(), "您可配对的遥控器个数已满，请删除后再进行配对。");
                    } else if (TextUtils.equals(res, DdtcBleConst.BleResult.errUserCancelOper.toString())) {
                        ToastUtil.showToast(getActivity(), "请同时按下遥控器两个按键");
                    } else {
                        ToastUtil.showToast(getActivity(), "请确定车位锁在您的身旁");
                    }
                }
            }
        });
    }

    /**
     * Hides the pair button and shows the continue and finish buttons.
     */
    private void showRemoteFinish() {
        mRemoteBtn.setVisibility(View.GONE);
        mRemoteFinishLayout.setVisibility(View.VISIBLE);
        mStateImage.setImageResource(R.drawable.add_remote_ok);
        if (mAddRemoteCtrlListener != null) {
            mAddRemoteCtrlListener.onAddReportFinish();
        }
    }

    /**
     * Brings back the pair button with a retry label and hides the finish layout, so the next
     * click starts a new attempt.
     */
    private void showRemoteFailed() {
        mRemoteBtn.setVisibility(View.VISIBLE);
        mRemoteFinishLayout.setVisibility(View.GONE);
        mStateImage.setImageResource(R.drawable.remote_failed);
        mRemoteBtn.setText("重新配对");
    }

    private void showRemoteIng() {
        // Only the image changes here. Button visibility is left as the previous state set it.
        mStateImage.setImageResource(R.drawable.add_remote_wait);
    }

    public void setAddRemoteCtrlListener(AddRemoteCtrlListener listener) {
        mAddRemoteCtrlListener = listener;
    }

    /**
     * The host implements this interface. onAddClick runs before each pairing attempt,
     * onAddReportFinish runs once the server request returns, and getLockId supplies the lock id
     * for that request.
     */
    public interface AddRemoteCtrlListener {
        public void onAddClick();
        public void onAddReportFinish();
        public String getLockId();
    }
}
