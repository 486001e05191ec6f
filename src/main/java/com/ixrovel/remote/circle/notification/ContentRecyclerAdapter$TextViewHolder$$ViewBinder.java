/*
 * Binds TextViewHolder's mContentText to the R.id.textview_content view found in the source,
 * failing in findRequiredView if that view is absent. unbind clears the field so the holder no
 * longer references the view.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ContentRecyclerAdapter$TextViewHolder$$ViewBinder<T extends ContentRecyclerAdapter.TextViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.textview_content, "field 'mContentText'");
  }

  @Override public void unbind(T target) {
    target.mContentText = null;
  }
}
