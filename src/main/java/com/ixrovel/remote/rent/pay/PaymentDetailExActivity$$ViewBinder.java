/*
 * Looks up the webview and layout_title views in the given source through the ButterKnife finder,
 * casts them and assigns them to the target activity's two fields; unbind sets both fields back to
 * null.
 */
package com.ixrovel.remote.rent.pay;

import android.view.View;
import android.webkit.WebView;

import com.ixrovel.remote.R;

public class PaymentDetailExActivity$$ViewBinder<T extends PaymentDetailExActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each description string names the target field, so a missing or mistyped view can be reported
   * against that field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
    view = finder.findRequiredView(source, R.id.layout_title, "field 'mPaymentDetailTitleLayout'");
    target.mPaymentDetailTitleLayout = finder.castView(view, R.id.layout_title, "field 'mPaymentDetailTitleLayout'");
  }

  @Override public void unbind(T target) {
    target.mWebView = null;
    target.mPaymentDetailTitleLayout = null;
  }
}
