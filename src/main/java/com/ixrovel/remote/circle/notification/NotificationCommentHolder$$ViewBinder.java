/*
 * Connects the comment row's views to a NotificationCommentHolder. bind looks up each of the six
 * required views by id inside the source view, casts it to its widget type and stores it in the
 * matching field of the target. unbind clears the same six fields. ButterKnife.bind in the
 * holder's constructor reaches bind here, so the fields can be used only after that call.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationCommentHolder$$ViewBinder<T extends NotificationCommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required, so a missing id or a wrong widget type makes ButterKnife fail, and
    // the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.ll_item, "field 'll_item'");
    target.ll_item = (LinearLayout) finder.castView(view, R.id.ll_item, "field 'll_item'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'mNameText'");
    target.mNameText = (TextView) finder.castView(view, R.id.tv_name, "field 'mNameText'");
    view = finder.findRequiredView(source, R.id.textview_comment, "field 'mCommentText'");
    target.mCommentText = (TextView) finder.castView(view, R.id.textview_comment, "field 'mCommentText'");
    view = finder.findRequiredView(source, R.id.tv_creat_time, "field 'mCreatTime'");
    target.mCreatTime = (TextView) finder.castView(view, R.id.tv_creat_time, "field 'mCreatTime'");
    view = finder.findRequiredView(source, R.id.imageview_comment, "field 'mCommentImage'");
    target.mCommentImage = (ImageView) finder.castView(view, R.id.imageview_comment, "field 'mCommentImage'");
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mAvatarImage'");
    target.mAvatarImage = (CircleImageView) finder.castView(view, R.id.image_avatar, "field 'mAvatarImage'");
  }

  /**
   * Setting the fields to null means the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.ll_item = null;
    target.mNameText = null;
    target.mCommentText = null;
    target.mCreatTime = null;
    target.mCommentImage = null;
    target.mAvatarImage = null;
  }
}
