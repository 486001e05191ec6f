/*
 * Fills a ChangeNickNameDialog's edit box and its cancel and confirm TextViews from a bound
 * layout, and nulls them on unbind. findRequiredView reports an error naming the quoted field when
 * an id is absent. castView does the same when the view has the wrong type, so a mismatched layout
 * fails at bind time.
 */
package com.ixrovel.remote.usercenter.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ChangeNickNameDialog$$ViewBinder<T extends ChangeNickNameDialog> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.edit_nick, "field 'mNickEdit'");
    target.mNickEdit = finder.castView(view, R.id.edit_nick, "field 'mNickEdit'");
    view = finder.findRequiredView(source, R.id.text_cancel, "field 'mCancelText'");
    target.mCancelText = finder.castView(view, R.id.text_cancel, "field 'mCancelText'");
    view = finder.findRequiredView(source, R.id.text_confirm, "field 'mConfirmText'");
    target.mConfirmText = finder.castView(view, R.id.text_confirm, "field 'mConfirmText'");
  }

  @Override public void unbind(T target) {
    target.mNickEdit = null;
    target.mCancelText = null;
    target.mConfirmText = null;
  }
}
