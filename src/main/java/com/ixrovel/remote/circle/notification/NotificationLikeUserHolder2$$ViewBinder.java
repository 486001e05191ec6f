/*
 * Binds the like-user row's five avatar slots and its comma text into NotificationLikeUserHolder2,
 * each looked up by its own id in the source view and cast to its widget type; unbind clears all
 * six fields. NotificationLikeUserHolder2 later copies the five avatar fields, in order 0 to 4,
 * into its slot array, so each id here fixes which slot a user lands in.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationLikeUserHolder2$$ViewBinder<T extends NotificationLikeUserHolder2> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // All six views are required: a missing id or a view of the wrong type makes binding fail, and
    // the quoted field name appears in the message.
    view = finder.findRequiredView(source, R.id.imageview_avatar0, "field 'mAvatarImage0'");
    target.mAvatarImage0 = (CircleImageView) finder.castView(view, R.id.imageview_avatar0, "field 'mAvatarImage0'");
    view = finder.findRequiredView(source, R.id.imageview_avatar1, "field 'mAvatarImage1'");
    target.mAvatarImage1 = (CircleImageView) finder.castView(view, R.id.imageview_avatar1, "field 'mAvatarImage1'");
    view = finder.findRequiredView(source, R.id.imageview_avatar2, "field 'mAvatarImage2'");
    target.mAvatarImage2 = (CircleImageView) finder.castView(view, R.id.imageview_avatar2, "field 'mAvatarImage2'");
    view = finder.findRequiredView(source, R.id.imageview_avatar3, "field 'mAvatarImage3'");
    target.mAvatarImage3 = (CircleImageView) finder.castView(view, R.id.imageview_avatar3, "field 'mAvatarImage3'");
    view = finder.findRequiredView(source, R.id.imageview_avatar4, "field 'mAvatarImage4'");
    target.mAvatarImage4 = (CircleImageView) finder.castView(view, R.id.imageview_avatar4, "field 'mAvatarImage4'");
    view = finder.findRequiredView(source, R.id.tv_comma, "field 'mCommaTv'");
    target.mCommaTv = (TextView) finder.castView(view, R.id.tv_comma, "field 'mCommaTv'");
  }

  @Override public void unbind(T target) {
    target.mAvatarImage0 = null;
    target.mAvatarImage1 = null;
    target.mAvatarImage2 = null;
    target.mAvatarImage3 = null;
    target.mAvatarImage4 = null;
    target.mCommaTv = null;
  }
}
