/*
 * Binds one card row's container, area name, date, money text and arrow image to a
 * CardViewHolder's fields, and nulls them on unbind. Binding happens once per holder, inside its
 * constructor.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class UserParkingCardActivity$CardRecylerAdapter$CardViewHolder$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.UserParkingCardActivity.CardRecylerAdapter.CardViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is by id within the row view passed as source, so ids only need to be unique
    // inside one row layout.
    view = finder.findRequiredView(source, R.id.ll_item, "field 'mLlItem'");
    target.mLlItem = finder.castView(view, R.id.ll_item, "field 'mLlItem'");
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'mTvAreaName'");
    target.mTvAreaName = finder.castView(view, R.id.tv_area_name, "field 'mTvAreaName'");
    view = finder.findRequiredView(source, R.id.tv_date, "field 'mTvDate'");
    target.mTvDate = finder.castView(view, R.id.tv_date, "field 'mTvDate'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'mTvMoney'");
    target.mTvMoney = finder.castView(view, R.id.tv_money, "field 'mTvMoney'");
    view = finder.findRequiredView(source, R.id.iv_arrow, "field 'mIvArrow'");
    target.mIvArrow = finder.castView(view, R.id.iv_arrow, "field 'mIvArrow'");
  }

  @Override public void unbind(T target) {
    // unbind mirrors bind field for field, so adding a binding means adding its reset here too.
    target.mLlItem = null;
    target.mTvAreaName = null;
    target.mTvDate = null;
    target.mTvMoney = null;
    target.mIvArrow = null;
  }
}
