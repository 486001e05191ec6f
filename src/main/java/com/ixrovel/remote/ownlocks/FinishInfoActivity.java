/*
 * Screen for applying to rent out the parking lock currently in use. onCreate binds the views and
 * pre-fills area name, code and floor from that lock. onResume reads an optional share-state
 * response from the intent; for status 610 or 613 it fills in the stored application, locks the
 * inputs, and shows the pending or rejected message. Tapping the area name opens a community
 * search whose result replaces the name. The confirm button validates input, maps the spinner
 * position to a floor and sends a ShareLockRequest. Its listener either finishes the screen or
 * hands the response to errProc.
 */
package com.ixrovel.remote.ownlocks;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.ShareLockRequest;
import com.ixrovel.remote.response.QueryShareLockStateResponse;
import com.ixrovel.remote.response.ShareLockResponse;
import com.ixrovel.remote.usercenter.locksnew.SearchCommunityActivity;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.ToastUtil;

/**
 * @描述 车位锁-进行中(车位锁申请后，未通过之前，所呈现的页面)
 */
public class FinishInfoActivity extends BaseActivity {

    public static final String KEY_SHARE_STATE = "key_share_state";

    private TextView mResultText;

    private Toolbar mToolbar; // 工具条

    private EditText mAreaNameEdit;

    private EditText mAreaCodeEdit;

    private Spinner mUpDownSpinner;

    private Spinner mStoreySpinner;

    private Button mConfirmBtn;

    private String mLockId;

    /**
     * Floor values indexed by spinner position: position 0 is floor 3 and position 5 is floor -3;
     * getMyFloor and setAlreadyInfo rely on this same order.
     */
    private static final int[] mStorey = {3, 2, 1, -1, -2, -3};// 0是三楼

    // data&listener
    ShareLockRequest mShareLockRequest;

