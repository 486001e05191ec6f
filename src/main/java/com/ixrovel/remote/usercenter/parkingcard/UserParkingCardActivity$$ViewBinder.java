/*
 * Binds UserParkingCardActivity's toolbar, buy-card row and button, card list and swipe-refresh
 * layout to its fields through ButterKnife, then clears them. bind has to run before the activity
 * reads those fields, and after unbind they are null again.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class UserParkingCardActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.UserParkingCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted field text goes into
    // that failure message. castView then converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.rl_buy_card, "field 'mRlBuyCard'");
    target.mRlBuyCard = finder.castView(view, R.id.rl_buy_card, "field 'mRlBuyCard'");
    view = finder.findRequiredView(source, R.id.btn_buy_card, "field 'mBtnBuyCard'");
    target.mBtnBuyCard = finder.castView(view, R.id.btn_buy_card, "field 'mBtnBuyCard'");
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.layout_swipe, "field 'mSwipeRefreshLayout'");
    target.mSwipeRefreshLayout = finder.castView(view, R.id.layout_swipe, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    // Nulling each field lets the views be released once the target is unbound.
    target.mToolbar = null;
    target.mRlBuyCard = null;
    target.mBtnBuyCard = null;
    target.mRecyclerView = null;
    target.mSwipeRefreshLayout = null;
  }
}
