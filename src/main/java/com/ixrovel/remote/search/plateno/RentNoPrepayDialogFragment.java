/*
 * Shows a non-cancelable, untitled dialog that tells the user when the parking space's time ends
 * and, when a rate is given, what overtime costs per hour, then offers cancel and confirm.
 * newInstance puts the arguments in a bundle, and onCreate reads them back and builds the PayUtil
 * helper. onCreateView binds the views, fills the styled description and sets the click handlers.
 * Confirm notifies the listener and starts a balance prepay through PayUtil. The pay result comes
 * back through onPayResult and is passed on to the listener.
 */
package com.ixrovel.remote.search.plateno;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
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
import com.ixrovel.remote.request.PaymentRequest;
import com.ixrovel.remote.response.PaymentResponse;
import com.ixrovel.remote.response.QueryPaymentResultResponse;
import com.ixrovel.remote.search.prepay.PayUtil;

public class RentNoPrepayDialogFragment extends DialogFragment implements PayUtil.PayListener{
    /**
     * Keys for the arguments bundle; newInstance writes them and onCreate reads them, so both must
     * use these same constants.
     */
    public static final String KEY_ENDTIME = "com.ixrovel.ddtc.search.plateno.rentnoprepay.endtime";
    public static final String KEY_OVERFEERATE = "com.ixrovel.ddtc.search.plateno.rentnoprepay.overfeerate";
    
    @Bind(R.id.textview_description) TextView mDescripionText;
    @Bind(R.id.button_cancel) Button mCancelBtn;
    @Bind(R.id.button_confirm) Button mConfirmBtn;

    /**
     * Pixel text size used by every description span. onCreate replaces the start value with 14
     * density units rounded, e.g. density 3.0 gives (int)(42 + 0.49) = 42. Being static, the last
     * computed value is shared by all instances.
     */
    private static int mDescSize = 25;
    private String mEndTime;
    private String mOverFeeRate;
    /**
     * Optional receiver of button clicks and pay results; each call site checks it for null, so a
     * dialog with no listener still starts the payment on confirm.
     */
    private RentNoPrepayDialogFragmentListener mListener;
    private PayUtil mPayUtil;
    
    public interface RentNoPrepayDialogFragmentListener{
        void onCancelClick();
        void onConfirmClick();
        void onPaymentResult(int resultCode, PaymentResponse response);
    }
    
    /**
     * Values travel through setArguments rather than fields, so they are still there when the
     * system recreates the fragment and onCreate runs again.
     */
    public static RentNoPrepayDialogFragment newInstance(String endTime, String overFeeRate){
        Bundle args = new Bundle();
        RentNoPrepayDialogFragment fragment = new RentNoPrepayDialogFragment();
        args.putString(KEY_ENDTIME,endTime);
        args.putString(KEY_OVERFEERATE,overFeeRate);
        fragment.setArguments(args);
        return  fragment;
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        mEndTime = getArguments().getString(KEY_ENDTIME);
        mOverFeeRate = getArguments().getString(KEY_OVERFEERATE);
        
        // The fragment is PayUtil's listener, so pay and query results come back through
        // onPayResult and onQueryResult below.
        mPayUtil = new PayUtil(getActivity(),this);

        // With cancel disabled, back presses and outside touches do not close the dialog; closing
        // is left to whoever handles the listener calls.
        setCancelable(false);
        
        setStyle(DialogFragment.STYLE_NO_TITLE, 0); 
        float density = getActivity().getResources().getDisplayMetrics().density;
        mDescSize = (int)(14 * density + 0.49f);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
        View view = inflater.inflate(R.layout.dialog_rent_no_prepay, container, false);
        initViews(view);
        initListeners();
        return view;
    }
    
    /**
     * bind must run before initDescription and initListeners, because both use the bound fields,
     * which are null until then.
     */
    void initViews(View v) {
        ButterKnife.bind(this,v);
        
        initDescription();
        
    }
    
    /**
     * Builds the text from up to four segments, each with its own colour and size spans.
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps a span from spreading onto text appended at its end, which is
     * why every later segment sets its own spans.
     */
    void initDescription(){
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        
        // 首行描述
        String descStart = "请注意车位截止时间为";
        ssb.append(descStart);
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), 0, ssb.length(), 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize),0, ssb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 到期时间
        int start = ssb.length();
        ssb.append(mEndTime);
        int end = ssb.length();
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e72222")), start, end, 
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ssb.setSpan(new AbsoluteSizeSpan(mDescSize),start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        // 超时计费说明
        start = ssb.length();
        // Three cases: a non-empty rate adds the rate sentence and the formatted rate, an empty
        // string adds only the generic overtime sentence, and null adds nothing after the end
        // time.
        if(!TextUtils.isEmpty(mOverFeeRate)){
            String descEnd = "，超时后车位计费标准为";
            ssb.append(descEnd);
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), start, end, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize),start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            // 超时费率
            start = ssb.length();
            // The rate must parse as a float or Float.valueOf throws; e.g. "2.5" becomes
            // "2.50元/小时".
            String overTimeRate = String.format("%.2f", Float.valueOf(mOverFeeRate))+ "元/小时";  
            ssb.append(overTimeRate);
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#e72222")), start, end, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize),start, end, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }else if(mOverFeeRate != null){
            String descEnd = "，超时后车位将按标准计费";
            ssb.append(descEnd);
            end = ssb.length();
            ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#757575")), start, end, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new AbsoluteSizeSpan(mDescSize), start, end, 
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        
        mDescripionText.setText(ssb);
    }
    
    void initListeners(){
        // Cancel only notifies the listener; the dialog does not dismiss itself here.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onCancelClick();
                }
            }
        });
        
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                if(mListener != null){
                    mListener.onConfirmClick();
                }
                // Runs right after onConfirmClick, and also when no listener is set, so confirm
                // always starts a balance prepay.
                mPayUtil.pay(PaymentRequest.METHOD_PAY.balance,PaymentRequest.TYPE_PAY.prepay,null,true);
            }
        });
    }

    @Override
    public void onQueryResult(int resultCode, QueryPaymentResultResponse response){
        
    }
    
    @Override
    public void onPayResult(int resultCode, PaymentResponse response){
        if(mListener != null){
            mListener.onPaymentResult(resultCode, response);
        }
    }
    
    /**
     * Clicks and pay results that arrive before a listener is set reach no one.
     */
    public void setListener(RentNoPrepayDialogFragmentListener listener){
        mListener = listener;
    }

}
