/*
 * Binds the ten layout and text views of the VIP package screen to the fragment's fields, and
 * clears them again. bind looks up each view by resource id in the source, casts it to the field's
 * type and stores it. unbind sets the same fields back to null, so bind has to run before any of
 * them is read.
 */
package com.ixrovel.remote.usercenter.vip;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class VipPackageFragment$$ViewBinder<T extends com.ixrovel.remote.usercenter.vip.VipPackageFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.layout_up, "field 'mUpLayout'");
    target.mUpLayout = finder.castView(view, R.id.layout_up, "field 'mUpLayout'");
    view = finder.findRequiredView(source, R.id.layout_middle, "field 'mMiddleLayout'");
    target.mMiddleLayout = finder.castView(view, R.id.layout_middle, "field 'mMiddleLayout'");
    view = finder.findRequiredView(source, R.id.layout_down, "field 'mDownLayout'");
    target.mDownLayout = finder.castView(view, R.id.layout_down, "field 'mDownLayout'");
    view = finder.findRequiredView(source, R.id.textview_date_up, "field 'mUpText'");
    target.mUpText = finder.castView(view, R.id.textview_date_up, "field 'mUpText'");
    view = finder.findRequiredView(source, R.id.textview_date_middle, "field 'mMiddleText'");
    target.mMiddleText = finder.castView(view, R.id.textview_date_middle, "field 'mMiddleText'");
    view = finder.findRequiredView(source, R.id.textview_date_down, "field 'mDownText'");
    target.mDownText = finder.castView(view, R.id.textview_date_down, "field 'mDownText'");
    view = finder.findRequiredView(source, R.id.textview_desc_up, "field 'mDescUpText'");
    target.mDescUpText = finder.castView(view, R.id.textview_desc_up, "field 'mDescUpText'");
    view = finder.findRequiredView(source, R.id.textview_desc_middle, "field 'mDescMiddleText'");
    target.mDescMiddleText = finder.castView(view, R.id.textview_desc_middle, "field 'mDescMiddleText'");
    view = finder.findRequiredView(source, R.id.textview_desc_down, "field 'mDescDownText'");
    target.mDescDownText = finder.castView(view, R.id.textview_desc_down, "field 'mDescDownText'");
    view = finder.findRequiredView(source, R.id.textview_money, "field 'mMoneyText'");
    target.mMoneyText = finder.castView(view, R.id.textview_money, "field 'mMoneyText'");
  }

  @Override
  public void unbind(T target) {
    target.mUpLayout = null;
    target.mMiddleLayout = null;
    target.mDownLayout = null;
    target.mUpText = null;
    target.mMiddleText = null;
    target.mDownText = null;
    target.mDescUpText = null;
    target.mDescMiddleText = null;
    target.mDescDownText = null;
    target.mMoneyText = null;
  }
}
