/*
 * Fills the dialog's close image and content text fields for ButterKnife: bind finds each view by
 * id in the source and casts it into the target field, and unbind nulls both fields so the dialog
 * stops holding the views.
 */
package com.ixrovel.remote.search.prepay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class PayNotEnoughDialog$$ViewBinder<T extends com.ixrovel.remote.search.prepay.PayNotEnoughDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the layout lacks this id.
    view = finder.findRequiredView(source, R.id.image_close, "field 'mCloseImage'");
    target.mCloseImage = finder.castView(view, R.id.image_close, "field 'mCloseImage'");
    view = finder.findRequiredView(source, R.id.textview_content, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.textview_content, "field 'mContentText'");
  }

  @Override public void unbind(T target) {
    target.mCloseImage = null;
    target.mContentText = null;
  }
}
