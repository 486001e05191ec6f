/*
 * Binds VipListFragment's mRecyclerView and mBuyVipBtn to the R.id.recyclerview and
 * R.id.button_buy_vip views, each lookup failing with a message that names the missing field.
 * unbind sets both fields back to null.
 */
package com.ixrovel.remote.usercenter.vip;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class VipListFragment$$ViewBinder<T extends VipListFragment> implements ButterKnife.ViewBinder<T> {

  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.button_buy_vip, "field 'mBuyVipBtn'");
    target.mBuyVipBtn = finder.castView(view, R.id.button_buy_vip, "field 'mBuyVipBtn'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
    target.mBuyVipBtn = null;
  }
}
