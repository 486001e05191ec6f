package com.ixrovel.remote.usercenter.income;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/** <p>References to the binder and target class are passed around to avoid the following warnings: <pre>
  *   warning: [rawtypes] found raw type: Binder
  *     missing type arguments for generic class Binder&lt;T&gt;
  *       where T is a type-variable:
  *         T extends Object declared in interface Binder
  * </pre>
  * since they can't be suppressed on a per-element basis.  Casts are performed inside generated
  * code to perform type checking and as such it's really not possible to make this code more
  * type-safe from javac's perspective. */ @SuppressWarnings({"unchecked","rawtypes"}) public class ExtractActivity$$ViewBinder<T extends ExtractActivity> implements ButterKnife.ViewBinder<T> {
  // Binds the three @Bind fields. findRequiredView fails if the id is missing from the layout, and
  // castView fails if the view has another type.
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = (Toolbar) finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = (View) finder.findRequiredView(source, R.id.textview_withdraw, "field 'mWithDrawText'");
    target.mWithDrawText = (TextView) finder.castView(view, R.id.textview_withdraw, "field 'mWithDrawText'");
    view = (View) finder.findRequiredView(source, R.id.button_confirm, "field 'mConfirmBtn'");
    target.mConfirmBtn = (Button) finder.castView(view, R.id.button_confirm, "field 'mConfirmBtn'");
  }

  // Clears the bound references so the activity no longer holds the views.
  @Override
  public void unbind(final T target) {
    target.mToolbar = null;
    target.mWithDrawText = null;
    target.mConfirmBtn = null;
  }
}
