/*
 * Finds the five views of AccountTitleLayout in the given source, assigns them cast to their field
 * types, and nulls them on unbind.
 */
package com.ixrovel.remote.usercenter.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class AccountTitleLayout$$ViewBinder<T extends AccountTitleLayout> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Every lookup is required: a missing id raises an exception naming the quoted field, so
        // the inflated title layout must contain all five views.
        view = finder.findRequiredView(source, R.id.image_avatar, "field 'mAvatarImage'");
        target.mAvatarImage = finder.castView(view, R.id.image_avatar, "field 'mAvatarImage'");
        view = finder.findRequiredView(source, R.id.text_nickname, "field 'mNickName'");
        target.mNickName = finder.castView(view, R.id.text_nickname, "field 'mNickName'");
        view = finder.findRequiredView(source, R.id.text_volunteer, "field 'mVolunteerText'");
        target.mVolunteerText = finder.castView(view, R.id.text_volunteer, "field 'mVolunteerText'");
        view = finder.findRequiredView(source, R.id.text_dingding, "field 'mDingText'");
        target.mDingText = finder.castView(view, R.id.text_dingding, "field 'mDingText'");
        view = finder.findRequiredView(source, R.id.text_owner, "field 'mOwnerText'");
        target.mOwnerText = finder.castView(view, R.id.text_owner, "field 'mOwnerText'");
    }

    @Override
    public void unbind(T target) {
        // After unbind, the layout's view fields are null and must not be used.
        target.mAvatarImage = null;
        target.mNickName = null;
        target.mVolunteerText = null;
        target.mDingText = null;
        target.mOwnerText = null;
    }
}
