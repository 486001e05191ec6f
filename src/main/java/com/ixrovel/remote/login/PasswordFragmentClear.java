/*
 * Same field methods as PasswordFragment without the toggle. onCreateView inflates
 * view_passwd_clear and calls setPasswordState(true) once. getPwd, setPwd, setHintPwd and
 * openKeyBoard all work on that one EditText.
 */
package com.ixrovel.remote.login;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.KeyBoardUtils;
import com.ixrovel.remote.util.PasswordUtil;

public class PasswordFragmentClear  extends Fragment {
    private EditText mEditPwd;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView = inflater.inflate(R.layout.view_passwd_clear, container);
        mEditPwd =  (EditText) mView.findViewById(R.id.edit_passwd);
        PasswordUtil.setPasswordState(mEditPwd, true);
        return mView;
    }

    /**
     * Returns the trimmed text; mEditPwd is set only in onCreateView, so call this after the view
     * exists.
     */
    public String getPwd() {
        return mEditPwd.getText().toString().trim();
    }

    public void setPwd(String text) {
        mEditPwd.setText(text);
    }

    public void setHintPwd(String text) {
        mEditPwd.setHint(text);
    }

    public void openKeyBoard(Context mContext) {
        // Focus first, so the keyboard opened next targets this field.
        mEditPwd.requestFocus();
        KeyBoardUtils.openKeybord(mEditPwd, mContext);
    }

}
