/*
 * Fills the duration and date text fields of one detail row holder from its item view, and clears
 * both fields on unbind. Each id is looked up in the source view passed in, and bind fails if
 * text_dur or text_date is missing or has the wrong type.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentableRecordsActivity$RentableRecordsRecylerAdapter$RentableRecordsViewHolder$$ViewBinder<T extends RentableRecordsActivity.RentableRecordsRecylerAdapter.RentableRecordsViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_dur, "field 'mDurText'");
        target.mDurText = finder.castView(view, R.id.text_dur, "field 'mDurText'");
        view = finder.findRequiredView(source, R.id.text_date, "field 'mDateText'");
        target.mDateText = finder.castView(view, R.id.text_date, "field 'mDateText'");
    }

    @Override public void unbind(T target) {
        target.mDurText = null;
        target.mDateText = null;
    }
}
