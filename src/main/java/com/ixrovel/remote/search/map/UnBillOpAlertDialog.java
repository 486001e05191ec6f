/*
 * Modal, title-less dialog that offers going to the bill: confirm closes it and calls
 * UnBillOpAlertListener.gotoBill when a listener is set, and cancel only closes it. onCreate sets
 * it up in a fixed order: title feature, non-cancelable flag, views, then listeners.
 */
package com.ixrovel.remote.search.map;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.ixrovel.remote.R;

public class UnBillOpAlertDialog extends Dialog {
    
    UnBillOpAlertListener mListener;
    
    Button mConfirmBtn;
    Button mCancelBtn;
    
    public UnBillOpAlertListener getListener() {
        return mListener;
    }
    public void setListener(UnBillOpAlertListener listener) {
        this.mListener = listener;
    }
    
    public UnBillOpAlertDialog(Context context) {
        super(context);
    }
    public UnBillOpAlertDialog(Context context, int theme) {
        super(context,theme);
        
    }
    public UnBillOpAlertDialog(Context context, boolean cancelable,
                        DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must run before setContentView in initViews, because Android requires window features to
        // be requested first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
        // Back presses and outside taps are ignored, so the user has to pick one of the two
        // buttons.
        this.setCancelable(false);
        
        initViews();
        
        initListeners();
        
    }
    
    void initViews() {
        View view = LayoutInflater.from(this.getContext()).inflate(R.layout.dialog_unbill_oplock_alert, null);
        setContentView(view);
        this.mConfirmBtn = (Button) view.findViewById(R.id.button_confirm);
        this.mCancelBtn = (Button) view.findViewById(R.id.button_cancel);
        
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = this.getContext().getResources().getDisplayMetrics(); // 获取屏幕宽、高用  
        // The width is cast down to int: a 720-pixel-wide screen gives 576 pixels.
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        lp.gravity = Gravity.CENTER;  
        dialogWindow.setAttributes(lp);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    
    public interface UnBillOpAlertListener {
        void gotoBill();
    }
    
    /**
     * Both buttons must have been looked up by initViews first; calling this earlier would
     * dereference null fields.
     */
    void initListeners() {
        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                dismiss();
                if (mListener != null) {
                    mListener.gotoBill();
                }
            }
        });
        
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                // Closes without notifying the listener, so the caller gets no callback for a
                // cancel.
                dismiss();
            }
        });
    }
    
}
