package com.ixrovel.remote.usercenter.income;

import android.view.View;
import android.widget.EditText;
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
  * type-safe from javac's perspective. */ @SuppressWarnings({"unchecked","rawtypes"}) public class ExtractInfoFragment$$ViewBinder<T extends ExtractInfoFragment> implements ButterKnife.ViewBinder<T> {
  // Binds the six @Bind fields to views found in source. A missing id or a wrong view type stops
  // binding with the field name in the message.
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.edit_username, "field 'mUserNameEdit'");
    target.mUserNameEdit = (EditText) finder.castView(view, R.id.edit_username, "field 'mUserNameEdit'");
    view = (View) finder.findRequiredView(source, R.id.edit_accountid, "field 'mAccountIdEdit'");
    target.mAccountIdEdit = (EditText) finder.castView(view, R.id.edit_accountid, "field 'mAccountIdEdit'");
    view = (View) finder.findRequiredView(source, R.id.edit_bankname, "field 'mBankNameEdit'");
    target.mBankNameEdit = (EditText) finder.castView(view, R.id.edit_bankname, "field 'mBankNameEdit'");
    view = (View) finder.findRequiredView(source, R.id.edit_money, "field 'mMoneyEdit'");
    target.mMoneyEdit = (EditText) finder.castView(view, R.id.edit_money, "field 'mMoneyEdit'");
    view = (View) finder.findRequiredView(source, R.id.textview_withdraw_title, "field 'mWithDrawTitleText'");
    target.mWithDrawTitleText = (TextView) finder.castView(view, R.id.textview_withdraw_title, "field 'mWithDrawTitleText'");
    view = (View) finder.findRequiredView(source, R.id.textview_total_extract, "field 'mTotalWithDrawText'");
    target.mTotalWithDrawText = (TextView) finder.castView(view, R.id.textview_total_extract, "field 'mTotalWithDrawText'");
  }

  // Nulls every bound field. After this, the getters and show methods must not run until the next
  // bind.
  @Override
  public void unbind(final T target) {
    target.mUserNameEdit = null;
    target.mAccountIdEdit = null;
    target.mBankNameEdit = null;
    target.mMoneyEdit = null;
    target.mWithDrawTitleText = null;
    target.mTotalWithDrawText = null;
  }
}
