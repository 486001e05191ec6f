/*
 * Shows an untitled, non-cancelable dialog for removing an authorized person. It is labelled with
 * that person's nickname and user id and has two text fields the user fills in. The constructor
 * calls show(), which leads to onCreate and initView; the caller attaches a listener through
 * setClicklistener. The name and phone getters read the fields' current text, so they are usable
 * only after initView has run, for example from within doConfirm.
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
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.entity.AuthoPersonInfo;

/**
 * 删除小伙伴的Dialog，用户输入信息
 */
public class DeleteAuthoPersonDialog extends Dialog {

  private Context context;
  private AuthoPersonInfo personInfo;
  private ClickListenerInterface clickListenerInterface;
  private Button mButtonConfirm;
  private Button mButtonCancle;
  private EditText mEditName;
  private EditText mEditPhone;

  public interface ClickListenerInterface {
    public void doConfirm();

    public void doCancel();
  }

  public DeleteAuthoPersonDialog(Context context, AuthoPersonInfo personInfo) {
    super(context);
    // The person is stored and the dialog shown only when context is non-null.
    if (context != null) {
      this.context = context;
      this.personInfo = personInfo;
      show();
    }
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    this.setCancelable(false);
    initView();
  }

  public void initView() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_autho_confirm, null);
    setContentView(view);

    mButtonConfirm = (Button) view.findViewById(R.id.button_confirm);
    mButtonCancle = (Button) view.findViewById(R.id.button_cancel);
    mButtonConfirm.setOnClickListener(new clickListener());
    mButtonCancle.setOnClickListener(new clickListener());

    mEditName = (EditText) view.findViewById(R.id.edittext_name);
    mEditPhone = (EditText) view.findViewById(R.id.edittext_phone);
    TextView mName = (TextView) view.findViewById(R.id.text_name);
    // personInfo must be non-null here; the label is the nickname followed by the user id in
    // full-width parentheses.
    mName.setText(personInfo.nickName + "（" + personInfo.userId + "）");

    Window dialogWindow = getWindow();
    WindowManager.LayoutParams lp = dialogWindow.getAttributes();
    DisplayMetrics d = context.getResources().getDisplayMetrics();
    // The width is 90% of the screen width; for example, a 720 px wide screen gives 648 px.
    lp.width = (int) (d.widthPixels * 0.9);
    lp.gravity = Gravity.CENTER;
    dialogWindow.setAttributes(lp);
    // A transparent window background means the visible dialog shape comes only from the inflated
    // layout.
    getWindow().setBackgroundDrawableResource(android.R.color.transparent);
  }

  public void setClicklistener(ClickListenerInterface clickListenerInterface) {
    this.clickListenerInterface = clickListenerInterface;
  }

  /**
   * Leading and trailing whitespace is removed, so input made only of spaces returns an empty
   * string; mEditName is assigned in initView, so this call needs that step first.
   */
  public String getAuthoPersonName() {
    return mEditName.getText().toString().trim();
  }

  public String getAuthoPersonPhone() {
    return mEditPhone.getText().toString().trim();
  }

  /**
   * Sends confirm and cancel clicks to the matching listener method; setClicklistener must have
   * been called before the first click.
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
