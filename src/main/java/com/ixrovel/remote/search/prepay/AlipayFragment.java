/*
 * Shows one Alipay payment option as a row with a radio image and a label. A tap is reported to a
 * listener, but the fragment's own state does not change, so the owner decides and calls
 * setChecked. disable greys the label, shows the unchecked image and blocks taps; enable restores
 * the label colour and clears the selection. setChecked, disable and enable use views found in
 * onCreateView, so they need the view to exist.
 */
package com.ixrovel.remote.search.prepay;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrovel.remote.R;

public class AlipayFragment extends Fragment{
    
    public interface OnAlipaySelectedListener{
        void OnAlipaySelected(boolean checked);
    }
    
    private boolean mChecked = false;
    private OnAlipaySelectedListener mAliListener;
    private ImageView mImgChecked;
    TextView mAliText;
    Boolean mIsDisabled = false;

    @Override
    
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.item_pay_alipay,null);
        mView.setOnClickListener(new View.OnClickListener() {                        
            @Override
            public void onClick(View v) {
                // Passes the current state rather than a toggled one, so the listener learns
                // whether the option was already checked before this tap.
                if(mAliListener != null && !mIsDisabled){
                    mAliListener.OnAlipaySelected(mChecked);
                }
            }
        });
        mImgChecked = (ImageView) mView.findViewById(R.id.img_radio_pay_alipay);
        mAliText = (TextView) mView.findViewById(R.id.textview_ali);
        return mView;
    }
    
    public boolean isChecked(){
        return mChecked;
    }

    public void setChecked(boolean checked){
        mChecked = checked;
        if(checked){
            mImgChecked.setImageResource(R.drawable.radio_pay_selected);
        }else{
            mImgChecked.setImageResource(R.drawable.radio_pay_noselected);
        }
    }
    
    public void setListener(OnAlipaySelectedListener listener){
        mAliListener = listener;
    }
    
    public void disable(){
        
        mAliText.setTextColor(getResources().getColor(R.color.color_complete_pay_disable));
        // 不可用时显示为未选中，mChecked 保持不变
        mImgChecked.setImageResource(R.drawable.radio_pay_noselected);
        
        // While this is true, taps are ignored; setIsDisabled changes the flag without updating
        // the label or the image.
        mIsDisabled = true;
    }
    
    public void enable(){
        mAliText.setTextColor(getResources().getColor(R.color.color_complete_pay_black));
        
        setChecked(false);
        mIsDisabled = false;
    }
    
    public Boolean getIsDisabled() {
        return mIsDisabled;
    }

    public void setIsDisabled(Boolean isDisabled) {
        this.mIsDisabled = isDisabled;
    }
}
