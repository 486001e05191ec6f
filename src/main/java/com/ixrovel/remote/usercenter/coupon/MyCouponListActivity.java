/*
 * Lists the parking coupons handed in through the starting Intent. onCreate inflates the screen
 * and then calls initViews, which finds the views and calls initValues to read the list and attach
 * the inner adapter. initListeners then wires the title bar: its right button opens
 * CouponQuestionActivity and its left button acts as back. The adapter draws each Coupon as a row
 * and greys out any coupon whose status is not unused. initShareParkingListViewListener and
 * setCouponItemBackground do nothing here; because they are protected, a subclass may override
 * them.
 */
package com.ixrovel.remote.usercenter.coupon;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.entity.Coupon;
import com.ixrovel.remote.entity.CouponUsage;
import com.ixrovel.remote.util.DateUtil;

import java.util.List;

public class MyCouponListActivity extends BaseActivity {

    /**
     * The caller must put a Serializable List of Coupon in the extras under this key, because
     * initValues casts it without checking.
     */
    public static String KEY_COUPON_LIST = "com.ixrovel.ddtc.activity.user.MyShareParkingListActivity.CouponList";
    public static String KEY_COUPON_SELECTED = "com.ixrovel.ddtc.activity.user.MyShareParkingListActivity.CouponSelected";

    protected MyCouponListTitleLayout mTitleLayout;
    protected ListView mShareParkingListView;

    /**
     * Read by the adapter for every count and row, so it has to be set before the adapter is
     * attached to the ListView.
     */
    protected List<Coupon> mShareParkingList;
    protected MyShareParkingListAdapter mShareParkingListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_share_parking);

        // initViews must run first, because initListeners sets a listener on mTitleLayout, which
        // initViews looks up.
        initViews();
        initListeners();
    }

    protected void initViews() {
        mTitleLayout = (MyCouponListTitleLayout) findViewById(R.id.layout_title);
        mShareParkingListView = (ListView) findViewById(R.id.listview_shareparking);

        initValues();
    }

    protected void initValues() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The extras must be present and must contain this key. getCount calls size on the list,
        // so a missing list fails as soon as the ListView asks for rows.
        mShareParkingList = (List<Coupon>) bundle.getSerializable(KEY_COUPON_LIST);
        mShareParkingListAdapter = new MyShareParkingListAdapter();
        mShareParkingListView.setAdapter(mShareParkingListAdapter);
    }

    protected void initListeners() {
        mTitleLayout.setListener(new BaseTitleLayout.TitleLayoutListener() {

            @Override
            public void onRightClick() {
                Intent intent = new Intent(MyCouponListActivity.this, CouponQuestionActivity.class);
                startActivity(intent);
            }

            @Override
            public void onLeftClick() {
                onBackPressed();
            }
        });
        initShareParkingListViewListener();
    }

    protected void initShareParkingListViewListener() {

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public class MyShareParkingListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Counts come straight from the list, and each position is used as its own item id.
            return mShareParkingList.size();
        }

        @Override
        public Object getItem(int i) {
            return mShareParkingList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @SuppressLint("ViewHolder")
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on every call instead of reusing convertView, so initViews
            // always starts from the layout's default colors and visibility.
            convertView = LayoutInflater.from(MyCouponListActivity.this)
                    .inflate(R.layout.view_shareparking_item, parent, false);
            initViews(convertView, position);
            return convertView;
        }

        protected void initViews(View view, int position) {
            TextView typeText = (TextView) view.findViewById(R.id.textview_type);
            TextView validityText = (TextView) view.findViewById(R.id.textview_validity);
            TextView feeText = (TextView) view.findViewById(R.id.textview_fee);
            TextView restrictText = (TextView) view.findViewById(R.id.textview_restrict);

            Coupon coupon = mShareParkingList.get(position);
            typeText.setText(getUsageText(coupon.usage));
            validityText.setText(getValidityText(coupon.expTime));
            feeText.setText(getAmount(coupon.amount));
            // The restriction line is shown only when the threshold is non-null and not the string
            // "0". Otherwise it keeps whatever visibility the row layout gives it.
            if (coupon.feeThreshold != null && !coupon.feeThreshold.equalsIgnoreCase("0")) {
                restrictText.setText(getThresHold(coupon.feeThreshold));
                restrictText.setVisibility(View.VISIBLE);
            }

            ImageView stateImage = (ImageView) view.findViewById(R.id.image_state);
            // setState returns false for invalid, used or any unrecognized status. Those rows get
            // the disabled color on every text and the invalid background on the money block.
            if (!setState(coupon.status, stateImage)) {
                typeText.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                validityText.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                feeText.setTextColor(getResources().getColor(R.color.color_coupon_disable));
                restrictText.setTextColor(getResources().getColor(R.color.color_coupon_disable));

                TextView titleText = (TextView)view.findViewById(R.id.textview_title);
                titleText.setTextColor(getResources().getColor(R.color.color_coupon_disable));

                TextView symbolText = (TextView)view.findViewById(R.id.textview_money_symbol);
                symbolText.setTextColor(getResources().getColor(R.color.color_coupon_disable));

                LinearLayout moneyLayout = (LinearLayout)view.findViewById(R.id.layout_money);
                moneyLayout.setBackground(getResources().getDrawable(R.drawable.coupon_bg_invalid));
            }

            LinearLayout backgroundLayout = (LinearLayout)view.findViewById(R.id.layout_coupon_background);
            // Called for each row after its content and state are set, with the row position.
            setCouponItemBackground(position, backgroundLayout);
        }

        /**
         * Returns the usage's explanation text unchanged.
         */
        String getUsageText(CouponUsage usage) {
            String result = usage.explanation;
            return result;
        }

        /**
         * If DateUtil throws, the exception is swallowed and only the prefix is returned.
         */
        String getValidityText(String expTime) {
            String result = "有效期至";

            try {
                result += DateUtil.getCouponExpDate(expTime);
            } catch (Exception e) {
            }

            return result;
        }

        // Amounts are given in cents
        String getAmount(String amount) {
            // For example, "1250" becomes 1250 / 100.0 = 12.5 and formats as "12.50". A null or
            // non-numeric amount makes the conversion throw, which leaves an empty string.
            String result = "";
            try {
                result += String.format("%.2f", Float.valueOf(amount) / 100.0);
            } catch (Exception e) {
            }

            return result;
        }

        /**
         * Uses the same cents conversion as getAmount: "2000" gives the prefix, then "20.00", then
         * the suffix. If parsing fails, only the prefix and suffix remain.
         */
        String getThresHold(String threshold) {
            String result = "满";
            try {
                result += String.format("%.2f", Float.valueOf(threshold) / 100.0);
            } catch (Exception e) {
            }

            result += "元使用";
            return result;
        }

        /**
         * Shows the invalid or used stamp image for those statuses and hides the image for unused.
         * Matching ignores case, and only unused returns true.
         */
        Boolean setState(String status, ImageView stateImage) {
            Boolean result = false;

            if (status.equalsIgnoreCase("invalid")) {
                stateImage.setImageDrawable(getResources().getDrawable(R.drawable.coupon_invalid));
            } else if (status.equalsIgnoreCase("used")) {
                stateImage.setImageDrawable(getResources().getDrawable(R.drawable.coupon_used));
            } else if (status.equalsIgnoreCase("unused")) {
                stateImage.setVisibility(View.INVISIBLE);
                result = true;
            }

            return result;
        }
    }

    /**
     * Receives each row's position and background layout from initViews; it does nothing in this
     * class.
     */
    protected void setCouponItemBackground(int position, LinearLayout layout) {

    }
}
