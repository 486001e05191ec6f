/*
 * Entry screen with two rows: one opens authorization management, and the other opens
 * LockAddActivity to add a lock. Authorization management goes straight to LockAuthActivity when
 * the user has no credit locks and exactly one lock. In every other case it opens
 * SelectLockActivity so the user can choose a lock.
 */
package com.ixrovel.remote.usercenter.locks;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.ownlocks.SelectLockActivity;
import com.ixrovel.remote.usercenter.locksnew.LockAddActivity;
import com.ixrovel.remote.util.LogUtil;

import java.io.Serializable;

/**
 * 地锁管理模块，包括授权管理和添加新地锁。
 */
public class LockManageActivity extends BaseActivity {

  private RelativeLayout mLockAuthoManage;
  private RelativeLayout mBindLock;
  private static final String TAG = "LockManageActivity";

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_lock_manage);
    initViews();
    initListeners();
  }

  private void initViews() {
    TextView title = (TextView) findViewById(R.id.titlebar_text_title);
    title.setText(R.string.text_lock_manage);

    mLockAuthoManage = (RelativeLayout) findViewById(R.id.layout_autho_manage);
    mBindLock = (RelativeLayout) findViewById(R.id.layout_bind_lock);
  }

  private void initListeners() {
    mLockAuthoManage.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        autoManage();
      }
    });

    mBindLock.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        Intent intent = new Intent(LockManageActivity.this, LockAddActivity.class);
        startActivity(intent);
      }
    });
  }

  /**
   * A non-empty credit list always leads to selection, even with one own lock; with no credit
   * locks, exactly one lock goes straight to its page, and zero or two or more locks lead to
   * selection.
   */
  private void autoManage() {
    LogUtil.i(TAG, "autoManage");
    Intent intent = null;
    UserInfoModel userInfoModel = UserInfoModel.getInstance();
    if (!userInfoModel.getCreditLockInfos(this).isEmpty()) {
      intent = new Intent(this, SelectLockActivity.class);
    } else if (userInfoModel.getLockInfos(this).size() == 1){
      intent = new Intent(this, LockAuthActivity.class);
      // The cast matches the target, which reads this key with getSerializableExtra.
      intent.putExtra(LockAuthActivity.KEY_LOCKINFO, (Serializable)userInfoModel.getLockInfos(this).get(0));
    } else {
      intent = new Intent(this, SelectLockActivity.class);
    }
    startActivity(intent);
  }
}
