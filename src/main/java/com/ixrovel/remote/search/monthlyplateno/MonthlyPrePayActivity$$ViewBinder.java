/*
 * Binds MonthlyPrePayActivity's toolbar by id and clears the field on unbind; binding fails with
 * the quoted field name if the layout lacks R.id.toolbar.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MonthlyPrePayActivity$$ViewBinder<T extends MonthlyPrePayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
  }

  @Override public void unbind(T target) {
    target.mToolBar = null;
  }
}
