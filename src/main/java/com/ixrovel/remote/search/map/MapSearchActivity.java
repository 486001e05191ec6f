/*
 * Lets the user find a place in one city and returns its longitude and latitude to the caller with
 * result code 2. Each text change first refreshes the saved history list, filtered by the typed
 * words. It then clears old results and, when there is a network and a city name, asks PoiSearch
 * for up to 10 matches. Answers arrive asynchronously in poiListener, which replaces poiInfos and
 * the result adapter. Choosing a result saves it to history before returning, choosing a history
 * entry returns its stored point, and the footer row clears the history.
 */
package com.ixrovel.remote.search.map;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.view.ListViewSelfAdapter;
import com.ixrovel.remote.util.KeyBoardUtils;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Activity
 */
public class MapSearchActivity extends BaseActivity {

	public static final String KEY_SEARCH_WORD = "keySearchWord";

	// 挂件
	private static final String TAG = "MapSearchActivity";
	private EditText mEditSearch;
	private LinearLayout mLayoutSearch;
	private ListView mListSearch;
	private LinearLayout mLayoutSeachHistory;
	private ListView mListSearchHistory;
	/**
	 * Holds the latest search answer and stays null until the first successful result. List
	 * positions index it directly, so it must stay in step with the adapter built from it.
	 */
	private List<PoiInfo> poiInfos;

	// View
	private View footer;

	// 数据

	private List<MapSearchHistoryModel> mListHistory;
	private MapSearchAdapter mMapSearchHistoryAdapter;
	private PoiSearch mPoiSearch;
	/**
	 * Comes from the "cityname" extra; if it is missing or empty, no search request is sent.
	 */
	private String mCityName;

