/*
 * Binds the toolbar and web view of an ExtraOrderActivity into its mToolBar and mWebView fields,
 * and clears both fields again on unbind.
 */
package com.ixrovel.remote.usercenter.historyorder;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ExtraOrderActivity$$ViewBinder<T extends ExtraOrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up as required, and the quoted text names the target field in the error
    // raised when the id is absent.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolBar'");
    target.mToolBar = finder.castView(view, R.id.toolbar, "field 'mToolBar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  /**
   * Nulling the fields lets the activity stop holding the views.
   */
  @Override public void unbind(T target) {
    target.mToolBar = null;
    target.mWebView = null;
  }
}
