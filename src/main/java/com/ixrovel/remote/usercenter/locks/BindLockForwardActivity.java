/*
 * A bind-lock screen with the back button hidden, where cancelling leaves the flow through
 * quitFlow(false).
 */
package com.ixrovel.remote.usercenter.locks;

import android.os.Bundle;
import android.view.View;

import com.ixrovel.remote.util.LogUtil;

/**
 * 绑定地锁流程，向前跳转的Activity，该Activity不显示返回键
 */
public class BindLockForwardActivity extends BindLockActivity {

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    mBack.setVisibility(View.INVISIBLE);
  }

  @Override
  void cancelBind() {
    LogUtil.i("mtx", "cancelBind...BindLockForwardActivity");
    quitFlow(false);
  }
}
