/*
 * Binds the select-lock screen's toolbar, title text, recycler list and empty-state layout from a
 * source view into the activity's four fields. Unbind nulls all four. Every lookup uses
 * findRequiredView, so a layout missing any of these ids fails during bind instead of leaving a
 * field null.
 */
package com.ixrovel.remote.ownlocks;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class SelectLockActivity$$ViewBinder<T extends SelectLockActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_hasparking_title, "field 'mTvHasParkingTitle'");
    target.mTvHasParkingTitle = finder.castView(view, R.id.tv_hasparking_title, "field 'mTvHasParkingTitle'");
    view = finder.findRequiredView(source, R.id.layout_recycler, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.layout_recycler, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'mLlEmpty'");
    target.mLlEmpty = finder.castView(view, R.id.ll_empty, "field 'mLlEmpty'");
  }

  /**
   * Clearing the fields drops the activity's references to the views it was bound to.
   */
  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mTvHasParkingTitle = null;
    target.mRecyclerView = null;
    target.mLlEmpty = null;
  }
}
