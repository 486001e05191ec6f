/*
 * Row view that inflates its own layout, sets a fixed title, and shows a nickname from a
 * CircleUser when asked. Each of the four constructors ends in init, so the row looks the same
 * whether it is created in code or from XML.
 */
package com.ixrovel.remote.usercenter.account;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.circle.entity.CircleUser;

/**
 * 个人信息页的昵称行：与 GenderLayout 共用 layout_change_nickname，标题“昵称”，右侧显示圈子昵称。
 */
public class NickNameLayout extends RelativeLayout
{

    TextView mTitleText;

    TextView mValueText;

    public NickNameLayout(Context context)
    {
        super(context);
        init(context);
    }

    public NickNameLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public NickNameLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Callable only on API 21 and later, where the four-argument super constructor exists.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public NickNameLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes)
    {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    private void init(Context context)
    {
        // Attached to this view, so the child TextViews are found through this view's
        // findViewById.
        LayoutInflater.from(context).inflate(R.layout.layout_change_nickname, this, true);
        mTitleText = (TextView) findViewById(R.id.text_nick_title);
        mValueText = (TextView) findViewById(R.id.text_nick_value);

        // The title is fixed in code, so whatever the shared layout holds for it is replaced.
        mTitleText.setText("昵称");
    }

    /**
     * Shows the user's nickname. A null user leaves the current text.
     */
    public void updateNickName(CircleUser circleUser)
    {
        if (circleUser != null)
        {
            mValueText.setText(circleUser.nickname);
        }
    }
}
