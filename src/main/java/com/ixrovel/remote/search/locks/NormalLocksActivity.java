/*
 * Shows a paged list of rentable parking spots for one area inside a MonthlyLocksFragment, which
 * reads the activity's shared list through getLocks. Intent extras supply the area and a usage
 * string. onResume and the fragment's refresh and load-more callbacks either clear or extend that
 * list, then queryLocks fetches ten more spots starting at the list's current size. Each spot
 * response starts a monthly-type query, and when the user has no monthly plan for the area a
 * member-lock query follows, whose result is pushed into the fragment. The title bar's left button
 * goes back and its right button opens the area maps.
 */
package com.ixrovel.remote.search.locks;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.BaseTitleLayout;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AreaLockInfo;
import com.ixrovel.remote.entity.MapUrlEntity;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryMemberLocksInAreaRequest;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.search.locks.http.FindAreaLocksRequest;
import com.ixrovel.remote.search.locks.http.FindAreaLocksResponse;
import com.ixrovel.remote.search.monthlylocks.MonthlyLocksFragment;
import com.ixrovel.remote.search.plateno.PlateNumInputActivity;
import com.ixrovel.remote.usercenter.vip.QueryUserMonthlyTypeRequest;
import com.ixrovel.remote.usercenter.vip.QueryUserMonthlyTypeResponse;
import com.ixrovel.remote.util.ToastUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NormalLocksActivity extends BaseActivity implements
		MonthlyLocksFragment.MonthlyLockListener {
	/**
	 * initFragment, gotoAreaMap and every query read fields of the AreaLockInfo stored under this
	 * key without a null check, so the starting intent must carry it.
	 */
	public static final String KEY_AREA_LOCK_INFO = "com.ddt.ddtc.search.locks.NormalLocksActivity.LockInfo";
	public static final String KEY_USAGE = "com.ixrovel.ddtc.search.NormalLocksActivity.usage";

	private AreaLockInfo mAreaLockInfo;
	/**
	 * Shared with the fragment through getLocks; its size doubles as the paging offset for the
	 * next request.
	 */
	private List<RentLockInfo> mRentLockInfoList = new ArrayList<RentLockInfo>();
	private MonthlyLocksFragment mLockFragment;
	private String mCurrentUsage;

	@Bind(R.id.layout_title)
	NormalLocksTitleLayout mTitleLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_normal_locks);
		ButterKnife.bind(this);
		// initValues must run before initFragment, because the fragment is created from the area
		// id and usage it reads.
		initValues();
		initTitleLayout();
		initFragment();
	}

	private void initValues() {
		Bundle bundle = getIntent().getExtras();
		if (bundle.containsKey(KEY_AREA_LOCK_INFO)) {
			mAreaLockInfo = (AreaLockInfo) bundle
					.getSerializable(KEY_AREA_LOCK_INFO);
		}
		if (bundle.containsKey(KEY_USAGE)) {
			mCurrentUsage = bundle.getString(KEY_USAGE);
		}
		// Falls back to "normal" when the extra is absent or holds null.
		if (mCurrentUsage == null) {
			mCurrentUsage = "normal";
		}
	}

	private void initFragment() {
		FragmentManager fm = getSupportFragmentManager();
		Fragment fragment = fm.findFragmentById(R.id.fragment_container);

		// A null result means a first launch. After recreation the restored fragment is reused,
		// and this new activity instance is registered on it as the listener.
		if (fragment == null) {
			mLockFragment = MonthlyLocksFragment.newInstance(
					mAreaLockInfo.areaId, mAreaLockInfo.areaName, mCurrentUsage);
			mLockFragment.setListener(this);
			fm.beginTransaction()
					.add(R.id.fragment_container, mLockFragment).commit();
		} else {
			mLockFragment = (MonthlyLocksFragment) fragment;
			mLockFragment.setListener(this);
		}
	}

	private void initTitleLayout() {
		mTitleLayout
				.setListener(new BaseTitleLayout.TitleLayoutListener() {

					@Override
					public void onLeftClick() {
						onBackPressed();
					}

					@Override
					public void onRightClick() {
						gotoAreaMap();
					}
				});
	}

	private void gotoAreaMap() {
		List<MapUrlEntity> urlList = mAreaLockInfo.areaMaps;
		// With no map entries it shows a toast and opens nothing.
		if (urlList == null || urlList.isEmpty()) {
			ToastUtil.showToast(NormalLocksActivity.this,
					R.string.text_no_area_map);
			return;
		}
		Intent intent = new Intent(this, AreaMapsExActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.ixrovel.ddtc.activity.AreaMapsExActivity.keymaps",
				(Serializable) mAreaLockInfo.areaMaps);
		intent.putExtras(bundle);
		startActivity(intent);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume starts over: the list is emptied and the fragment redrawn, so the query
		// below asks from offset 0.
		mRentLockInfoList.clear();
		mLockFragment.loadMoreLocks();
		queryLocks(false, null);
		sendLoadingMsg();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	/**
	 * 查询可用车位
	 */
	private void queryLocks(final Boolean refresh, final String areaCode) {
		// The offset is the number of spots already held. For example, with 20 loaded the request
		// asks for offset 20, count 10.
		FindAreaLocksRequest req = new FindAreaLocksRequest(this,
				mAreaLockInfo.areaId, mRentLockInfoList.size(), 10,
				mCurrentUsage);
		req.get(new IDataStatusChangedListener<FindAreaLocksResponse>() {

			@Override
			public void onDataStatusChanged(
					BaseRequest<FindAreaLocksResponse> data,
					FindAreaLocksResponse response, int dataStatus, Throwable e) {
				// The monthly-type check runs after every response, whether it succeeded or not.
				hideLoading();
				// 立即查询是否购买过月租
				queryHasBeenVip();
				// On "200" the page is appended; refresh picks refreshLocks for a pull-to-refresh
				// and loadMoreLocks for paging. "415" shows a "no more available spots" toast, and
				// anything else goes to errProc.
				if (response != null
						&& TextUtils.equals(response.errNo, "200")) {
					mRentLockInfoList.addAll(response.locks);
					if (refresh) {
						mLockFragment.refreshLocks();
					} else {
						mLockFragment.loadMoreLocks();
					}
				} else if (response != null
						&& TextUtils.equals(response.errNo, "415")) {
					ToastUtil.showToast(NormalLocksActivity.this, "无更多可用车位");
				} else {
					errProc(response);
				}
			}
		});
	}

	private void queryHasBeenVip() {
		QueryUserMonthlyTypeRequest req = new QueryUserMonthlyTypeRequest(this,
				UserInfoModel.getInstance().getToken(this), mAreaLockInfo.areaId);
		req.get(new IDataStatusChangedListener<QueryUserMonthlyTypeResponse>() {

			@Override
			public void onDataStatusChanged(
					BaseRequest<QueryUserMonthlyTypeResponse> data,
					QueryUserMonthlyTypeResponse response, int dataStatus,
					Throwable e) {
				hideLoading();
				// A missing response or an errNo other than "200" goes to errProc and stops the
				// chain. Member spots are queried only when monthlyTypes is null or empty and
				// hasBeenVip is false for this area.
				if (response == null
						|| !TextUtils.equals(response.errNo, "200")) {
					errProc(response);
					return;
				}
				// 用户没有月租
				if ((response.monthlyTypes == null || response.monthlyTypes
						.isEmpty())
						&& !QueryUserMonthlyTypeResponse.hasBeenVip(response,
								mAreaLockInfo.areaId)) {
					// 查询月租车位
					queryVip();
				}
			}
		});
	}

	/**
	 * 查询vip车位
	 */
	private void queryVip() {
		QueryMemberLocksInAreaRequest req = new QueryMemberLocksInAreaRequest(
				this, UserInfoModel.getInstance().getToken(this),
				mAreaLockInfo.areaId, null);
		req.get(new IDataStatusChangedListener<QueryMemberLocksInAreaResponse>() {

			@Override
			public void onDataStatusChanged(
					BaseRequest<QueryMemberLocksInAreaResponse> data,
					QueryMemberLocksInAreaResponse response, int dataStatus,
					Throwable e) {

				// The fragment receives member group info only on a "200" response that
				// isAvailable accepts; in every other case it is given null.
				if (response != null
						&& TextUtils.equals(response.errNo, "200")) {
					if (QueryMemberLocksInAreaResponse.isAvailable(response)) {
						mLockFragment.setMemberAreaGroupInfo(
								response.memberAreaGroupInfo, false);
					} else {
						mLockFragment.setMemberAreaGroupInfo(null, false);
					}
				} else {
					mLockFragment.setMemberAreaGroupInfo(null, false);
				}
			}
		});
	}

	@Override
	public void onSelectOneLock(RentLockInfo lockRentInfo) {
		// Passes the chosen spot's id, idle end time and type to plate-number entry.
		Intent intent = new Intent(this, PlateNumInputActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("lockId", lockRentInfo.lockId);
		bundle.putString("idleEndTime", lockRentInfo.idleEndTime);
		bundle.putString("lockType", lockRentInfo.lockType);

		intent.putExtras(bundle);
		// The overtime rate is added only for spots whose dinnerType equals the daynight value.
		if (TextUtils.equals(lockRentInfo.dinnerType, RentLockInfo.DinnerTypeValue.daynight.toString())) {
			intent.putExtra("overtime", lockRentInfo.overtimeRate);
		}
		startActivity(intent);
	}

	@Override
	public void onRefreshLocks(String areaCode) {
		// Refreshing empties the list, redraws the fragment, then reloads from offset 0 with
		// refresh set to true.
		mRentLockInfoList.clear();
		mLockFragment.loadMoreLocks();
		queryLocks(true, areaCode);
	}

	@Override
	public void onLoadMoreLocks(String areaCode) {
		// Load-more keeps the list, so the next page is appended at the current size.
		queryLocks(false, areaCode);
		sendLoadingMsg();
	}

	@Override
	public List<RentLockInfo> getLocks() {
		// Returns the live list, not a copy, so the fragment sees every page appended later.
		return mRentLockInfoList;
	}

}
