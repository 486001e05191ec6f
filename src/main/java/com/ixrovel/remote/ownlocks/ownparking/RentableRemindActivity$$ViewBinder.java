/*
 * Looks up the nine views of a RentableRemindActivity layout, casts each to its field type and
 * stores it on the activity. unbind nulls the same nine fields. Any id missing from source, or
 * bound to a view of the wrong type, makes bind fail, and the quoted field description names the
 * field.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentableRemindActivity$$ViewBinder<T extends RentableRemindActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * RentableRemindActivity calls ButterKnife.bind(this) in onCreate before its init methods run,
   * so all nine fields are set by the time those methods use them.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'mTvAreaName'");
    target.mTvAreaName = finder.castView(view, R.id.tv_area_name, "field 'mTvAreaName'");
    // The id tv_area_stroy, the field mTvAreaStroy and the description text are spelled alike. All
    // three must change together.
    view = finder.findRequiredView(source, R.id.tv_area_stroy, "field 'mTvAreaStroy'");
    target.mTvAreaStroy = finder.castView(view, R.id.tv_area_stroy, "field 'mTvAreaStroy'");
    view = finder.findRequiredView(source, R.id.rl_rent_help, "field 'mRlRentHelp'");
    target.mRlRentHelp = finder.castView(view, R.id.rl_rent_help, "field 'mRlRentHelp'");
    view = finder.findRequiredView(source, R.id.switch_all, "field 'mSwitchAll'");
    target.mSwitchAll = finder.castView(view, R.id.switch_all, "field 'mSwitchAll'");
    view = finder.findRequiredView(source, R.id.ll_rent_setting, "field 'mLlRentSetting'");
    target.mLlRentSetting = finder.castView(view, R.id.ll_rent_setting, "field 'mLlRentSetting'");
    view = finder.findRequiredView(source, R.id.switch_mon_to_five, "field 'mSwitchMonToFive'");
    target.mSwitchMonToFive = finder.castView(view, R.id.switch_mon_to_five, "field 'mSwitchMonToFive'");
    view = finder.findRequiredView(source, R.id.switch_sat, "field 'mSwitchSat'");
    target.mSwitchSat = finder.castView(view, R.id.switch_sat, "field 'mSwitchSat'");
    view = finder.findRequiredView(source, R.id.switch_sun, "field 'mSwitchSun'");
    target.mSwitchSun = finder.castView(view, R.id.switch_sun, "field 'mSwitchSun'");
  }

  /**
   * Sets each of the nine fields back to null, matching bind one for one.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvAreaName = null;
    target.mTvAreaStroy = null;
    target.mRlRentHelp = null;
    target.mSwitchAll = null;
    target.mLlRentSetting = null;
    target.mSwitchMonToFive = null;
    target.mSwitchSat = null;
    target.mSwitchSun = null;
  }
}
