/*
 * Looks up the required title view by id in the given source and stores it in the activity's
 * mTitleLayout field; unbind clears that field so the activity no longer holds the view.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SelectOtherLocksActivity$$ViewBinder<T extends com.ixrovel.remote.search.monthlylocks.SelectOtherLocksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
