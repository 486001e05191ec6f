/*
 * Attaches the single RecyclerView of the like-user row to the mLikeUserRecyclerView field of
 * NotificationLikeUserHolder on bind, and clears that field on unbind; the lookup is required, so
 * a layout without R.id.recyclerview makes binding fail.
 */
package com.ixrovel.remote.circle.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class NotificationLikeUserHolder$$ViewBinder<T extends NotificationLikeUserHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mLikeUserRecyclerView'");
    target.mLikeUserRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mLikeUserRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mLikeUserRecyclerView = null;
  }
}
