/*
 * Attaches the three views of the month-records screen to the activity's fields by resource id,
 * and clears them again on unbind. bind finds each view in source and casts it to the field's
 * type. A layout that lacks any of the three ids therefore makes bind fail, and unbind nulls the
 * same three fields.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentableMonthRecordsActivity$$ViewBinder<T extends RentableMonthRecordsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string given with each id only names the field in the error raised when the view is
        // missing or has the wrong type.
        view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
        target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview_rentable_month, "field 'mRentableMonthRecordsRecyclerView'");
        target.mRentableMonthRecordsRecyclerView = finder.castView(view, R.id.recyclerview_rentable_month, "field 'mRentableMonthRecordsRecyclerView'");
        view = finder.findRequiredView(source, R.id.layout_no_rentable, "field 'mNoRentableLayout'");
        target.mNoRentableLayout = finder.castView(view, R.id.layout_no_rentable, "field 'mNoRentableLayout'");
    }

    @Override public void unbind(T target) {
        target.mTitleLayout = null;
        target.mRentableMonthRecordsRecyclerView = null;
        target.mNoRentableLayout = null;
    }
}
