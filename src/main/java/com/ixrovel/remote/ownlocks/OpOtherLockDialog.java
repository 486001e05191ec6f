/*
 * Shows a non-cancelable dialog without a title that names one lock by area, optional storey and
 * area code, with confirm and cancel buttons and a checkbox. Either button dismisses the dialog,
 * saves the checkbox state through OpModel.save, then calls the matching method of the listener
 * from setClicklistener, so that listener must be set before a tap. The lock is passed in at
 * construction and read only when onCreate builds the view.
 */
package com.ixrovel.remote.ownlocks;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.usercenter.setting.OpModel;
import com.ixrovel.remote.util.StringUtil;

public class OpOtherLockDialog extends Dialog {

    private Context context;

    private Button mButtonConfirm;// 确定按钮

    private Button mButtonCancle;// 取消按钮

    private ClickListenerInterface clickListenerInterface;
    
    private CheckBox mNoMore;
    
    private LockInfoModel mLock;

    public OpOtherLockDialog(Context context, LockInfoModel lock) {
        super(context);
        // Context and lock are kept only when the context is non-null; initView needs both.
        if (null != context) {
            this.context = context;
            this.mLock = lock; 
        }
    }

    /**
     * Callback supplied by the caller; doConfirm and doCancel run after the dialog is dismissed
     * and the checkbox state is saved.
     */
    public interface ClickListenerInterface {

        public void doConfirm();

        public void doCancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView, which initView calls, so this
        // line has to precede initView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setCancelable(false);
        initView();
    }

    /**
     * 初始化界面控件
     */
    public void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_op_other_lock, null);
        setContentView(view);

        mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
        mButtonCancle = (Button) view.findViewById(R.id.button_cancel);

        mButtonConfirm.setOnClickListener(new clickListener());
        mButtonCancle.setOnClickListener(new clickListener());
        mNoMore = (CheckBox) view.findViewById(R.id.checkbox_no_more);
        
        TextView mLockId = (TextView) view.findViewById(R.id.text_lock_id);
        
        // The area code is wrapped in bold red markup that Html.fromHtml later turns into styled
        // text; area name "B" and code "7" give "B", two spaces, a bold red "7" and the suffix.
        String s = mLock.getAreaName() + "  <b><font color='red'>" + mLock.getAreaCode() + "</font></b>号";
        
        String  storey = mLock.getStorey();
        
        // A non-empty storey inserts StringUtil's storey text right after the area name; a null or
        // empty storey keeps the plain label.
        if (!TextUtils.isEmpty(storey)) {
        	s = mLock.getAreaName() + StringUtil.setStoreyString(storey) 
        			+ "  <b><font color='red'>" + mLock.getAreaCode() + "</font></b>号";
        }
         
        mLockId.setText(Html.fromHtml(s));
        
        
        
        Window dialogWindow = this.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); 
        // The dialog takes 90% of the screen width, so a display 1080 pixels wide gives 972
        // pixels.
        lp.width = (int) (d.widthPixels * 0.9); 
        lp.gravity = Gravity.CENTER;      
        dialogWindow.setAttributes(lp);
    }
    
    /**
     * Read by the click handler at the moment of the tap, so it reflects the user's last change to
     * the checkbox.
     */
    public boolean isNoMore() {
    	return mNoMore.isChecked();
    }

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch(id) {
            case R.id.button_confirm:
                OpOtherLockDialog.this.dismiss();
                OpModel.save(OpOtherLockDialog.this.getContext(), OpOtherLockDialog.this.isNoMore());
                clickListenerInterface.doConfirm();
                break;
            case R.id.button_cancel:
                OpOtherLockDialog.this.dismiss();
                OpModel.save(OpOtherLockDialog.this.getContext(), OpOtherLockDialog.this.isNoMore());
                clickListenerInterface.doCancel();
                break;
            default:
                break;
            }
        }
    };
}
