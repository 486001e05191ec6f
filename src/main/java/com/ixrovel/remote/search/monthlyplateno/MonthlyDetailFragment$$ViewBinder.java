/*
 * Binds the nine widget fields of a MonthlyDetailFragment to views in a layout, and clears them
 * again. bind finds each required view by resource id through the ButterKnife Finder and casts it
 * to the field's type. The quoted field name is passed along for the error message when a view is
 * missing or has the wrong type. unbind sets the same nine fields back to null.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MonthlyDetailFragment$$ViewBinder<T extends MonthlyDetailFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls reuses the one local view. findRequiredView fails when the id is absent
   * from source, so every id listed here must exist in the inflated layout. castView then converts
   * the view to the declared field type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_plateno, "field 'mPlateNoInputLayout'");
    target.mPlateNoInputLayout = finder.castView(view, R.id.layout_plateno, "field 'mPlateNoInputLayout'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
    view = finder.findRequiredView(source, R.id.textview_select_others, "field 'mSelectOtherText'");
    target.mSelectOtherText = finder.castView(view, R.id.textview_select_others, "field 'mSelectOtherText'");
    view = finder.findRequiredView(source, R.id.layout_overtime_intro, "field 'mOverTimeIntroLayout'");
    target.mOverTimeIntroLayout = finder.castView(view, R.id.layout_overtime_intro, "field 'mOverTimeIntroLayout'");
    view = finder.findRequiredView(source, R.id.textview_areaname, "field 'mAreaNameText'");
    target.mAreaNameText = finder.castView(view, R.id.textview_areaname, "field 'mAreaNameText'");
    view = finder.findRequiredView(source, R.id.textview_areacode, "field 'mAreaCodeText'");
    target.mAreaCodeText = finder.castView(view, R.id.textview_areacode, "field 'mAreaCodeText'");
    view = finder.findRequiredView(source, R.id.textview_endtime, "field 'mEndTimeText'");
    target.mEndTimeText = finder.castView(view, R.id.textview_endtime, "field 'mEndTimeText'");
    view = finder.findRequiredView(source, R.id.tv_rent_parkingtype, "field 'mTvRentParkingtype'");
    target.mTvRentParkingtype = finder.castView(view, R.id.tv_rent_parkingtype, "field 'mTvRentParkingtype'");
    view = finder.findRequiredView(source, R.id.btn_vip, "field 'mBtnVip'");
    target.mBtnVip = finder.castView(view, R.id.btn_vip, "field 'mBtnVip'");
  }

  /**
   * Clears exactly the fields that bind assigned. A field added to bind but not here would keep
   * its view referenced after unbinding.
   */
  @Override public void unbind(T target) {
    target.mPlateNoInputLayout = null;
    target.mConfirmBtn = null;
    target.mSelectOtherText = null;
    target.mOverTimeIntroLayout = null;
    target.mAreaNameText = null;
    target.mAreaCodeText = null;
    target.mEndTimeText = null;
    target.mTvRentParkingtype = null;
    target.mBtnVip = null;
  }
}
