/*
 * Connects the layout_title view to the activity's mTitleLayout field: bind finds that required
 * view in source and casts it into the field, and unbind sets the field back to null.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MonthlyDetailActivity$$ViewBinder<T extends MonthlyDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
