/*
 * Binds MonthlyFeeDescActivity's title layout and web view by id from the source view, and clears
 * both fields on unbind.
 */
package com.ixrovel.remote.search.monthlyplateno;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class MonthlyFeeDescActivity$$ViewBinder<T extends MonthlyFeeDescActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is absent, so the layout must
    // contain both ids.
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mTitleLayout'");
    target.mTitleLayout = finder.castView(view, R.id.layout_title, "field 'mTitleLayout'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mTitleLayout = null;
    target.mWebView = null;
  }
}
