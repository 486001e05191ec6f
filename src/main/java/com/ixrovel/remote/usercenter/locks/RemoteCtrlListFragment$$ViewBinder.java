/*
 * Connects the fragment's RecyclerView field to the required view with id recyclerview in the
 * given source; unbind sets it back to null.
 */
package com.ixrovel.remote.usercenter.locks;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RemoteCtrlListFragment$$ViewBinder<T extends RemoteCtrlListFragment> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
