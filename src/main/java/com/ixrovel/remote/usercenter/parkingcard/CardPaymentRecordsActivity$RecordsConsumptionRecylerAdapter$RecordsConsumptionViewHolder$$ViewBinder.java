/*
 * ButterKnife view binder for one row of the payment records list. bind finds the area name, area
 * storey, time range and fee text views plus the row's clickable container in the row view and
 * casts each one onto the holder's fields. unbind sets all five fields back to null. The adapter's
 * holder constructor runs bind when each row view is created.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class CardPaymentRecordsActivity$RecordsConsumptionRecylerAdapter$RecordsConsumptionViewHolder$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.CardPaymentRecordsActivity.RecordsConsumptionRecylerAdapter.RecordsConsumptionViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is required; a row layout missing any of these IDs makes bind throw before the
    // holder can be used.
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'mTvAreaName'");
    target.mTvAreaName = finder.castView(view, R.id.tv_area_name, "field 'mTvAreaName'");
    view = finder.findRequiredView(source, R.id.tv_area_stroy, "field 'mTvAreaStroy'");
    target.mTvAreaStroy = finder.castView(view, R.id.tv_area_stroy, "field 'mTvAreaStroy'");
    view = finder.findRequiredView(source, R.id.tv_consumption_time, "field 'mTvConsumptionTime'");
    target.mTvConsumptionTime = finder.castView(view, R.id.tv_consumption_time, "field 'mTvConsumptionTime'");
    view = finder.findRequiredView(source, R.id.tv_fee, "field 'mTvFee'");
    target.mTvFee = finder.castView(view, R.id.tv_fee, "field 'mTvFee'");
    // castView casts to the declared field type, so ll_total must really be a LinearLayout in the
    // row layout, or the cast fails.
    view = finder.findRequiredView(source, R.id.ll_total, "field 'mLlTotal'");
    target.mLlTotal = finder.castView(view, R.id.ll_total, "field 'mLlTotal'");
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields drops the holder's links to the row's views; the holder must not be used
    // for display after this.
    target.mTvAreaName = null;
    target.mTvAreaStroy = null;
    target.mTvConsumptionTime = null;
    target.mTvFee = null;
    target.mLlTotal = null;
  }
}
