/*
 * Bottom-anchored, full-width activity that shares a web page link to WeChat. It reads title,
 * description and URL from the launching intent. Both buttons require the WeChat package, and the
 * timeline button also checks the API level the app reports. shareToFriends also needs a network,
 * then sends one request through the IWXAPI handle and finishes; a touch that reaches the activity
 * returns the three values with result code 200 and finishes.
 */
package com.ixrovel.remote.rent.proof;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ixrovel.remote.R;
import com.ixrovel.remote.util.AppUtil;
import com.ixrovel.remote.util.DensityUtils;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.ToastUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXShareActivity extends Activity {

    private static final String TAG = "WXShareActivity";

    private static final String SHARE_FRIEND = "sharefriend";
    private static final String SHARE_TIMELINE = "sharetimeline";
    private static final int TIMELINE_SUPPORTED_VERSION = 0x21020001;
    /**
     * Differs from Activity.RESULT_OK, so a caller must compare against this class's 200 to detect
     * the result from onTouchEvent.
     */
    public static final int RESULT_OK = 200;

    // APP_ID 替换为你的应用从官方网站申请到的合法appID
    private IWXAPI mApi;

    // 微信好友
    private Button mBtnShareFriend;
    private Button mBtnShareTimeLine;
    private LinearLayout mLayout;

    private String mTitle;
    private String mDescription;
    private String mUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wxshare);

        // The same id string goes to createWXAPI and registerApp; checkShareTimeLine and
        // shareToFriends use the resulting handle.
        mApi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        mApi.registerApp("YOUR_WX_APP_ID");

        initShareData();
        initViews();
        initListeners();
    }

    private void initShareData() {
        Intent intent = getIntent();
        // A missing extra comes back as null and passes unchanged into the message and the
        // returned result intent.
        mTitle = intent.getStringExtra("sharetitle");
        mDescription = intent.getStringExtra("sharedescription");
        mUrl = intent.getStringExtra("shareurl");
    }

    private void initViews() {

        mLayout = (LinearLayout) findViewById(R.id.layout_wxshare);
        mBtnShareFriend = (Button) findViewById(R.id.button_share_friend);
        mBtnShareTimeLine = (Button) findViewById(R.id.button_share_timeline);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics(); // 获取屏幕尺寸
        // Factor 1 makes the window as wide as the screen, and bottom gravity docks it at the
        // lower edge.
        lp.width = (int) (1 * d.widthPixels); // 宽度设置为屏幕的一定比例
        lp.gravity = Gravity.BOTTOM; // 设置重力
        dialogWindow.setAttributes(lp); // 设置屏幕宽度
    }

    private void initListeners() {

        // The empty listener makes the content layout clickable, so touches on it are consumed
        // there and only touches outside it reach onTouchEvent, which closes the activity.
        mLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

            }
        });

        mBtnShareFriend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isShareEnable()) {
                    // 微信好友
                    shareToFriends(SHARE_FRIEND);
                } else {
                    ToastUtil.showToast(WXShareActivity.this,
                            R.string.text_toast_no_wx);
                }
            }
        });

        mBtnShareTimeLine.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (isShareEnable()) {
                    // 微信朋友圈
                    checkShareTimeLine();
                } else {
                    ToastUtil.showToast(WXShareActivity.this,
                            R.string.text_toast_no_wx);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // 点击微信分享，判断是否安装
    private boolean isShareEnable() {

        boolean wxExit = AppUtil.checkApkExist(this, "com.tencent.mm");
        return wxExit;
    }

    // 是否支持分享到朋友圈
    private void checkShareTimeLine() {

        // Any version reported below this constant gets a toast and no share.
        if (mApi.getWXAppSupportAPI() < TIMELINE_SUPPORTED_VERSION) {
            ToastUtil.showToast(WXShareActivity.this,
                    "微信版本太低，不支持分享到朋友圈");
        } else {
            shareToFriends(SHARE_TIMELINE);
        }
    }

    // 分享内容，flag/0朋友1朋友圈
    private void shareToFriends(String flag) {

        // Without a network only a toast appears and the activity stays open; otherwise finish
        // runs right after sendReq.
        if (!NetUtils.isConnected(WXShareActivity.this)) {
            ToastUtil.showToast(WXShareActivity.this,
                    "未检测到网络，请连接网络后重试");
        } else {
            WXWebpageObject webpage = new WXWebpageObject();
            webpage.webpageUrl = mUrl;
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = mTitle;
            msg.description = mDescription;
            Bitmap thumb = BitmapFactory.decodeResource(getResources(),
                    R.drawable.icon_weixinshare);
            // The thumbnail is decoded from icon_weixinshare and turned into bytes by
            // DensityUtils.bmpToByteArray.
            msg.thumbData = DensityUtils.bmpToByteArray(thumb, true);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = buildTransaction("webpage");
            req.message = msg;
            // The scene is set only for the two known flags; any other flag leaves the request's
            // default scene.
            if (TextUtils.equals(flag, SHARE_FRIEND)) {
                req.scene = SendMessageToWX.Req.WXSceneSession;
            }
            if (TextUtils.equals(flag, SHARE_TIMELINE)) {
                req.scene = SendMessageToWX.Req.WXSceneTimeline;
            }
            mApi.sendReq(req);
            finish();
        }
    }

    /**
     * Appends the current time in milliseconds to the type, so "webpage" gives "webpage" followed
     * by the millis, a distinct string for each request; a null type gives the millis alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }

    /**
     * Hands the incoming share values back so the caller can reuse them, then closes; returning
     * true marks the event handled.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtil.i(TAG, "onTouchEvent");
        Intent intent = new Intent();
        intent.putExtra("sharetitle", mTitle);
        intent.putExtra("sharedescription", mDescription);
        intent.putExtra("shareurl", mUrl);
        setResult(RESULT_OK, intent);
        finish();
        return true;
    }
}
