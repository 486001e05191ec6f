/*
 * Connects the dialog fragment's six view fields to views in its inflated layout and disconnects
 * them again. bind finds each view by resource id in the source, casts it to the field's type and
 * stores it on the target. unbind clears all six fields.
 */
package com.ixrovel.remote.usercenter.locks;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AddRemoteCtrlDialogFragment$$ViewBinder<T extends com.ixrovel.remote.usercenter.locks.AddRemoteCtrlDialogFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a layout missing any of these ids fails here with the quoted field
   * name in the error, rather than leaving a field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_close, "field 'mCloseImage'");
    target.mCloseImage = finder.castView(view, R.id.image_close, "field 'mCloseImage'");
    view = finder.findRequiredView(source, R.id.image_remote_state, "field 'mStateImage'");
    target.mStateImage = finder.castView(view, R.id.image_remote_state, "field 'mStateImage'");
    view = finder.findRequiredView(source, R.id.button_remote, "field 'mRemoteBtn'");
    target.mRemoteBtn = finder.castView(view, R.id.button_remote, "field 'mRemoteBtn'");
    view = finder.findRequiredView(source, R.id.layout_remote_ok, "field 'mRemoteFinishLayout'");
    target.mRemoteFinishLayout = finder.castView(view, R.id.layout_remote_ok, "field 'mRemoteFinishLayout'");
    view = finder.findRequiredView(source, R.id.button_continue, "field 'mContinueBtn'");
    target.mContinueBtn = finder.castView(view, R.id.button_continue, "field 'mContinueBtn'");
    view = finder.findRequiredView(source, R.id.button_finish, "field 'mFinishBtn'");
    target.mFinishBtn = finder.castView(view, R.id.button_finish, "field 'mFinishBtn'");
  }

  /**
   * After this runs, any code that touches these fields throws NullPointerException until bind
   * runs again.
   */
  @Override public void unbind(T target) {
    target.mCloseImage = null;
    target.mStateImage = null;
    target.mRemoteBtn = null;
    target.mRemoteFinishLayout = null;
    target.mContinueBtn = null;
    target.mFinishBtn = null;
  }
}
