/*
 * Binds the fragment's views by resource id: bind finds the required recycler view and add-remote
 * button in the source and casts them into the target's fields, and unbind sets both fields back
 * to null so the fragment stops holding the views.
 */
package com.ixrovel.remote.usercenter.locks;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class AuthRemoteFragment$$ViewBinder<T extends AuthRemoteFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerview, "field 'mRecyclerView'");
    target.mRecyclerView = finder.castView(view, R.id.recyclerview, "field 'mRecyclerView'");
    view = finder.findRequiredView(source, R.id.button_remote, "field 'mRemoteBtn'");
    target.mRemoteBtn = finder.castView(view, R.id.button_remote, "field 'mRemoteBtn'");
  }

  @Override
  public void unbind(T target) {
    target.mRecyclerView = null;
    target.mRemoteBtn = null;
  }
}
