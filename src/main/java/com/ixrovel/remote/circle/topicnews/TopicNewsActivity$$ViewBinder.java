/*
 * Copies four views from the inflated layout into the activity's fields by resource id and casts
 * each to its field's type, then clears those fields again on unbind.
 */
package com.ixrovel.remote.circle.topicnews;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class TopicNewsActivity$$ViewBinder<T extends TopicNewsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout that lacks one of these ids fails the bind with the
   * quoted field name instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.rl_old_info, "field 'mRlOldInfo'");
    target.mRlOldInfo = finder.castView(view, R.id.rl_old_info, "field 'mRlOldInfo'");
    view = finder.findRequiredView(source, R.id.tv_old_info, "field 'mTvOldInfo'");
    target.mTvOldInfo = finder.castView(view, R.id.tv_old_info, "field 'mTvOldInfo'");
  }

  /**
   * Drops the view references so the activity holds none of them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mRlOldInfo = null;
    target.mTvOldInfo = null;
  }
}
