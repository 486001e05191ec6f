/*
 * Shows a Baidu map of parking areas near the user: each area from a nearby-areas request becomes
 * a bubble marker, and the one nearest the current fix becomes a clickable info window. Location
 * fixes arrive through MyLocationListenner into updateMap, which stores the position; on the first
 * fix it also centres the map and requests areas. Later camera moves request areas again through
 * onMapStatusChangeFinish, but only while no request is pending. Tapping an area opens its monthly
 * locks or NormalLocksActivity. onResume starts the location and orientation listeners and onPause
 * stops them; a settings popup, a search screen and a press-back-twice exit complete the screen.
 */
package com.ixrovel.remote.search.map;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.EventDialog;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AreaLockInfo;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.login.LoginActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.proof.CarPortProofExActivity;
import com.ixrovel.remote.request.FindLockAreasRequest;
import com.ixrovel.remote.request.ParkingRecordRequest;
import com.ixrovel.remote.request.QueryPreferentialRequest;
import com.ixrovel.remote.response.FindLockAreasResponse;
import com.ixrovel.remote.response.ParkingRecordResponse;
import com.ixrovel.remote.response.QueryPreferentialResponse;
import com.ixrovel.remote.search.locks.NormalLocksActivity;
import com.ixrovel.remote.search.plateno.RentForbidDialog;
import com.ixrovel.remote.usercenter.homepage.RentHelpActivity;
import com.ixrovel.remote.usercenter.homepage.UserCenterExActivity;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.MyOrientationListener;
import com.ixrovel.remote.util.NetUtils;
import com.ixrovel.remote.util.PrefUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also acts as the click listener for the items of the settings popup, which onClick dispatches by
 * view id.
 */
public class MapActivity extends BaseActivity implements View.OnClickListener{
	private static final String TAG = "MapActivity";
	/** 定位Tag */
	private static final String TAG_LOC = "MapTAG";
	private MapView mMapView;
	private BaiduMap mBaiduMap;
	private ImageView mSetting;
	/** 定位SDK */
	private LocationClient mLocClient;
	/** 监听定位状态的接口 */
	public MyLocationListenner myListener = new MyLocationListenner();
	/** 当前定位的模式 */
	private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
	/** 是否第一次定位 */
	private boolean isFirstLoc = true;

	/** 方向箭头 */
	private BitmapDescriptor mCurrentMarker;
	private MyOrientationListener myOrientationListener;
	/**
	 * Latest compass heading in whole degrees, written by the orientation listener and read when
	 * either the heading or the position changes; it is -1 until the first reading.
	 */
	private int mXDirection = -1;
	private LinearLayout mLayoutSearch;
	private TextView mTextSearch;

	/** 我的位置 经纬度 */
	private double mCurrentLatitude;
	/**
	 * The last fix fields start at 0 and hold the latest location; onActivityResult, the
	 * orientation listener and goToSearch read them between fixes.
	 */
	private double mCurrentLongitude;
	private float mCurrentAccracy;
	
	/** 获取附近地锁Request */
	private FindLockAreasRequest mFindLockAreadRequest;
	/**
	 * City from the latest fix, passed to the search screen; it is null until updateMap has run
	 * once.
	 */
	private String mCityName;
	/**
	 * Red marker for the last search result; onPause removes it.
	 */
	private Marker markerSearch;
	/**
	 * Every use of this area popup layout checks it for null first, and onBackPressed hides it and
	 * then drops the reference.
	 */
	private RelativeLayout mLayoutArea;
	
	/**
	 * Supplies the selected area type and usage that every area request and the response filter
	 * read.
	 */
	MapAreaSwitchLayout mAreaSwitchLayout;
	RelativeLayout mAreaTypeIntroLayout;
	
	// 搜索请求Code
	public static final int CODE_REQ_SEARCH = 1;
	// 搜索响应Code
	public static final int CODE_RES_SEARCH = 2;
	
	public static final int EMPTY_COOP = 1;
	public static final int EMPTY_NOCOOP = 0;
	
	/** PopupWindow */
	private PopupWindow mPopupWindow;
	
	/**
	 * Holds the blue area markers so clearMarkers can remove them; the nearest area is an info
	 * window and is never added here.
	 */
	private List<Marker> mMarkerList = new ArrayList<Marker>();

	/**
	 * Areas from the latest successful response; findAreaLockByMarker matches marker titles
	 * against their areaId.
	 */
	private List<AreaLockInfo> areaLockInfos;
	
	/**
	 * Area chosen by the last tap; gotoMayBuyFromArea and gotoNextWhenMonthlyNo dereference it, so
	 * it must be set before either runs.
	 */
	private AreaLockInfo mSelectAreaInfo = null;
	
	private RelativeLayout mLayoutTitle;
	
	/**
	 * Limits the "no areas" toast for error 415 to one showing, until an area-type switch or
	 * onPause sets it back to true.
	 */
	private Boolean mIsFirstShowNoAreas = true;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtil.i(TAG, "onCreate");
		// The SDK is initialised before setContentView because the layout inflates the MapView.
		SDKInitializer.initialize(getApplicationContext());
		setContentView(R.layout.activity_map);
		initViews();
		// initBaiduMap uses mBaiduMap and mCurrentMarker from initViews, and initListeners uses
		// the views found there, so these three calls keep this order; the orientation listener is
		// only created here and is started in onResume.
		initBaiduMap();
		// 地图事件监听
		initListeners();

