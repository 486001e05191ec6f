/*
 * Binds MonthlyPrePayFragment's amount text, detail text and confirm button from its inflated
 * view, and clears the three fields on unbind.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MonthlyPrePayFragment$$ViewBinder<T extends MonthlyPrePayFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is required: a missing one makes binding fail with the quoted field name, so
    // fragment_monthly_prepay must hold all three.
    view = finder.findRequiredView(source, R.id.textview_money, "field 'mMoneyText'");
    target.mMoneyText = finder.castView(view, R.id.textview_money, "field 'mMoneyText'");
    view = finder.findRequiredView(source, R.id.textview_detail, "field 'mDetailText'");
    target.mDetailText = finder.castView(view, R.id.textview_detail, "field 'mDetailText'");
    view = finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
  }

  @Override public void unbind(T target) {
    target.mMoneyText = null;
    target.mDetailText = null;
    target.mConfirmBtn = null;
  }
}
