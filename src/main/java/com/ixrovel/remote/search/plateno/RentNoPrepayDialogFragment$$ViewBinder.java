/*
 * Wires the three views of the no-prepay dialog's layout into the fragment's fields. bind looks up
 * each id in the source view and fails with the quoted field name if the id is missing or has the
 * wrong type. unbind nulls the same three fields so the fragment no longer holds its old views.
 */
package com.ixrovel.remote.search.plateno;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentNoPrepayDialogFragment$$ViewBinder<T extends RentNoPrepayDialogFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_description, "field 'mDescripionText'");
    target.mDescripionText = finder.castView(view, R.id.textview_description, "field 'mDescripionText'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.button_cancel, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
  }

  @Override public void unbind(T target) {
    target.mDescripionText = null;
    target.mCancelBtn = null;
    target.mConfirmBtn = null;
  }
}