    /**
     * Called when the request completes. Only a non-null response with errNo "200" counts as
     * success, so a missing response reaches shareLockFailed as null.
     */
    IDataStatusChangedListener<ShareLockResponse> mShareLockResponse = new IDataStatusChangedListener<ShareLockResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<ShareLockResponse> data,
                ShareLockResponse response, int dataStatus, Throwable throwable) {
            hideLoading();
            if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                shareLockSuccess(response);
            } else {
                shareLockFailed(response);
            }
        }
    };

    void shareLockSuccess(ShareLockResponse response) {
        ToastUtil.showToast(FinishInfoActivity.this, "已提交成功，请等待审核");
        // finish() does not end this method. The form is still locked, the rent-intro flag for
        // mLockId is saved, and the pending message is shown before the screen closes.
        FinishInfoActivity.this.finish();
        setAlreadyInfo(null);
        RentIntroModel.setRentIntro(FinishInfoActivity.this, mLockId, true);
        setIng();
    }

    void shareLockFailed(ShareLockResponse response) {
        errProc(response);
    }

    // lifecycle
    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        if (bundle != null && bundle.containsKey(KEY_SHARE_STATE)) {
            // Any status other than 610 or 613 leaves the form editable and the confirm button
            // visible.
            QueryShareLockStateResponse resp = (QueryShareLockStateResponse) bundle
                    .getSerializable(KEY_SHARE_STATE);
            if ("610".equalsIgnoreCase(resp.errNo)) {
                setAlreadyInfo(resp);
                setIng();
            } else if ("613".equalsIgnoreCase(resp.errNo)) {
                setAlreadyInfo(resp);
                setNotPass();
            }
        }
        // Read on every resume, after the state handling above; shareLock sends this id, so it is
        // the lock in use when the screen last resumed.
        mLockId = UserInfoModel.getInstance().getUsingLockInfoModel(this).getLockId();
    }

    /**
     * A null resp skips filling and only disables the inputs; shareLockSuccess relies on this.
     */
    void setAlreadyInfo(QueryShareLockStateResponse resp) {
        if (resp != null) {
            mAreaNameEdit.setText(resp.areaName);
            mAreaNameEdit.setTextColor(getResources().getColor(R.color.color_area_type_unselect));
            mAreaCodeEdit.setText(resp.areaCode);
            mAreaCodeEdit.setTextColor(getResources().getColor(R.color.color_area_type_unselect));
            int pos = 0;
            // Linear search for the stored floor. Storey "-2" matches index 4. If nothing matches,
            // pos stays 0 (floor 3), and a non-numeric storey throws NumberFormatException from
            // Integer.valueOf.
            for (int i = pos; i < mStorey.length; i++) {
                if (mStorey[i] == Integer.valueOf(resp.storey)) {
                    pos = i;
                    break;
                }
            }
            mUpDownSpinner.setSelection(pos);
        }

        mAreaNameEdit.setEnabled(false);
        mAreaCodeEdit.setEnabled(false);
        mUpDownSpinner.setEnabled(false);
    }

    void setIng() {
        mConfirmBtn.setVisibility(View.GONE);
        mResultText.setText(getResources().getString(R.string.text_finish_result));
        mResultText.setVisibility(View.VISIBLE);
    }

    void setNotPass() {
        mConfirmBtn.setVisibility(View.GONE);
        mResultText.setText(getResources().getString(R.string.text_finish_notpass));
        mResultText.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_finish_info);
        // initViews must run first because initToolBar and initListeners dereference the view
        // fields it assigns.
        initViews();
        initToolBar();
        initListeners();
    }

    private void initToolBar() {
        mToolbar.setTitle("申请出租");
        mToolbar.setNavigationIcon(R.drawable.icon_back_new);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void initViews() {
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mAreaNameEdit = (EditText) findViewById(R.id.edittext_areaname);
        mAreaCodeEdit = (EditText) findViewById(R.id.edittext_areacode);
        mUpDownSpinner = (Spinner) findViewById(R.id.spinner_updown);
        mConfirmBtn = (Button) findViewById(R.id.button_confirm);
        mAreaCodeEdit.setText(UserInfoModel.getInstance().getUsingLockInfoModel(this).getAreaCode());
        mAreaNameEdit
                .setText(UserInfoModel.getInstance().getUsingLockInfoModel(this).getAreaName());
        String mStory = UserInfoModel.getInstance().getUsingLockInfoModel(this).getStorey();
        if (mStory != null) {
            // Converts the floor number to a spinner position, for example "1" gives position 2; a
            // non-numeric storey throws here.
            int floor = getMyFloor(Integer.valueOf(mStory));
            mUpDownSpinner.setSelection(floor);
        }
        mResultText = (TextView) findViewById(R.id.text_result);
    }

    /**
     * Inverse of the mStorey lookup, written as explicit cases. Any value not in the table,
     * including 0, returns position 0.
     */
    private int getMyFloor(Integer num) {
        int result = 0;
        if (num == 3) {
            result = 0;
        } else if (num == 2) {
            result = 1;
        } else if (num == 1) {
            result = 2;
        } else if (num == -1) {
            result = 3;
        } else if (num == -2) {
            result = 4;
        } else if (num == -3) {
            result = 5;
        }
        return result;
    }

    void initListeners() {
        mAreaNameEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Intent intent = new Intent(FinishInfoActivity.this, SearchCommunityActivity.class);
                    intent.putExtra("zoneCode", getZoneCode());
                    // Request code 0 is not checked in onActivityResult, which only tests
                    // RESULT_OK and non-null data.
                    startActivityForResult(intent, 0);
                }
                // Returning false lets the EditText still handle the touch normally after the
                // search screen is launched on each finger lift.
                return false;
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                shareLock();
            }
        });
    }

    void shareLock() {
        // areaname
        String areaName = mAreaNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaName)) {
            ToastUtil.showToast(FinishInfoActivity.this, "请输入小区名称");
            mAreaNameEdit.requestFocus();
            return;
        }
        // areacode
        String areaCode = mAreaCodeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(areaCode)) {
            ToastUtil.showToast(FinishInfoActivity.this, "请输入车位编号");
            mAreaCodeEdit.requestFocus();
            return;
        }

        // storey
        long upDown = mUpDownSpinner.getSelectedItemId();
        // The modulo keeps a non-negative item id within the array: id 7 gives 7 % 6 = 1, which is
        // floor 2.
        int storey = mStorey[(int) (upDown % mStorey.length)];

        // lockid
        String token = UserInfoModel.getInstance().getToken(this);
        String lockId = mLockId;

        mShareLockRequest = new ShareLockRequest(FinishInfoActivity.this, token, lockId, areaName,
                String.valueOf(storey), areaCode, getZoneCode());

        mShareLockRequest.get(mShareLockResponse);

        // Loading is shown after the request starts; the listener hides it on both success and
        // failure.
        sendLoadingMsg();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            String areaName = data.getStringExtra("areaName");
            String areaId = data.getStringExtra("areaId");
            // Only the chosen area name is written back into the field.
            mAreaNameEdit.setText(areaName);
        }
    }

    private String getZoneCode() {
        LockInfoModel mCurrentLockInfo = UserInfoModel.getInstance()
                .getUsingLockInfoModel(FinishInfoActivity.this);

        // If no lock is marked as in use, the first of all stored locks is tried; an exception
        // from that lookup is only logged.
        if (mCurrentLockInfo == null) {
            try {
                mCurrentLockInfo = UserInfoModel.getInstance().getAllLockInfoModels(this).get(0);
            } catch (Exception e) {
                LogUtil.e(getClass().toString(), e.toString());
            }
        }
        return mCurrentLockInfo.getCityInfo().zoneCode;
    }

}
