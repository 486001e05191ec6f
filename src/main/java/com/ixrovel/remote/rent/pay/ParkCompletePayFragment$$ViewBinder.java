/*
 * Finds each view the fragment's layout needs by resource id and stores it, cast to the declared
 * field type, in the matching package-visible field of ParkCompletePayFragment. ButterKnife
 * locates this class by its name when the fragment calls ButterKnife.bind(this, view). unbind
 * later sets those same fields back to null. bind and unbind must list the same fields, so a view
 * added to one must be added to the other.
 */
package com.ixrovel.remote.rent.pay;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

// Binds the views of ParkCompletePayFragment to its annotated fields.
public class ParkCompletePayFragment$$ViewBinder<T extends ParkCompletePayFragment> implements ButterKnife.ViewBinder<T> {  
  /**
   * Assigns 20 fields in fixed pairs of steps: look the view up in source, then cast it to the
   * target field's type. Both library calls fail with an error that includes the quoted field
   * description, so a layout missing one of these ids, or using a different widget class, fails
   * here during view creation and not later in use.
   */
  @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    // One local is reused for every lookup. Each result is consumed by the cast right after it, so
    // nothing carries over between pairs.
    View view;
    view = finder.findRequiredView(source, R.id.layout_totalfee, "field 'mTotalFeeLayout'");
    // The cast's result type is inferred from the field being assigned, e.g. LinearLayout here and
    // CheckBox for the deposit checkbox.
    target.mTotalFeeLayout=finder.castView(view,R.id.layout_totalfee,"field 'mTotalFeeLayout'");
    view =finder.findRequiredView(source,R.id.textview_totalfee,"field 'mTotalFeeText'");
    target.mTotalFeeText=finder.castView(view, R.id.textview_totalfee, "field 'mTotalFeeText'");

    // Rows that the fragment later shows, hides or greys out are bound here alongside the text
    // views that hold their amounts.
    view=finder.findRequiredView(source,R.id.layout_vip,"field 'mVipLayout'");
    target.mVipLayout=finder.castView(view,R.id.layout_vip,"field 'mVipLayout'");

    view=finder.findRequiredView(source,R.id.textview_vipfee,"field 'mVipFeeText'");
    target.mVipFeeText=finder.castView(view,R.id.textview_vipfee,"field 'mVipFeeText'");

    view=finder.findRequiredView(source,R.id.layout_coupon,"field 'mCouponFeeLayout'");
    target.mCouponFeeLayout=finder.castView(view,R.id.layout_coupon,"field 'mCouponFeeLayout'");

    view=finder.findRequiredView(source,R.id.textview_coupon_title,"field 'mCouponTitleText'");
    target.mCouponTitleText=finder.castView(view,R.id.textview_coupon_title,"field 'mCouponTitleText'");

    view=finder.findRequiredView(source,R.id.textview_coupon_intro,"field 'mCouponIntroText'");
    target.mCouponIntroText=finder.castView(view,R.id.textview_coupon_intro,"field 'mCouponIntroText'");

    view=finder.findRequiredView(source,R.id.textview_couponfee,"field 'mCouponFeeText'");
    target.mCouponFeeText=finder.castView(view,R.id.textview_couponfee,"field 'mCouponFeeText'");

    // The parking-card row and its two text views; the fragment hides this whole row unless the
    // card fee is positive.
    view=finder.findRequiredView(source,R.id.ll_parking_card,"field 'mParkingCardLayout'");
    target.mParkingCardLayout=finder.castView(view,R.id.ll_parking_card,"field 'mParkingCardLayout'");

    view=finder.findRequiredView(source,R.id.tv_parking_card,"field 'mTvParkingCard'");
    target.mTvParkingCard = finder.castView(view,R.id.tv_parking_card,"field 'mTvParkingCard'");

    view=finder.findRequiredView(source,R.id.tv_parkingcardfee,"field 'mTvParkingCardFee'");
    target.mTvParkingCardFee = finder.castView(view,R.id.tv_parkingcardfee,"field 'mTvParkingCardFee'");

    view=finder.findRequiredView(source,R.id.layout_outley,"field 'mOutleyLayout'");
    target.mOutleyLayout=finder.castView(view,R.id.layout_outley,"field 'mOutleyLayout'");

    view=finder.findRequiredView(source,R.id.textview_outley_title,"field 'mOutleyTitleText'");
    target.mOutleyTitleText=finder.castView(view,R.id.textview_outley_title,"field 'mOutleyTitleText'");

    view=finder.findRequiredView(source,R.id.textview_outlayfee,"field 'mOutleyFeeText'");
    target.mOutleyFeeText=finder.castView(view,R.id.textview_outlayfee,"field 'mOutleyFeeText'");

    // The deposit checkbox is looked up by its own id. The fragment toggles it both directly and
    // through its enclosing row.
    view=finder.findRequiredView(source,R.id.checkbox_outley,"field 'mOutleyCheckBox'");
    target.mOutleyCheckBox=finder.castView(view,R.id.checkbox_outley,"field 'mOutleyCheckBox'");

    view=finder.findRequiredView(source,R.id.layout_actual,"field 'mActualLayout'");
    target.mActualLayout=finder.castView(view,R.id.layout_actual,"field 'mActualLayout'");

    view=finder.findRequiredView(source,R.id.textview_actural_title,"field 'mActualTitleText'");
    target.mActualTitleText=finder.castView(view,R.id.textview_actural_title,"field 'mActualTitleText'");

    view=finder.findRequiredView(source,R.id.textview_actualfee,"field 'mActualFeeText'");
    target.mActualFeeText=finder.castView(view,R.id.textview_actualfee,"field 'mActualFeeText'");

    // The alert icon that the fragment shows only when the remaining deposit is negative.
    view=finder.findRequiredView(source,R.id.image_alert,"field 'mAlertImage'");
    target.mAlertImage=finder.castView(view,R.id.image_alert,"field 'mAlertImage'");

    // The confirm button, which the fragment wires to start payment.
    view=finder.findRequiredView(source,R.id.button_confirm,"field 'mConfirmBtn'");
    target.mConfirmBtn=finder.castView(view,R.id.button_confirm,"field 'mConfirmBtn'");

    }

    // Clears the bound view references.
    @Override
    public void unbind(final T target) {
        // Clears every field that bind assigned, 20 in all, so the fragment holds no references to
        // the old view hierarchy. Any field added to bind needs a matching line here.
        target.mTotalFeeLayout =null;
        target.mTotalFeeText =null;
        target.mVipLayout =null;
        target.mVipFeeText =null;
        target.mCouponFeeLayout=null;
        target.mCouponTitleText =null;
        target.mCouponIntroText =null;
        target.mCouponFeeText =null;
        target.mParkingCardLayout = null;
        target.mTvParkingCard =null;
        target.mTvParkingCardFee = null;
        target.mOutleyLayout =null;
        target.mOutleyTitleText =null;
        target.mOutleyFeeText =null;
        target.mOutleyCheckBox =null;
        target.mActualLayout =null;
        target.mActualTitleText =null;
        target.mActualFeeText =null;
        target.mAlertImage =null;
        target.mConfirmBtn =null;
    }
}
