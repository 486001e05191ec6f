/*
 * Lets a user bind a lock by entering its id, an area code and a six-character bind code. bindLock
 * validates the input and connectivity and sends a BindLockRequest. On a "200" reply it adds the
 * new lock to the cached user info and reloads that info from the server. The same reload runs
 * when the user taps refresh, and then, if any owned or credit lock is found, the bind flow ends.
 * Subclasses decide through cancelBind what cancelling the post-bind dialog does.
 */
package com.ixrovel.remote.usercenter.locks;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockInfo;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.BindLockRequest;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.BindLockResponse;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.ToastUtil;

public abstract class BindLockActivity extends BaseActivity {

	private static final String TAG = "BindLockActivity";
	private EditText mLockId;
	private EditText mAreaId;
	private EditText mEditBindCode;

	protected ImageView mBack;
	private Button mBindBtn;

	protected TextView mChangeUserText;

	protected TextView mNoLock;

	protected LinearLayout mBindRefreshLayout;

	/**
	 * Set only by refreshUserInfo, so the reload after a bind does not close the screen; cleared
	 * on pause and once a refresh reply is handled.
	 */
	protected boolean isRefresh = false;

	private BindLockRequest mBindLockRequest;
	private RefreshUserInfoRequest mRefreshUserInfoRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bindlock);
		initViews();
		initListeners();
	}

	@Override
	protected void onResume() {
		super.onResume();
		appUpgradeBackground(false);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Clearing the flag here means a refresh reply that arrives after the screen leaves the
		// foreground does not end the flow.
		isRefresh = false;
	}

	private void initViews() {
		mBindBtn = (Button) findViewById(R.id.button_bindlock);
		mLockId = (EditText) findViewById(R.id.edit_lockid);
		mAreaId = (EditText) findViewById(R.id.edit_areaid);
		mEditBindCode = (EditText) findViewById(R.id.edit_bind_code);
		mChangeUserText = (TextView) this.findViewById(R.id.text_change_user);
		mBack = (ImageView) findViewById(R.id.button_back);
		mNoLock = (TextView) findViewById(R.id.text_no_lock);
		mBindRefreshLayout = (LinearLayout) findViewById(R.id.layout_bind_refresh);
	}

	private void initListeners() {
		mBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		mBindBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				bindLock();
			}
		});
		
		mChangeUserText.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BindLockActivity.this, LoginActivity.class);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
				startActivity(intent);
				finish();
			}
		});
		
		mNoLock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(BindLockActivity.this, NoLockActivity.class);
				startActivity(intent);
			}
		});


		mLockId.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,int start,int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				deleteSpace(s);
			}
		});

		mAreaId.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s,int start,int before,int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				deleteSpace(s);
			}
		});
	}


	/**
	 * Removes only the last character, and only when it is a space, so "AB12 " becomes "AB12"; the
	 * edit notifies the watchers again, so a run of trailing spaces is removed one at a time.
	 * Spaces elsewhere are kept.
	 */
	protected void deleteSpace(Editable editable) {
		String s = editable.toString();
		if (TextUtils.isEmpty(s)) return;

		int i = s.length();
		boolean flag = TextUtils.equals(s.substring(i-1), " ");
		if (flag){
			editable.delete(i-1, i);
		}
	}

	/**
	 * Checks in order that the lock id is present, that the bind code is present and that the
	 * trimmed code is exactly six characters; the first failure shows its message and focuses the
	 * field, and a code of the wrong length is also cleared. The area code is not checked.
	 */
	boolean checkBindLock() {
		if ("".equalsIgnoreCase(mLockId.getText().toString().trim())) {
			ToastUtil.showToast(this, getResources().getString(R.string.error_no_lockid));
			mLockId.requestFocus();
		} else if ("".equalsIgnoreCase(mEditBindCode.getText().toString().trim())) {
			ToastUtil.showToast(this, getResources().getString(R.string.error_no_lock_code));
			mEditBindCode.requestFocus();
		} else if (mEditBindCode.getText().toString().trim().length() != 6) {
			ToastUtil.showToast(this, getResources().getString(R.string.error_lock_code_length));
			mEditBindCode.setText("");
			mEditBindCode.requestFocus();
		} else {
			return true;
		}
		return false;
	}

	@SuppressLint("DefaultLocale")
	private void bindLock() {
		LogUtil.i(TAG, "bindLock!!!");
		// Invalid input or no connection stops here, before the loading indicator starts.
		if (!checkBindLock() || !NetUtils.isConnected(this, true)) {
			return;
		}
		LockInfo lockInfo = new LockInfo();
		// The lock id is sent upper-cased, so "ab12" and "AB12" give the same id; the location,
		// pairing, prefix and area name fields are sent as empty strings.
		lockInfo.lockid = mLockId.getText().toString().trim().toUpperCase();
		lockInfo.areaCode = mAreaId.getText().toString().trim();
		lockInfo.bindCode = mEditBindCode.getText().toString().trim();

		lockInfo.longitude = "";
		lockInfo.btPairCode = "";
		lockInfo.latitude = "";
		lockInfo.instructionPrefix = "";
		lockInfo.areaName = "";


		sendLoadingMsg();
		mBindLockRequest = new BindLockRequest(this, lockInfo);
		mBindLockRequest.get(mBindLockListener);
	}

	/**
	 * Appends the new lock to the cached list, writes the list back, then reloads user info from
	 * the server. The dialog's confirm clears the form for another bind; its cancel hands control
	 * to cancelBind.
	 */
	void bindLockSuccess(BindLockResponse resp) {
		LockInfoModel lockInfo = new LockInfoModel();
		lockInfo.setWithBindLock(resp);

		UserInfoModel userInfo = UserInfoModel.getInstance();
		userInfo.getLockInfos(BindLockActivity.this).add(lockInfo);
		userInfo.setLockInfos(BindLockActivity.this, userInfo.getLockInfos(BindLockActivity.this));

		refreshUserInfoModel();

		BindLockDialog bindLockDialog = new BindLockDialog(this, lockInfo.getLockId());

		bindLockDialog.setClicklistener(new BindLockDialog.ClickListenerInterface() {
			@Override
			public void doConfirm() {
				bindLockDialog.dismiss();
				reset();
			}

			@Override
			public void doCancel() {
				bindLockDialog.dismiss();
				cancelBind();
			}
		});
	}

	private IDataStatusChangedListener<BindLockResponse> mBindLockListener = new IDataStatusChangedListener<BindLockResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<BindLockResponse> request, BindLockResponse resp,
				int dataStatus, Throwable error) {

			LogUtil.i(TAG, "response..." + resp);
			hideLoading();
			// A null response goes straight to errProc; a reply with a code other than "200" goes
			// to bindLockFailed, which also focuses the relevant field.
			if (resp != null) {
				if ("200".equalsIgnoreCase(resp.errNo)) { // success
					bindLockSuccess(resp);
				} else {
					bindLockFailed(resp);
				}
			} else {
				errProc(resp);
			}
		}
	};

	/**
	 * Called when the post-bind dialog is cancelled; each subclass defines how the bind flow ends.
	 */
	abstract void cancelBind();

	/**
	 * Takes a View, the signature of a layout click handler; it marks the refresh and reloads only
	 * when a connection is available.
	 */
	public void refreshUserInfo(View v){
		if (NetUtils.isConnected(this, true)){
			isRefresh = true;
			refreshUserInfoModel();
		}
	}

	private void refreshUserInfoModel() {
		LogUtil.i(TAG, "refreshUserInfoModel");

		// The cached user info is replaced only when the reload succeeds.
		mRefreshUserInfoRequest = new RefreshUserInfoRequest(this);
		mRefreshUserInfoRequest.get(mRefreshUserInfoListener);

		sendLoadingMsg();
	}

	private IDataStatusChangedListener<LoginResponse> mRefreshUserInfoListener =
			new IDataStatusChangedListener<LoginResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<LoginResponse> request, LoginResponse response,
				int dataStatus, Throwable error) {
			LogUtil.i(TAG, "response..." + response);
			hideLoading();
			if (response != null && "200".equalsIgnoreCase(response.errNo)) {
				UserInfoModel userInfo = UserInfoModel.getInstance();
				// The cached model is reset before it is filled from the reply, so locks missing
				// from the reply do not remain.
				userInfo.reset(BindLockActivity.this);
				
				userInfo.setWithLoginResp(BindLockActivity.this, response); // Save it.
				
				// Only a refresh the user started judges the result: with no owned and no credit
				// locks it shows a message and stays, and otherwise it ends the flow and closes
				// the screen.
				if (isRefresh){
					isRefresh = false;
					UserInfoModel userInfoModel = UserInfoModel.getInstance();
					if (userInfoModel.getLockInfos(BindLockActivity.this).isEmpty() && userInfoModel.getCreditLockInfos(BindLockActivity.this).isEmpty()){
						ToastUtil.showToast(BindLockActivity.this, "未找到授权信息，请稍候再试");						
					}else{
						quitFlow(false);
						finish();
					}
				}
			} else {
				errProc(response);
			}
		}

	};
	
	private void reset(){
		mLockId.setText("");
		mAreaId.setText("");
		mEditBindCode.setText("");
	}

	/**
	 * The result of errProc is treated as the error code, with null meaning nothing more to do.
	 * Codes 444 and 407 focus the lock id field, 411 focuses the bind code field, and other codes
	 * get only errProc's handling.
	 */
	private void bindLockFailed(BindLockResponse resp){
		String code = BindLockActivity.this.errProc(resp);
		if (code == null)
			return ;
		if ("444".equalsIgnoreCase(code)) {
			mLockId.requestFocus();
		} else if ("407".equalsIgnoreCase(code)) {
			mLockId.requestFocus();
		} else if ("411".equalsIgnoreCase(code)) {
			mEditBindCode.requestFocus();
		}
	}
}
