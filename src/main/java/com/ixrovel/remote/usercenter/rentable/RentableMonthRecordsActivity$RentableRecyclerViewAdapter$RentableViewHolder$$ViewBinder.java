/*
 * Fills the three view fields of one month row holder from its item view by id, and clears them on
 * unbind. Each lookup is required, so a row layout without text_date, text_dur or image_indicator
 * fails at bind time instead of leaving a field null.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentableMonthRecordsActivity$RentableRecyclerViewAdapter$RentableViewHolder$$ViewBinder<T extends RentableMonthRecordsActivity.RentableRecyclerViewAdapter.RentableViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.text_date, "field 'mDateText'");
        target.mDateText = finder.castView(view, R.id.text_date, "field 'mDateText'");
        view = finder.findRequiredView(source, R.id.text_dur, "field 'mDurText'");
        target.mDurText = finder.castView(view, R.id.text_dur, "field 'mDurText'");
        view = finder.findRequiredView(source, R.id.image_indicator, "field 'mAssImage'");
        target.mAssImage = finder.castView(view, R.id.image_indicator, "field 'mAssImage'");
    }

    /**
     * The holder's click listener reads mDurText, so unbind should only run once the row is no
     * longer shown.
     */
    @Override public void unbind(T target) {
        target.mDateText = null;
        target.mDurText = null;
        target.mAssImage = null;
    }
}
