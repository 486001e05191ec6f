/*
 * Binds the four widgets of the date-time picker sheet onto a ChangeRentEndFragment and clears
 * them again. bind must run before the fragment touches any of these fields, and after unbind all
 * four are null.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.TimePicker;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ChangeRentEndFragment$$ViewBinder<T extends ChangeRentEndFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails, quoting the given field description, when the id is absent from
        // the inflated view, so each of the four ids must exist in the layout.
        view = finder.findRequiredView(source, R.id.btn_cancel, "field 'mCancelBtn'");
        target.mCancelBtn = finder.castView(view, R.id.btn_cancel, "field 'mCancelBtn'");
        view = finder.findRequiredView(source, R.id.btn_set, "field 'mConfirmBtn'");
        target.mConfirmBtn = finder.castView(view, R.id.btn_set, "field 'mConfirmBtn'");
        view = finder.findRequiredView(source, R.id.datePicker, "field 'mDatePicker'");
        target.mDatePicker = finder.castView(view, R.id.datePicker, "field 'mDatePicker'");
        view = finder.findRequiredView(source, R.id.timePicker, "field 'mTimePicker'");
        target.mTimePicker = finder.castView(view, R.id.timePicker, "field 'mTimePicker'");
    }

    @Override public void unbind(T target) {
        // Once the fragment has been unbound, nothing may read these four fields until bind runs
        // again.
        target.mCancelBtn = null;
        target.mConfirmBtn = null;
        target.mDatePicker = null;
        target.mTimePicker = null;
    }
}
