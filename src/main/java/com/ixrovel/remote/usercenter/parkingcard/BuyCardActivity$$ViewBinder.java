/*
 * Copies the activity's seventeen layout views into its fields and clears them again. bind looks
 * each view up by its resource id in the given source and casts it to the field's type, failing if
 * a view is missing. unbind sets the same fields back to null, so the activity must not read them
 * afterwards until bind runs again.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

/**
 * The binder is generic over the activity type, so it also serves subclasses of BuyCardActivity.
 * It writes the fields directly, which is why those fields cannot be private.
 */
public class BuyCardActivity$$ViewBinder<T extends com.ixrovel.remote.usercenter.parkingcard.BuyCardActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair looks the view up and then casts it. The quoted text names the field and is used
    // in the error raised when the id is absent or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.toolbar, "field 'mToolbar'");
    target.mToolbar = finder.castView(view, R.id.toolbar, "field 'mToolbar'");
    view = finder.findRequiredView(source, R.id.tv_area_name, "field 'mTvAreaName'");
    target.mTvAreaName = finder.castView(view, R.id.tv_area_name, "field 'mTvAreaName'");
    view = finder.findRequiredView(source, R.id.rl_click, "field 'mRlClick'");
    target.mRlClick = finder.castView(view, R.id.rl_click, "field 'mRlClick'");
    view = finder.findRequiredView(source, R.id.iv_click, "field 'mIvClick'");
    target.mIvClick = finder.castView(view, R.id.iv_click, "field 'mIvClick'");
    view = finder.findRequiredView(source, R.id.tv_card_mes, "field 'mTvCardMes'");
    target.mTvCardMes = finder.castView(view, R.id.tv_card_mes, "field 'mTvCardMes'");
    // The pager and the dot group are bound like the other views. The activity fills both later,
    // once the parking card list has loaded.
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
    view = finder.findRequiredView(source, R.id.vp_point, "field 'mLlPointGroup'");
    target.mLlPointGroup = finder.castView(view, R.id.vp_point, "field 'mLlPointGroup'");
    view = finder.findRequiredView(source, R.id.rl_weixin, "field 'mRlWeiXin'");
    target.mRlWeiXin = finder.castView(view, R.id.rl_weixin, "field 'mRlWeiXin'");
    view = finder.findRequiredView(source, R.id.tv_weixin, "field 'mTvWeiXin'");
    target.mTvWeiXin = finder.castView(view, R.id.tv_weixin, "field 'mTvWeiXin'");
    view = finder.findRequiredView(source, R.id.iv_radio_pay_weixin, "field 'mIvRadioPayWeiXin'");
    target.mIvRadioPayWeiXin = finder.castView(view, R.id.iv_radio_pay_weixin, "field 'mIvRadioPayWeiXin'");
    view = finder.findRequiredView(source, R.id.rl_alipay, "field 'mRlAliPay'");
    target.mRlAliPay = finder.castView(view, R.id.rl_alipay, "field 'mRlAliPay'");
    view = finder.findRequiredView(source, R.id.tv_ali, "field 'mTvAli'");
    target.mTvAli = finder.castView(view, R.id.tv_ali, "field 'mTvAli'");
    view = finder.findRequiredView(source, R.id.iv_radio_pay_alipay, "field 'mIvRadioPayAliPay'");
    target.mIvRadioPayAliPay = finder.castView(view, R.id.iv_radio_pay_alipay, "field 'mIvRadioPayAliPay'");
    view = finder.findRequiredView(source, R.id.ll_checkbox, "field 'mLlCheckbox'");
    target.mLlCheckbox = finder.castView(view, R.id.ll_checkbox, "field 'mLlCheckbox'");
    view = finder.findRequiredView(source, R.id.iv_checkbox, "field 'mIvCheckbox'");
    target.mIvCheckbox = finder.castView(view, R.id.iv_checkbox, "field 'mIvCheckbox'");
    view = finder.findRequiredView(source, R.id.tv_agreement_detail, "field 'mTvAgreementDetail'");
    target.mTvAgreementDetail = finder.castView(view, R.id.tv_agreement_detail, "field 'mTvAgreementDetail'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'mBtnPay'");
    target.mBtnPay = finder.castView(view, R.id.btn_pay, "field 'mBtnPay'");
  }

  /**
   * Releases the references so the activity no longer holds its view tree. Any listener that reads
   * these fields after this sees null.
   */
  @Override
  public void unbind(T target) {
    target.mToolbar = null;
    target.mTvAreaName = null;
    target.mRlClick = null;
    target.mIvClick = null;
    target.mTvCardMes = null;
    target.vp = null;
    target.mLlPointGroup = null;
    target.mRlWeiXin = null;
    target.mTvWeiXin = null;
    target.mIvRadioPayWeiXin = null;
    target.mRlAliPay = null;
    target.mTvAli = null;
    target.mIvRadioPayAliPay = null;
    target.mLlCheckbox = null;
    target.mIvCheckbox = null;
    target.mTvAgreementDetail = null;
    target.mBtnPay = null;
  }
}
