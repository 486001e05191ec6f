/*
 * Binds VipListActivity's mToolbar to the R.id.toolbar view, failing with a message that names the
 * field if the view is not found, and clears the reference again in unbind.
 */
package com.ixrovel.remote.usercenter.vip;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class VipListActivity$$ViewBinder<T extends VipListActivity> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
  }
}
