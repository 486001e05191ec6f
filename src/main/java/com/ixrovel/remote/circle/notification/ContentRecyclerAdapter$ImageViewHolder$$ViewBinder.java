/*
 * Binds ImageViewHolder's mContentImage to the R.id.image_content view found in the source,
 * failing in findRequiredView if that view is absent. unbind clears the field so the holder no
 * longer references the view.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ContentRecyclerAdapter$ImageViewHolder$$ViewBinder<T extends ContentRecyclerAdapter.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_content, "field 'mContentImage'");
    target.mContentImage = finder.castView(view, R.id.image_content, "field 'mContentImage'");
  }

  @Override public void unbind(T target) {
    target.mContentImage = null;
  }
}
