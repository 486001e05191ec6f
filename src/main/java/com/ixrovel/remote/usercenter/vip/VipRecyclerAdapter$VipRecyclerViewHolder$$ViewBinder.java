/*
 * Binds each of the six view fields of the VIP list row holder to the view with the matching
 * resource id in the inflated row, and clears them again on unbind. Every lookup uses
 * findRequiredView, so a row layout that lacks any of these ids fails at bind time instead of
 * leaving a field null.
 */
package com.ixrovel.remote.usercenter.vip;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

// Generated code from Butter Knife. Do not modify!
public class VipRecyclerAdapter$VipRecyclerViewHolder$$ViewBinder<T extends VipRecyclerAdapter.VipRecyclerViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair looks up one view in the row and then casts it to the field's declared type, so a
   * view of the wrong widget class fails here too.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_areaname, "field 'mAreaNameText'");
    target.mAreaNameText = finder.castView(view, R.id.text_areaname, "field 'mAreaNameText'");
    view = finder.findRequiredView(source, R.id.layout_dur, "field 'mDurLayout'");
    target.mDurLayout = finder.castView(view, R.id.layout_dur, "field 'mDurLayout'");
    view = finder.findRequiredView(source, R.id.textview_valid, "field 'mValidText'");
    target.mValidText = finder.castView(view, R.id.textview_valid, "field 'mValidText'");
    view = finder.findRequiredView(source, R.id.image_monthly_type, "field 'mTypeImage'");
    target.mTypeImage = finder.castView(view, R.id.image_monthly_type, "field 'mTypeImage'");
    view = finder.findRequiredView(source, R.id.layout_type, "field 'mVipLayout'");
    target.mVipLayout = finder.castView(view, R.id.layout_type, "field 'mVipLayout'");
    view = finder.findRequiredView(source, R.id.button_renew, "field 'mRenewBtn'");
    target.mRenewBtn = finder.castView(view, R.id.button_renew, "field 'mRenewBtn'");
  }

  /**
   * Drops the holder's references to the row views.
   */
  @Override public void unbind(T target) {
    target.mAreaNameText = null;
    target.mDurLayout = null;
    target.mValidText = null;
    target.mTypeImage = null;
    target.mVipLayout = null;
    target.mRenewBtn = null;
  }
}
