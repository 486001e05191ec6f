/*
 * Binds the three view fields of PrepayConfirmDialogFragment from the inflated layout and clears
 * them again. The fragment reaches bind through ButterKnife.bind in initViews, and unbind drops
 * the view references.
 */
package com.ixrovel.remote.search.prepay;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

// Generated code from Butter Knife. Do not modify!
public class PrepayConfirmDialogFragment$$ViewBinder<T extends com.ixrovel.remote.search.prepay.PrepayConfirmDialogFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout; the quoted field text only
    // labels that error.
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
    view = finder.findRequiredView(source, R.id.button_cancel, "field 'mCancelBtn'");
    target.mCancelBtn = finder.castView(view, R.id.button_cancel, "field 'mCancelBtn'");
    view = finder.findRequiredView(source, R.id.textview_description, "field 'mDescripionText'");
    target.mDescripionText = finder.castView(view, R.id.textview_description, "field 'mDescripionText'");
  }

  /**
   * Nulls the fields so the fragment holds no views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mConfirmBtn = null;
    target.mCancelBtn = null;
    target.mDescripionText = null;
  }
}
