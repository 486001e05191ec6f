/*
 * Finds the sheet's take, select and cancel labels by id in the given source, casts them to their
 * field types and assigns them; unbind sets them back to null.
 */
package com.ixrovel.remote.usercenter.account;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ChangeAvatarFragment$$ViewBinder<T extends ChangeAvatarFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A missing id throws an exception naming the quoted field, so the dialog layout must
        // contain all three labels.
        view = finder.findRequiredView(source, R.id.text_take, "field 'mTakeText'");
        target.mTakeText = finder.castView(view, R.id.text_take, "field 'mTakeText'");
        view = finder.findRequiredView(source, R.id.text_select, "field 'mSelectText'");
        target.mSelectText = finder.castView(view, R.id.text_select, "field 'mSelectText'");
        view = finder.findRequiredView(source, R.id.text_cancel, "field 'mCancelText'");
        target.mCancelText = finder.castView(view, R.id.text_cancel, "field 'mCancelText'");
    }

    @Override
    public void unbind(T target) {
        target.mTakeText = null;
        target.mSelectText = null;
        target.mCancelText = null;
    }
}
