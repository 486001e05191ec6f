/*
 * Shows a title-less dialog for entering a new nickname. onCreateView inflates and binds the
 * views, then init wires cancel to a plain dismiss and confirm to confirm. confirm passes the
 * typed text to the listener set through setChangeNickNameListener, so that listener has to be set
 * before confirm is tapped.
 */
package com.ixrovel.remote.usercenter.account;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.ToastUtil;

public class ChangeNickNameDialog extends DialogFragment {

    @Bind(R.id.edit_nick)
    EditText mNickEdit;
    @Bind(R.id.text_cancel)
    TextView mCancelText;
    @Bind(R.id.text_confirm)
    TextView mConfirmText;

    private ChangeNickNameListener mChangeNickNameListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title window feature has to be requested before the dialog's content is set up,
        // so this runs before the view is inflated and returned.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View contentView = inflater.inflate(R.layout.dialog_change_nickname, container, false);
        ButterKnife.bind(this, contentView);
        init();
        return contentView;
    }

    private void init() {
        mCancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mConfirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirm();
            }
        });
    }

    void confirm() {
        String nickName = mNickEdit.getText().toString();
        // Only an empty field is refused. The text is not trimmed, so a nickname of two spaces
        // passes this check and reaches the listener unchanged.
        if (TextUtils.isEmpty(nickName)) {
            ToastUtil.showToast(getActivity(), "请输入昵称");
            return;
        }
        dismiss();
        mChangeNickNameListener.onConfirmClick(nickName);
    }

    public interface ChangeNickNameListener {
        void onConfirmClick(String nickName);
    }

    public void setChangeNickNameListener(ChangeNickNameListener listener) {
        this.mChangeNickNameListener = listener;
    }
}
