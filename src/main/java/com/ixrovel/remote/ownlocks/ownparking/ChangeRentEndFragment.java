/*
 * Shows a bottom sheet holding a 24-hour time picker and a date picker, preset from a stored
 * calendar, and reports the chosen moment to a listener. Callers pass the initial moment through
 * setDate and the listener through setChangeRentEndFragmentListener before the view is created.
 * onCreateView binds the widgets and then reads the stored date once, in init. Confirm builds a
 * Date from both pickers and hands it to the listener, while cancel dismisses the sheet and then
 * notifies the listener.
 */
package com.ixrovel.remote.ownlocks.ownparking;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.TimePicker;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

import java.util.Calendar;
import java.util.Date;

public class ChangeRentEndFragment extends BottomSheetDialogFragment {

    /**
     * Starts as the current moment. setDate overwrites it, but only a value set before
     * onCreateView reaches the pickers.
     */
    private Calendar mInitDate = Calendar.getInstance();
    /**
     * Must be non-null by the time either button is clicked, because both click handlers call it
     * directly.
     */
    private ChangeRentEndFragmentListener mChangeRentEndFragmentListener;

    @Bind(R.id.btn_cancel)
    Button mCancelBtn;

    @Bind(R.id.btn_set)
    Button mConfirmBtn;

    @Bind(R.id.datePicker)
    DatePicker mDatePicker;

    @Bind(R.id.timePicker)
    TimePicker mTimePicker;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        // Without this the sheet opens at its collapsed peek height. Expanding it on show displays
        // the whole picker layout at once.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                BottomSheetDialog d = (BottomSheetDialog) dialog;

                // design_bottom_sheet is the container id that the support library's
                // BottomSheetDialog wraps the content in. Its BottomSheetBehavior owns the
                // expanded or collapsed state.
                FrameLayout bottomSheet = (FrameLayout) d.findViewById(R.id.design_bottom_sheet);

                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_datetime_picker, container, false);
        // Binding has to come before init, which dereferences the picker and button fields.
        ButterKnife.bind(this, view);
        init();
        return view;
    }

    private void init() {

        mTimePicker.setIs24HourView(true);
        // HOUR_OF_DAY yields 0 to 23, which matches the 24-hour view set just above.
        mTimePicker.setCurrentHour(mInitDate.get(Calendar.HOUR_OF_DAY));
        mTimePicker.setCurrentMinute(mInitDate.get(Calendar.MINUTE));

        // Calendar.MONTH and DatePicker both count months from zero, so the value passes through
        // unchanged; March, for example, is 2 in both.
        mDatePicker.updateDate(mInitDate.get(Calendar.YEAR), mInitDate.get(Calendar.MONTH), mInitDate.get(Calendar.DAY_OF_MONTH));

        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Cancel dismisses the sheet itself, but confirm does not, so closing the sheet
                // after a confirm is left to the listener.
                mChangeRentEndFragmentListener.onCancelClick();
            }
        });
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // set overwrites only the fields from year to minute. The returned Date therefore
                // keeps the seconds and milliseconds of the moment confirm was pressed.
                Calendar calendar = Calendar.getInstance();
                calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth(),
                        mTimePicker.getCurrentHour(), mTimePicker.getCurrentMinute());
                mChangeRentEndFragmentListener.onConfirmClick(calendar.getTime());
            }
        });
    }

    public void setDate(Calendar calendar) {
        // Copies the instant into mInitDate, so later changes to the caller's Calendar do not
        // alter the preset.
        mInitDate.setTime(calendar.getTime());
    }

    public void setChangeRentEndFragmentListener(ChangeRentEndFragmentListener listener) {
        mChangeRentEndFragmentListener = listener;
    }

    public interface ChangeRentEndFragmentListener {
        void onCancelClick();

        void onConfirmClick(Date date);
    }
}
