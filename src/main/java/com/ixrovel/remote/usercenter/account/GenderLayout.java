/*
 * A row view that shows a gender label and value by reusing the nickname-change layout. Every
 * constructor funnels into init, which inflates that layout into this view, binds mTitleText and
 * mValueText and sets the title. updateGender can only be called after that, because it writes to
 * mValueText. It maps a gender string onto the display value of ChangeGenderFragment.GenderType.
 */
package com.ixrovel.remote.usercenter.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class GenderLayout extends RelativeLayout
{

    @Bind(R.id.text_nick_title)
    TextView mTitleText;

    @Bind(R.id.text_nick_value)
    TextView mValueText;

    public GenderLayout(Context context)
    {
        super(context);
        init(context);
    }

    public GenderLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public GenderLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public GenderLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        // Passing this with attach set to true adds the inflated views as children of this
        // RelativeLayout, so the ButterKnife.bind call below can find them.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_change_nickname, this, true);
        ButterKnife.bind(this, view);

        // The inflated layout is a nickname row, so the title is overwritten here with the gender
        // label.
        mTitleText.setText("性别");
    }

    /**
     * Compares the string against the enum constant names men and women. Any other string,
     * including null, falls through to the secrecy display value.
     */
    public void updateGender(String gender)
    {
        if(TextUtils.equals(gender, ChangeGenderFragment.GenderType.men.toString()))
        {
            mValueText.setText(ChangeGenderFragment.GenderType.men.getValue());
        }
        else if(TextUtils.equals(gender, ChangeGenderFragment.GenderType.women.toString()))
        {
            mValueText.setText(ChangeGenderFragment.GenderType.women.getValue());
        }
        else
        {
            mValueText.setText(ChangeGenderFragment.GenderType.secrecy.getValue());
        }
    }
}
