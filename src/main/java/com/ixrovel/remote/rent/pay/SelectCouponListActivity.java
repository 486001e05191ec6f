/*
 * Coupon picker that reuses the MyCouponListActivity list. The id of the coupon already chosen
 * comes in through the intent; while rows are styled, the matching row is marked selected and
 * remembered. Tapping a row returns that coupon to the caller in the result intent and closes the
 * screen.
 */
package com.ixrovel.remote.rent.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.usercenter.coupon.MyCouponListActivity;

import java.io.Serializable;

public class SelectCouponListActivity extends MyCouponListActivity {

    /**
     * Intent extra holding the couponId of the current choice; each row's couponId is compared
     * with it, ignoring case.
     */
    static public final String KEY_SELECTED_COUPON = "com.ixrovel.ddtc.rent.pay.SelectCouponListActivity.selectCoupone";

    String mSelectedCouponSeq;
    /**
     * Row most recently marked selected during styling; it stays null until a matching coupon's
     * row has been drawn.
     */
    LinearLayout mSelectedLayout;

    @Override
    protected void initValues() {
        super.initValues();
        mSelectedCouponSeq = getIntent().getStringExtra(KEY_SELECTED_COUPON);
    }

    @Override
    protected void initShareParkingListViewListener() {
        mShareParkingListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The try covers the case where no row matched and mSelectedLayout is still null.
                try {
                    mSelectedLayout.setSelected(false);
                } catch (Exception e) {
                }
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The tapped coupon travels under MyCouponListActivity.KEY_COUPON_SELECTED; it is
                // cast to Serializable so it can go into the Bundle.
                bundle.putSerializable(MyCouponListActivity.KEY_COUPON_SELECTED, (Serializable) mShareParkingList.get(position));
                intent.putExtras(bundle);
                // The result code is RESULT_CANCELED even though a coupon is attached, so the
                // caller has to look for the extra rather than test for RESULT_OK.
                setResult(RESULT_CANCELED, intent);
                finish();
            }

        });
    }


    @Override
    protected void setCouponItemBackground(int position, LinearLayout layout) {
        super.setCouponItemBackground(position, layout);
        // The selector background makes the setSelected calls below change how the row looks.
        layout.setBackground(getResources().getDrawable(R.drawable.coupon_bg_selector));
        Coupon nCoupon = mShareParkingList.get(position);
        // equalsIgnoreCase returns false for a null argument, so when no coupon was preselected
        // every row is left unselected.
        if (nCoupon.couponId.equalsIgnoreCase(mSelectedCouponSeq)) {
            mSelectedLayout = layout;
            layout.setSelected(true);
        } else {
            layout.setSelected(false);
        }
    }

}
