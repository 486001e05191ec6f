/*
 * Fills the lock-adding screen's view fields from its layout. bind looks up thirteen layout ids in
 * the given source and stores each view on the target, and unbind clears those same thirteen
 * fields. The target's fields are package-visible so that this class, which sits in the same
 * package, can assign them directly.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/**
 * The type parameter lets the same binder serve any subclass of the activity, since it only
 * touches fields declared on LockAddActivity.
 */
public class LockAddActivity$$ViewBinder<T extends LockAddActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each id is required, so a layout missing any of them makes binding fail at this point instead
   * of leaving a null field that would crash later in initView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted field description is only used to name the field in the failure message.
    view = finder.findRequiredView(source, R.id.iv_icon_back, "field 'mIconBack'");
    target.mIconBack = finder.castView(view, R.id.iv_icon_back, "field 'mIconBack'");
    view = finder.findRequiredView(source, R.id.v_vertical_line, "field 'mVerticalLine'");
    // Fields typed as plain View take the found view as is, so no castView step is needed.
    target.mVerticalLine = view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.rl_select_city, "field 'mRlSelectCity'");
    target.mRlSelectCity = finder.castView(view, R.id.rl_select_city, "field 'mRlSelectCity'");
    view = finder.findRequiredView(source, R.id.tv_city_name, "field 'mTvCityName'");
    target.mTvCityName = finder.castView(view, R.id.tv_city_name, "field 'mTvCityName'");
    view = finder.findRequiredView(source, R.id.et_lock_code, "field 'mEtLockCode'");
    target.mEtLockCode = finder.castView(view, R.id.et_lock_code, "field 'mEtLockCode'");
    view = finder.findRequiredView(source, R.id.et_bind_code, "field 'mEtBindCode'");
    target.mEtBindCode = finder.castView(view, R.id.et_bind_code, "field 'mEtBindCode'");
    view = finder.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure'");
    target.mBtnSure = finder.castView(view, R.id.btn_sure, "field 'mBtnSure'");
    view = finder.findRequiredView(source, R.id.iv_lock_code_del, "field 'mIvLockCodeDel'");
    target.mIvLockCodeDel = finder.castView(view, R.id.iv_lock_code_del, "field 'mIvLockCodeDel'");
    view = finder.findRequiredView(source, R.id.iv_bind_code_del, "field 'mIvBindCodeDel'");
    target.mIvBindCodeDel = finder.castView(view, R.id.iv_bind_code_del, "field 'mIvBindCodeDel'");
    view = finder.findRequiredView(source, R.id.v_city_line, "field 'mVCityLine'");
    target.mVCityLine = view;
    view = finder.findRequiredView(source, R.id.v_lock_code_line, "field 'mVLockCodeLine'");
    target.mVLockCodeLine = view;
    view = finder.findRequiredView(source, R.id.v_bind_code_line, "field 'mVBindCodeLine'");
    target.mVBindCodeLine = view;
  }

  /**
   * Nulls every field assigned in bind, so the activity holds no view references once it is
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mIconBack = null;
    target.mVerticalLine = null;
    target.mTvTitle = null;
    target.mRlSelectCity = null;
    target.mTvCityName = null;
    target.mEtLockCode = null;
    target.mEtBindCode = null;
    target.mBtnSure = null;
    target.mIvLockCodeDel = null;
    target.mIvBindCodeDel = null;
    target.mVCityLine = null;
    target.mVLockCodeLine = null;
    target.mVBindCodeLine = null;
  }
}
