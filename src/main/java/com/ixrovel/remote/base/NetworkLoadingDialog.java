/*
 * Loading dialog: onCreate removes the title and blocks cancelling, then initViews inflates the
 * layout, blocks outside touches and makes the window background transparent.
 */
package com.ixrovel.remote.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.ixrovel.remote.R;

/**
 * 网络请求时显示的加载框。不能取消，由 hideLoading 关闭。
 * 内容在 initViews 中建立，子类 CancelableLoadingDialog 在自己的 onCreate 里直接调用它。
 */
public class NetworkLoadingDialog extends Dialog {

    public NetworkLoadingDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, which happens inside initViews, so this order is
        // required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The back key cannot dismiss the dialog.
        setCancelable(false);
        initViews();
    }

    public void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_network_loading, null);
        setContentView(view);
        setCanceledOnTouchOutside(false);
        // Transparent so that only the inflated layout shows, without the default dialog frame.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
