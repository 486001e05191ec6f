/*
 * Binds the one avatar image of a nested avatar cell into the mAvatarImage field of
 * AvatarViewHolder, failing if the cell layout lacks R.id.imageview_avatar; unbind sets that field
 * back to null so the cell's view is no longer referenced.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class NotificationLikeUserHolder$AvatarViewHolder$$ViewBinder<T extends NotificationLikeUserHolder.AvatarViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview_avatar, "field 'mAvatarImage'");
    target.mAvatarImage = (CircleImageView) finder.castView(view, R.id.imageview_avatar, "field 'mAvatarImage'");
  }

  @Override public void unbind(T target) {
    target.mAvatarImage = null;
  }
}
