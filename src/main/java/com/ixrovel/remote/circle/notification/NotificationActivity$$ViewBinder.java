/*
 * Binds NotificationActivity's four view fields (coordinator layout, toolbar, comment editor and
 * list) to their ids in the source. findRequiredView makes a missing id fail at bind time, and
 * castView converts each view to its field's type. unbind sets all four back to null.
 * NotificationActivity binds in onCreate right after setContentView, so these fields are filled
 * before any of its init methods run.
 */
package com.ixrovel.remote.circle.notification;

import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.homepage.CommentEditLayout;

public class NotificationActivity$$ViewBinder<T extends com.ixrovel.remote.circle.notification.NotificationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cl, "field 'cl'");
    target.cl = finder.castView(view, R.id.cl, "field 'cl'");
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.layout_comment, "field 'mCommentEditLayout'");
    target.mCommentEditLayout = finder.castView(view, R.id.layout_comment, "field 'mCommentEditLayout'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.cl = null;
    target.mToolbar = null;
    target.mCommentEditLayout = null;
    target.mRecyclerView = null;
  }
}
