/*
 * Compound view that shows the income and prepay amounts. Only the income cell is clickable, and
 * it reports taps to a single OnIncomeClickListener, while the owner writes both texts through
 * initValue.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

/**
 * 我的钱包
 */
public class UserCenterMyWalletLayout extends LinearLayout{
    private TextView mTvIncome;
    private TextView mTvPrepay;
    private RelativeLayout mRlIncome;
    private RelativeLayout mRlPrepay;
    /**
     * Set by setIncomeListener; the income click handler calls it without a check, so it must be
     * set before the cell can be tapped.
     */
    private OnIncomeClickListener listener;

    public UserCenterMyWalletLayout(Context context) {
        super(context);
        init();
    }

    public UserCenterMyWalletLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UserCenterMyWalletLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init(){
        // Inflating with attachToRoot set to true places the children under this view before the
        // findViewById lookups.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_usercenter_mywallet,this,true);
        mRlIncome= (RelativeLayout) findViewById(R.id.rl_income);
        mRlPrepay= (RelativeLayout) findViewById(R.id.rl_prepay);
        mTvIncome= (TextView) findViewById(R.id.tv_income);
        mTvPrepay= (TextView) findViewById(R.id.tv_prepay);
        mTvIncome.getPaint().setFakeBoldText(true);
        mTvPrepay.getPaint().setFakeBoldText(true);
        mRlIncome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onIncomeClick();
            }
        });
    }

    /**
     * Takes strings that are already formatted, such as ￥123.45, and does no conversion of its
     * own.
     */
    public void initValue(String income,String prepay) {
        mTvIncome.setText(income);
        mTvPrepay.setText(prepay);
    }

    public void setIncomeListener(OnIncomeClickListener listener){
        this.listener=listener;
    }

    public interface OnIncomeClickListener{
        void onIncomeClick();
    }
}
