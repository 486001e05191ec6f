/*
 * Connects RentRotaryFragment's fourteen view fields to the views of its inflated layout and
 * disconnects them again. bind looks up each id with findRequiredView, casts the result to the
 * field's type with castView and stores it before the next lookup; unbind sets the same fields
 * back to null. The quoted field names serve only to label errors.
 */
package com.ixrovel.remote.rent.locks;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.usercenter.vip.VipRenewLayout;

/**
 * The bound type T may be RentRotaryFragment or a subclass, because only fields declared on the
 * fragment are written; those fields must stay non-private for these direct assignments to
 * compile.
 */
public class RentRotaryFragment$$ViewBinder<T extends RentRotaryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the object searched through finder. A missing id makes findRequiredView fail with
   * the quoted field description instead of leaving the field null, so every id here must exist in
   * the layout the fragment inflates.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for all lookups; each id appears twice per field and both uses must
    // match.
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.layout_vip_renew, "field 'mVipRenewLayout'");
    target.mVipRenewLayout = finder.castView(view, R.id.layout_vip_renew, "field 'mVipRenewLayout'");
    view = finder.findRequiredView(source, R.id.rl_navigation, "field 'mRlNavigation'");
    target.mRlNavigation = finder.castView(view, R.id.rl_navigation, "field 'mRlNavigation'");
    view = finder.findRequiredView(source, R.id.rl_parking_map, "field 'mRlParkingMap'");
    target.mRlParkingMap = finder.castView(view, R.id.rl_parking_map, "field 'mRlParkingMap'");
    view = finder.findRequiredView(source, R.id.iv_ad_order, "field 'mIvAdOrder'");
    target.mIvAdOrder = finder.castView(view, R.id.iv_ad_order, "field 'mIvAdOrder'");
    view = finder.findRequiredView(source, R.id.tv_order_areaname, "field 'mTvOrderAreame'");
    target.mTvOrderAreame = finder.castView(view, R.id.tv_order_areaname, "field 'mTvOrderAreame'");
    view = finder.findRequiredView(source, R.id.tv_order_detailarea, "field 'mTvOrderDetailArea'");
    target.mTvOrderDetailArea = finder.castView(view, R.id.tv_order_detailarea, "field 'mTvOrderDetailArea'");
    view = finder.findRequiredView(source, R.id.tv_overplus_or_overtime, "field 'mTvOverplusRoOvertime'");
    target.mTvOverplusRoOvertime = finder.castView(view, R.id.tv_overplus_or_overtime, "field 'mTvOverplusRoOvertime'");
    view = finder.findRequiredView(source, R.id.tv_rotary_time, "field 'mTvRotaryTime'");
    target.mTvRotaryTime = finder.castView(view, R.id.tv_rotary_time, "field 'mTvRotaryTime'");
    view = finder.findRequiredView(source, R.id.tv_hasparking_time, "field 'mTvHasParkingTime'");
    target.mTvHasParkingTime = finder.castView(view, R.id.tv_hasparking_time, "field 'mTvHasParkingTime'");
    view = finder.findRequiredView(source, R.id.rl_timeout_desc, "field 'mRlTimeoutDesc'");
    target.mRlTimeoutDesc = finder.castView(view, R.id.rl_timeout_desc, "field 'mRlTimeoutDesc'");
    view = finder.findRequiredView(source, R.id.rl_rule, "field 'mRlRule'");
    target.mRlRule = finder.castView(view, R.id.rl_rule, "field 'mRlRule'");
    view = finder.findRequiredView(source, R.id.btn_in_or_out, "field 'mBtnInOrOut'");
    target.mBtnInOrOut = finder.castView(view, R.id.btn_in_or_out, "field 'mBtnInOrOut'");
    view = finder.findRequiredView(source, R.id.btn_completed, "field 'mBtnCompleted'");
    target.mBtnCompleted = finder.castView(view, R.id.btn_completed, "field 'mBtnCompleted'");
  }

  /**
   * Clears exactly the fourteen fields bind filled; any access to them after unbind sees null, so
   * code that touches these views has to run between the two calls.
   */
  @Override
  public void unbind(T target) {
    target.mToolBar = null;
    target.mVipRenewLayout = null;
    target.mRlNavigation = null;
    target.mRlParkingMap = null;
    target.mIvAdOrder = null;
    target.mTvOrderAreame = null;
    target.mTvOrderDetailArea = null;
    target.mTvOverplusRoOvertime = null;
    target.mTvRotaryTime = null;
    target.mTvHasParkingTime = null;
    target.mRlTimeoutDesc = null;
    target.mRlRule = null;
    target.mBtnInOrOut = null;
    target.mBtnCompleted = null;
  }
}
