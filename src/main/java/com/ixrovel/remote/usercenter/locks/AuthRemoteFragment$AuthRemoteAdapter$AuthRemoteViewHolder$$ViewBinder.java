/*
 * Binds one remote-list row: bind finds the required text view in the row's source and stores it
 * in the holder's mRemoteText, and unbind clears that field again.
 */
package com.ixrovel.remote.usercenter.locks;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class AuthRemoteFragment$AuthRemoteAdapter$AuthRemoteViewHolder$$ViewBinder<T extends AuthRemoteFragment.AuthRemoteAdapter.AuthRemoteViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_remote, "field 'mRemoteText'");
    target.mRemoteText = finder.castView(view, R.id.textview_remote, "field 'mRemoteText'");
  }

  @Override
  public void unbind(T target) {
    target.mRemoteText = null;
  }
}
