/*
 * Copies the three gender option TextViews from a bound layout into a ChangeGenderFragment's
 * fields and clears them again. bind has to run before the fragment reads those fields, and unbind
 * sets them back to null so the fragment no longer holds the views.
 */
package com.ixrovel.remote.usercenter.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ChangeGenderFragment$$ViewBinder<T extends ChangeGenderFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_man, "field 'mManText'");
    target.mManText = finder.castView(view, R.id.text_man, "field 'mManText'");
    view = finder.findRequiredView(source, R.id.text_women, "field 'mWomenText'");
    target.mWomenText = finder.castView(view, R.id.text_women, "field 'mWomenText'");
    view = finder.findRequiredView(source, R.id.text_secret, "field 'mSecretText'");
    target.mSecretText = finder.castView(view, R.id.text_secret, "field 'mSecretText'");
  }

  @Override public void unbind(T target) {
    target.mManText = null;
    target.mWomenText = null;
    target.mSecretText = null;
  }
}
