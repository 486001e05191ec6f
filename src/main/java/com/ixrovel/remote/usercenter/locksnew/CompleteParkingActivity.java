/*
 * Collects a community, a floor and a parking space code for one lock, and saves them with
 * SetLockAreaInfoRequest. The community comes back from SearchCommunityActivity through
 * onActivityResult into mAreaName and mAreaId. sure() then sends these with the trimmed code and
 * the floor taken from STOREYS at the spinner's position. A successful save triggers
 * RefreshUserInfoRequest, and leave() runs after that reply whatever its outcome, opening the home
 * page only for a new binding.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.RefreshUserInfoRequest;
import com.ixrovel.remote.response.LoginResponse;
import com.ixrovel.remote.usercenter.locksnew.request.SetLockAreaInfoRequest;
import com.ixrovel.remote.usercenter.locksnew.response.LockResp;
import com.ixrovel.remote.util.StringUtil;
import com.ixrovel.remote.util.ToastUtil;

/**
 * 完善车位锁：把已绑定（areaId 为 "-1"）的车位锁放进小区，填写楼层和车位编号。
 * 小区在 SearchCommunityActivity 里按 zoneCode 选择（返回 "areaName"、"areaId"，
 * 输入的名称不在列表中时 areaId 为 "-1"）。
 * Extras: "lockId", "zoneCode", and "isFromeSelectLock" = 1 when opened for an existing lock
 * (SelectLockActivity, OperFragmentH title); without it the screen follows a new binding
 * (LockAddActivity) and ends on the home page's lock tab.
 */
public class CompleteParkingActivity extends BaseExActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to tell the community picker's result apart.
     */
    private static final int REQUEST_COMMUNITY = 0;

    /**
     * Spinner positions, from floor 3 down to -3, as in FinishInfoActivity.
     */
    private static final int[] STOREYS = {3, 2, 1, -1, -2, -3};

    private ImageView mIconBack;
    private View mVerticalLine;
    private TextView mTvTitle;
    private RelativeLayout mRlCommunity;
    private TextView mTvCommunity;
    private Spinner mSpStorey;
    private EditText mEtAreaCode;
    private Button mBtnSure;

    private String mLockId;
    private String mZoneCode;
    private boolean mFromSelectLock;
    private String mAreaName;
    private String mAreaId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_complete_parking);
        Intent intent = getIntent();
        mLockId = intent.getStringExtra("lockId");
        mZoneCode = intent.getStringExtra("zoneCode");
        // A missing extra reads as 0, so the screen then takes the new-binding path in leave().
        mFromSelectLock = intent.getIntExtra("isFromeSelectLock", 0) == 1;
        initView();
    }

    private void initView() {
        mIconBack = (ImageView) findViewById(R.id.iv_icon_back);
        mVerticalLine = findViewById(R.id.v_vertical_line);
        mTvTitle = (TextView) findViewById(R.id.tv_title);
        mRlCommunity = (RelativeLayout) findViewById(R.id.rl_community);
        mTvCommunity = (TextView) findViewById(R.id.tv_community);
        mSpStorey = (Spinner) findViewById(R.id.sp_storey);
        mEtAreaCode = (EditText) findViewById(R.id.et_area_code);
        mBtnSure = (Button) findViewById(R.id.btn_sure);

        mIconBack.setVisibility(View.VISIBLE);
        mVerticalLine.setVisibility(View.VISIBLE);
        mIconBack.setBackgroundResource(R.drawable.icon_back_new);
        mTvTitle.setText("完善车位锁");

        // Labels are built in STOREYS order, so spinner position i stands for floor STOREYS[i].
        String[] storeyNames = new String[STOREYS.length];
        for (int i = 0; i < STOREYS.length; i++) {
            storeyNames[i] = StringUtil.setStoreyString(String.valueOf(STOREYS[i]));
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_spinner_item, storeyNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpStorey.setAdapter(adapter);

        mIconBack.setOnClickListener(this);
        mRlCommunity.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_icon_back:
                finish();
                break;
            case R.id.rl_community:
                Intent intent = new Intent(this, SearchCommunityActivity.class);
                intent.putExtra("zoneCode", mZoneCode);
                // The picker's answer comes back to onActivityResult under REQUEST_COMMUNITY.
                startActivityForResult(intent, REQUEST_COMMUNITY);
                break;
            case R.id.btn_sure:
                sure();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or data-less return leaves the earlier community choice in place.
        if (requestCode == REQUEST_COMMUNITY && resultCode == RESULT_OK && data != null) {
            mAreaName = data.getStringExtra("areaName");
            mAreaId = data.getStringExtra("areaId");
            mTvCommunity.setText(mAreaName);
        }
    }

    private void sure() {
        // Trimmed, so a code of only spaces counts as empty and is rejected below.
        String areaCode = mEtAreaCode.getText().toString().trim();
        // The community is checked before the code, so with both missing only the community toast
        // shows.
        if (TextUtils.isEmpty(mAreaName)) {
            ToastUtil.showToast(this, "请选择所在小区");
            return;
        } else if (TextUtils.isEmpty(areaCode)) {
            ToastUtil.showToast(this, "请输入车位编号");
            return;
        }
        int pos = mSpStorey.getSelectedItemPosition();
        // getSelectedItemPosition returns -1 when nothing is selected, which is clamped to 0
        // (floor 3). Position 4 gives "-2".
        String storey = String.valueOf(STOREYS[pos < 0 ? 0 : pos]);
        String token = UserInfoModel.getInstance().getToken(this);

        // The callback hides the loading view before checking the reply, so it is hidden on
        // success and failure alike.
        showLoading();
        SetLockAreaInfoRequest req = new SetLockAreaInfoRequest(this, token, mLockId,
                mAreaId, mAreaName, areaCode, storey);
        req.get(new IDataStatusChangedListener<LockResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LockResp> data, LockResp response,
                                            int dataStatus, Throwable e) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    ToastUtil.showToast(CompleteParkingActivity.this, "车位信息已完善");
                    // Only a successful save moves on; after an error the screen stays so the user
                    // can correct the input and retry.
                    refreshUserInfo();
                } else {
                    errProc(response);
                }
            }
        });
    }

    /**
     * Reloads the user's locks so the stored lock carries its new area, then leaves.
     */
    private void refreshUserInfo() {
        // A second loading view covers the refresh and is hidden again in its callback before
        // leave().
        showLoading();
        RefreshUserInfoRequest req = new RefreshUserInfoRequest(this);
        req.get(new IDataStatusChangedListener<LoginResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LoginResponse> data, LoginResponse response,
                                            int dataStatus, Throwable e) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    // The stored model is replaced only when the refresh succeeds; on failure it
                    // keeps its previous contents.
                    UserInfoModel userInfo = UserInfoModel.getInstance();
                    userInfo.reset(CompleteParkingActivity.this);
                    userInfo.setWithLoginResp(CompleteParkingActivity.this, response);
                }
                // Runs even when the refresh fails, because the area was already saved by the
                // earlier request.
                leave();
            }
        });
    }

    private void leave() {
        if (!mFromSelectLock) {
            // After a new binding the home page shows its lock tab ("whichFrg" 1).
            Intent intent = new Intent(this, HomePageActivity.class);
            intent.putExtra("whichFrg", 1);
            // If HomePageActivity is already in the task, the activities above it are closed and
            // that instance receives this intent through onNewIntent instead of being recreated.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        // Finishes in both cases; when opened for an existing lock, this simply returns to the
        // previous screen.
        finish();
    }
}
