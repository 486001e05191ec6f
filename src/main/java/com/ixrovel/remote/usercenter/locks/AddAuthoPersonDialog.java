/*
 * Collects a nickname and a phone number in a dialog that is 90% of the screen width and shows
 * itself when built. onCreate builds the view, and the two buttons report to the listener. Callers
 * read the trimmed fields through the getters. setClicklistener must be called before either
 * button is tapped, since onClick calls the listener directly.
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
import android.widget.EditText;

import com.ixrovel.remote.R;

/**
 * 添加小伙伴的Dialog，用户输入昵称和手机号
 */
public class AddAuthoPersonDialog extends Dialog {

  private Context context;
  private ClickListenerInterface clickListenerInterface;
  private Button mButtonConfirm;
  private Button mButtonCancle;
  private EditText mEditName;
  private EditText mEditPhone;

  public interface ClickListenerInterface {
    public void doConfirm();

    public void doCancel();
  }

  /**
   * The dialog shows itself from the constructor, so callers only set the listener. No dialog is
   * shown for a null context.
   */
  public AddAuthoPersonDialog(Context context) {
    super(context);
    if (context != null) {
      this.context = context;
      // show() runs onCreate the first time, so the views exist as soon as the constructor
      // returns.
      show();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // A window feature must be requested before setContentView, which initView calls.
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    // The back key and touches outside do not close it, so it ends only through the two buttons.
    this.setCancelable(false);
    initView();
  }

  public void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_add_autho_person, null);
    setContentView(view);

    mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
    mButtonCancle = (Button) view.findViewById(R.id.button_cancel);
    mButtonConfirm.setOnClickListener(new clickListener());
    mButtonCancle.setOnClickListener(new clickListener());

    mEditName = (EditText) view.findViewById(R.id.edittext_name);
    mEditPhone = (EditText) view.findViewById(R.id.edittext_phone);

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = context.getResources().getDisplayMetrics();
    // For example, a 1080 px wide screen gives a width of 972 px.
    lp.width = (int) (d.widthPixels * 0.9);
    lp.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(lp);
    // This replaces the default dialog frame, so only the inflated layout is drawn.
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  public void setClicklistener(ClickListenerInterface clickListenerInterface) {
    this.clickListenerInterface = clickListenerInterface;
  }

  /**
   * Returns the typed name with surrounding spaces removed.
   */
  public String getAuthoPersonName() {
    return mEditName.getText().toString().trim();
  }

  /**
   * This works only after onCreate, because the field is set in initView.
   */
  public String getAuthoPersonPhone() {
    return mEditPhone.getText().toString().trim();
  }

  private class clickListener implements View.OnClickListener {

    /**
     * Only notifies: the caller dismisses the dialog once the person is added or on cancel.
     */
    @Override public void onClick(View v) {
      switch (v.getId()) {
        case R.id.button_confirm:
          clickListenerInterface.doConfirm();
          break;
        case R.id.button_cancel:
          clickListenerInterface.doCancel();
          break;
        // Taps on any other view are ignored.
        default:
          break;
      }
    }
  }
}
