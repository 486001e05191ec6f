/*
 * ButterKnife view binder for CardPaymentRecordsActivity. bind looks up the toolbar and recycler
 * view by ID in the source and assigns them to the activity's fields. unbind sets both fields back
 * to null.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CardPaymentRecordsActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.CardPaymentRecordsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the ID is absent from the source, and the quoted string names the
    // field in that error, so a layout without this view fails at bind time.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
  }
}
