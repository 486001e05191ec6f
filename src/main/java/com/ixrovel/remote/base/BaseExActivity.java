/*
 * Base screen that shows a deferred network loading dialog, turns server error codes into toasts
 * or a forced return to the launch screen, runs a once-per-day background upgrade check, and picks
 * the first screen after startup. The startup path runs from gotoNextFlow, optionally through
 * queryLocksInAreaMonthly, whose callback hands the result to gotoMonthly. gotoMonthly then opens
 * a detail, list or home page. The loading dialog is shown by LoadingHandler calling back into
 * showLoading. hideLoading cancels that pending callback and discards the dialog. Protected hooks
 * (doUpgrade, appUpgradeForce, gotoVipAfter, isDirectMonthlyLocks, gotoNextWhenMonthlyNo) let
 * subclasses change these steps.
 */
package com.ixrovel.remote.base;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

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
import com.ixrovel.remote.util.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class BaseExActivity extends AppCompatActivity {

	/**
	 * Created in onCreate, so sendLoadingMsg and hideLoading must not run before onCreate.
	 */
	private LoadingHandler mLoadingHandler;
	protected NetworkLoadingDialog mNetworkLoadingDlg;

	private AppUpgradeRequest mAppUpgradeForceRequest;
	private AppUpgradeRequest mAddUpgradeRequest;
	/**
	 * Result callback for the daily background check; a null response (failed request) is ignored.
	 */
	private IDataStatusChangedListener<AppUpgradeResponse> mAppUpdateListener = new IDataStatusChangedListener<AppUpgradeResponse>() {

		@Override
		public void onDataStatusChanged(
				BaseRequest<AppUpgradeResponse> data,
				AppUpgradeResponse response, int dataStatus, Throwable e) {
			if (response != null) {
				doUpgrade(response, false, false);
			}
		}

	};

	/**
	 * Unlike the background listener, this one always hides the loading dialog and passes the
	 * response on even when it is null.
	 */
	private IDataStatusChangedListener<AppUpgradeResponse> mAppUpdateForceListener = new IDataStatusChangedListener<AppUpgradeResponse>() {

		@Override
		public void onDataStatusChanged(
				BaseRequest<AppUpgradeResponse> data,
				AppUpgradeResponse response, int dataStatus, Throwable e) {
			hideLoading();
			doUpgrade(response, true, false);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.i(getClass().toString(), "onCreate");
		super.onCreate(savedInstanceState);

		// Built here, but hideLoading sets it to null, so showLoading recreates it on demand.
		mNetworkLoadingDlg = new NetworkLoadingDialog(this);

		mLoadingHandler = new LoadingHandler();
		mLoadingHandler.setListener(new LoadingHandler.LoadingHandlerListener() {
			@Override
			public void onLoadingShow() {
				showLoading();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		StatService.onPause(this);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		// Cancels any pending loading message so the handler cannot open a dialog for an activity
		// being destroyed.
		hideLoading();
		super.onDestroy();
	}

	/**
	 * Reached through the LoadingHandler listener set in onCreate rather than called directly
	 * after a request; failures to show, for example while the window is going away, are
	 * swallowed.
	 */
	protected void showLoading() {
		try {
			if (null == mNetworkLoadingDlg) {
				mNetworkLoadingDlg = new NetworkLoadingDialog(this);
			}
			mNetworkLoadingDlg.show();
		} catch (Exception e) {
		}
	}

	/**
	 * Only queues a loading message when no dialog is currently showing, so repeated calls while
	 * loading do not stack dialogs.
	 */
	public void sendLoadingMsg() {
		if (null == mNetworkLoadingDlg || !mNetworkLoadingDlg.isShowing()) {
			mLoadingHandler.sendLoadingMsg();
		}
	}
	/**
	 * Both steps are needed: cancelling the queued message stops a dialog that is not yet visible,
	 * and dismissing closes one that is already up.
	 */
	public void hideLoading() {
		try {
			mLoadingHandler.cancelLoadingMsg();
			if (null != mNetworkLoadingDlg) {
				mNetworkLoadingDlg.dismiss();
				mNetworkLoadingDlg = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Returns the error number it handled, or null when the response or its errNo is null.
	 */
	public String errProc(BaseResponse resp) {
		String errNo = null;

		if (null != resp)
		{
			errNo = resp.errNo;
		}
		// A null or "500" errNo falls to the final branch and shows the no-network message. For
		// example, errNo "406" toasts the already-logged-in string and then sends the user to the
		// launch screen.
		if (errNo != null && !"500".equalsIgnoreCase(errNo)){
			// 409 returns at once, before any toast, and leaves the response to appUpgradeForce.
			if ("409".equalsIgnoreCase(errNo)) {
				appUpgradeForce();
				return errNo;
			} else if ("410".equalsIgnoreCase(errNo)) {
				reLogin();
			} 
			else if ("406".equalsIgnoreCase(errNo))
			{
				ToastUtil.showToast(this, R.string.ERROR_USER_ALREADY_LOGIN);
				reLogin();
			}
			else if ("630".equalsIgnoreCase(errNo))
			{
				String displayediStr = ErrorCode.getErrMessage(this, errNo);
				if (TextUtils.isEmpty(displayediStr)) {
					displayediStr = resp.errMessage;
				}
				ToastUtil.showToast(this, displayediStr);
				reLogin();
			}
			else {
				// Prefers the locally mapped message for the code and falls back to the server's
				// errMessage when no mapping exists. resp is non-null here because errNo was read
				// from it.
				String displayediStr = ErrorCode.getErrMessage(this, errNo);
				if(TextUtils.isEmpty(displayediStr)) {
					displayediStr = resp.errMessage;
				}
				ToastUtil.showToast(this, displayediStr);
			}
		} else {
			ToastUtil.showToast(this, "未检测到网络，请连接网络后重试");
		}

		return errNo;
	}

	/**
	 * Clears the whole task stack, starts LaunchActivity as the only screen and finishes this one.
	 */
	void reLogin() {
		UserInfoModel.getInstance();
		Intent intent = new Intent(this, LaunchActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();
	}
	
	/**
	 * 版本检查，每天最多请求一次
	 * @param force 是否强制检查更新
	 */
	protected void appUpgradeBackground(boolean show, boolean force) {
		// Skips the request when the stored date is at or after today's midnight. For example, a
		// check stored at 09:15 today returns early, and one stored yesterday at 23:00 proceeds.
		// If reading or parsing the date throws, the check still runs.
		UserInfoModel userInfoModel = UserInfoModel.getInstance();
		Date nowDate = new Date();
		try {
			Date date = userInfoModel.getUpgradeReqDate(this);
			SimpleDateFormat dateFormat1 = new SimpleDateFormat("yyyyMMdd");
			String nowDateString = dateFormat1.format(nowDate);
			SimpleDateFormat dateFormat2 = new SimpleDateFormat("yyyyMMdd");
			Date todayDate = dateFormat2.parse(nowDateString);
			if (!force && null != date && date.compareTo(todayDate) >= 0) {
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The date is saved before the request is sent, so a failed request still counts as
		// today's check.
		userInfoModel.setUpgradeDate(this, nowDate);
		mAddUpgradeRequest = new AppUpgradeRequest(this);
		mAddUpgradeRequest.get(mAppUpdateListener);
	}

	protected void appUpgradeBackground(boolean show) {
	}

	protected void appUpgradeForce() {
	}

	/**
	 * The base implementation does nothing; both upgrade listeners route here, so a subclass must
	 * override it for any upgrade UI to appear.
	 */
	protected void doUpgrade(AppUpgradeResponse response,boolean force,boolean show) {
	
	}

	/**
	 * Always reports no newer version in this base class.
	 */
	public boolean checkVersion(AppUpgradeResponse response) {
		return false;
	}
	
	protected void showUpgradeDialog(final String url, boolean force) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		
		
		if (force) {
			builder.setMessage(getResources().getString(R.string.force_upgrade)); 
		}else {
			builder.setMessage(getResources().getString(R.string.hint_upgrade)); 
		}
		// A forced upgrade cannot be dismissed with back or an outside tap and gets no cancel
		// button, so the user can only continue.
		builder.setCancelable(!force);
		String str_continue = getResources().getString(R.string.upgrade_continue);
		builder.setPositiveButton(str_continue,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						downAndInstall(url);
						dialog.cancel();
					}
				});
		if (!force) {
			String str_cancel = getResources().getString(R.string.cancel);
			builder.setNegativeButton(str_cancel,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int id) {
							dialog.cancel();
						}
					});
		}
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * 用浏览器打开下载地址
	 */
	protected void downAndInstall(String url) {
		Intent in = new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + url));
		startActivity(in);
	}
	
	
	/**
	 * 到下一个Flow
	 * @return true 已跳转到下一页面，false 需等待包月车位查询结果
	 */
	public boolean gotoNextFlow(boolean isOffLine) {
		// Stays true except in the single-monthly-area branch, where navigation waits for the
		// asynchronous query.
		boolean isGoToWhileFinish = true;
		UserInfoModel userInfoModel = UserInfoModel.getInstance();
		
		// Because && binds tighter than ||, login is chosen when the user id is empty, or the
		// password is empty, or all three lock lists are empty and isOffLine is true.
		if (TextUtils.isEmpty(userInfoModel.getUserId(this))
				|| TextUtils.isEmpty(userInfoModel.getPasswd(this))
				|| (userInfoModel.getRentLockInfos(this) == null || userInfoModel.getRentLockInfos(this).isEmpty())
				&& (userInfoModel.getLockInfos(this) == null || userInfoModel.getLockInfos(this).isEmpty())
				&& (userInfoModel.getCreditLockInfos(this) == null || userInfoModel.getCreditLockInfos(this).isEmpty())
				&& isOffLine) {
			goNextPage(LoginActivity.class);
		} else if ("paying".equalsIgnoreCase(userInfoModel.getPaying(this)) || "refreshing".equalsIgnoreCase(userInfoModel.getPaying(this))) {
			goNextPage(CarPortCompletePayActivity.class);
		} else if (userInfoModel.getRentLockInfos(this) != null && !userInfoModel.getRentLockInfos(this).isEmpty()
				&& !userInfoModel.checkUnBill(this)) {
			goNextPage(HomePageActivity.class);
		} else if (userInfoModel.getLockInfos(this) != null && !userInfoModel.getLockInfos(this).isEmpty()
				|| userInfoModel.getCreditLockInfos(this) != null && !userInfoModel.getCreditLockInfos(this).isEmpty()) {
			goNextPage(HomePageActivity.class);
		} else if (userInfoModel.getMonthlyAreas(this) != null
				&& userInfoModel.getMonthlyAreas(this).size() == 1
				&& !userInfoModel.checkUnBill(this)) {
			LogUtil.e(getClass().toString(), "goto next flow in Base");
			queryLocksInAreaMonthly(userInfoModel.getMonthlyAreas(this).get(0), "all", null);
			isGoToWhileFinish = false;
		} else {
			goNextPage(HomePageActivity.class);
		}
		return isGoToWhileFinish;
	}
	public interface QueryLocksInAreaMonthlyListener {
		void gotoNextWhenMonthlyNo();
	}
	/**
	 * Requests the first page of up to ten locks in the area for the given usage and navigates
	 * from the callback. areaInfo must be non-null.
	 */
	public void queryLocksInAreaMonthly(final MonthlyArea areaInfo, final String usage, final QueryLocksInAreaMonthlyListener listener) {
		LogUtil.e(getClass().toString(), "query Locks in area Monthly");
		/*用户信息*/
		String token = UserInfoModel.getInstance().getToken(this);
		QueryLocksInAreaMonthlyRequest getYwRequest = new QueryLocksInAreaMonthlyRequest(this, token, areaInfo.areaId, "0", "10", usage);
		getYwRequest.get(new IDataStatusChangedListener<QueryLocksInAreaMonthlyResponse>() {
			@Override
			public void onDataStatusChanged(
					BaseRequest<QueryLocksInAreaMonthlyResponse> request,
					QueryLocksInAreaMonthlyResponse result, int reqstatus, Throwable extra) {
				hideLoading();
				// Codes 200 and 415 both lead to gotoMonthly; other non-null results go through
				// errProc, and a null result opens the home page.
				if (result != null && (TextUtils.equals("200", result.errNo) || TextUtils.equals("415", result.errNo))) {
					LogUtil.e(getClass().toString(), "query locks in area return");
					gotoMonthly(areaInfo, result, usage, listener);
				} else if (result != null) {
					errProc(result);
				} else {
					goNextPage(HomePageActivity.class);
				}	
			}
		});
		// Sent after the request starts; the callback's hideLoading cancels the message if the
		// reply arrives before the dialog is shown.
		sendLoadingMsg();
	}
	
	/**
	 * Chooses the next screen from the query result. If result.monthlyDayInfo is null, or any
	 * other step throws, the catch falls back to gotoNextWhenMonthlyNo.
	 */
	protected void gotoMonthly(MonthlyArea areaInfo, QueryLocksInAreaMonthlyResponse result, String usage, QueryLocksInAreaMonthlyListener listener) {
		Intent intent;
		try {
			// Monthly type n defers to the caller's listener when one is given, otherwise to this
			// class's own hook.
			if (TextUtils.equals(result.monthlyDayInfo.type, MonthlyDayInfo.typeValue.n.toString())) {
				if (listener != null) {
					listener.gotoNextWhenMonthlyNo();
				} else {
					gotoNextWhenMonthlyNo();
				}
			} else if (result.memberLocks != null && !result.memberLocks.isEmpty()) {
				// Only the first member lock is passed on to the detail screen.
				RentLockInfo info = result.memberLocks.get(0);
				intent = new Intent(this, DirectMonthlyDetailActivity.class);
				// Writes the returned maps into the caller's MonthlyArea object before it is put
				// into the intent.
				areaInfo.areaMaps = result.areaMaps;
				intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.areainfo", areaInfo);
				intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.rentlockinfo", info);
				intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday", result.monthlyDayInfo);
				intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.usage", usage);
				// The hook runs before the new activity is started.
				gotoVipAfter();
				LogUtil.e(getClass().toString(), "goto member locks");
				startActivity(intent);
			} else if (result.memberLocks != null && !result.memberLocks.isEmpty()
					|| (result.normalLocks != null && !result.normalLocks.isEmpty())
					|| TextUtils.equals(result.errNo, "415")) {
				// The base returns true, so the direct list screen opens unless a subclass
				// overrides isDirectMonthlyLocks.
				if (isDirectMonthlyLocks()) {
					intent = new Intent(this, DirectMonthlyLocksActivity.class);
					LogUtil.e(getClass().toString(), "goto direct monthly locks");
				} else {
					intent = new Intent(this, MonthlyLocksActivity.class);
				}
				areaInfo.areaMaps = result.areaMaps;
				intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.locks", result);
				intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.areainfo", areaInfo);
				intent.putExtra("com.ixrovel.ddtc.search.monthlylocks.DirectMonthlyLocksActivity.usage", usage);
				intent.putExtra("com.ixrovel.ddtc.search.monthlyplateno.DirectlyMonthlyDetailActivity.vipday", result.monthlyDayInfo);
				gotoVipAfter();
				startActivity(intent);
			} else {
				goHomePageActivityOfMap();
			}
			
		} catch (Exception e) {
			// Errors are logged and routed like a type-n result instead of being thrown to the
			// request callback.
			LogUtil.e(getClass().toString(), e.toString());
			gotoNextWhenMonthlyNo();
			return;
		}
	}
	protected void gotoNextWhenMonthlyNo() {
		goNextPage(HomePageActivity.class);
	}
	protected void gotoVipAfter() {
	}
	protected Boolean isDirectMonthlyLocks() {
		return true;
	}
	
	/**
	 * Clears the task stack so the target becomes the only activity; this activity is not finished
	 * here.
	 */
	public void goNextPage(Class<?> cls) {
		Intent intent;
		intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * Same as goNextPage(HomePageActivity.class) but adds a boolean extra asking the home page to
	 * open its map.
	 */
	public void goHomePageActivityOfMap() {
		Intent intent = new Intent(this, HomePageActivity.class);
		intent.putExtra("com.ixrovel.ddtc.homepage.gotomap", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
				| Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	/**
	 * Finishes only when navigation already happened; on the asynchronous monthly path this
	 * activity stays until the query callback navigates.
	 */
	public void quitFlow(boolean isOffLine) {
		if (gotoNextFlow(isOffLine)) {
			finish();
		}
	}

}