	// 方法
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_map_search);
		init();
		initViews();
		initListeners();
		initHistory();
		initPoiSearch();
	}

	private void init() {
		if (getIntent().hasExtra("cityname")) {
			mCityName = getIntent().getStringExtra("cityname");
		}
	}

	private void initPoiSearch() {
		mPoiSearch = PoiSearch.newInstance();
		mPoiSearch.setOnGetPoiSearchResultListener(poiListener);

	}

	private void initViews() {
		mEditSearch = (EditText) findViewById(R.id.edit_search_word);
		mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
		mListSearch = (ListView) findViewById(R.id.list_search);
		mLayoutSeachHistory = (LinearLayout) findViewById(R.id.layout_search_history);
		mListSearchHistory = (ListView) findViewById(R.id.list_search_history);
	}

	private void initListeners() {
		mListSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				onSearchItemClick(position);
			}
		});

		mListSearchHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LogUtil.i(TAG, "单击：" + position);
				// Positions past the entries belong to the footer row. For example, with 3
				// entries, positions 0 to 2 are entries and position 3 is the clear-history
				// footer.
				List<MapSearchHistoryModel> models = mMapSearchHistoryAdapter.models;
				if (position >= models.size()) {
					LogUtil.i(TAG, "清除历史记录");
					// 清除历史
					mEditSearch.setText("");
					MapSearchHistoryModel.save(getApplicationContext(), null);
					updateHistory();
				} else {
					MapSearchHistoryModel model = models.get(position);
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putDouble("longitude", model.longitude);
					bundle.putDouble("latitude", model.latitude);
					intent.putExtras(bundle);
					// Result code 2 with longitude and latitude extras is the same shape that
					// onSearchItemClick returns.
					setResult(2, intent);
					finish();
				}
			}
		});
		mEditSearch.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				updateHistory();
				updateSearch();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

	}

	/**
	 * The position comes from mListSearch, whose adapter is built from poiInfos in the same order.
	 * The place is saved to history first; if it has no location, the caller gets no coordinates.
	 */
	protected void onSearchItemClick(int position) {
		PoiInfo poiInfo = poiInfos.get(position);
		MapSearchHistoryModel.save(getApplication().getApplicationContext(),
				MapSearchHistoryModel.createModelByPoiInfo(poiInfo));
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (poiInfo.location != null) {
			LogUtil.i(TAG, "单击：" + poiInfo.location.longitude + "..." + poiInfo.location.latitude);
			bundle.putDouble("longitude", poiInfo.location.longitude);
			bundle.putDouble("latitude", poiInfo.location.latitude);
		}
		intent.putExtras(bundle);
		setResult(2, intent);
		finish();
	}

	/**
	 * The clear-history footer is added only when history exists at start. Otherwise footer stays
	 * null, and later history lists show no footer row.
	 */
	private void initHistory() {
		mListHistory = MapSearchHistoryModel.get(getApplicationContext());
		if (mListHistory == null || mListHistory.isEmpty()) {
			mListHistory = new ArrayList<MapSearchHistoryModel>();
			mLayoutSeachHistory.setVisibility(View.GONE);
		} else {
			mLayoutSeachHistory.setVisibility(View.VISIBLE);
			footer = getLayoutInflater().inflate(R.layout.footer_search_history, null);
			mListSearchHistory.addFooterView(footer);
		}
		mMapSearchHistoryAdapter = new MapSearchAdapter(this, mListHistory, MapSearchAdapter.TYPE.history, mEditSearch.getText().toString().trim());
		mListSearchHistory.setAdapter(mMapSearchHistoryAdapter);
		ListViewSelfAdapter.setListViewHeightBasedOnChildren(mListSearchHistory, footer);

	}

	/**
	 * Empty input reloads the whole saved history. Otherwise an entry is kept when its name or
	 * address contains the typed words, case-sensitively as String.contains works: for example,
	 * "park" matches "City park" but not "Park Road".
	 */
	private void updateHistory() {
		String keyWord = mEditSearch.getText().toString().trim();
		LogUtil.i(TAG, "updateHistory..." + keyWord + "...");
		if (TextUtils.isEmpty(keyWord)) {
			LogUtil.i(TAG, "没有输入");
			// 更新历史记录
			mListHistory = MapSearchHistoryModel.get(getApplicationContext());
			if (mListHistory == null || mListHistory.isEmpty()) {
				mListHistory = new ArrayList<MapSearchHistoryModel>();
				mLayoutSeachHistory.setVisibility(View.GONE);
			} else {

				mLayoutSeachHistory.setVisibility(View.VISIBLE);
				// The adapter is pointed at the freshly loaded list, and the list height is
				// recomputed to fit its rows and footer.
				mMapSearchHistoryAdapter.models = mListHistory;
				mMapSearchHistoryAdapter.notifyDataSetChanged();
				ListViewSelfAdapter.setListViewHeightBasedOnChildren(mListSearchHistory, footer);
			}
		} else {
			LogUtil.i(TAG, "有输入");
			// 模糊查询
			List<MapSearchHistoryModel> list = MapSearchHistoryModel.get(getApplicationContext());
			mListHistory.clear();
			if (list != null) {
				for (MapSearchHistoryModel model : list) {
					if (model.name.contains(keyWord) || model.address.contains(keyWord)) {
						mListHistory.add(model);
					}
				}
			}
			LogUtil.i(TAG, "mListHistory.size..." + mListHistory.size());
			if (mListHistory.isEmpty()) {
				mLayoutSeachHistory.setVisibility(View.GONE);
			} else {
				mLayoutSeachHistory.setVisibility(View.VISIBLE);
				mMapSearchHistoryAdapter.models = mListHistory;
				mMapSearchHistoryAdapter.notifyDataSetChanged();
				ListViewSelfAdapter.setListViewHeightBasedOnChildren(mListSearchHistory, footer);
			}
		}
	}

	@Override
	public void goBack(View view) {
		LogUtil.i(TAG, "goBack");
		onBackPressed();
	}

	/**
	 * The search button picks the first result, as if row 0 were tapped; it does nothing before
	 * results arrive.
	 */
	public void goSearch(View view) {
		if (poiInfos != null && !poiInfos.isEmpty()) {
			onSearchItemClick(0);
		}
	}

	/**
	 * Clears the previous results in place and hides their rows until the next answer. Empty input
	 * hides the result list and reopens the keyboard. With a city and a network, it asks for the
	 * first page (pageNum 0) of up to 10 places, and the answer arrives in poiListener.
	 */
	private void updateSearch() {
		if (poiInfos != null) {
			poiInfos.clear();
			mLayoutSearch.setVisibility(View.GONE);
		}
		String keyWord = mEditSearch.getText().toString().trim();
		LogUtil.i(TAG, "goSearch..." + keyWord);
		if (TextUtils.isEmpty(keyWord)) {
			KeyBoardUtils.openKeybord(mEditSearch, this);
			mLayoutSearch.setVisibility(View.GONE);
		} else {
			if (!NetUtils.isConnected(this)) {
				ToastUtil.showToast(this, R.string.ERROR_NO_NETWORK);
			} else {
				LogUtil.i(TAG, "发起检索请求..." + mCityName + "..." + keyWord);
				// keyWord is already known to be non-empty here, so the city name alone decides
				// whether a request goes out.
				if (!TextUtils.isEmpty(mCityName) && !TextUtils.isEmpty(keyWord)) {
					mPoiSearch.searchInCity((new PoiCitySearchOption()).city(mCityName).keyword(keyWord).pageCapacity(10).pageNum(0));
				}
			}
		}
	}

	@Override
	protected void onPause() {
		LogUtil.i(TAG, "onPause");
		super.onPause();
		// Hides the keyboard; the search instance made in initPoiSearch is released at destroy.
		KeyBoardUtils.closeKeybord(mEditSearch, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mPoiSearch.destroy();
	}

	private OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiResult(PoiResult result) {
			LogUtil.i(TAG, "onGetPoiResult...." + result);
			// 获取POI检索结果

			if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
				mLayoutSearch.setVisibility(View.VISIBLE);
				// Replaces the list that onSearchItemClick indexes. The new adapter converts it to
				// history models and is given the current trimmed text.
				poiInfos = result.getAllPoi();
				for (PoiInfo poiInfo : poiInfos) {
					LogUtil.i(TAG, poiInfo.name + ".." + poiInfo.address + ".." + poiInfo.location);
					if (poiInfo.location != null) {
						LogUtil.i(TAG, poiInfo.location.longitude + ".." + poiInfo.location.latitude);
					}
				}

				MapSearchAdapter mapSearchAdapter = new MapSearchAdapter(MapSearchActivity.this,
						MapSearchHistoryModel.createModelsByPoiInfoList(poiInfos), MapSearchAdapter.TYPE.search, mEditSearch.getText().toString().trim());
				mListSearch.setAdapter(mapSearchAdapter);
				// The height is recomputed from the new rows; null means this list has no footer.
				ListViewSelfAdapter.setListViewHeightBasedOnChildren(mListSearch, null);
			} else {
				mLayoutSearch.setVisibility(View.GONE);
				ToastUtil.showToast(MapSearchActivity.this, R.string.text_search_no_result);
			}
		}

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
			// 获取Place详情页检索结果
			LogUtil.i(TAG, "onGetPoiDetailResult...." + result);

		}
	};

}
