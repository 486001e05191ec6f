/*
 * Connects UserTitleLayout's six view fields to the views with the matching ids inside the given
 * source, and nulls them on unbind. Every lookup is required, so the inflated layout must contain
 * each id; a missing id, or a view of the wrong class, stops binding at that field.
 */
package com.ixrovel.remote.circle.usertopic;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class UserTitleLayout$$ViewBinder<T extends UserTitleLayout> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_avatar, "field 'mAvatarImage'");
    target.mAvatarImage = (ImageView) finder.castView(view, R.id.image_avatar, "field 'mAvatarImage'");
    view = finder.findRequiredView(source, R.id.text_nickname, "field 'mNickText'");
    target.mNickText = (TextView) finder.castView(view, R.id.text_nickname, "field 'mNickText'");
    view = finder.findRequiredView(source, R.id.text_volunteer, "field 'mVolunteerText'");
    target.mVolunteerText = (TextView) finder.castView(view, R.id.text_volunteer, "field 'mVolunteerText'");
    view = finder.findRequiredView(source, R.id.text_dingding, "field 'mDingDingText'");
    target.mDingDingText = (TextView) finder.castView(view, R.id.text_dingding, "field 'mDingDingText'");
    view = finder.findRequiredView(source, R.id.text_owner, "field 'mOwnerText'");
    target.mOwnerText = (TextView) finder.castView(view, R.id.text_owner, "field 'mOwnerText'");
    view = finder.findRequiredView(source, R.id.image_take_photo, "field 'mTakePhotoImage'");
    target.mTakePhotoImage = (ImageView) finder.castView(view, R.id.image_take_photo, "field 'mTakePhotoImage'");
  }

  /**
   * Clearing the fields drops the layout's view references; update and hideTakePhoto would then
   * fail until the layout is bound again.
   */
  @Override
  public void unbind(T target) {
    target.mAvatarImage = null;
    target.mNickText = null;
    target.mVolunteerText = null;
    target.mDingDingText = null;
    target.mOwnerText = null;
    target.mTakePhotoImage = null;
  }
}
