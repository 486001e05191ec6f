/*
 * ButterKnife binder for one area list row. bind finds the required area-name TextView by id
 * inside the row view and stores it in the holder's mAreaNameText field, and unbind clears that
 * field again.
 */
package com.ixrovel.remote.usercenter.vip;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class VipAreasActivity$VipAreasRecyclerAdapter$VipAreasRecyclerViewHodler$$ViewBinder<T extends com.ixrovel.remote.usercenter.vip.VipAreasActivity.VipAreasRecyclerAdapter.VipAreasRecyclerViewHodler> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textview_areaname, "field 'mAreaNameText'");
    target.mAreaNameText = (TextView) finder.castView(view, R.id.textview_areaname, "field 'mAreaNameText'");
  }

  @Override public void unbind(T target) {
    target.mAreaNameText = null;
  }
}
