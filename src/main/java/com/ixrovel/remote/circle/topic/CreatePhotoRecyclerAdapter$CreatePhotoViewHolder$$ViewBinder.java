/*
 * Binds the photo view holder's image field to the layout view with id image_photo through
 * ButterKnife, and clears that field on unbind so the holder stops referencing the view.
 */
package com.ixrovel.remote.circle.topic;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CreatePhotoRecyclerAdapter$CreatePhotoViewHolder$$ViewBinder<T extends CreatePhotoRecyclerAdapter.CreatePhotoViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_photo, "field 'mPhotoImage'");
    target.mPhotoImage = finder.castView(view, R.id.image_photo, "field 'mPhotoImage'");
  }

  @Override public void unbind(T target) {
    target.mPhotoImage = null;
  }
}
