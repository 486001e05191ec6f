/*
 * Fills the view fields of a TopicRecyclerViewHolder from its inflated item layout, and clears
 * them again, following the @Bind annotations on that holder. The holder's constructor calls
 * ButterKnife.bind(this, itemView), which reaches bind here. That must finish before any holder
 * code reads these fields. unbind undoes the work field by field.
 */
package com.ixrovel.remote.circle.homepage;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class TopicRecyclerAdapter$TopicRecyclerViewHolder$$ViewBinder<T extends TopicRecyclerAdapter.TopicRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls finds a view by ID under source, then casts it to the field's declared
   * type. The quoted field name only goes into the error raised when a required view is missing or
   * has the wrong type. So a renamed or missing layout ID fails at bind time instead of surfacing
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mCommentRecyclerView'");
    target.mCommentRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mCommentRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_recycler_image, "field 'mImageRecyclerView'");
    target.mImageRecyclerView = finder.castView(view, R.id.layout_recycler_image, "field 'mImageRecyclerView'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mDateTv'");
    target.mDateTv = finder.castView(view, R.id.tv_date, "field 'mDateTv'");
    view = finder.findRequiredView(source, R.id.image_comment, "field 'mCommentBtn'");
    target.mCommentBtn = finder.castView(view, R.id.image_comment, "field 'mCommentBtn'");
    view = finder.findRequiredView(source, R.id.image_like, "field 'mLikeBtn'");
    target.mLikeBtn = finder.castView(view, R.id.image_like, "field 'mLikeBtn'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mAvatarImage'");
    target.mAvatarImage = finder.castView(view, R.id.image_avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.textview_nickname, "field 'mNickNameText'");
    target.mNickNameText = finder.castView(view, R.id.textview_nickname, "field 'mNickNameText'");
    view = finder.findRequiredView(source, R.id.tv_role, "field 'mRoleText'");
    target.mRoleText = finder.castView(view, R.id.tv_role, "field 'mRoleText'");
    view = finder.findRequiredView(source, R.id.textview_topic, "field 'mContentText'");
    target.mContentText = finder.castView(view, R.id.textview_topic, "field 'mContentText'");
    view = finder.findRequiredView(source, R.id.layout_likeusers, "field 'mLikeUsersLayout'");
    target.mLikeUsersLayout = finder.castView(view, R.id.layout_likeusers, "field 'mLikeUsersLayout'");
    view = finder.findRequiredView(source, R.id.text_likeusers, "field 'mLikeUsers'");
    target.mLikeUsers = finder.castView(view, R.id.text_likeusers, "field 'mLikeUsers'");
    view = finder.findRequiredView(source, R.id.tv_delete, "field 'mDeleteTv'");
    target.mDeleteTv = finder.castView(view, R.id.tv_delete, "field 'mDeleteTv'");
    // mHiddenView is declared as a plain View, so the found view is stored without a castView
    // call.
    view = finder.findRequiredView(source, R.id.v_hidden, "field 'mHiddenView'");
    target.mHiddenView = view;
  }

  /**
   * Sets each of the thirteen fields that bind fills back to null. A field added to bind has to be
   * cleared here as well.
   */
  @Override public void unbind(T target) {
    target.mCommentRecyclerView = null;
    target.mImageRecyclerView = null;
    target.mDateTv = null;
    target.mCommentBtn = null;
    target.mLikeBtn = null;
    target.mAvatarImage = null;
    target.mNickNameText = null;
    target.mRoleText = null;
    target.mContentText = null;
    target.mLikeUsersLayout = null;
    target.mLikeUsers = null;
    target.mDeleteTv = null;
    target.mHiddenView = null;
  }
}
