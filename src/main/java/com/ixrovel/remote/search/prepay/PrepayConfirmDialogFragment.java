/*
 * Shows a confirmation dialog that cannot be cancelled, giving an end time and, when one is
 * supplied, an over-time fee rate, then reports the user's choice to a listener. newInstance
 * stores both strings in the arguments, and onCreate reads them back and computes a text size.
 * onCreateView binds the views, builds the styled description and wires the two buttons. Either
 * button dismisses the dialog and then notifies mListener if one was set through setListener.
 */
package com.ixrovel.remote.search.prepay;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class PrepayConfirmDialogFragment extends DialogFragment {

    /**
     * Argument keys read only by onCreate, so callers should create the dialog through
     * newInstance.
     */
    public static final String KEY_ENDTIME = "com.ixrovel.ddtc.search.prepay.endtime";

    public static final String KEY_OVERFEERATE = "com.ixrovel.ddtc.search.prepay.overfeerate";

    private String mEndTime;

    private String mOverFeeRate;

    /**
     * Text size in pixels for every description span. It is static, so all instances share it, and
     * each onCreate overwrites the initial 25.
     */
    private static int mDescSize=25;

    /**
     * Held only in this field, so a recreated dialog has no listener until setListener runs again;
     * the buttons still dismiss in that case.
     */
    PrepayConfirmDialogFragmentListener mListener;

    @Bind(R.id.button_confirm)
    Button mConfirmBtn;

    @Bind(R.id.button_cancel)
    Button mCancelBtn;

    @Bind(R.id.textview_description)
    TextView mDescripionText;

    public static PrepayConfirmDialogFragment newInstance(String endTime, String overFeeRate) {
        Bundle args = new Bundle();
        args.putString(KEY_ENDTIME, endTime);
        args.putString(KEY_OVERFEERATE, overFeeRate);
        PrepayConfirmDialogFragment fragment = new PrepayConfirmDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is not null-checked, so a fragment created without newInstance fails here.
        mEndTime = getArguments().getString(KEY_ENDTIME);
        mOverFeeRate = getArguments().getString(KEY_OVERFEERATE);
        // Back presses and outside touches no longer dismiss the dialog, which leaves the two
        // buttons as the only exits; each of them reports to the listener.
        setCancelable(false);
        setStyle(STYLE_NO_TITLE,0);

        float density = getActivity().getResources().getDisplayMetrics().density;
        // Converts 14 dp to pixels and rounds up only from .51. At density 2.0 this gives 28.49,
        // cast to 28; at density 2.75 it gives 38.99, cast to 38.
        mDescSize = (int)(14*density+0.49f);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_prepay_confirm, container, false);
        initViews(view);
        initListeners();
        return view;
    }

    void initViews(View v){
        ButterKnife.bind(this, v);
        initDescription();
    }

    void initDescription(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        int start, end;

        String descStart = "请注意车位截止时间为";
        ssb.append(descStart);
        // Each segment gets its own spans bounded by start and end, and SPAN_EXCLUSIVE_EXCLUSIVE
        // keeps a span from growing over text appended later at its edge.
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize), 0, ssb.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        start = ssb.length();
        ssb.append(mEndTime);
        end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e72222")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Without a rate, the description ends after the end time.
        if (!TextUtils.isEmpty(mOverFeeRate)) {
            start = ssb.length();
            String descEnd = "，超时后车位计费标准为";
            ssb.append(descEnd);
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            start = ssb.length();
            // Float.valueOf throws NumberFormatException on non-numeric text. Otherwise "5"
            // becomes "5.00" followed by the per-hour unit, with the decimal separator taken from
            // the default locale.
            String overTimeRate = String.format("%.2f", Float.valueOf(mOverFeeRate)) + "元/小时";
            ssb.append(overTimeRate);
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e72222")), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mDescripionText.setText(ssb);
    }

    void initListeners(){
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mListener!=null)
                    mListener.onConfirmClick();
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if(mListener!=null)
                    mListener.onCancelClick();
            }
        });
    }

    public void setListener(PrepayConfirmDialogFragmentListener listener){
        mListener = listener;
    }

    public interface PrepayConfirmDialogFragmentListener{
        void onConfirmClick();
        void onCancelClick();
    }

}
