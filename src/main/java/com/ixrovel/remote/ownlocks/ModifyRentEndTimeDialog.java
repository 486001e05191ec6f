/*
 * Time-picker dialog for changing a rent end time on a given weekday. The constructor stores the
 * weekday, hour and minute strings and shows the dialog. Showing runs onCreate, which inflates the
 * layout, sizes the window, seeds the 24-hour picker and attaches listeners. Each picker change
 * rebuilds a zero-padded "HH:mm" string. The buttons pass that string, or a cancel, to the
 * ClickListenerInterface given to setClicklistener, which must be registered before a button is
 * pressed.
 */
package com.ixrovel.remote.ownlocks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.TimePicker;

import com.ixrovel.remote.R;

public class ModifyRentEndTimeDialog extends Dialog {

    private ClickListenerInterface clickListenerInterface;

    Context context;

    Button mBtnConfirm;// 确定按钮

    Button mBtnCancel;// 取消按钮

    TextView mTextWeekday;

    String mSelectedTime; // 时间

    String mWeekDay;

    String mHour;

    String mMinute;

    TimePicker mTimePicker;

    public interface ClickListenerInterface {

        void setTime(String time);// 确定

        void doCancel(); // 取消
    }

    public ModifyRentEndTimeDialog(Context context, String weekDay, String hour, String minute) {
        super(context);
        if (context != null) {
            this.context = context;
            mWeekDay = weekDay;
            mHour = hour;
            mMinute = minute;
            // The fields are assigned before show() because show() runs onCreate, which reads
            // mHour, mMinute and mWeekDay.
            show(); // 显示
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView in initViews. With setCancelable(false), neither the
        // back key nor an outside touch closes the dialog, and neither button dismisses it here
        // either.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉标题栏
        setCancelable(false);// 设置为false，点击屏幕dialog不消失
        initViews();
        init();
        initListener();
    }

    void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.dialog_modify_rent_endtime, null);
        setContentView(view);
        mBtnConfirm = (Button) view.findViewById(R.id.button_confirm);
        mBtnCancel = (Button) view.findViewById(R.id.button_cancel);
        mTextWeekday = (TextView) view.findViewById(R.id.text_weekday);
        mTimePicker = (TimePicker) view.findViewById(R.id.time_picker_plan);
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        // 获取屏幕宽、高用
        DisplayMetrics d = getContext().getResources().getDisplayMetrics();
        // On a screen 1080 pixels wide, the window becomes 972 pixels wide.
        lp.width = (int) (d.widthPixels * 0.9); // 宽度设置为屏幕的0.9
        lp.gravity = Gravity.CENTER; // 设置位置
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

    }

    void init() {
        mTimePicker.setIs24HourView(true); // 设置24小时制
        // Built from the raw strings, so hour "9" and minute "5" give "9:5" until the picker
        // changes. Both strings must parse as integers or Integer.valueOf throws.
        mSelectedTime = mHour + ":" + mMinute;
        mTimePicker.setCurrentHour(Integer.valueOf(mHour));
        mTimePicker.setCurrentMinute(Integer.valueOf(mMinute));
        mTextWeekday.setText(mWeekDay);
    }

    void initListener() {
        mBtnConfirm.setOnClickListener(new clickListener());
        mBtnCancel.setOnClickListener(new clickListener());
        // Attached after init has seeded the picker, so the initial setCurrentHour and
        // setCurrentMinute calls do not rewrite mSelectedTime in padded form.
        mTimePicker.setOnTimeChangedListener(onChangedListener);
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.button_confirm:
                    if (!mSelectedTime.equals("")) {
                        clickListenerInterface.setTime(mSelectedTime);
                    }
                    break;
                case R.id.button_cancel:
                    clickListenerInterface.doCancel();
                    break;
                default:
                    break;
            }
        }
    }

    private TimePicker.OnTimeChangedListener onChangedListener = new TimePicker.OnTimeChangedListener() {
        @Override
        public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
            // Pads single digits: hour 7 and minute 5 become "07" and "05", giving "07:05".
            if (hourOfDay < 10) {
                mHour = "0" + hourOfDay;
            } else {
                mHour = "" + hourOfDay;
            }
            if (minute < 10) {
                mMinute = "0" + minute;
            } else {
                mMinute = "" + minute;
            }
            mSelectedTime = mHour + ":" + mMinute;
        }
    };

}
