/*
 * Binds the ten views of one income list row to the view holder's fields, and clears them again. A
 * row carries both the income block (type, date, amount, unpaid label, question and member icons)
 * and the withdrawal block (amount and status). Every id is looked up with findRequiredView, so
 * the row layout must contain both blocks, even though the holder hides one block per row.
 */
package com.ixrovel.remote.usercenter.income;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentIncomeListAdapter$RentIncomeListViewHolder$$ViewBinder<T extends com.ixrovel.remote.usercenter.income.RentIncomeListAdapter.RentIncomeListViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview_income_type, "field 'mIncomeTypeText'");
    target.mIncomeTypeText = finder.castView(view, R.id.textview_income_type, "field 'mIncomeTypeText'");
    view = finder.findRequiredView(source, R.id.textview_date, "field 'mDateText'");
    target.mDateText = finder.castView(view, R.id.textview_date, "field 'mDateText'");
    view = finder.findRequiredView(source, R.id.textview_money, "field 'mMoneyText'");
    target.mMoneyText = finder.castView(view, R.id.textview_money, "field 'mMoneyText'");
    view = finder.findRequiredView(source, R.id.textview_unpaid, "field 'mUnPayText'");
    target.mUnPayText = finder.castView(view, R.id.textview_unpaid, "field 'mUnPayText'");
    view = finder.findRequiredView(source, R.id.image_question, "field 'mQuestionImage'");
    target.mQuestionImage = finder.castView(view, R.id.image_question, "field 'mQuestionImage'");
    view = finder.findRequiredView(source, R.id.image_member_question, "field 'mMemberImage'");
    target.mMemberImage = finder.castView(view, R.id.image_member_question, "field 'mMemberImage'");
    view = finder.findRequiredView(source, R.id.textview_withdraw_money, "field 'mWithDrawMoneyText'");
    target.mWithDrawMoneyText = finder.castView(view, R.id.textview_withdraw_money, "field 'mWithDrawMoneyText'");
    view = finder.findRequiredView(source, R.id.textview_withdraw_status, "field 'mWithDrawStatusText'");
    target.mWithDrawStatusText = finder.castView(view, R.id.textview_withdraw_status, "field 'mWithDrawStatusText'");
    // The withdrawal container, which the holder shows only for withdraw rows.
    view = finder.findRequiredView(source, R.id.layout_withdraw, "field 'mWithDrawLayout'");
    target.mWithDrawLayout = finder.castView(view, R.id.layout_withdraw, "field 'mWithDrawLayout'");
    // The income container, which the holder hides for withdraw rows and shows for every other
    // type it formats.
    view = finder.findRequiredView(source, R.id.layout_wallet, "field 'mIncomeLayout'");
    target.mIncomeLayout = finder.castView(view, R.id.layout_wallet, "field 'mIncomeLayout'");
  }

  /**
   * Nulls all ten fields that bind set, so the holder drops its references to the row's views.
   */
  @Override public void unbind(T target) {
    target.mIncomeTypeText = null;
    target.mDateText = null;
    target.mMoneyText = null;
    target.mUnPayText = null;
    target.mQuestionImage = null;
    target.mMemberImage = null;
    target.mWithDrawMoneyText = null;
    target.mWithDrawStatusText = null;
    target.mWithDrawLayout = null;
    target.mIncomeLayout = null;
  }
}
