/*
 * Password input fragment with a visibility toggle. Tapping the eye icon flips show, swaps between
 * the see and see_no images, and applies the new state with PasswordUtil.setPasswordState. The
 * other methods read, set, hint and focus the same field.
 */
package com.ixrovel.remote.login;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.KeyBoardUtils;
import com.ixrovel.remote.util.PasswordUtil;

public class PasswordFragment extends Fragment {
	private EditText mEditPwd;
	private ImageView mImgShow;
	/**
	 * Starts false, so the first tap sets it to true and shows the see image.
	 */
	private boolean show = false;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View mView = inflater.inflate(R.layout.view_passwd, container);
		mEditPwd =  (EditText) mView.findViewById(R.id.edit_passwd);
		mImgShow =  (ImageView) mView.findViewById(R.id.img_show);
		mImgShow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (show) {
					show = false;
                    mImgShow.setImageResource(R.drawable.see_no);
				} else {
					show = true;
                    mImgShow.setImageResource(R.drawable.see);
				}
				PasswordUtil.setPasswordState(mEditPwd, show);
			}
		});

		return mView;
	}

	/**
	 * Trimmed, so leading and trailing spaces never reach callers; valid only after onCreateView
	 * has set mEditPwd.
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
		// Focus is requested before opening the keyboard so it targets this field.
		mEditPwd.requestFocus();
		KeyBoardUtils.openKeybord(mEditPwd, mContext);
	}

}
