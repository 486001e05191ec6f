/*
 * Fills the five view fields of a ParkingListAdapter.VipViewHolder from the inflated header row
 * and clears them on unbind. The holder's constructor attaches click listeners to the two layouts
 * right after this runs, so both must be present in the layout.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ParkingListAdapter$VipViewHolder$$ViewBinder<T extends ParkingListAdapter.VipViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rl_open_vip, "field 'mOpenVipLayout'");
    target.mOpenVipLayout = finder.castView(view, R.id.rl_open_vip, "field 'mOpenVipLayout'");
    view = finder.findRequiredView(source, R.id.rl_open_card, "field 'mOpenCardLayout'");
    target.mOpenCardLayout = finder.castView(view, R.id.rl_open_card, "field 'mOpenCardLayout'");
    // The divider field is declared as a plain View, so the found view is stored without a cast.
    view = finder.findRequiredView(source, R.id.v_devider_line, "field 'mDeviderLayout'");
    target.mDeviderLayout = view;
    view = finder.findRequiredView(source, R.id.tv_up_vip, "field 'mTvTitleVip'");
    target.mTvTitleVip = finder.castView(view, R.id.tv_up_vip, "field 'mTvTitleVip'");
    view = finder.findRequiredView(source, R.id.tv_message_vip, "field 'mTvMessageVip'");
    target.mTvMessageVip = finder.castView(view, R.id.tv_message_vip, "field 'mTvMessageVip'");
  }

  /**
   * Nulls each field that bind assigned, releasing the references to the header's views.
   */
  @Override public void unbind(T target) {
    target.mOpenVipLayout = null;
    target.mOpenCardLayout = null;
    target.mDeviderLayout = null;
    target.mTvTitleVip = null;
    target.mTvMessageVip = null;
  }
}
