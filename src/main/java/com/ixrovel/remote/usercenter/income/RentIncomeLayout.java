/*
 * A money display that reuses the base layout's setup, then colours the symbol and amount dark
 * grey and the description French grey, and sets the total-income caption.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;
import android.util.AttributeSet;

import com.ixrovel.remote.R;

public class RentIncomeLayout extends BaseRentMoneyLayout {

    public RentIncomeLayout(Context context) {
        super(context);
    }

    public RentIncomeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RentIncomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context){
        // Runs first so the base setup completes before its text views are recoloured and
        // captioned.
        super.init(context);
        mSymbolText.setTextColor(getResources().getColor(R.color.color_dark_grey));
        mMoneyText.setTextColor(getResources().getColor(R.color.color_dark_grey));
        mDescriptionText.setTextColor(getResources().getColor(R.color.color_french_grey));
        mDescriptionText.setText("收入总额");
    }
}
