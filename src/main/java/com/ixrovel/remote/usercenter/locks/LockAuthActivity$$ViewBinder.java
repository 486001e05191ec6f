/*
 * Connects LockAuthActivity's view fields to views found by resource id in the given source, and
 * later clears them. bind looks up each required view, casts it to the field's type and stores it
 * in the target. unbind sets the same nine fields back to null. The text passed with each lookup
 * names the field, so an error for a missing or wrongly typed view identifies which field failed.
 */
package com.ixrovel.remote.usercenter.locks;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class LockAuthActivity$$ViewBinder<T extends LockAuthActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a layout without one of these ids fails during bind instead of
   * leaving that field null.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");

    view = (View) finder.findRequiredView(source, R.id.iv_parking_type, "field 'mParkingTypeImage'");
    target.mParkingTypeImage = (ImageView) finder.castView(view, R.id.iv_parking_type, "field 'mParkingTypeImage'");

    view = (View) finder.findRequiredView(source, R.id.text_lock_name, "field 'mLockNameText'");
    target.mLockNameText = (TextView) finder.castView(view, R.id.text_lock_name, "field 'mLockNameText'");

    view = (View) finder.findRequiredView(source, R.id.tv_areacode, "field 'mAreaCodeText'");
    target.mAreaCodeText = (TextView) finder.castView(view, R.id.tv_areacode, "field 'mAreaCodeText'");

    view = (View) finder.findRequiredView(source, R.id.text_autho_num, "field 'mAuthNumText'");
    target.mAuthNumText = (TextView) finder.castView(view, R.id.text_autho_num, "field 'mAuthNumText'");

    view = (View) finder.findRequiredView(source, R.id.layout_remote, "field 'mRemoteLayout'");
    target.mRemoteLayout = (LinearLayout) finder.castView(view, R.id.layout_remote, "field 'mRemoteLayout'");

    view = (View) finder.findRequiredView(source, R.id.tablayout, "field 'mTabLayout'");
    target.mTabLayout = (TabLayout) finder.castView(view, R.id.tablayout, "field 'mTabLayout'");

    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mViewPager'");

    view = (View) finder.findRequiredView(source, R.id.fragment_container_person, "field 'mPersonLayout'");
    target.mPersonLayout = (FrameLayout) finder.castView(view, R.id.fragment_container_person, "field 'mPersonLayout'");
  }

  /**
   * After this, any activity code that reads these fields gets null, so unbind belongs after the
   * last use of the views.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mParkingTypeImage = null;
    target.mLockNameText = null;
    target.mAreaCodeText = null;
    target.mAuthNumText = null;
    target.mRemoteLayout = null;
    target.mTabLayout = null;
    target.mViewPager = null;
    target.mPersonLayout = null;
  }
}
