/*
 * Binds a RentFragment's toolbar, drop button and bill button from the source view by resource id,
 * and clears the same three fields on unbind. findRequiredView fails if any of these ids is
 * missing from the source.
 */
package com.ixrovel.remote.rent.locks;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentFragment$$ViewBinder<T extends RentFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.button_drop, "field 'mDropBtn'");
    target.mDropBtn = finder.castView(view, R.id.button_drop, "field 'mDropBtn'");
    view = finder.findRequiredView(source, R.id.button_bill, "field 'mBillBtn'");
    target.mBillBtn = finder.castView(view, R.id.button_bill, "field 'mBillBtn'");
  }

  @Override public void unbind(T target) {
    // Setting the fields to null drops the fragment's references to the bound views.
    target.mToolBar = null;
    target.mDropBtn = null;
    target.mBillBtn = null;
  }
}
