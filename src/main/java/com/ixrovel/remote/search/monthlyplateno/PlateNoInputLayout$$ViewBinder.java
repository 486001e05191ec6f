/*
 * Fills the two view fields of PlateNoInputLayout for ButterKnife: bind looks up each required
 * view by id in the source, failing with the quoted field name when it is absent, and casts it
 * into the target's field; unbind sets both fields back to null.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class PlateNoInputLayout$$ViewBinder<T extends com.ixrovel.remote.search.monthlyplateno.PlateNoInputLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_plateno, "field 'mPlateNoEdit'");
    target.mPlateNoEdit = finder.castView(view, R.id.edit_plateno, "field 'mPlateNoEdit'");
    view = finder.findRequiredView(source, R.id.listview_platenos, "field 'mPlateNoList'");
    target.mPlateNoList = finder.castView(view, R.id.listview_platenos, "field 'mPlateNoList'");
  }

  @Override public void unbind(T target) {
    target.mPlateNoEdit = null;
    target.mPlateNoList = null;
  }
}
