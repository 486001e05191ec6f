/*
 * Lets the user bind a parking lock by entering a city, a 14-character lock code and a 6-character
 * bind code. The city comes from the first fix of a Baidu LocationClient started in onCreate, or
 * from CityListActivity's result. sure validates the three fields and sends a BindLockV2Request,
 * and on success it opens CompleteParkingActivity with the returned lock id and zone code, then
 * finishes. Focus changes and clicks recolor three underline views so that only the active field's
 * line is highlighted. Location updates stop after the second callback or in onDestroy, whichever
 * comes first.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.usercenter.locksnew.request.BindLockV2Request;
import com.ixrovel.remote.usercenter.locksnew.response.LockResp;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.ToastUtil;

/**
 * 添加车位锁
 */
public class LockAddActivity extends BaseExActivity implements View.OnClickListener, View.OnFocusChangeListener {

    @Bind(R.id.iv_icon_back)
    ImageView mIconBack;

    @Bind(R.id.v_vertical_line)
    View mVerticalLine;

    @Bind(R.id.tv_title)
    TextView mTvTitle;

    @Bind(R.id.rl_select_city)
    RelativeLayout mRlSelectCity;

    @Bind(R.id.tv_city_name)
    TextView mTvCityName;

    @Bind(R.id.et_lock_code)
    EditText mEtLockCode;

    @Bind(R.id.et_bind_code)
    EditText mEtBindCode;

    @Bind(R.id.btn_sure)
    Button mBtnSure;

    @Bind(R.id.iv_lock_code_del)
    ImageView mIvLockCodeDel;

    @Bind(R.id.iv_bind_code_del)
    ImageView mIvBindCodeDel;

    @Bind(R.id.v_city_line)
    View mVCityLine;

    @Bind(R.id.v_lock_code_line)
    View mVLockCodeLine;

    @Bind(R.id.v_bind_code_line)
    View mVBindCodeLine;

    /**
     * City found by the location fix; it is only used to preselect the city list. The value
     * actually submitted is read from mTvCityName.
     */
    private String city;

