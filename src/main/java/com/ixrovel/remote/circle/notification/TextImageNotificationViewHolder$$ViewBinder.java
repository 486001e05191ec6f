/*
 * Connects the seven view fields of a text-and-image notification holder to views in its layout,
 * and releases them again. bind looks up each id through the ButterKnife Finder on the given
 * source and casts the view to the field's type; unbind sets the same fields back to null.
 */
package com.ixrovel.remote.circle.notification;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class TextImageNotificationViewHolder$$ViewBinder<T extends TextImageNotificationViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from
        // source, so every id used here must exist in the item layout; castView then converts to
        // the field's declared type, TextView or RecyclerView.
        view = finder.findRequiredView(source, R.id.text_title, "field 'mTitleText'");
        target.mTitleText = finder.castView(view, R.id.text_title, "field 'mTitleText'");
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
        view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
        target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clears each reference set in bind so the holder no longer keeps the views after
        // unbinding.
        target.mTitleText = null;
        target.mTimeText = null;
        target.mCompanyText = null;
        target.mReadText = null;
        target.mCommentText = null;
        target.mLikeText = null;
        target.mRecyclerView = null;
    }
}
