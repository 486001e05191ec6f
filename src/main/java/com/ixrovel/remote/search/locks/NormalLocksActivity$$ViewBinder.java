/*
 * Binds the activity's title bar: bind looks up R.id.layout_title as a required view and casts it
 * into mTitleLayout, and unbind clears that field again.
 */
package com.ixrovel.remote.search.locks;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class NormalLocksActivity$$ViewBinder<T extends NormalLocksActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
  }
}
