/*
 * Binds the four views of the rent income screen to the activity's fields by resource id, and
 * clears them again. bind looks up each id in the source with findRequiredView, which fails when a
 * view is missing, and then casts the view to the field's type.
 */
package com.ixrovel.remote.usercenter.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentIncomeActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.income.RentIncomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.layout_tab, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.layout_tab, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.layout_summary, "field 'mRentIncomeSummaryLayout'");
    target.mRentIncomeSummaryLayout = finder.castView(view, R.id.layout_summary, "field 'mRentIncomeSummaryLayout'");
  }

  /**
   * Nulls the same four fields that bind set, so the activity no longer holds its views once
   * unbound.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mViewPager = null;
    target.mTabLayout = null;
    target.mRentIncomeSummaryLayout = null;
  }
}
