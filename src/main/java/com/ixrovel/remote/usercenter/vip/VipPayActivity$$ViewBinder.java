/*
 * Binds VipPayActivity's views through ButterKnife: bind finds the cancel, confirm and VIP date
 * views by id in the given source, casts each one and stores it in the matching activity field.
 * Each lookup passes the field description that the Finder reports if the view is required but
 * absent.
 */
package com.ixrovel.remote.usercenter.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class VipPayActivity$$ViewBinder<T extends VipPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_cancel, "field 'mCancelText'");
    target.mCancelText = finder.castView(view, R.id.textview_cancel, "field 'mCancelText'");
    view = finder.findRequiredView(source, R.id.textview_confirm, "field 'mConfirmText'");
    target.mConfirmText = finder.castView(view, R.id.textview_confirm, "field 'mConfirmText'");
    view = finder.findRequiredView(source, R.id.textview_vip_date, "field 'mVipDateText'");
    target.mVipDateText = finder.castView(view, R.id.textview_vip_date, "field 'mVipDateText'");
  }

  /**
   * Clears all three view references so the activity no longer holds them after unbinding.
   */
  @Override public void unbind(T target) {
    target.mCancelText = null;
    target.mConfirmText = null;
    target.mVipDateText = null;
  }
}
