/*
 * ButterKnife binder for UserCenterFragment: bind finds the required rentable-records view by id
 * and casts it into the fragment's field, reporting the quoted field name if the view is missing,
 * and unbind sets the field back to null.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class UserCenterFragment$$ViewBinder<T extends UserCenterFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_rentablerecords, "field 'mRentableRecordsLayout'");
    target.mRentableRecordsLayout = finder.castView(view, R.id.layout_rentablerecords, "field 'mRentableRecordsLayout'");
  }

  @Override public void unbind(T target) {
    target.mRentableRecordsLayout = null;
  }
}
