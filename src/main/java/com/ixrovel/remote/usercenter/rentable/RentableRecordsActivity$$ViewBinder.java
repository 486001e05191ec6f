/*
 * Binds the title bar and the record list of the per-month detail screen to the activity's fields,
 * and nulls them on unbind. Both lookups are required, so the layout must contain layout_title and
 * recyclerview_rentable, and each view must be castable to its field's type.
 */
package com.ixrovel.remote.usercenter.rentable;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentableRecordsActivity$$ViewBinder<T extends RentableRecordsActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
        target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
        view = finder.findRequiredView(source, R.id.recyclerview_rentable, "field 'mRentableRecordsView'");
        target.mRentableRecordsView = finder.castView(view, R.id.recyclerview_rentable, "field 'mRentableRecordsView'");
    }

    @Override public void unbind(T target) {
        target.mTitleLayout = null;
        target.mRentableRecordsView = null;
    }
}
