/*
 * Connects SelectAreasActivity's annotated view fields to the views in its layout, and clears them
 * again. bind looks up each id in the given source, requires it to exist, casts it to the field's
 * type and assigns it. unbind sets the same five fields back to null, so bind must run before any
 * of these fields is used.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SelectAreasActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.SelectAreasActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup fails if the id is absent from source, and castView checks that the found view
   * fits the declared field type. The quoted field name only describes the field when either step
   * fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.ll_no_preferential, "field 'mLlNoPreferential'");
    target.mLlNoPreferential = (LinearLayout) finder.castView(view, R.id.ll_no_preferential, "field 'mLlNoPreferential'");
    view = (View) finder.findRequiredView(source, R.id.ll_list, "field 'mLlList'");
    target.mLlList = (LinearLayout) finder.castView(view, R.id.ll_list, "field 'mLlList'");
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = (View) finder.findRequiredView(source, R.id.edit_areaname, "field 'mAreaNameEdit'");
    target.mAreaNameEdit = (EditText) finder.castView(view, R.id.edit_areaname, "field 'mAreaNameEdit'");
  }

  /**
   * Drops every bound reference so the target no longer holds its views after unbinding.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mLlNoPreferential = null;
    target.mLlList = null;
    target.mRecyclerView = null;
    target.mAreaNameEdit = null;
  }
}
