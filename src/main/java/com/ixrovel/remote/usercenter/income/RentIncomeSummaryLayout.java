/*
 * Builds a horizontal row from layout_rent_income_summary, inflated straight into this view, and
 * keeps its two money children. The withdrawable child gets its label here, and setMoneys turns
 * two cent amounts into two-decimal strings for them.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;

/**
 * 我的收入页顶部汇总：左边可提现金额，右边收入总额（奖励 + 出租）。金额单位是分。
 */
public class RentIncomeSummaryLayout extends LinearLayout {

    private BaseRentMoneyLayout mWithDrawMoneyLayout;
    private RentIncomeLayout mIncomeMoneyLayout;

    public RentIncomeSummaryLayout(Context context) {
        super(context);
        init(context);
    }

    public RentIncomeSummaryLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RentIncomeSummaryLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        // 16 dp in pixels; on a density-3 screen this is 48 px of top and bottom padding.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
        LayoutInflater.from(context).inflate(R.layout.layout_rent_income_summary, this, true);
        mWithDrawMoneyLayout = (BaseRentMoneyLayout) findViewById(R.id.layout_withdrawable_money);
        mIncomeMoneyLayout = (RentIncomeLayout) findViewById(R.id.layout_income_money);
        mWithDrawMoneyLayout.mDescriptionText.setText("可提现金额");
    }

    /**
     * 例：withDrawMoney 1250、incomeMoney 30000 显示 12.50 和 300.00。
     */
    public void setMoneys(int withDrawMoney, int incomeMoney) {
        // Dividing by 100.0 keeps the fraction; integer division would turn 1250 into 12 and lose
        // the cents.
        mWithDrawMoneyLayout.setMoney(String.format("%.2f", withDrawMoney / 100.0));
        mIncomeMoneyLayout.setMoney(String.format("%.2f", incomeMoney / 100.0));
    }
}
