/*
 * Connects CommentEditFragment's three view fields to the views with ids edit_comment, button_like
 * and button_confirm inside the given source. findRequiredView fails with an error that names the
 * quoted field when an id is absent, and castView casts each view to the field's type.
 */
package com.ixrovel.remote.circle.homepage;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CommentEditFragment$$ViewBinder<T extends CommentEditFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_comment, "field 'mCommentEdit'");
    target.mCommentEdit = finder.castView(view, R.id.edit_comment, "field 'mCommentEdit'");
    view = finder.findRequiredView(source, R.id.button_like, "field 'mLikeImage'");
    target.mLikeImage = finder.castView(view, R.id.button_like, "field 'mLikeImage'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
  }

  /**
   * Setting the fields to null drops the fragment's references to the old views.
   */
  @Override public void unbind(T target) {
    target.mCommentEdit = null;
    target.mLikeImage = null;
    target.mConfirmBtn = null;
  }
}
