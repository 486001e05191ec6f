/*
 * Connects NoLockFragment's four view fields to views in its inflated layout, and releases them
 * again. bind looks up each view by id as a required view and then casts it to the field's type,
 * so a missing id or a wrong widget type stops binding with an error that names the field. unbind
 * sets the same four fields back to null.
 */
package com.ixrovel.remote.ownlocks;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.viewpagerindicator.CirclePageIndicator;

public class NoLockFragment$$ViewBinder<T extends com.ixrovel.remote.ownlocks.NoLockFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string passed with each id is used only in the error message when the lookup
    // or the cast fails.
    view = (View) finder.findRequiredView(source, R.id.textview_addlock, "field 'mAddLockBtn'");
    target.mAddLockBtn = (Button) finder.castView(view, R.id.textview_addlock, "field 'mAddLockBtn'");
    view = (View) finder.findRequiredView(source, R.id.textview_purchaselock, "field 'mPurchaseLockBtn'");
    target.mPurchaseLockBtn = (Button) finder.castView(view, R.id.textview_purchaselock, "field 'mPurchaseLockBtn'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'mIntroPager'");
    target.mIntroPager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'mIntroPager'");
    view = (View) finder.findRequiredView(source, R.id.indicator, "field 'mCirclePageIndicator'");
    target.mCirclePageIndicator = (CirclePageIndicator) finder.castView(view, R.id.indicator, "field 'mCirclePageIndicator'");
  }

  @Override
  public void unbind(T target) {
    target.mAddLockBtn = null;
    target.mPurchaseLockBtn = null;
    target.mIntroPager = null;
    target.mCirclePageIndicator = null;
  }
}
