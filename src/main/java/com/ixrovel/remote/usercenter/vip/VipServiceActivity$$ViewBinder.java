/*
 * Binds the toolbar and the web view of the VIP service agreement screen to their ids in its
 * layout, and clears both on unbind. A missing id fails at bind time.
 */
package com.ixrovel.remote.usercenter.vip;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

// Generated code from Butter Knife. Do not modify!
public class VipServiceActivity$$ViewBinder<T extends VipServiceActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The source here is the activity itself, whose content view must already be set.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.webview, "field 'mWebView'");
    target.mWebView = finder.castView(view, R.id.webview, "field 'mWebView'");
  }

  @Override public void unbind(T target) {
    target.mToolbar = null;
    target.mWebView = null;
  }
}
