/*
 * Looks up each required child view of a parking row by resource id and stores it, cast to the
 * field's type, in the matching field of a ParkingListAdapter.ParkingListViewHolder. unbind clears
 * those fields again. ButterKnife.bind in the holder's constructor finds this binder by its class
 * name, so the fields are filled before the holder attaches its click listener or binds any data.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ParkingListAdapter$ParkingListViewHolder$$ViewBinder<T extends ParkingListAdapter.ParkingListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the inflated row layout; the quoted field
    // name only appears in that failure message.
    view = finder.findRequiredView(source, R.id.textview_areacode, "field 'mAreaCodeText'");
    target.mAreaCodeText = finder.castView(view, R.id.textview_areacode, "field 'mAreaCodeText'");
    view = finder.findRequiredView(source, R.id.textview_endtime, "field 'mEndTimeText'");
    target.mEndTimeText = finder.castView(view, R.id.textview_endtime, "field 'mEndTimeText'");
    view = finder.findRequiredView(source, R.id.btn_rotray, "field 'mBtnRotray'");
    target.mBtnRotray = finder.castView(view, R.id.btn_rotray, "field 'mBtnRotray'");
    view = finder.findRequiredView(source, R.id.textview_nightfee, "field 'mNightFeeText'");
    target.mNightFeeText = finder.castView(view, R.id.textview_nightfee, "field 'mNightFeeText'");
    view = finder.findRequiredView(source, R.id.textview_dayfee, "field 'mDayFeeText'");
    target.mDayFeeText = finder.castView(view, R.id.textview_dayfee, "field 'mDayFeeText'");
    view = finder.findRequiredView(source, R.id.image_park_type, "field 'mParkTypeImage'");
    target.mParkTypeImage = finder.castView(view, R.id.image_park_type, "field 'mParkTypeImage'");
  }

  /**
   * Drops every view reference that bind set, so the holder no longer points at the row's views.
   */
  @Override public void unbind(T target) {
    target.mAreaCodeText = null;
    target.mEndTimeText = null;
    target.mBtnRotray = null;
    target.mNightFeeText = null;
    target.mDayFeeText = null;
    target.mParkTypeImage = null;
  }
}
