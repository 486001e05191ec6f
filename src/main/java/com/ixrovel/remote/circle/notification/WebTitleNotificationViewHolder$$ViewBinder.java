/*
 * Connects the five text fields of a web-title notification holder (time, company, read, comment,
 * like) to views in its layout through the ButterKnife Finder, and clears them on unbind. Each
 * lookup is required, so a layout missing any of these ids makes bind fail with the quoted field
 * description.
 */
package com.ixrovel.remote.circle.notification;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class WebTitleNotificationViewHolder$$ViewBinder<T extends WebTitleNotificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTimeText'");
        target.mTimeText = finder.castView(view, R.id.tv_time, "field 'mTimeText'");
        view = finder.findRequiredView(source, R.id.tv_company, "field 'mCompanyText'");
        target.mCompanyText = finder.castView(view, R.id.tv_company, "field 'mCompanyText'");
        view = finder.findRequiredView(source, R.id.tv_read, "field 'mReadText'");
        target.mReadText = finder.castView(view, R.id.tv_read, "field 'mReadText'");
        view = finder.findRequiredView(source, R.id.tv_comment, "field 'mCommentText'");
        target.mCommentText = finder.castView(view, R.id.tv_comment, "field 'mCommentText'");
        view = finder.findRequiredView(source, R.id.tv_like, "field 'mLikeText'");
        target.mLikeText = finder.castView(view, R.id.tv_like, "field 'mLikeText'");
    }

    @Override
    public void unbind(T target) {
        // Drops every reference set in bind.
        target.mTimeText = null;
        target.mCompanyText = null;
        target.mReadText = null;
        target.mCommentText = null;
        target.mLikeText = null;
    }
}
