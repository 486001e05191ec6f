/*
 * Screen that shows where a rented parking space is and hands its coordinates to an external map
 * app. The space arrives as a serialized LockInfoModel in the intent. When it is absent, the text
 * views keep their layout defaults. The start button builds a geo: URI and fires ACTION_VIEW. A
 * missing position or a missing map app each produce a toast instead of a crash.
 */
package com.ixrovel.remote.rent.locks;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.LockInfoModel;
import com.ixrovel.remote.util.ToastUtil;

/**
 * 导航准备页：显示租用车位所在小区和车位编号，"开始导航"把车位的经纬度交给手机上的地图应用。
 * 车位信息由 Intent 的 KEY_LOCKINFO 传入（LockInfoModel）。
 */
public class NavPrepareActivity extends BaseActivity {

    /**
     * Extra key under which callers such as OperRentNavFragment put the LockInfoModel.
     */
    public static final String KEY_LOCKINFO = "com.ixrovel.ddtc.rent.locks.LockInfo";

    private LockInfoModel mLockInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nav_prepare);

        // Null when the caller supplied no model. startNav and the text setup both check for this.
        mLockInfo = (LockInfoModel) getIntent().getSerializableExtra(KEY_LOCKINFO);

        TextView areaNameText = (TextView) findViewById(R.id.textview_areaname);
        TextView areaCodeText = (TextView) findViewById(R.id.textview_areacode);
        if (mLockInfo != null) {
            areaNameText.setText(mLockInfo.getAreaName());
            areaCodeText.setText(mLockInfo.getAreaCode());
        }

        findViewById(R.id.titlbar_img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.button_start_nav).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNav();
            }
        });
    }

    private void startNav() {
        // Guards against a missing model or empty coordinates before any URI is built.
        if (mLockInfo == null || TextUtils.isEmpty(mLockInfo.getLatitude())
                || TextUtils.isEmpty(mLockInfo.getLongitude())) {
            ToastUtil.showToast(this, "暂无车位位置");
            return;
        }
        String point = mLockInfo.getLatitude() + "," + mLockInfo.getLongitude();
        // For latitude 31.2, longitude 121.5 and area "A B" the URI is
        // geo:31.2,121.5?q=31.2,121.5(A%20B). The part before '?' centres the map, and q places a
        // labelled marker there.
        Uri uri = Uri.parse("geo:" + point + "?q=" + point + "(" + Uri.encode(mLockInfo.getAreaName()) + ")");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            ToastUtil.showToast(this, "未找到地图应用");
        }
    }
}
