/*
 * Connects CommentInTopicViewHolder's mCommentImage and mCommentText to the views with ids
 * image_comment and textview_comment in the item view, and fails with an error naming the field if
 * either id is absent. unbind sets both fields back to null.
 */
package com.ixrovel.remote.circle.homepage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CommentInTopicRecyclerAdapter$CommentInTopicViewHolder$$ViewBinder<T extends CommentInTopicRecyclerAdapter.CommentInTopicViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_comment, "field 'mCommentImage'");
    target.mCommentImage = finder.castView(view, R.id.image_comment, "field 'mCommentImage'");
    view = finder.findRequiredView(source, R.id.textview_comment, "field 'mCommentText'");
    target.mCommentText = finder.castView(view, R.id.textview_comment, "field 'mCommentText'");
  }

  @Override public void unbind(T target) {
    target.mCommentImage = null;
    target.mCommentText = null;
  }
}
