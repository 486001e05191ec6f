/*
 * Looks up each of the seven views AccountExActivity needs in the given source, assigns them to
 * the target's fields cast to those fields' types, and clears the same fields again on unbind.
 */
package com.ixrovel.remote.usercenter.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class AccountExActivity$$ViewBinder<T extends AccountExActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws an exception naming the quoted field when an id is absent from
        // the source, so every listed view must exist in the inflated layout; the quoted text only
        // feeds that message. castView casts the found view to the field's declared type.
        View view;
        view = finder.findRequiredView(source, R.id.layout_gender, "field 'mGenderLayout'");
        target.mGenderLayout = finder.castView(view, R.id.layout_gender, "field 'mGenderLayout'");
        view = finder.findRequiredView(source, R.id.layout_nickname, "field 'mNickNameLayout'");
        target.mNickNameLayout = finder.castView(view, R.id.layout_nickname, "field 'mNickNameLayout'");
        view = finder.findRequiredView(source, R.id.layout_change_phone, "field 'mChangePhoneLayout'");
        target.mChangePhoneLayout = finder.castView(view, R.id.layout_change_phone, "field 'mChangePhoneLayout'");
        view = finder.findRequiredView(source, R.id.layout_change_pwd, "field 'mChangePwdLayout'");
        target.mChangePwdLayout = finder.castView(view, R.id.layout_change_pwd, "field 'mChangePwdLayout'");
        view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
        target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
        view = finder.findRequiredView(source, R.id.layout_account_title, "field 'mAccountTitleLayout'");
        target.mAccountTitleLayout = finder.castView(view, R.id.layout_account_title, "field 'mAccountTitleLayout'");
        view = finder.findRequiredView(source, R.id.button_logout, "field 'mLogoutBtn'");
        target.mLogoutBtn = finder.castView(view, R.id.button_logout, "field 'mLogoutBtn'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field makes the target drop its view references after unbind, so any later
        // use of them sees null.
        target.mGenderLayout = null;
        target.mNickNameLayout = null;
        target.mChangePhoneLayout = null;
        target.mChangePwdLayout = null;
        target.mToolbar = null;
        target.mAccountTitleLayout = null;
        target.mLogoutBtn = null;
    }
}
