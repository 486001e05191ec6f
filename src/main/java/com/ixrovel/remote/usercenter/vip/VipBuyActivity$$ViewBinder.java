/*
 * Looks up each of the ten views that the VIP purchase layout declares by id and stores it, cast
 * to its widget type, in the matching field of a VipBuyActivity; unbind clears those same fields.
 * ButterKnife.bind(this) in VipBuyActivity.onCreate drives bind, so the activity's view fields are
 * usable only after that call.
 */
package com.ixrovel.remote.usercenter.vip;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.viewpagerindicator.CirclePageIndicator;

public class VipBuyActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.vip.VipBuyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager_vip_package, "field 'mVipPackageViewPager'");
    target.mVipPackageViewPager = (ViewPager) finder.castView(view, R.id.viewpager_vip_package, "field 'mVipPackageViewPager'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.spinner_eff, "field 'mEffSpinner'");
    target.mEffSpinner = (Spinner) finder.castView(view, R.id.spinner_eff, "field 'mEffSpinner'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = (Button) finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
    view = finder.findRequiredView(source, R.id.checkbox_protocol, "field 'mProtocolChecBox'");
    target.mProtocolChecBox = (CheckBox) finder.castView(view, R.id.checkbox_protocol, "field 'mProtocolChecBox'");
    view = finder.findRequiredView(source, R.id.edit_plateno, "field 'mPlateNoEdit'");
    target.mPlateNoEdit = (EditText) finder.castView(view, R.id.edit_plateno, "field 'mPlateNoEdit'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (CirclePageIndicator) finder.castView(view, R.id.indicator, "field 'mCirclePageIndicator'");
    view = finder.findRequiredView(source, R.id.textview_areaname, "field 'mAreaNameText'");
    target.mAreaNameText = (TextView) finder.castView(view, R.id.textview_areaname, "field 'mAreaNameText'");
    view = finder.findRequiredView(source, R.id.textview_userservice, "field 'mUserServiceText'");
    target.mUserServiceText = (TextView) finder.castView(view, R.id.textview_userservice, "field 'mUserServiceText'");
    view = finder.findRequiredView(source, R.id.textview_standard, "field 'mStandardText'");
    target.mStandardText = (TextView) finder.castView(view, R.id.textview_standard, "field 'mStandardText'");
  }

  /**
   * Sets every field filled in bind back to null so the target no longer holds the views; the
   * activity must not touch them again until it is bound again.
   */
  @Override public void unbind(T target) {
    target.mVipPackageViewPager = null;
    target.mToolbar = null;
    target.mEffSpinner = null;
    target.mConfirmBtn = null;
    target.mProtocolChecBox = null;
    target.mPlateNoEdit = null;
    target.mCirclePageIndicator = null;
    target.mAreaNameText = null;
    target.mUserServiceText = null;
    target.mStandardText = null;
  }
}
