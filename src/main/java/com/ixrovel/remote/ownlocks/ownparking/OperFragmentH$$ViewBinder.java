/*
 * Connects the views of a layout to the fields of an OperFragmentH, and later clears those fields.
 * bind looks up each of twenty-one view ids in source through the Finder, casts the view it finds
 * to the field's type and stores it on target. unbind sets the same twenty-one fields back to
 * null. Each field set in bind is cleared in unbind, so both lists must change together when a
 * field is added or removed.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/**
 * The type parameter lets one binder fill any subclass of OperFragmentH, because every field is
 * reached through target.
 */
public class OperFragmentH$$ViewBinder<T extends OperFragmentH> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view here is required. findRequiredView fails with the quoted field description if the
   * id is not in source. castView fails with the same text if the view is not of the field's type.
   * So a layout that lacks any of these ids cannot be bound.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The one local view is reused: each lookup result is cast and stored before the next lookup
    // overwrites it.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_title, "field 'mLlTitle'");
    target.mLlTitle = finder.castView(view, R.id.ll_title, "field 'mLlTitle'");
    view = finder.findRequiredView(source, R.id.tv_community_name, "field 'mTvCommunityName'");
    target.mTvCommunityName = finder.castView(view, R.id.tv_community_name, "field 'mTvCommunityName'");
    view = finder.findRequiredView(source, R.id.tv_floor, "field 'mTvFloor'");
    target.mTvFloor = finder.castView(view, R.id.tv_floor, "field 'mTvFloor'");
    view = finder.findRequiredView(source, R.id.tv_position, "field 'mTvPos'");
    target.mTvPos = finder.castView(view, R.id.tv_position, "field 'mTvPos'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'mTvIncome'");
    target.mTvIncome = finder.castView(view, R.id.tv_income, "field 'mTvIncome'");
    view = finder.findRequiredView(source, R.id.ll_income, "field 'mLlIncome'");
    target.mLlIncome = finder.castView(view, R.id.ll_income, "field 'mLlIncome'");
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'");
    target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
    view = finder.findRequiredView(source, R.id.layout_lock_normal, "field 'mLockNormal'");
    target.mLockNormal = finder.castView(view, R.id.layout_lock_normal, "field 'mLockNormal'");
    view = finder.findRequiredView(source, R.id.layout_lock_rent, "field 'mLockRent'");
    target.mLockRent = finder.castView(view, R.id.layout_lock_rent, "field 'mLockRent'");
    view = finder.findRequiredView(source, R.id.rl_lock_rise_drop, "field 'mRlLockRiseDrop'");
    target.mRlLockRiseDrop = finder.castView(view, R.id.rl_lock_rise_drop, "field 'mRlLockRiseDrop'");
    view = finder.findRequiredView(source, R.id.btn_rise, "field 'mBtnRise'");
    target.mBtnRise = finder.castView(view, R.id.btn_rise, "field 'mBtnRise'");
    view = finder.findRequiredView(source, R.id.btn_drop, "field 'mBtnDrop'");
    target.mBtnDrop = finder.castView(view, R.id.btn_drop, "field 'mBtnDrop'");
    view = finder.findRequiredView(source, R.id.btn_lock_renting_and_norent, "field 'mBtnLockRentingAndNoRent'");
    target.mBtnLockRentingAndNoRent = finder.castView(view, R.id.btn_lock_renting_and_norent, "field 'mBtnLockRentingAndNoRent'");
    view = finder.findRequiredView(source, R.id.layout_rotary_normal, "field 'mRotaryNormal'");
    target.mRotaryNormal = finder.castView(view, R.id.layout_rotary_normal, "field 'mRotaryNormal'");
    view = finder.findRequiredView(source, R.id.layout_rotary_rent, "field 'mRotaryRent'");
    target.mRotaryRent = finder.castView(view, R.id.layout_rotary_rent, "field 'mRotaryRent'");
    view = finder.findRequiredView(source, R.id.btn_rotary_rent, "field 'mBtnRotaryRent'");
    target.mBtnRotaryRent = finder.castView(view, R.id.btn_rotary_rent, "field 'mBtnRotaryRent'");
    // The btn_rotary_parking id goes into mBtnInOrOut, so the id and the field name differ here.
    // Renaming either side means changing this pair and its description string.
    view = finder.findRequiredView(source, R.id.btn_rotary_parking, "field 'mBtnInOrOut'");
    target.mBtnInOrOut = finder.castView(view, R.id.btn_rotary_parking, "field 'mBtnInOrOut'");
    view = finder.findRequiredView(source, R.id.btn_rotary_timeout, "field 'mBtnRotaryTimeout'");
    target.mBtnRotaryTimeout = finder.castView(view, R.id.btn_rotary_timeout, "field 'mBtnRotaryTimeout'");
    // lockLogo is bound the same way as the prefixed fields. The description text only has to
    // match the field's actual name so that failure messages point at it.
    view = finder.findRequiredView(source, R.id.lock_logo, "field 'lockLogo'");
    target.lockLogo = finder.castView(view, R.id.lock_logo, "field 'lockLogo'");
  }

  /**
   * After this call, any use of these fields sees null, so bind must run again before the fragment
   * touches its views. Clearing them also stops target from keeping references to the old views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mSwipeRefreshLayout = null;
    target.mLlTitle = null;
    target.mTvCommunityName = null;
    target.mTvFloor = null;
    target.mTvPos = null;
    target.mTvIncome = null;
    target.mLlIncome = null;
    target.mIvAd = null;
    target.mLockNormal = null;
    target.mLockRent = null;
    target.mRlLockRiseDrop = null;
    target.mBtnRise = null;
    target.mBtnDrop = null;
    target.mBtnLockRentingAndNoRent = null;
    target.mRotaryNormal = null;
    target.mRotaryRent = null;
    target.mBtnRotaryRent = null;
    target.mBtnInOrOut = null;
    target.mBtnRotaryTimeout = null;
    target.lockLogo = null;
  }
}
