/*
 * Shows an untitled, non-cancelable confirmation dialog for binding a lock, with the given lock id
 * in its text and two buttons that report to a caller-supplied listener. The constructor calls
 * show(), which runs onCreate and then initView to inflate the layout, wire both buttons to one
 * shared handler and size the window. The listener is stored through setClicklistener and read
 * only when a button is clicked, so it must be set before the user presses either button.
 */
package com.ixrovel.remote.usercenter.locks;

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

import com.ixrovel.remote.R;

/**
 * 绑定地锁的确认Dialog
 */
public class BindLockDialog extends Dialog {

  private Context context;
  private String lockID;
  private ClickListenerInterface clickListenerInterface;
  private Button mButtonConfirm;
  private Button mButtonCancle;
  private TextView mLockID;

  public interface ClickListenerInterface {
    public void doConfirm();

    public void doCancel();
  }

  /**
   * The context and lock id are stored, and the dialog shown, only when context is non-null;
   * otherwise neither field is set and show() is not called.
   */
  public BindLockDialog(Context context, String id) {
    super(context);
    if(context != null) {
      this.context = context;
      lockID = id;
      show();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The back key and outside touches do not dismiss the dialog, so only the two buttons respond.
    this.setCancelable(false);
    initView();
  }

  public void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_bind_lock, null);
    setContentView(view);

    mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
    mButtonCancle = (Button) view.findViewById(R.id.button_cancel);
    mButtonConfirm.setOnClickListener(new clickListener());
    mButtonCancle.setOnClickListener(new clickListener());

    mLockID = (TextView) view.findViewById(R.id.text_lock_id);
    mLockID.setText(lockID + "的地锁。");

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = context.getResources().getDisplayMetrics();
    // The window width is 90% of the screen width, truncated to an int; for example, a 1080 px
    // wide screen gives 972 px.
    lp.width = (int) (d.widthPixels * 0.9);
    lp.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(lp);
  }

  public void setClicklistener(ClickListenerInterface clickListenerInterface) {
    this.clickListenerInterface = clickListenerInterface;
  }

  /**
   * One instance serves both buttons and picks doConfirm or doCancel by the clicked view's id, so
   * clickListenerInterface must be non-null by then.
   */
  private class clickListener implements View.OnClickListener {

    @Override public void onClick(View v) {
      int id = v.getId();
      switch (id) {
        case R.id.button_confirm:
          clickListenerInterface.doConfirm();
          break;
        case R.id.button_cancel:
          clickListenerInterface.doCancel();
        default:
          break;
      }
    }
  }
}
