/*
 * Looks up the two text views of a GenderLayout through the ButterKnife finder, casts them and
 * assigns them to its title and value fields; unbind clears both fields, so the layout no longer
 * holds those views.
 */
package com.ixrovel.remote.usercenter.account;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class GenderLayout$$ViewBinder<T extends GenderLayout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_nick_title, "field 'mTitleText'");
    target.mTitleText = finder.castView(view, R.id.text_nick_title, "field 'mTitleText'");
    view = finder.findRequiredView(source, R.id.text_nick_value, "field 'mValueText'");
    target.mValueText = finder.castView(view, R.id.text_nick_value, "field 'mValueText'");
  }

  @Override public void unbind(T target) {
    target.mTitleText = null;
    target.mValueText = null;
  }
}
