/*
 * Looks up the view with id layout_title in the source and stores it in the target's mTitleLayout,
 * and clears that field on unbind. findRequiredView fails the bind when the view is missing, so
 * the layout must contain that id.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class DirectMonthlyLocksActivity$$ViewBinder<T extends com.ixrovel.remote.search.monthlylocks.DirectMonthlyLocksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
