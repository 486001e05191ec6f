/*
 * Connects the circle fragment to its layout. bind looks up the toolbar, the create-topic button,
 * the swipe layout and the recycler by resource id, casts each one and stores it in the matching
 * package-visible field of the target. unbind sets those four fields back to null. bind must run
 * on an inflated view that contains all four ids: findRequiredView fails when one is missing, and
 * the quoted field name is the description used in that error.
 */
package com.ixrovel.remote.circle.homepage;

import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/**
 * Works on any CircleFragment subclass, so the fields it assigns cannot be private.
 */
public class CircleFragment$$ViewBinder<T extends CircleFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.fab, "field 'mCreateTopicBtn'");
    target.mCreateTopicBtn = finder.castView(view, R.id.fab, "field 'mCreateTopicBtn'");
    view = finder.findRequiredView(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_swipe, "field 'mSwipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
  }

  /**
   * Clearing the fields stops the fragment from holding views of a layout that has been torn down.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mCreateTopicBtn = null;
    target.mSwipeRefreshLayout = null;
    target.mRecyclerView = null;
  }
}
