/*
 * Connects the eleven annotated view fields of RentInfoFragment to views in an inflated layout,
 * and releases them again. bind looks up each view by resource id in source, casts it to the
 * field's declared type and assigns it. unbind sets the same fields back to null so the fragment
 * no longer holds its views. ButterKnife.bind in the fragment's onCreateView is what triggers
 * bind.
 */
package com.ixrovel.remote.rent.locks;

import android.view.View;

import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class RentInfoFragment$$ViewBinder<T extends com.ixrovel.remote.rent.locks.RentInfoFragment>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The one local view is reused for every lookup, and each description string is only used
        // to build the error message.
        view = finder.findRequiredView(source, R.id.text_areaname, "field 'mAreaNameText'");
        target.mAreaNameText = finder.castView(view, R.id.text_areaname, "field 'mAreaNameText'");
        view = finder.findRequiredView(source, R.id.text_detailarea, "field 'mAreaCodeText'");
        target.mAreaCodeText = finder.castView(view, R.id.text_detailarea, "field 'mAreaCodeText'");
        view = finder.findRequiredView(source, R.id.text_time_alreadyuse, "field 'mUseText'");
        target.mUseText = finder.castView(view, R.id.text_time_alreadyuse, "field 'mUseText'");
        view = finder.findRequiredView(source, R.id.text_price_perquarter, "field 'mFeeText'");
        target.mFeeText = finder.castView(view, R.id.text_price_perquarter, "field 'mFeeText'");
        view = finder.findRequiredView(source, R.id.tv_time_rentleft, "field 'mTvTimeRentLeft'");
        target.mTvTimeRentLeft = finder.castView(view, R.id.tv_time_rentleft,
                "field 'mTvTimeRentLeft'");
        view = finder.findRequiredView(source, R.id.text_time_rentright, "field 'mTextTimeRentRight'");
        target.mTextTimeRentRight = finder.castView(view, R.id.text_time_rentright,
                        "field 'mTextTimeRentRight'");
        view = finder.findRequiredView(source, R.id.text_overtime_price, "field 'mTextOvertimePrice'");
        target.mTextOvertimePrice = finder.castView(view, R.id.text_overtime_price,
                        "field 'mTextOvertimePrice'");
        view = finder.findRequiredView(source, R.id.tv_overtime_instruction,
                        "field 'mTextOverTimeInstruction'");
        target.mTextOverTimeInstruction = finder.castView(view,
                R.id.tv_overtime_instruction, "field 'mTextOverTimeInstruction'");
        view = finder.findRequiredView(source, R.id.text_overtime_alert,
                        "field 'mOverTimerAlertText'");
        target.mOverTimerAlertText = finder.castView(view,
                R.id.text_overtime_alert, "field 'mOverTimerAlertText'");
        view = finder.findRequiredView(source, R.id.iv_ad, "field 'mIvAd'");
        target.mIvAd = finder.castView(view, R.id.iv_ad, "field 'mIvAd'");
        view = finder.findRequiredView(source, R.id.layout_vip_renew, "field 'mVipRenewLayout'");
        target.mVipRenewLayout = finder.castView(view, R.id.layout_vip_renew, "field 'mVipRenewLayout'");
    }

    @Override
    public void unbind(T target) {
        target.mAreaNameText = null;
        target.mAreaCodeText = null;
        target.mUseText = null;
        target.mFeeText = null;
        target.mTvTimeRentLeft = null;
        target.mTextTimeRentRight = null;
        target.mTextOvertimePrice = null;
        target.mTextOverTimeInstruction = null;
        target.mOverTimerAlertText = null;
        target.mIvAd = null;
        target.mVipRenewLayout = null;
    }
}
