/*
 * Bottom sheet with three avatar choices: take a photo, pick from the gallery, or cancel. The host
 * sets a ChangeAvatarListener before showing it. A tap dismisses the sheet, and the first two
 * choices then call the matching listener method.
 */
package com.ixrovel.remote.usercenter.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;

public class ChangeAvatarFragment extends BottomSheetDialogFragment {

  @Bind(R.id.text_take)
  TextView mTakeText;
  @Bind(R.id.text_select)
  TextView mSelectText;
  @Bind(R.id.text_cancel)
  TextView mCancelText;
  private ChangeAvatarListener mChangeAvatarListener;

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // The view is inflated without attaching, because the dialog fragment places the returned view
    // itself. Binding to this view fills the fields before init uses them.
    View view = inflater.inflate(R.layout.dialog_change_avatar, container, false);
    ButterKnife.bind(this, view);
    init();
    return view;
  }

  private void init() {
    mTakeText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The sheet is dismissed before the callback runs, so the camera or gallery activity the
        // host launches opens while the sheet is already closing.
        dismiss();
        mChangeAvatarListener.onTakeClick();
      }
    });
    mSelectText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
        mChangeAvatarListener.onSelectClick();
      }
    });
    // Cancel only dismisses the sheet and does not notify the listener.
    mCancelText.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  public void setChangeAvatarListener(ChangeAvatarListener changeAvatarListener) {
    mChangeAvatarListener = changeAvatarListener;
  }

  public interface ChangeAvatarListener {

    void onTakeClick();

    void onSelectClick();
  }
}