		// 当前方向监听
		initOritationListener();

	}

	private void initViews() {
		mLayoutTitle = (RelativeLayout) findViewById(R.id.layout_title);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mMapView.showScaleControl(false);
		mMapView.showZoomControls(false);
		mBaiduMap = mMapView.getMap();
		//缩放级别限定
		mBaiduMap.setMaxAndMinZoomLevel(20, 10);
		// Zoom is held between levels 10 and 20, and rotation and tilt gestures are turned off.
		mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
		mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
		mSetting = (ImageView) findViewById(R.id.img_setting_map);
		// Arrow icon for the location layer, set into its configuration by initBaiduMap.
		mCurrentMarker = BitmapDescriptorFactory
				.fromResource(R.drawable.map_loc);
		mLayoutSearch = (LinearLayout) findViewById(R.id.layout_search);
		mTextSearch = (TextView) findViewById(R.id.text_search);
		
		mAreaSwitchLayout = (MapAreaSwitchLayout) findViewById(R.id.layout_map_area_type);
		// The switch layout must be initialised before getAreaType is read below.
		mAreaSwitchLayout.initViews(getSupportFragmentManager());
		mAreaTypeIntroLayout = (RelativeLayout) findViewById(R.id.layout_areatype_intro);
		// The area types "nocoop" and "all" each show an intro text, and any other type hides the
		// banner; the area-type listeners in initListeners repeat the same choice.
		if(mAreaSwitchLayout.getAreaType() == MapActivity.AREA_TYPE_NOCOOP){
			mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
        	((TextView) findViewById(R.id.textview_type_intro)).setText(
        			getResources().getString(R.string.text_uncoop_intro));
		}
        else if(mAreaSwitchLayout.getAreaType() == MapActivity.AREA_TYPE_ALL){
        	mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
        	((TextView) findViewById(R.id.textview_type_intro)).setText(
        			getResources().getString(R.string.text_elec_intro));
        }else{
        	mAreaTypeIntroLayout.setVisibility(View.GONE);
        }
	}

	private void initBaiduMap() {
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 设置定位图层配置信息，只有先允许定位图层后设置定位图层配置信息才会生效
		mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(
				mCurrentMode, true, mCurrentMarker));
		
		// The map starts at zoom 18, inside the 10–20 range set in initViews.
		mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18));
		
		// 定位初始化
		mLocClient = new LocationClient(this);

	}

	@SuppressLint("NewApi")
	private void initListeners() {
		mSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goSetting(v);
			}
		});
		
		mBaiduMap.setOnMapLongClickListener(new BaiduMap.OnMapLongClickListener() {
			
			@Override
			public void onMapLongClick(LatLng arg0) {
				LogUtil.i(TAG, "当前经度：" + arg0.longitude);
				LogUtil.i(TAG, "当前纬度：" + arg0.latitude);
			}
		});
		
		mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				LogUtil.i(TAG, "百度地图加载完成");
				final UiSettings uiSettings = mBaiduMap.getUiSettings();
				LogUtil.i(TAG, "是否使用指南针..." + uiSettings.isCompassEnabled());
				if(uiSettings.isCompassEnabled()){
					// Places the compass just under the search bar: for example leftMargin 20,
					// marginStart 20, topMargin 10, height 80 and a title height of 100 put it at
					// (40, 190).
					RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutSearch.getLayoutParams();
					int x = params.leftMargin + params.getMarginStart();
					int y = params.topMargin + params.height + mLayoutTitle.getHeight();
					uiSettings.setCompassPosition(new Point(x, y));
				}
			}
		});

		mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
			
			@Override
			public boolean onMarkerClick(Marker marker) {
				LogUtil.i(TAG, "Marker单击");
				LogUtil.i(TAG, "marker.getTitle()...."+marker.getTitle());
				
				gotoMapBuy(marker);

				return false;
			}
		});
		

		mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
			
			@Override
			public void onMapClick(LatLng arg0) {
				// 地图点击事件，隐藏小区弹出窗口
				if(mLayoutArea != null){
					mLayoutArea.setVisibility(View.GONE);
				}
				dismissMenu();
			}
			
			@Override
			public boolean onMapPoiClick(MapPoi arg0) {
				// 地图POI点击事件，隐藏小区弹出窗口
				if(mLayoutArea != null){
					mLayoutArea.setVisibility(View.GONE);
				}
				dismissMenu();
				return false;
			}
		});
		
		mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
			
			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				
			}
			
			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				LogUtil.i(TAG, "onMapStatusChangeFinish");
				LogUtil.i(TAG, "status.zoom...."+arg0.zoom);
				LogUtil.e(TAG, "比例尺："+MapUtil.getLengtByLevel(arg0.zoom));
				dismissMenu();
				// Each camera move that ends closes the menu and requests areas only if none is
				// pending; every branch of mFindLockAreasListaner sets the field back to null, so
				// moves made while a request is in flight trigger nothing until it returns.
				if(mFindLockAreadRequest == null)
					initLockAreas(mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
			}
			
			@Override
			public void onMapStatusChange(MapStatus arg0) {
				
			}
		});

		mBaiduMap.setOnMapTouchListener(new BaiduMap.OnMapTouchListener() {

			@Override
			public void onTouch(MotionEvent event) {
			}
		});


		mLayoutSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				goToSearch();
			}
		});
		
		// Each area-type switch resets the 415 toast flag, updates the intro banner and reloads
		// areas through updateAreas, which clears the old markers first.
		mAreaSwitchLayout.setListener(new MapAreaSwitchLayout.MapAreaSwitchListener(){

			@Override
			public void onUnCoopAreaSelected() {
				dismissMenu();
				mIsFirstShowNoAreas = true;
				mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
	        	((TextView) findViewById(R.id.textview_type_intro)).setText(
	        			getResources().getString(R.string.text_uncoop_intro));
				updateAreas(mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
				
			}

			@Override
			public void onCoopAreaSelected() {
				dismissMenu();
				mIsFirstShowNoAreas = true;
				mAreaTypeIntroLayout.setVisibility(View.GONE);
				updateAreas(mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
			}

			@Override
			public void onElecAreaSelected() {
				dismissMenu();
				mIsFirstShowNoAreas = true;
				mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
	        	((TextView) findViewById(R.id.textview_type_intro)).setText(
	        			getResources().getString(R.string.text_elec_intro));
				updateAreas(mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
			}
			
		});
		
	}
	
	void gotoMapBuy(Marker marker){
		AreaLockInfo areaLockInfo = findAreaLockByMarker(marker);
		// A marker whose title matches no areaId, such as the search marker, which is given no
		// title, leads nowhere.
		if(areaLockInfo != null){
			clear();
			mSelectAreaInfo = areaLockInfo;
			gotoMayBuyFromArea();
		}
	}
	
	void gotoMayBuyFromArea(){
		//记录所选小区的位置
		MapModel.getInstance().savePoint(MapActivity.this, mSelectAreaInfo.latitude, mSelectAreaInfo.longitude);
		
		MapModel.getInstance().setAreaType(MapActivity.this, mAreaSwitchLayout.getAreaType());
		
		//查看我的月租的信息
		UserInfoModel userInfo = UserInfoModel.getInstance();
		
		// The first monthly area with the same areaId sends the user to queryLocksInAreaMonthly
		// and ends the method; with no match, or no monthly list, NormalLocksActivity opens with
		// the area and usage.
		if(userInfo.getMonthlyAreas(MapActivity.this)!=null){
			for(MonthlyArea monthlyArea:userInfo.getMonthlyAreas(MapActivity.this) ){
				if (TextUtils.equals(mSelectAreaInfo.areaId, monthlyArea.areaId)) {
					queryLocksInAreaMonthly(monthlyArea,mAreaSwitchLayout.getUsage());
					return;
				}
			}
		}
		// These extra keys must match what NormalLocksActivity reads, and gotoNextWhenMonthlyNo
		// builds the same intent.
		Intent intent = new Intent(this, NormalLocksActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.ddt.ddtc.search.locks.NormalLocksActivity.LockInfo", mSelectAreaInfo);
		bundle.putString("com.ixrovel.ddtc.search.NormalLocksActivity.usage", mAreaSwitchLayout.getUsage());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * Called by the base class when the chosen lock is not monthly; it opens the same screen as
	 * the no-match branch of gotoMayBuyFromArea.
	 */
	@Override
	protected void gotoNextWhenMonthlyNo() {
		// 所选地锁未包月的，转到小区内所有地锁的界面去处理
		Intent intent = new Intent(this, NormalLocksActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("com.ddt.ddtc.search.locks.NormalLocksActivity.LockInfo", mSelectAreaInfo);
		bundle.putString("com.ixrovel.ddtc.search.NormalLocksActivity.usage", mAreaSwitchLayout.getUsage());
		intent.putExtras(bundle);
		startActivity(intent);
	}
	/**
	 * This screen answers false to the base class's hook.
	 */
	@Override
	protected Boolean isDirectMonthlyLocks(){
		return false;
	}
	/**
	 * Closes the menu and any visible area popup before a marker tap leads to another screen.
	 */
	private void clear(){
		dismissMenu();
		if(mLayoutArea != null){
			if(mLayoutArea.getVisibility() == View.VISIBLE){
				mLayoutArea.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 搜索
	 */
	private void goToSearch() {
		LogUtil.i(TAG, "goToSearch");
		// The result comes back to onActivityResult under CODE_REQ_SEARCH.
		Intent intent = new Intent(this, MapSearchActivity.class);
		intent.putExtra("cityname", mCityName);
		startActivityForResult(intent, CODE_REQ_SEARCH);
	}

    
    
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		LogUtil.i(TAG, "onActivityResult");
		super.onActivityResult(requestCode, resultCode, data);
		dismissMenu();
		// Only a search result with CODE_RES_SEARCH is handled, and data is read without a null
		// check in that case.
		if(requestCode == CODE_REQ_SEARCH
				&& resultCode == CODE_RES_SEARCH){
			Bundle bundle = data.getExtras();
			LogUtil.i(TAG, "bundle..."+bundle);
			if(bundle != null){
				if(bundle.containsKey("keySearchWord")){
					String searchName = bundle.getString("keySearchWord");
					mTextSearch.setText(searchName);
				}
				
				if(bundle.containsKey("longitude")
						&& bundle.containsKey("latitude")){
					double lat = bundle.getDouble("latitude");
					double lon = bundle.getDouble("longitude");
					// A 0 in either coordinate counts as no result, so the map returns to the last
					// fix instead.
					if(lat != 0 && lon != 0){
						// 图标  
					    LatLng point = new LatLng(lat, lon);
					    // 构建Marker图标  
					    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_bubble_red);  
					    // 构建MarkerOption，用于在地图上添加Marker  
					    OverlayOptions option = new MarkerOptions()  
					        .position(point)  
					        .icon(bitmap)
					        .zIndex(0);
					    // 在地图上添加Marker，并显示  
					    markerSearch = (Marker) mBaiduMap.addOverlay(option);
					    // The search marker sits at zIndex 0, below the area markers at zIndex 1.
					    MapUtil.animateTo(mBaiduMap, lat, lon);
					}else{
						MapUtil.animateTo(mBaiduMap, mCurrentLatitude, mCurrentLongitude);
					}
				}else{
					MapUtil.animateTo(mBaiduMap, mCurrentLatitude, mCurrentLongitude);
				}
			}
		}
	}
	

	private void initOritationListener() {
		myOrientationListener = new MyOrientationListener(
				getApplicationContext());
		myOrientationListener
				.setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
					@Override
					public void onOrientationChanged(float x) {
						// Each heading change rebuilds the location data from the stored fix with
						// the new direction; the logged time covers only building and setting that
						// data.
						mXDirection = (int) x;
						LogUtil.i(TAG_LOC, "onOrientationChanged..."+mXDirection);
						Date date = new Date();
						// 构造定位数据
						MyLocationData locData = new MyLocationData.Builder()
								.accuracy(mCurrentAccracy)
								// 此处设置开发者获取到的方向信息，顺时针0-360
								.direction(mXDirection)
								.latitude(mCurrentLatitude)
								.longitude(mCurrentLongitude).build();

						mBaiduMap.setMyLocationData(locData);
						double time = new Date().getTime() - date.getTime();
						LogUtil.i("mtx", "执行时间：" + time);
					}
				});

	}
	
	private void goSetting(final View view){
		LogUtil.i(TAG, "goSetting");
		// Acts as a toggle: if the menu was showing, dismissMenu closes it and reports true, so
		// the popup is not built again.
		if(!dismissMenu()){
			mSetting.setImageResource(R.drawable.menu_pressed);
			initPopupWindowView();
			mPopupWindow.showAsDropDown(view);
		}
	}
	
	private boolean dismissMenu(){
		boolean ret = false;
		// Returns true only when a showing popup was actually closed, which lets goSetting and
		// onBackPressed treat the press as handled.
		if(mPopupWindow != null && mPopupWindow.isShowing()){
			mPopupWindow.dismiss();
			mSetting.setImageResource(R.drawable.menu_op);
			ret = true;
		}
		
		return ret;
	}
	
	/**
     * 创建 下拉菜单
     */
    @SuppressLint("InflateParams")
	public void initPopupWindowView() {
        // 获取菜单布局window_map_popup的视图
        View customView = getLayoutInflater().inflate(R.layout.window_map_popup,
                null);
        // 创建PopupWindow实例,宽高自适应内容
        mPopupWindow = new PopupWindow(customView, RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        
        mPopupWindow.showAsDropDown(mSetting);
        
        // A new popup and views are inflated on every opening.
        TextView textOp = (TextView) customView.findViewById(R.id.text_menu_oplock);
        TextView textUser = (TextView) customView.findViewById(R.id.text_menu_user);
        TextView textHelp = (TextView) customView.findViewById(R.id.text_menu_help);
        // 隐藏使用说明
        textHelp.setVisibility(View.GONE);
        TextView textOut = (TextView) customView.findViewById(R.id.text_menu_out);
        
        // All four items route to this activity's onClick.
        textOp.setOnClickListener(this);
        textUser.setOnClickListener(this);
        textHelp.setOnClickListener(this);
        textOut.setOnClickListener(this);
    
        // Users who are not lock owners lose the lock item and the view with id view_menu_oplock.
        if(!UserInfoModel.getInstance().isLockOwner(this)){
        	textOp.setVisibility(View.GONE);
        	View view = customView.findViewById(R.id.view_menu_oplock);
        	view.setVisibility(View.GONE);
        }
        
    }
    /**
     * Static so that the static EventHandler can read it when message 9001 arrives.
     */
    private static String eventUrl;
	@Override
	protected void onResume() {
		LogUtil.i(TAG, "onResume");
		super.onResume();
		// A fresh EventHandler is made on each resume; it holds this activity only weakly.
		dismissMenu();
		//事件通知
		handler = new EventHandler(this);
		
		
		// unBillProc is true when checkUnBill is false, so the alert shows only when checkUnBill
		// reports true.
		if(!unBillProc()){
			showUnBillAlert();			
		}
		
		//临时优惠是否有事件要检查
		String strCurDate = DateUtil.getCurrentDate();
		// 保存的时间（上一次请求的日期）
		String strSaveDate = PrefUtil.getPreference(
				this, "PREDATE");
		// The preferential query runs when today's date differs from the saved PREDATE, which
		// showEventDialog writes; once that happens, the query is skipped for the rest of the day.
		if (!strCurDate.equals(strSaveDate)) {
			// 查询区域的临时优惠
			mQueryPreferentialRequest = new QueryPreferentialRequest(MapActivity.this, UserInfoModel.getInstance().getToken(MapActivity.this));
			mQueryPreferentialRequest.get(mQueryPreferentialListener);
		}
		
		// 定位注册监听
        mLocClient.registerLocationListener(myListener);
        // The listener is registered on every resume and unregistered in onPause, so the two calls
        // stay paired.
        LocationClientOption option = new LocationClientOption();
        // 打开GPS
        option.setOpenGps(true);
        // 设置坐标类型
        option.setCoorType("bd09ll");
        // 设置扫描间隔，单位是毫秒 当<1000(1s)时，定时定位无效
        int span = 1000;
        option.setScanSpan(span);
        // 设置需要地址信息
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mMapView.onResume();
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        myOrientationListener.start();
        mLocClient.start();
        // With a saved point present, the map centres there and isFirstLoc becomes false, so
        // updateMap will neither recentre nor request areas; the delayed message requests them
        // instead. Double.valueOf throws NumberFormatException if the stored text is not a number.
        String latitude = MapModel.getInstance().getLatitude(MapActivity.this);
        String longitude = MapModel.getInstance().getLongitude(MapActivity.this);
        if(!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)
        		&& isFirstLoc){
        	isFirstLoc = false;
			 MapUtil.animateTo(mBaiduMap, Double.valueOf(latitude), Double.valueOf(longitude));
			 // Removing any queued message first keeps repeated resumes from stacking area
			 // requests; the 500 ms delay lets the map move before the radius is read.
			 handler.removeMessages(EventHandler.MSG_INIT_AREA);
			 handler.sendEmptyMessageDelayed(EventHandler.MSG_INIT_AREA, 500);
        }
	}
	
	/**
	 * The dialog's only action opens UnBillActivity.
	 */
	void showUnBillAlert(){
		UnBillAlertDialog dialog = new UnBillAlertDialog(MapActivity.this);
		dialog.setListener(new UnBillAlertDialog.UnBillAlertInterface() {
			
			@Override
			public void gotoBill() {
				Intent intent = new Intent(MapActivity.this, UnBillActivity.class);
				startActivity(intent);
				
			}
		});
		
		dialog.show();
	}
	
	/**
	 * 检查用户是否欠费
	 * 
	 * @return
	 */
	boolean unBillProc() {
		// Returns the inverse of checkUnBill: true means no unpaid bill was reported.
		boolean ret = false;
		UserInfoModel userInfo = UserInfoModel.getInstance();
		ret =  !userInfo.checkUnBill(MapActivity.this);
		return ret;
	}
	
	/**
	 * Always returns true; a user who is not logged in is only shown the forbid dialog.
	 */
	boolean backListProc() {
		UserInfoModel userInfo = UserInfoModel.getInstance();
		if(!userInfo.checkLogin(MapActivity.this)){
			showUseForbidDialog();
		}
		return true;
	}
	
	private void showUseForbidDialog() {
		// Confirm dismisses the dialog, and the call action opens the dialer with the number
		// already entered.
		final RentForbidDialog dialog = new RentForbidDialog(MapActivity.this);
		dialog.setClicklistener(new RentForbidDialog.ClickListenerInterface() {

			@Override
			public void doConfirm() {
				dialog.dismiss();
			}

			@Override
			public void callNumber() {
				Intent intent = new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:4000000000"));
				startActivity(intent);
			}
		});
	}
	


	/**
	 * 获取附近的小区
	 * @param areaType 小区类型
	 * @param usage 用途
	 */
	private void initLockAreas(String areaType, String usage) {
		// The radius comes from the visible map as text; when it is empty or the network is down,
		// no request is made.
		LogUtil.i(TAG, "initLockAreas");
		//获取可视范围
		String length = MapUtil.getRadius(mBaiduMap);
		
		if(!TextUtils.isEmpty(length) && NetUtils.isConnected(this, true)){
			LatLng ll = mBaiduMap.getMapStatus().target;
			LogUtil.i(TAG, "ll..."+ll.longitude+"..."+ll.latitude);
			LogUtil.i(TAG, "定位..."+mCurrentLongitude+"..."+mCurrentLatitude);
			// A pending request is cancelled before a new one takes its place.
			if(mFindLockAreadRequest != null){
				mFindLockAreadRequest.cancel(true);
			}
			//显示范围须大于0.0001
			if(Double.valueOf(length) > 0.0001){
				// Requests are sent only for a radius above 0.0001, around the camera target
				// rather than the user's fix: "0.5" is sent, while "0.00005" sends nothing.
				mFindLockAreadRequest = new FindLockAreasRequest(this,
						ll.longitude, ll.latitude, Double.valueOf(length), areaType, usage);
				mFindLockAreadRequest.get(mFindLockAreasListaner);
			}
		}
	}
	
	
	/**
	 * 获取附近小区请求监听
	 */
	private IDataStatusChangedListener<FindLockAreasResponse> mFindLockAreasListaner = new IDataStatusChangedListener<FindLockAreasResponse>() {

		// Every branch sets mFindLockAreadRequest to null, which lets the next camera move request
		// areas again.
		@Override
		public void onDataStatusChanged(BaseRequest<FindLockAreasResponse> data,
				FindLockAreasResponse result, int dataStatus, Throwable error) {
			if(result == null){
				errProc(null);
				mFindLockAreadRequest = null;
			}else if(TextUtils.equals(result.errNo, "200")){
				// A response for a type that is no longer selected is dropped; the check ignores
				// case, so a "coop" reply that arrives after the switch moved to "nocoop" draws
				// nothing.
				FindLockAreasRequest requestTmp = (FindLockAreasRequest) data;
				if(!requestTmp.mAreaType.equalsIgnoreCase(mAreaSwitchLayout.getAreaType())){
					mFindLockAreadRequest = null;
					return;
				}
					
				addMapMakers(result);
				mFindLockAreadRequest = null;
			}else if(TextUtils.equals(result.errNo, "423")
					|| TextUtils.equals(result.errNo, "424")){
				// Errors 423 and 424 show a toast and go to the login screen.
				Toast.makeText(getApplicationContext(), "地图数据异常", Toast.LENGTH_LONG).show();
				goNextPage(LoginActivity.class);
				mFindLockAreadRequest = null;
			}else if(TextUtils.equals(result.errNo, "415")){
				// Error 415 means no areas: the toast shows once per flag cycle and the old
				// markers are removed.
				if(mIsFirstShowNoAreas){
					mIsFirstShowNoAreas = false;
					Toast.makeText(MapActivity.this.getApplicationContext(), "更多车位正在筹备中，敬请期待", Toast.LENGTH_SHORT).show();
				}
				clearMarkers();
				mFindLockAreadRequest = null;
			}else{
				// Any other error also removes the markers before errProc handles the response.
				clearMarkers();
				errProc(result);
				mFindLockAreadRequest = null;
			}
		}
	};
	
	/**
	 * 根据Marker的标题查找对应的小区
	 * @param marker
	 * @return
	 */
	private AreaLockInfo findAreaLockByMarker(Marker marker){
		// Linear scan that returns the first area whose areaId equals the marker title, or null
		// for a null or empty list.
		if(areaLockInfos != null && !areaLockInfos.isEmpty()){
			for(AreaLockInfo areaLockInfo : areaLockInfos){
				if(TextUtils.equals(marker.getTitle(), areaLockInfo.areaId)){
					return areaLockInfo;
				}
			}
		}
		
		return null;
	}
	/** 添加小区地锁图标，最近的小区特殊显示 */
	private void addMapMakers(FindLockAreasResponse result) {
		// Picks the nearest area with a cheap score, |Δlon|·cos(latitude in radians) + |Δlat|,
		// which only ranks areas and is not a distance in metres. For example, Δlat 0.001 and Δlon
		// 0.002 at latitude 60° give 0.002×0.5 + 0.001 = 0.002. Without location data no area is
		// marked as nearest. The list is stored before the
		// markers are cleared, so findAreaLockByMarker always searches the list behind the markers
		// on screen.
		areaLockInfos = result.areaLockInfos;
		
		// Removes the previous markers and info window before drawing the new set.
		clearMarkers();
		
		MyLocationData location = mBaiduMap.getLocationData();
		double dis = -1;
		String nearestAreaId = "";
		for(AreaLockInfo areaLockInfo : areaLockInfos){
			if(location == null)
				break;
			LatLng point = new LatLng(Double.valueOf(areaLockInfo.latitude), Double.valueOf(areaLockInfo.longitude));
			double disnew = Math.abs(point.longitude - location.longitude)
					* Math.cos(Math.toRadians(point.latitude))
					+ Math.abs(point.latitude - location.latitude);
			// -1 marks that no area has been scored yet; the strict comparison keeps the earlier
			// area when two scores tie.
			if(dis == -1){
				dis = disnew;
				nearestAreaId = areaLockInfo.areaId;
			}else if(dis > disnew){
				dis = disnew;
				nearestAreaId = areaLockInfo.areaId;
			}
		}
		
		for(AreaLockInfo areaLockInfo : areaLockInfos){
			// The nearest area is drawn as an info window, and every other area as a blue marker.
			if(nearestAreaId.equalsIgnoreCase(areaLockInfo.areaId)){
				addNearestArea(areaLockInfo);
			}else{
				// Integer.valueOf throws NumberFormatException if lockNum is not a number, which
				// stops the drawing part-way.
				MapBubble bubble = MapBubble.getInstance(Integer.valueOf(areaLockInfo.lockNum), MapActivity.this, MapBubble.IMG_TYPE.blue);
				// 图标  
				LogUtil.e(this.getClass().toString(), "test " + areaLockInfo.lockNum);
			    LatLng point = new LatLng(Double.valueOf(areaLockInfo.latitude), Double.valueOf(areaLockInfo.longitude));
			
			    // 构建Marker图标  
			    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bubble.getBitmap());
			    // 构建MarkerOption，用于在地图上添加Marker  
			    OverlayOptions option = new MarkerOptions()  
			        .position(point)  
			        .icon(bitmap)
			        .zIndex(1);
			    // 在地图上添加Marker，并显示  
			    Marker marker = (Marker) mBaiduMap.addOverlay(option);
			    // The title links the marker back to its area in findAreaLockByMarker.
			    marker.setToTop();
			    marker.setTitle(areaLockInfo.areaId);
			    mMarkerList.add(marker);
			}
		}
		   
	}
	
	MapBubbleLayout mMapBubbleLayout;
	/** 最近的地锁特殊处理 */
	void addNearestArea(final AreaLockInfo areaLockInfo){
		// A new bubble view is inflated on each call and showing the lock count.
		mMapBubbleLayout = (MapBubbleLayout) LayoutInflater.from(this).inflate(R.layout.layout_map_bubble, null);
		mMapBubbleLayout.setCountText(areaLockInfo.lockNum);
		mMapBubbleLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				mSelectAreaInfo = areaLockInfo;
				gotoMayBuyFromArea();
				
			}
		});
		
		LatLng point = new LatLng(Double.valueOf(areaLockInfo.latitude), Double.valueOf(areaLockInfo.longitude));
		// The bubble's click calls gotoMayBuyFromArea directly, without the clear() step that
		// marker taps run.
		mBaiduMap.showInfoWindow(new InfoWindow(mMapBubbleLayout, point, 0));
	}
	
	protected void clearMarkers() {
		if(mMarkerList != null){
			// Hiding the info window here removes the nearest-area bubble, which mMarkerList does
			// not track.
			mBaiduMap.hideInfoWindow();
			for(Marker marker : mMarkerList){
				if(marker != null){
					marker.remove();
				}
			}
			mMarkerList.clear();
		}
	}

	/**
	 * 点击定位图标的响应
	 * @param view
	 */
	public void locate(View view) {
		LogUtil.i(TAG, "定位！");
		// Reads the fix from the map's location layer and ignores one with 0 in either coordinate.
		if(mBaiduMap.getLocationData()!= null){
			double lat = mBaiduMap.getLocationData().latitude;
			double lon = mBaiduMap.getLocationData().longitude;
			LogUtil.i(TAG, "lat..."+lat);
			LogUtil.i(TAG, "lon..."+lon);
			if(lon != 0 && lat != 0)
				MapUtil.animateTo(mBaiduMap, lat, lon);
		}
	}

	/** 设置地图定位 */
	private void updateMap(BDLocation location) {
		// 构造定位数据
		MyLocationData locData = new MyLocationData.Builder()
				.accuracy(location.getRadius())
				// 此处设置开发者获取到的方向信息，顺时针0-360
				.direction(mXDirection).latitude(location.getLatitude())
				.longitude(location.getLongitude()).build();
		// Stores the fix as well, so that heading updates and search fallbacks use the latest
		// position.
		mBaiduMap.setMyLocationData(locData);

		mCurrentAccracy = location.getRadius();
		mCurrentLatitude = location.getLatitude();
		mCurrentLongitude = location.getLongitude();
		mCityName = location.getCity();
		
		// 第一次定位时，将地图位置移动到当前位置
		if (isFirstLoc) {
			// Only the first fix centres the map and requests areas; if onResume already used a
			// saved point, this branch is skipped.
			isFirstLoc = false;
			
			MapUtil.animateTo(mBaiduMap, location.getLatitude(), location.getLongitude());
			
			LogUtil.e(this.getClass().toString(), "updateMap");
			
			initLockAreas(mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
		}
	}

	/** 定位SDK监听函数 */
	public class MyLocationListenner implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			LogUtil.i(TAG_LOC, "onReceiveLocation..."+location);
			
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;

			// Each fix that gets past the guard is handed to updateMap.
			updateMap(location);

		}

		/**
		 * POI results are only logged.
		 */
		public void onReceivePoi(BDLocation poiLocation) {
			LogUtil.i(TAG_LOC, "onReceivePoi");
			LogUtil.i(TAG_LOC, "onReceivePoi..."+poiLocation.getAddrStr());
		}
	}
	


	@Override
	protected void onPause() {
		LogUtil.i(TAG, "onPause");
		if(mMapView != null){
			mMapView.onPause();
		}
		
		// Stops what onResume started, in reverse: the location layer, the location client and its
		// listener, then the orientation listener.
		if(mBaiduMap != null){
			// 关闭定位图层
			mBaiduMap.setMyLocationEnabled(false);
			mLocClient.stop();
			// 取消注册定位监听
			mLocClient.unRegisterLocationListener(myListener);
			myOrientationListener.stop();
		}
		if(markerSearch != null){
			markerSearch.remove();
		}
		
		// Resetting the flag lets the 415 toast show again after the next resume.
		mIsFirstShowNoAreas = true;
		
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		LogUtil.i(TAG, "onDestroy");
		// 退出时销毁地图
		try{
			mMapView.onDestroy();
		}catch(Exception e){
			LogUtil.e(this.getClass().toString(), e.toString());
		}
			
		mMapView = null;
		// After destruction, the next instance treats its first fix as new and centres on it.
		isFirstLoc = true;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		LogUtil.i(TAG, "onBackPressed");
		// Back first closes the menu, then a visible area popup, and only then asks to exit.
		if(!dismissMenu()){
			if(mLayoutArea == null){
				quitMapActivity();
			}else{
				if(mLayoutArea.getVisibility() == View.VISIBLE){
					mLayoutArea.setVisibility(View.GONE);
					mLayoutArea = null;
				}else
					quitMapActivity();
			}
		}
	}
	
	Boolean mIsBackFirst = false;
	private void quitMapActivity(){
		// The first press sets the flag and shows a toast; a second press within 3000 ms performs
		// the real back action, and after that the Handler clears the flag.
		if(mIsBackFirst){
			super.onBackPressed();
		}else{
			mIsBackFirst = true;
			ToastUtil.showToast(MapActivity.this, "再按一次返回退出应用");
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					mIsBackFirst = false;
					
				}
			}, 3000);
		}
	}
	
	/**
	 * 用户-查询停车记录信息
	 */
	private ParkingRecordRequest mParkingRecordRequest;
	
	/**
	 * 用户-查询停车记录监听
	 */
	private IDataStatusChangedListener<ParkingRecordResponse> mParkingRecordRequestListener = new IDataStatusChangedListener<ParkingRecordResponse>() {

		@Override
		public void onDataStatusChanged(
				BaseRequest<ParkingRecordResponse> data,
				ParkingRecordResponse result, int dataStatus, Throwable error) {
			LogUtil.i(TAG, "response..." + result);
			hideLoading();
			// On success, the first record, if any, opens the proof screen; an empty list does
			// nothing, and any other result goes to errProc, even when it is null.
			if(result != null && "200".equalsIgnoreCase(result.errNo)){
				if(!result.parkingRecords.isEmpty()){
					Intent intent = new Intent(MapActivity.this, CarPortProofExActivity.class);
					intent.putExtra("com.ixrovel.ddtc.rent.proof.CarPortProofExActivity.ParkingRecord", result.parkingRecords.get(0));
					MapActivity.this.startActivity(intent);
				}
			}else{
				errProc(result);
			}
		}
	};
	
	/**
	 * 用于临时优惠查询
	 */
	private QueryPreferentialRequest mQueryPreferentialRequest;
	
	/**
	 * 临时优惠查询监听
	 */
	private IDataStatusChangedListener<QueryPreferentialResponse> mQueryPreferentialListener = new IDataStatusChangedListener<QueryPreferentialResponse>(){

		@Override
		public void onDataStatusChanged(
				BaseRequest<QueryPreferentialResponse> data,
				QueryPreferentialResponse result, int dataStatus, Throwable e) {
			
			// Only a non-null, non-200 result reaches errProc; success and a null result do
			// nothing here.
			if(result != null && !"200".equalsIgnoreCase(result.errNo)){
				errProc(result);
			}
		}
		
	};
	
	/**
	 * Static, holding the activity through a WeakReference, so queued messages do not keep the
	 * activity in memory.
	 */
	private static class EventHandler extends Handler{
		public static final int MSG_INIT_AREA = 900001;
		
		WeakReference<MapActivity> mActivity; 
		EventHandler(MapActivity activity){
			mActivity = new WeakReference<MapActivity>(activity);
		}
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			// Message 9001 shows the event dialog with eventUrl; MSG_INIT_AREA requests areas
			// using the area type and usage selected when it arrives.
			case 9001:
				mActivity.get().showEventDialog(eventUrl);
				break;
			case EventHandler.MSG_INIT_AREA:
				mActivity.get().initLockAreasEx();
				break;
			}
		}
	}
	
	
	void initLockAreasEx(){
		initLockAreas(mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
	}
	
	
	/**
	 * Compared with MapAreaSwitchLayout.getAreaType to pick the intro text; the response filter
	 * compares types ignoring case.
	 */
	public static final String AREA_TYPE_COOP = "coop";
	public static final String AREA_TYPE_NOCOOP = "nocoop";
	public static final String AREA_TYPE_ALL = "all";
	
	void updateAreas(String areaType, String usage){
		// Clearing first removes the old type's markers even when initLockAreas then sends no
		// request.
		clearMarkers();
		LogUtil.e(MapActivity.this.getClass().toString(), "updateAreas");
		initLockAreas(areaType, usage);
	}
	

	
	/**
	 * Recreated on each onResume and used for the delayed area request.
	 */
	private Handler handler;

	
	/**
	 * 弹出公告窗口
	 */
	private void showEventDialog(String url){
		// 实例化dialog
		final EventDialog dialog = new EventDialog(this, url);
		dialog.show();
		dialog.setClicklistener(new EventDialog.ClickListenerInterface() {

			@Override
			public void doCancel() {
				dialog.dismiss();
			}
			
		});
		
		// Saving today's date as PREDATE makes onResume skip the preferential query until the date
		// changes.
		String nowDate =  DateUtil.getCurrentDate();
		PrefUtil.setPreferences(MapActivity.this, "PREDATE", nowDate);
	}

	/**
	 * 查询最近一条停车记录，用于出门凭证
	 */
	private void getParkingRecord() {
		mParkingRecordRequest = new ParkingRecordRequest(this);
		// Asks for one record from offset 0, so the listener reads only the first entry; the
		// loading indicator is hidden again in that listener.
		mParkingRecordRequest.offset = "0";
		mParkingRecordRequest.count = "1";
		mParkingRecordRequest.orderType = "0";
		mParkingRecordRequest.get(mParkingRecordRequestListener);
		sendLoadingMsg();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.text_menu_oplock:
			LogUtil.i(TAG, "操作地锁");
			dismissMenu();
			// The lock item closes this activity.
			finish();
			
			break;
		case R.id.text_menu_user:
			LogUtil.i(TAG, "用户中心");
			dismissMenu();
			startActivity(new Intent(this, UserCenterExActivity.class));
			break;
		case R.id.text_menu_help:
			LogUtil.i(TAG, "使用说明");
			dismissMenu();
			gotoRentHelp();
			break;
		case R.id.text_menu_out:
			LogUtil.i(TAG, "出门凭证");
			dismissMenu();
			getParkingRecord();
			break;
		}
	}
	
	private void gotoRentHelp() {
		
		Intent intent = new Intent(this, RentHelpActivity.class);
		startActivity(intent);
		
	}
}
