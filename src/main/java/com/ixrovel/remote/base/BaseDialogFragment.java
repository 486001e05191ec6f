/*
 * Base dialog fragment that gives dialogs the same loading dialog handling as the activity base
 * and passes default error handling up to a listener. The LoadingHandler built in onCreate calls
 * showLoading, hideLoading runs on pause, and errors go to the BaseExFragmentListener set by the
 * host, if there is one.
 */
package com.ixrovel.remote.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.ixrovel.remote.net.http.response.BaseResponse;

public class BaseDialogFragment extends DialogFragment {
    private LoadingHandler mLoadingHandler;
    private NetworkLoadingDialog mNetworkLoadingDlg;
    private BaseExFragment.BaseExFragmentListener mBaseExFragmentListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity supplies the dialog's context, so it depends on the fragment being attached
        // when onCreate runs.
        mNetworkLoadingDlg = new NetworkLoadingDialog(getActivity());
        mLoadingHandler = new LoadingHandler();
        mLoadingHandler.setListener(new LoadingHandler.LoadingHandlerListener() {
            @Override
            public void onLoadingShow() {
                showLoading();
            }
        });
    }

    public void sendLoadingMsg() {
        // Posts only when no dialog is showing, so repeated requests do not stack up messages.
        if(mNetworkLoadingDlg == null || !mNetworkLoadingDlg.isShowing()){
            mLoadingHandler.sendLoadingMsg();
        }
    }

    @Override
    public void onPause() {
        // Dismisses the dialog before the fragment pauses; the next showLoading builds a new one.
        hideLoading();
        super.onPause();
    }

    /**
     * 显示loading提示
     */
    protected void showLoading() {
        if(mNetworkLoadingDlg == null){
            mNetworkLoadingDlg = new NetworkLoadingDialog(getActivity());
        }
        mNetworkLoadingDlg.show();
    }

    /**
     * 关闭loading提示
     */
    public void hideLoading() {
        mLoadingHandler.cancelLoadingMsg();
        if(mNetworkLoadingDlg!= null){
            mNetworkLoadingDlg.dismiss();
            mNetworkLoadingDlg = null;
        }
    }

    //错误处理，交由上层parent处理
    public void onDefaultError(BaseResponse resp)
    {
        // When no listener has been set, the error is dropped without any message.
        if (mBaseExFragmentListener != null) {
            mBaseExFragmentListener.onDefaultErrorProc(resp);
        }
    }

    public void setBaseExFragmentListener(BaseExFragment.BaseExFragmentListener baseExFragmentListener) {
        mBaseExFragmentListener = baseExFragmentListener;
    }
}
