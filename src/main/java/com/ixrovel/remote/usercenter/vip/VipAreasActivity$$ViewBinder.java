/*
 * ButterKnife binder that fills VipAreasActivity's three @Bind fields. bind looks up each view by
 * id inside source and casts it to the field's type. unbind sets the same three fields back to
 * null so the activity no longer holds those views.
 */
package com.ixrovel.remote.usercenter.vip;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class VipAreasActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.vip.VipAreasActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the layout must
    // contain all three ids.
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.edit_areaname, "field 'mAreaNameEdit'");
    target.mAreaNameEdit = (EditText) finder.castView(view, R.id.edit_areaname, "field 'mAreaNameEdit'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mRecyclerView = null;
    target.mAreaNameEdit = null;
  }
}
