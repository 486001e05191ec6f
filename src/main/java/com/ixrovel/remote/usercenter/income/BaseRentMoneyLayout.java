/*
 * A RelativeLayout that inflates a shared money layout and exposes its symbol, amount and
 * description views to subclasses. Every constructor runs init, so the three fields are set before
 * any caller reaches setMoney.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class BaseRentMoneyLayout extends RelativeLayout{

    protected TextView mSymbolText;
    protected TextView mMoneyText;
    protected TextView mDescriptionText;

    public BaseRentMoneyLayout(Context context) {
        super(context);
        init(context);
    }

    public BaseRentMoneyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BaseRentMoneyLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected void init(Context context){
        // attachToRoot is true, so the inflated views become children of this layout and the
        // findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_rent_money,this,true);
        mSymbolText = (TextView) findViewById(R.id.textview_money_symbol);
        mMoneyText = (TextView) findViewById(R.id.textview_money);
        mDescriptionText = (TextView) findViewById(R.id.textview_description);

    }

    /**
     * Shows the string exactly as given; any formatting or unit conversion is left to the caller.
     */
    public void setMoney(String money){
        mMoneyText.setText(money);
    }
}
