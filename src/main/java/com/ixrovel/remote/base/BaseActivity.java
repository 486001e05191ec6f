/*
 * Base activity whose protected hooks subclasses can override, covering usage statistics, login
 * expiry, server error handling, app upgrade prompts, a network loading dialog and routing to the
 * next screen. On every resume it reads an expiry date from the end of the stored token and logs
 * the user out once that date has passed. Request callbacks pass responses to errProc, which turns
 * error codes into toasts, a re-login or the forced upgrade hook. gotoNextFlow picks the next
 * screen from the user data held by UserInfoModel. With a single monthly area it first queries
 * that area's locks, and gotoMonthly then chooses the screen; offline errors route back into the
 * same flow.
 */
package com.ixrovel.remote.base;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;

import com.baidu.mobstat.StatService;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.entity.MonthlyDayInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.login.LaunchActivity;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.rent.pay.CarPortCompletePayActivity;
import com.ixrovel.remote.request.AppUpgradeRequest;
import com.ixrovel.remote.request.QueryLocksInAreaMonthlyRequest;
import com.ixrovel.remote.response.AppUpgradeResponse;
import com.ixrovel.remote.response.QueryLocksInAreaMonthlyResponse;
import com.ixrovel.remote.search.monthlylocks.DirectMonthlyLocksActivity;
import com.ixrovel.remote.search.monthlylocks.MonthlyLocksActivity;
import com.ixrovel.remote.search.monthlyplateno.DirectMonthlyDetailActivity;
import com.ixrovel.remote.util.ErrorCode;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.PrivacyProtocol;
import com.ixrovel.remote.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";
    private AppUpgradeRequest mAppUpgradeForceRequest;
    /**
     * Holds the request sent by the once-a-day background upgrade check.
     */
    private AppUpgradeRequest mAddUpgradeRequest;

    /**
     * Subclasses set this to false to skip the token expiry check that runs on every resume.
     */
    protected boolean mNeedCheckToken = true;

    protected LoadingHandler mLoadingHandler;
    /**
     * hideLoading sets this to null, and showLoading builds a new dialog when it is next needed.
     */
    protected NetworkLoadingDialog mNetworkLoadingDlg;

    protected OfflineModeDialog mOfflineDialog;

    @Override
    protected void onPause() {
        LogUtil.e(getClass().toString(),"onPause");
        StatService.onPause(this);
        super.onPause();
        // Dismisses any loading dialog and pending loading message so that neither outlives the
        // paused screen.
        hideLoading();
    }

    @Override
    protected void onResume() {
        LogUtil.e(getClass().toString(),"onResume");
        super.onResume();
        StatService.onResume(this);
        // Runs on each resume, so an expired token sends the user away even when they return from
        // another screen.
        checkToken();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogUtil.i(getClass().toString(),"onCreate");
        super.onCreate(savedInstanceState);
        mNetworkLoadingDlg = new NetworkLoadingDialog(this);
        mLoadingHandler = new LoadingHandler();
        // The handler only decides when to show the dialog; showing goes through showLoading, so a
        // subclass override of it takes effect.
        mLoadingHandler.setListener(new LoadingHandler.LoadingHandlerListener() {
            @Override
            public void onLoadingShow() {
                showLoading();
            }
        });
    }

    /**
     * 校验token是否失效
     */
    @SuppressLint("SimpleDateFormat")
    void checkToken()
    {
        if (mNeedCheckToken) {
            UserInfoModel userInfo = UserInfoModel.getInstance();
            if((null != userInfo.getToken(this)) && !userInfo.getToken(this).equalsIgnoreCase(""))
            {
                String token = userInfo.getToken(this);
                // The last eight characters of the token are read as a yyyyMMdd date; tokens
                // shorter than eight characters are never checked.
                if(token.length() >= 8)
                {
                    String dateToken = token.substring(token.length()-8);
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyyMMdd");
                    try {
                        Date date = sDateFormat.parse(dateToken);
                        Date now = new Date();
                        // The parsed date is midnight at the start of that day, so the token
                        // counts as expired from the start of its suffix date; a suffix that does
                        // not parse leaves the session as it is.
                        if(date.compareTo(now) < 0)  //token过期
                        {
                            // Clears the stored login before leaving so the next screen starts
                            // logged out; finish removes this screen from the back stack.
                            userInfo.resetWhenLogout(this);

                            Intent intent = new Intent(this,PrivacyProtocol.class);
                            startActivity(intent);
                            finish();
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    } catch (java.text.ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Shows or acts on the error carried by a response and returns its errNo, which is null when
     * the response or its code is null.
     */
    public String errProc(BaseResponse resp)
    {
        String code = null;
        if(resp != null)
        {
            code = resp.errNo;
        }
        // A null code or 500 is treated as no network, and only a fixed message is shown.
        if (code != null && !"500".equalsIgnoreCase(code)) {  //服务errCode正常返回
            if ("409".equalsIgnoreCase(code)) {    //app需要升级
                // appUpgradeForce is empty here, so code 409 has an effect only in a subclass that
                // overrides it.
                appUpgradeForce();
            } else if ("410".equalsIgnoreCase(code)) {
                reLogin();
            } else if ("406".equalsIgnoreCase(code)) {   //该设备已经登录，不允许重复登录
                ToastUtil.showToast(this, R.string.ERROR_USER_ALREADY_LOGIN);
                reLogin();
            } else if ("630".equalsIgnoreCase(code)) {
                // For 630 and for the generic case, the localized message from ErrorCode is
                // preferred, and the server's errMessage is used when it is empty; 630 then forces
                // a re-login.
                String msg = ErrorCode.getErrMessage(this, code);
                if (TextUtils.isEmpty(msg)) {
                    msg = resp.errMessage;
                }
                ToastUtil.showToast(this, msg);
                reLogin();
            } else {

                String msg = ErrorCode.getErrMessage(this, code);
                if (TextUtils.isEmpty(msg)) {
                    msg = resp.errMessage;
                }

                ToastUtil.showToast(this, msg);
            }
        } else {    //服务errCOde==500或无返回
            ToastUtil.showToast(this, "未检测到网络，请连接网络后重试");
        }

        return code;

    }

    /**
     * 重新登陆
     */
    void reLogin() {
        UserInfoModel userInfo = UserInfoModel.getInstance();

        // NEW_TASK with CLEAR_TASK empties the task before LaunchActivity starts, so back cannot
        // return to the logged-in screens.
        Intent intent = new Intent(this, LaunchActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * APP升级
     */
    protected void appUpgradeForce() { }

    /**
     * Empty by default; it does nothing unless a subclass overrides it.
     */
    protected void appUpgradeBackground(boolean show) {}

    /**
     * add Upgrade
     */
    protected void appUpgradeBackground(boolean show,boolean force) {

        LogUtil.i(TAG, "appUpgradeBackground");


        // Unforced checks are limited to one per calendar day: the stored date is the full time of
        // the last request, while tNow is today at midnight.
        UserInfoModel userInfo = UserInfoModel.getInstance();
        Date now = new Date();
        try {
            Date upDate = userInfo.getUpgradeReqDate(this);
            SimpleDateFormat sdf=   new SimpleDateFormat("yyyyMMdd");
            String sNow = sdf.format(now);
            // Formatting and then parsing again drops the time of day. If a request was made at
            // 15:00 today, its stored time is after today's midnight, so a second unforced call
            // today returns early.
            Date tNow =  new SimpleDateFormat("yyyyMMdd").parse(sNow);
            LogUtil.i(TAG, upDate.toGMTString() + "   " + tNow.toGMTString());
            if (!force) {
                if (upDate != null && upDate.compareTo(tNow) >= 0) {
                    LogUtil.i(TAG, "update <= now");
                    return;
                }
            }

        } catch (Exception e) {
            // Any exception while reading or comparing the stored date is swallowed, and the
            // request is still sent.
            e.printStackTrace();
        }
        // The date is saved before the request, so the check counts for the day whether or not the
        // request succeeds.
        userInfo.setUpgradeDate(this, now);

        mAddUpgradeRequest = new AppUpgradeRequest(this);
        // The response arrives in mAppUpdateListener, which passes it to doUpgrade as unforced.
        mAddUpgradeRequest.get(mAppUpdateListener);
    }

    /**
     * Empty by default; it receives the responses from both upgrade listeners, and force tells the
     * two apart.
     */
    protected void doUpgrade(AppUpgradeResponse response, boolean force, boolean show) {

    }

    /**
     * Callback for the background check; a null response is ignored.
     */
    private IDataStatusChangedListener<AppUpgradeResponse> mAppUpdateListener = new IDataStatusChangedListener<AppUpgradeResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<AppUpgradeResponse> data, AppUpgradeResponse response, int dataStatus, Throwable e) {
            LogUtil.i(TAG, "onResponse..." + response);
            if(response != null)
                doUpgrade(response, false,false);
        }
    };

    /**
     * Callback for a forced check: it dismisses the loading dialog and passes the response to
     * doUpgrade with force set, even when the response is null.
     */
    private IDataStatusChangedListener<AppUpgradeResponse> mAppUpdateForceListener = new IDataStatusChangedListener<AppUpgradeResponse>() {
        @Override
        public void onDataStatusChanged(BaseRequest<AppUpgradeResponse> data, AppUpgradeResponse response, int dataStatus, Throwable e) {
            hideLoading();
            LogUtil.i(TAG, "onResponse..." + response);
            doUpgrade(response, true,false);
        }
    };

    /**
     * 检查版本
     *
     * @param resp
     * @return 是否有新版本
     */
    public boolean checkVersion(AppUpgradeResponse resp) {
        String version = resp.version;
        LogUtil.i(TAG, " 256  version is " + version.replace(".", ""));
        int newVer = 0;
        int oldVer = 0;
        String[] versionArray = version.split("\\.");
        LogUtil.e(getClass().toString(),"" + versionArray.length);
        try {
            // Packs major.minor.patch into one integer as major*10000 + minor*100 + patch, so
            // 2.3.15 becomes 20315; a part of 100 or more spills into the next place.
            newVer = Integer.valueOf(versionArray[0]) * 10000
                    + Integer.valueOf(versionArray[1]) * 100
                    + Integer.valueOf(versionArray[2]);
            String oldVersion = getPackageManager().getPackageInfo(
                    getPackageName(), 0).versionName;
            LogUtil.i(TAG, "oldVersion..." + oldVersion.replace(".", "").trim());
            String[] oldVersionArray = oldVersion.split("\\.");
            oldVer = Integer.valueOf(oldVersionArray[0]) * 10000
                    + Integer.valueOf(oldVersionArray[1]) * 100
                    + Integer.valueOf(oldVersionArray[2]);
        } catch (Exception e) {
            // If a version has fewer than three parts or a non-numeric part, the value not yet
            // computed stays 0. A bad installed version leaves oldVer at 0, so any parsed server
            // version counts as newer; a bad server version leaves newVer at 0, so the result is
            // false.
            e.printStackTrace();
        }

        // Only a strictly higher server version returns true; equal versions return false.
        boolean newVersion = oldVer < newVer ? true : false;
        return newVersion;
    }

    /**
     * A forced prompt cannot be dismissed with back or a touch outside it and has no cancel
     * button, which leaves only the continue button.
     */
    protected void showUpgradeDialog(final String url, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        if (force){
            builder.setMessage(getResources().getString(R.string.force_upgrade));
        }
        else{
            builder.setMessage(getResources().getString(R.string.hint_upgrade));
        }
        // 强制升级时不允许取消
        builder.setCancelable(!force);
        String upgradeContinue =getResources().getString(R.string.upgrade_continue);
        builder.setPositiveButton(upgradeContinue,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Opens the download page first, then closes the dialog.
                        downAndInstall(url);
                        dialog.cancel();
                    }
                });
        if (!force) {
            String cancel = getResources().getString(R.string.cancel);
            builder.setNegativeButton(cancel,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    });
        }

        AlertDialog alert = builder.create();
        alert.show();
    }

    protected void downAndInstall(String urlString) {
        LogUtil.i(TAG, "url..." + urlString);
        // 打开下载地址
        startActivity(new Intent(Intent.ACTION_VIEW, Uri
                .parse("https://" + urlString)));
    }

    public void sendLoadingMsg() {
        // Skips posting while a loading dialog is already visible, so repeated requests do not
        // stack up messages.
        if(mNetworkLoadingDlg == null || !mNetworkLoadingDlg.isShowing()){
            mLoadingHandler.sendLoadingMsg();
        }
    }

    /**
     * 显示loading提示
     */
    protected void showLoading() {
        if(mNetworkLoadingDlg == null){
            mNetworkLoadingDlg = new NetworkLoadingDialog(this);
        }
        LogUtil.e(getClass().toString(),"show Loading dialog");
        mNetworkLoadingDlg.show();
    }

    /**
     * 关闭loading提示
     */
    public void hideLoading() {
        LogUtil.e(getClass().toString(),"hide loading dialog");
        mLoadingHandler.cancelLoadingMsg();
        if(mNetworkLoadingDlg!= null){
            mNetworkLoadingDlg.dismiss();
            // Dropping the reference makes showLoading and sendLoadingMsg treat the dialog as
            // absent until a new one is built.
            mNetworkLoadingDlg = null;
        }
    }

    /**
     * Starts the next screen based on stored user data and returns true, with one exception. When
     * a single monthly area has checkUnBill false, it starts an asynchronous lock query and
     * returns false, and the callback later navigates through this activity.
     */
    public boolean gotoNextFlow(boolean offline) {
        boolean go = true;
        UserInfoModel userInfoModel = UserInfoModel.getInstance();

        // A missing user id or password goes to login, whether or not the app is offline.
        if (TextUtils.isEmpty(userInfoModel.getUserId(this)) ||
                TextUtils.isEmpty(userInfoModel.getPasswd(this))) {
           goNextPage(LoginActivity.class);
        } else if ((userInfoModel.getRentLockInfos(this) != null && !userInfoModel.getRentLockInfos(this).isEmpty()) ||
                (userInfoModel.getLockInfos(this) != null && !userInfoModel.getLockInfos(this).isEmpty()) ||
                (userInfoModel.getCreditLockInfos(this) != null && !userInfoModel.getCreditLockInfos(this).isEmpty())||
                (!offline)) {
            // A stored paying state of paying or refreshing resumes the payment completion screen
            // before any other routing.
            if ("paying".equalsIgnoreCase(userInfoModel.getPaying(this)) ||
                    "refreshing".equalsIgnoreCase(userInfoModel.getPaying(this))) {
                goNextPage(CarPortCompletePayActivity.class);
            } else if (userInfoModel.getRentLockInfos(this) != null && !userInfoModel.getRentLockInfos(this).isEmpty() && !userInfoModel.checkUnBill(this)) {
                goNextPage(HomePageActivity.class);
            } else if ((userInfoModel.getLockInfos(this) != null && !userInfoModel.getLockInfos(this).isEmpty()) ||
                    (userInfoModel.getCreditLockInfos(this) != null && !userInfoModel.getCreditLockInfos(this).isEmpty())) {
                goNextPage(HomePageActivity.class);
            } else if (userInfoModel.getMonthlyAreas(this) != null && userInfoModel.getMonthlyAreas(this).size() == 1 && !userInfoModel.checkUnBill(this)) {
                go = false;
                // Only the first and only area is queried, with usage all.
                queryLocksInAreaMonthly(userInfoModel.getMonthlyAreas(this).get(0), "all");
            } else {
                goNextPage(HomePageActivity.class);
            }
        } else {
            goNextPage(HomePageActivity.class);
        }


        return go;
    }

    /**
     * 包月（按次收费）起始获取车位锁
     */
    protected void queryLocksInAreaMonthly(final MonthlyArea areaInfo,final String usage)
    {
        QueryLocksInAreaMonthlyRequest req = new QueryLocksInAreaMonthlyRequest(this, UserInfoModel.getInstance().getToken(this), areaInfo.areaId, "0", "10",usage);
        req.get(new IDataStatusChangedListener<QueryLocksInAreaMonthlyResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryLocksInAreaMonthlyResponse> data, QueryLocksInAreaMonthlyResponse response, int dataStatus, Throwable e) {
                hideLoading();
                // Codes 200 and 415 both count as usable results. Any other response goes to
                // errProc, and a null response falls back to the map home page.
                if(null != response && (TextUtils.equals("200",response.errNo) || TextUtils.equals("415",response.errNo)))
                {
                    gotoMonthly(areaInfo,response,usage);
                }else if(null != response) {
                    errProc(response);
                }else{
                  goHomePageActivityOfMap();
                 }
            }
        });

        // The loading message is posted after the request starts; hideLoading in the callback
        // cancels it or dismisses the dialog.
        sendLoadingMsg();
    }

    /**
     * Routes on the area query result. A monthly day type of n goes to gotoNextWhenMonthlyNo,
     * member locks open the detail screen for the first lock, and normal locks or code 415 open a
     * list of locks.
     */
    protected void gotoMonthly(MonthlyArea areaInfo,QueryLocksInAreaMonthlyResponse resp,String usage)
    {
        try{
            // A null monthlyDayInfo throws here and lands in the catch, which opens the map home
            // page.
            if(TextUtils.equals(resp.monthlyDayInfo.type,MonthlyDayInfo.typeValue.n.toString()))
            {
                gotoNextWhenMonthlyNo();
            }else if( (null != resp.memberLocks) && (!resp.memberLocks.isEmpty()) ){

                RentLockInfo rentLockInfo = resp.memberLocks.get(0);  //仅有的一个
                // The area maps from the response are copied onto the area before it is put into
                // the extras.
                areaInfo.areaMaps = resp.areaMaps;
                Intent intent = new Intent(this, DirectMonthlyDetailActivity.class);
                // The extra keys are fixed strings that must match the keys the receiving
                // activities read.
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.areainfo", areaInfo);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.rentlockinfo", rentLockInfo);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday",resp.monthlyDayInfo);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.usage",usage);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

            }else if( (null != resp.memberLocks && !resp.memberLocks.isEmpty()) ||
                      (null != resp.normalLocks && !resp.normalLocks.isEmpty()) ||
                      TextUtils.equals(resp.errNo,"415")) {
                Intent intent;
                // isDirectMonthlyLocks returns true by default, so the direct list is used and
                // clears the task. MonthlyLocksActivity, used when a subclass returns false, opens
                // on top of the current task.
                if(isDirectMonthlyLocks()){
                    intent = new Intent(this,DirectMonthlyLocksActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    LogUtil.e(getClass().toString(),"goto direct monthly locks");
                }
                else {
                    intent = new Intent(this,MonthlyLocksActivity.class);
                }
                areaInfo.areaMaps = resp.areaMaps;
                intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.locks", resp);
                intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.areainfo", areaInfo);
                intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.usage", usage);
                intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday",resp.monthlyDayInfo);

                startActivity(intent);
            }else{
                goHomePageActivityOfMap();
            }

        }catch(Exception e){
            // Any exception while routing falls back to the map home page.
            LogUtil.e(getClass().toString(),e.toString());
           goHomePageActivityOfMap();
        }
    }

    /**
     * Hook for the n day type; by default it opens the map home page.
     */
    protected void gotoNextWhenMonthlyNo()
    {
         goHomePageActivityOfMap();
    }

    public void goNextPage(Class<?> cls) {
        Intent intent = new Intent(this, cls);
        // Clears the task before cls starts, so back does not return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
      }

    public void goHomePageActivityOfMap()
    {
        Intent intent = new Intent(this, HomePageActivity.class);
        // This gotomap extra set to true is the only difference from
        // goNextPage(HomePageActivity.class).
        intent.putExtra("com.ixrovel.ddtc.homepage.gotomap",true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    protected Boolean isDirectMonthlyLocks()
    {
        return true;
    }

    public void goBack(View v) {
        onBackPressed();
    }

    public void quitApp() {
          finish();
    }

    public void quitFlow(boolean offline){
        // Finishes only when gotoNextFlow returned true; when it returned false, the pending lock
        // query still needs this activity for its callback.
        boolean go = gotoNextFlow(offline);
        if(go){
            finish();
        }
    }


    /**
     * 判断是否是离线模式的错误
     */
    protected boolean isOfflineError(Throwable e){
        // Any non-null throwable counts as an offline error.
        return (e != null);
    }

    /**
     * 是否是离线模式的错误，如果是，进入离线处理
     */
    protected boolean offlineProc(Throwable e){
        // The default path runs offlineProc, then showOfflineDialog, then goOfflineMode, which
        // reruns gotoNextFlow in offline mode and finishes unless the monthly query is pending. It
        // returns whether the error counted as offline.
        boolean isOfflineErr = isOfflineError(e);
            if(isOfflineErr){
            showOfflineDialog(this);
        }
        return isOfflineErr;
    }

    /**
     * 离线处理，默认直接进入离线模式
     */
    protected void showOfflineDialog(Context context) {
         // The default ignores the context and shows no dialog.
         goOfflineMode();
    }

    protected void goOfflineMode()
    {
        LogUtil.i(TAG, "进入离线模式！");
        quitFlow(true);

    }

}
