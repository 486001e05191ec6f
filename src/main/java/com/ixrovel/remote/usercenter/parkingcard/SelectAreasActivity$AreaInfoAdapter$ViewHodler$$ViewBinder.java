/*
 * Binds the area-name TextView of one list row into the adapter's view holder, and nulls it on
 * unbind. The holder constructor calls bind against the row's inflated view.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SelectAreasActivity$AreaInfoAdapter$ViewHodler$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.SelectAreasActivity.AreaInfoAdapter.ViewHodler> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.textview_areaname, "field 'mAreaNameText'");
    target.mAreaNameText = (TextView) finder.castView(view, R.id.textview_areaname, "field 'mAreaNameText'");
  }

  /**
   * Releases the row's TextView reference.
   */
  @Override public void unbind(T target) {
    target.mAreaNameText = null;
  }
}
