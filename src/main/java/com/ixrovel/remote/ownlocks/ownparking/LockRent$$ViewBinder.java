/*
 * Binds the eight views of the rent status panel onto a LockRent. Four are LinearLayout sections
 * (renting, timeout, no-rent and phone), and four are TextViews (end time, renting duration,
 * overtime and phone number). LockRent binds from every constructor, so each id must be present in
 * layout_parking_rent. unbind sets all eight fields back to null.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class LockRent$$ViewBinder<T extends LockRent> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the field name, when an id is missing. castView fails
        // when the view is not of the field's type.
        view = finder.findRequiredView(source, R.id.ll_renting, "field 'mLlRenting'");
        target.mLlRenting = finder.castView(view, R.id.ll_renting, "field 'mLlRenting'");
        view = finder.findRequiredView(source, R.id.ll_timeout, "field 'mLlTimeout'");
        target.mLlTimeout = finder.castView(view, R.id.ll_timeout, "field 'mLlTimeout'");
        view = finder.findRequiredView(source, R.id.ll_norent, "field 'mLlNoRent'");
        target.mLlNoRent = finder.castView(view, R.id.ll_norent, "field 'mLlNoRent'");
        view = finder.findRequiredView(source, R.id.ll_phone, "field 'mLlPhone'");
        target.mLlPhone = finder.castView(view, R.id.ll_phone, "field 'mLlPhone'");
        // These four TextViews are the ones LockRent's state methods write text into; the sections
        // above are only shown or hidden.
        view = finder.findRequiredView(source, R.id.tv_endtime, "field 'mTvEndtime'");
        target.mTvEndtime = finder.castView(view, R.id.tv_endtime, "field 'mTvEndtime'");
        view = finder.findRequiredView(source, R.id.tv_renting, "field 'mTvRenting'");
        target.mTvRenting = finder.castView(view, R.id.tv_renting, "field 'mTvRenting'");
        view = finder.findRequiredView(source, R.id.tv_timeout, "field 'mTvTimeout'");
        target.mTvTimeout = finder.castView(view, R.id.tv_timeout, "field 'mTvTimeout'");
        view = finder.findRequiredView(source, R.id.tv_phone, "field 'mTvPhone'");
        target.mTvPhone = finder.castView(view, R.id.tv_phone, "field 'mTvPhone'");
    }

    @Override public void unbind(T target) {
        // After this runs, none of LockRent's set methods may be called, because each of them
        // writes to these fields.
        target.mLlRenting = null;
        target.mLlTimeout = null;
        target.mLlNoRent = null;
        target.mLlPhone = null;
        target.mTvEndtime = null;
        target.mTvRenting = null;
        target.mTvTimeout = null;
        target.mTvPhone = null;
    }
}