    /**
     * Set to null by stopBaiduLocation, so later stop calls do nothing.
     */
    private LocationClient mLocClient;
    private String mCityName;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Counts location callbacks: the first one fills the city, and the second one stops the
     * client.
     */
    private int LocationCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_newbindlock);
        // Must run before initView, which dereferences the bound fields.
        ButterKnife.bind(this);
        initView();
        initListener();
        mLocClient = MapUtil.getLocClientInstance(this);
        // The listener is registered before start, so it receives the client's first callback.
        mLocClient.registerLocationListener(myListener);//注册监听函数
        mLocClient.start();
    }

    private void initView() {
        mRlSelectCity.setOnClickListener(this);
        mEtLockCode.setOnFocusChangeListener(this);
        mEtBindCode.setOnFocusChangeListener(this);
        mIvLockCodeDel.setOnClickListener(this);
        mIvBindCodeDel.setOnClickListener(this);
        mIconBack.setOnClickListener(this);
        mVerticalLine.setOnClickListener(this);
        mBtnSure.setOnClickListener(this);
        // Spaces are dropped in both fields. The length filter caps the lock code at 14
        // characters, matching the check in sure, while the bind code has no cap, so its
        // 6-character rule is only enforced on submit.
        mEtLockCode.setFilters(new InputFilter[]{filter, new InputFilter.LengthFilter(14)});
        mEtBindCode.setFilters(new InputFilter[]{filter});

        // 设置返回按钮
        mIconBack.setVisibility(View.VISIBLE);
        mVerticalLine.setVisibility(View.VISIBLE);
        mIconBack.setBackgroundResource(R.drawable.icon_back_new);
        mTvTitle.setText("绑定车位锁");
    }

    private void initListener() {
        mEtLockCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // setText below would fire this same callback again, so the watcher detaches
                // itself first and reattaches afterwards to avoid endless recursion. For example,
                // typing "ab" becomes "AB", with the cursor moved to the end.
                mEtLockCode.removeTextChangedListener(this);
                /***
                 * 把小写字母转化为大写字母
                 */
                mEtLockCode.setText(s.toString().toUpperCase());
                mEtLockCode.setSelection(s.toString().length());
                mEtLockCode.addTextChangedListener(this);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon shows only while there is text, so clearing the field with that
                // icon also hides it.
                String input = s.toString();
                if (input.length() > 0) {
                    mIvLockCodeDel.setVisibility(View.VISIBLE);
                } else {
                    mIvLockCodeDel.setVisibility(View.GONE);
                }
            }
        });
        mEtBindCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String input = s.toString();
                if (input.length() > 0) {
                    mIvBindCodeDel.setVisibility(View.VISIBLE);
                } else {
                    mIvBindCodeDel.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each clickable view's id selects one action; ids with no case fall through to
            // default and do nothing.
            case R.id.btn_sure:
                sure();
                break;

            case R.id.rl_select_city:
                // Passes the located city so the list can preselect it. The result arrives in
                // onActivityResult under request code 0.
                Intent intent = new Intent(LockAddActivity.this, CityListActivity.class);
                intent.putExtra("cityName", city);
                startActivityForResult(intent, 0);
                mVCityLine.setBackgroundResource(R.color.line_focus);
                mVLockCodeLine.setBackgroundResource(R.color.line_normal);
                mVBindCodeLine.setBackgroundResource(R.color.line_normal);
                break;

            case R.id.iv_lock_code_del:
                mEtLockCode.setText("");
                break;

            case R.id.iv_bind_code_del:
                mEtBindCode.setText("");
                break;

            case R.id.iv_icon_back:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus repaints the lines; losing focus is ignored because the newly focused
        // field repaints all three.
        switch (v.getId()) {
            case R.id.et_lock_code:
                if (hasFocus){
                    mVCityLine.setBackgroundResource(R.color.line_normal);
                    mVLockCodeLine.setBackgroundResource(R.color.line_focus);
                    mVBindCodeLine.setBackgroundResource(R.color.line_normal);
                }
                break;

            case R.id.et_bind_code:
                if (hasFocus){
                    mVCityLine.setBackgroundResource(R.color.line_normal);
                    mVLockCodeLine.setBackgroundResource(R.color.line_normal);
                    mVBindCodeLine.setBackgroundResource(R.color.line_focus);
                }
                break;
        }
    }

    /**
     * Checks run in order and stop at the first failure with a toast. A lock code such as "AB12"
     * (4 characters) therefore shows the 14-character message, and the bind code is not checked
     * until the lock code passes.
     */
    private void sure() {
        // 获取token值
        String token = UserInfoModel.getInstance().getToken(this);
        String cityName = mTvCityName.getText().toString();
        String lockCode = mEtLockCode.getText().toString();
        String bindCode = mEtBindCode.getText().toString();
        if (TextUtils.isEmpty(cityName)) {
            ToastUtil.showToast(this, "请选择所在城市");
            return;
        } else if (TextUtils.isEmpty(lockCode)) {
            ToastUtil.showToast(this, "请输入地锁编号");
            return;
        } else if (lockCode.length() != 14) {
            ToastUtil.showToast(this, "请输入14位的地锁编号");
            return;
        } else if (TextUtils.isEmpty(bindCode)) {
            ToastUtil.showToast(this, "请输入地锁绑定码");
            return;
        } else if (bindCode.length() != 6) {
            ToastUtil.showToast(this, "请输入6位的地锁绑定码");
            return;
        }
        // The loading indicator is hidden in the callback whatever the outcome, so every path that
        // shows it also hides it.
        showLoading();
        BindLockV2Request req = new BindLockV2Request(this, token, cityName, lockCode, bindCode);
        // 网络请求
        req.get(new IDataStatusChangedListener<LockResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<LockResp> data, LockResp response,
                                            int dataStatus, Throwable exception) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    // 成功之后，跳转到 CompleteParkingActivity--完善车位锁
                    Intent intent = new Intent(LockAddActivity.this, CompleteParkingActivity.class);
                    // The lock id and zone code from the response identify the lock for the next
                    // screen.
                    intent.putExtra("lockId", response.lockInfo.lockid);
                    intent.putExtra("zoneCode", response.lockInfo.cityInfo.zoneCode);
                    startActivity(intent);
                    finish();
                } else {
                    // On a failed response, the handling is left to the base activity's errProc.
                    errProc(response);
                }
            }
        });
    }

    /**
     * Returning "" discards the insertion, and returning null keeps it. Only input equal to a
     * single space is dropped, so pasting "A B" is one source that does not equal " " and passes
     * unchanged.
     */
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            return source.equals(" ") ? "" : null;
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked; any successful result that carries data replaces the shown
        // city.
        if (resultCode == RESULT_OK) {
            if (data != null) {
                // 获得选择的城市名
                String cityName = data.getStringExtra("cityName");
                mTvCityName.setText(cityName);
            }
        }
    }

    /**
     * 地图定位
     */
    public class MyLocationListenner implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // First call: the count becomes 1 and the fix is used. Second call: the count becomes
            // 2, which exceeds 1, so the listener is unregistered and the client stopped.
            LocationCount++;
            if (LocationCount > 1) {
                stopBaiduLocation(myListener);
            } else {
                if (location != null) {
                    Double lat = location.getLatitude();
                    Double lon = location.getLongitude();

                    if (lat != null && lon != null) {
                        // Fixes whose coordinates equal Double.MIN_VALUE are skipped, and the city
                        // label keeps its current text.
                        if (lat != Double.MIN_VALUE && lon != Double.MIN_VALUE) {
                            city = MapUtil.getCityName(LockAddActivity.this, location);
                            mTvCityName.setText(city);
                        }
                    }
                }
            }
        }

        /**
         * Not called by the class itself; it is left empty.
         */
        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    @Override
    public void onDestroy() {
        // Stops location in case fewer than two callbacks arrived. If the client was already
        // stopped, mLocClient is null and nothing happens.
        super.onDestroy();
        // 退出时销毁定位
        stopBaiduLocation(myListener);
    }

    /**
     * 停止定位
     */
    private void stopBaiduLocation(MyLocationListenner myListener) {
        // The null check makes repeated calls harmless. Clearing the reference after stopping
        // keeps the client from being stopped twice.
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
    }
}
