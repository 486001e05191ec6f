/*
 * ButterKnife view binder for TopicActivity. bind looks up the toolbar and the recycler by id in
 * source, casts each one and stores it in the target's field, failing with the quoted field name
 * when a view is missing. unbind sets both fields back to null.
 */
package com.ixrovel.remote.circle.topic;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class TopicActivity$$ViewBinder<T extends TopicActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
