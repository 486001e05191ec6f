/*
 * Wires MyTopicsActivity's four view fields to the views with the matching ids in the given
 * source, and clears them again on unbind. bind looks up each view as required and casts it to the
 * field's type; if an id is missing or its view has the wrong class, the finder fails with the
 * quoted field name in its message.
 */
package com.ixrovel.remote.circle.usertopic;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MyTopicsActivity$$ViewBinder<T extends MyTopicsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_user_title, "field 'mUserTitleLayout'");
    target.mUserTitleLayout = (UserTitleLayout) finder.castView(view, R.id.layout_user_title, "field 'mUserTitleLayout'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_no_topics, "field 'mNoTopicsLayout'");
    target.mNoTopicsLayout = (RelativeLayout) finder.castView(view, R.id.layout_no_topics, "field 'mNoTopicsLayout'");
  }

  /**
   * Setting each field back to null drops the activity's references to its views, so the fields
   * must not be used again until bind runs.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mUserTitleLayout = null;
    target.mRecyclerView = null;
    target.mNoTopicsLayout = null;
  }
}
