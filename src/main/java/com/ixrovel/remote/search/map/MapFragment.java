/*
 * Shows a Baidu map of parking areas, tracks the device location and routes taps to area,
 * parking-record, search and ad screens. onCreateView binds the views and sets up the toolbar,
 * map, location client, buttons and area-type switch. onResume starts location updates, recenters
 * the camera and schedules an area query. onPause stops location, cancels pending queries and
 * clears overlays. Each query redraws the areas: the one nearest the device appears as a clickable
 * bubble, and the rest appear as markers titled with their area id, which links a tapped marker
 * back to the last response.
 */
package com.ixrovel.remote.search.map;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AreaLockInfo;
import com.ixrovel.remote.entity.MonthlyArea;
import com.ixrovel.remote.homepage.HomePageActivity;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.rent.proof.CarPortProofExActivity;
import com.ixrovel.remote.request.FindLockAreasRequest;
import com.ixrovel.remote.request.ParkingRecordRequest;
import com.ixrovel.remote.response.FindLockAreasResponse;
import com.ixrovel.remote.response.ParkingRecordResponse;
import com.ixrovel.remote.search.locks.NormalLocksActivity;
import com.ixrovel.remote.util.LogUtil;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.PrefUtil;

import java.util.ArrayList;
import java.util.List;

public class MapFragment extends BaseExFragment {
    @Bind(R.id.mapview) MapView mMapView;
    @Bind(R.id.iv_map_ad) ImageView mIvMapAd;
    @Bind(R.id.iv_map_locate)ImageView mIvMapLocate ;
    @Bind(R.id.toolbar) Toolbar mToolbar;
    @Bind(R.id.layout_search) LinearLayout mSearchLayout;
    @Bind(R.id.text_search) TextView mSearchText;
    @Bind(R.id.textview_type_intro) TextView mTypeIntroText;
    private BaiduMap mBaiduMap;
    private MyLocationConfiguration.LocationMode mCurrentMode = MyLocationConfiguration.LocationMode.NORMAL;
    private BitmapDescriptor mCurrentMarker;
    /**
     * Holds the markers for areas other than the nearest one. clearMarkers empties it before each
     * redraw, so old markers do not pile up on the map.
     */
    private List<Marker> mMarkerList = new ArrayList<>();
    /**
     * Stores the areas from the latest response that addMapMakers drew. Marker taps are resolved
     * against this list by area id.
     */
    private List<AreaLockInfo> mAreaLockInfoList = new ArrayList<>();
    private MapBubbleLayout mMapBubbleLayout;
    private MapFragmentListener mMapFragmentListener;
    private ParkingRecordRequest mParkingRecordRequest;
    private MapAreaSwitchLayout mAreaSwitchLayout;
    private RelativeLayout mAreaTypeIntroLayout;
    private String mCityName;
    /**
     * Handles the toolbar's parking-record request. When errNo is "200" and at least one record
     * came back, it opens the proof screen with the first record. Any other response goes to the
     * shared error handling.
     */
    private IDataStatusChangedListener<ParkingRecordResponse> mParkingRecordRequestListener =
            new IDataStatusChangedListener<ParkingRecordResponse>() {

                @Override
                public void onDataStatusChanged(BaseRequest<ParkingRecordResponse> data,
                        ParkingRecordResponse response, int dataStatus, java.lang.Throwable e) {
                    hideLoading();

                    if (response != null && "200"
                            .equalsIgnoreCase(response.errNo)) {
                        if (!response.parkingRecords.isEmpty()) {
                            Intent intent = new Intent(getActivity(),
                                    CarPortProofExActivity.class);
                            intent.putExtra("com.ixrovel.ddtc.rent.proof.CarPortProofExActivity.ParkingRecord",
                                    response.parkingRecords.get(0));
                            startActivity(intent);
                        }
                    } else {
                        onDefaultErrorProc(response);
                    }
                }
            };

    /**
     * Used only to delay area queries. Every post is preceded by removeCallbacksAndMessages(null),
     * so at most one query is ever pending.
     */
    private Handler mQueryHandler;

    public static MapFragment newInstance() {
        Bundle args = new Bundle();
        MapFragment fragment = new MapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        mQueryHandler = new Handler();
    }

    /**
     * Only creates the client here. The listener is registered and the client started in onResume,
     * and both are undone in onPause.
     */
    private void initLoc() {
        mLocClient = new LocationClient(getActivity());
    }

    /**
     * Lets the errNo 415 toast appear only once per area-type selection. Each switch in the
     * area-type listener sets it back to true.
     */
    private Boolean mIsFirstShowNoAreas = true;
    private BDLocationListener mDdtcLocationListener = new BDLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            updateMap(bdLocation);
        }
    };

    private LocationClient mLocClient;
    /**
     * True until the camera has been moved to a starting point. Whichever comes first clears it:
     * gotoLast, the first location fix in updateMap, or a search result. onPause sets it back to
     * true.
     */
    private boolean mFirstLocation = true;
    private Marker mMarkerSearch;
    /**
     * Counts location callbacks, so updates stop after the sixth one even when no city name is
     * ever resolved.
     */
    private int LocationCount;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.e(getClass().toString(), "MapFragment onCreateView");

        // ButterKnife.bind must run before the init calls because they use the bound fields.
        // initMap must come before anything that touches mBaiduMap, and initLoc must come before
        // onResume calls registerLocationService.
        View rootView = inflater.inflate(R.layout.fragment_map, container, false);
        ButterKnife.bind(this, rootView);
        initAreaSwitch(rootView);
        initToolBar();
        initMap();
        initLoc();
        initData();
        initSearch();

        return rootView;
    }

    private void initData() {
        mIvMapAd.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                openAd();
            }
        });
        mIvMapLocate.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mBaiduMap.getLocationData() != null) {
                    double lat = mBaiduMap.getLocationData().latitude;
                    double lon = mBaiduMap.getLocationData().longitude;

                    // A zero coordinate is treated as no fix, so the button does nothing until a
                    // real position has arrived.
                    if (lon != 0 && lat != 0) {
                        MapUtil.animateTo(mBaiduMap, lat, lon);
                    }
                }
            }
        });
    }

    /**
     * 点击地图上的广告位 查询广告
     */
    private void openAd() {
        mMapFragmentListener.queryAds();
    }

    private void initSearch() {
        mSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                goToSearch();
            }
        });
    }

    private void goToSearch() {
        mMapFragmentListener.gotoSearchActivity(mCityName);
    }

    private void initAreaSwitch(View rootView) {
        mAreaSwitchLayout = (MapAreaSwitchLayout) rootView.findViewById(R.id.layout_map_area_type);
        mAreaSwitchLayout.initViews(getChildFragmentManager());

        mAreaTypeIntroLayout = (RelativeLayout) rootView.findViewById(R.id.layout_areatype_intro);
        // Sets the intro banner for the area type already selected when the view is created. The
        // listener below handles later switches.
        if (mAreaSwitchLayout.getAreaType() == "nocoop") {
            mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
            mTypeIntroText.setText(getResources().getString(R.string.text_uncoop_intro));
        } else if (mAreaSwitchLayout.getAreaType() == "all") {
            mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
            mTypeIntroText.setText(getResources().getString(R.string.text_elec_intro));
        } else {
            mAreaTypeIntroLayout.setVisibility(View.GONE);
        }

        // Each switch resets the once-only toast flag and updates the intro banner. It then
        // queries right away for the new type instead of waiting for a camera move.
        mAreaSwitchLayout.setListener(new MapAreaSwitchLayout.MapAreaSwitchListener() {
            @Override
            public void onUnCoopAreaSelected() {
                mIsFirstShowNoAreas = true;
                mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
                mTypeIntroText.setText(getResources().getString(R.string.text_uncoop_intro));
                queryAreas();
            }

            @Override
            public void onCoopAreaSelected() {
                mIsFirstShowNoAreas = true;
                mAreaTypeIntroLayout.setVisibility(View.GONE);
                queryAreas();
            }

            @Override
            public void onElecAreaSelected() {
                mIsFirstShowNoAreas = true;
                mAreaTypeIntroLayout.setVisibility(View.VISIBLE);
                mTypeIntroText.setText(getResources().getString(R.string.text_elec_intro));
                queryAreas();
            }
        });
    }

    private void initToolBar() {
        mToolbar.setTitle("星辰泊位");
        mToolbar.inflateMenu(R.menu.menu_map);
        mToolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                gotoParkRecord();
                // Returning false reports the click as not consumed. Any item in this menu
                // triggers the parking-record request.
                return false;
            }
        });
    }

    private void gotoParkRecord() {
        mParkingRecordRequest = new ParkingRecordRequest(getActivity());
        // An offset of "0" and a count of "1" ask for a single record, which is why the listener
        // only reads element 0.
        mParkingRecordRequest.offset = "0";
        mParkingRecordRequest.count = "1";
        mParkingRecordRequest.orderType = "0";
        mParkingRecordRequest.recordType = "0";
        mParkingRecordRequest.get(mParkingRecordRequestListener);
        sendLoadingMsg();
    }

    private void initMap() {
        mMapView.showScaleControl(false);
        mMapView.showZoomControls(false);
        mBaiduMap = mMapView.getMap();
        initMapListener();
        // Zoom is limited to levels 10 through 20 and starts at 18. Rotate and tilt gestures are
        // disabled so the map stays flat and unrotated.
        mBaiduMap.setMaxAndMinZoomLevel(20, 10.0F);
        mBaiduMap.getUiSettings().setRotateGesturesEnabled(false);
        mBaiduMap.getUiSettings().setOverlookingGesturesEnabled(false);
        mBaiduMap.setMyLocationEnabled(true);
        mBaiduMap.setMyLocationConfigeration(new MyLocationConfiguration(mCurrentMode, true, mCurrentMarker));
        mBaiduMap.setMapStatus(MapStatusUpdateFactory.zoomTo(18.0F));
    }

    private void initMapListener() {
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
            }
        });
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false leaves the map's default marker handling in place after the area
                // screen is opened.
                gotoMapBuy(marker);
                return false;
            }
        });
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {}

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // 地图停止变化500ms后再查询车位
                mQueryHandler.removeCallbacksAndMessages(null);
                // Each status change cancels the pending query and posts a new one. A drag that
                // keeps moving therefore sends one request, 500 ms after the map stops changing.
                mQueryHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        queryAreas();
                    }
                }, 500);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });
    }

    /**
     * 查询车位
     */
    private void queryAreas() {
        try {
            // Before the map is ready the status may be null, or reading it may throw. Either case
            // logs and skips the query.
            if (mBaiduMap.getMapStatus() == null) {
                LogUtil.e(getClass().toString(), "map status is null when queryAreas");
                return ;
            }
        } catch (Exception e) {
            LogUtil.e(getClass().toString(), e.toString());
            return ;
        }
        LatLng ll = mBaiduMap.getMapStatus().target;
        // The visible radius arrives as a string. Values at or below 0.0001, for example "0", send
        // no request.
        String length = MapUtil.getRadius(mBaiduMap);
        if (Double.valueOf(length) > 0.0001) {
            FindLockAreasRequest req = new FindLockAreasRequest(getActivity(),
                    ll.longitude, ll.latitude, Double.valueOf(length),
                    mAreaSwitchLayout.getAreaType(), mAreaSwitchLayout.getUsage());
            req.get(new IDataStatusChangedListener<FindLockAreasResponse>() {
                @Override
                public void onDataStatusChanged(BaseRequest<FindLockAreasResponse> data, FindLockAreasResponse response, int dataStatus, Throwable error) {
                    try {
                        hideLoading();
                        LogUtil.e(getClass().toString(), "query areas response");

                        if(response == null){
                            onDefaultErrorProc(response);
                        } else {
                            if (TextUtils.equals(response.errNo, "200")) {
                                FindLockAreasRequest oldRequest = (FindLockAreasRequest)data;
                                // The request remembers the area type it was sent with. If the
                                // user has since switched types, the response is dropped instead
                                // of being drawn over the new selection.
                                if (oldRequest.mAreaType.equalsIgnoreCase(mAreaSwitchLayout.getAreaType())) {
                                    addMapMakers(response);
                                }
                            } else if (TextUtils.equals(response.errNo,"423") || TextUtils.equals(response.errNo,"424")){
                                Toast.makeText(getActivity(), "地图数据异常", Toast.LENGTH_LONG).show();
                            } else if (TextUtils.equals(response.errNo,"415")){
                                if (mIsFirstShowNoAreas) {
                                    mIsFirstShowNoAreas = false;
                                    Toast.makeText(getActivity(), "更多车位正在筹备中，敬请期待", Toast.LENGTH_SHORT).show();
                                }
                                clearMarkers();
                            } else {
                                clearMarkers();
                                onDefaultErrorProc(response);
                            }
                        }
                    }catch (Exception e){
                        LogUtil.e(getClass().toString(), e.toString());
                    }
                }
            });
            // The loading indicator goes up after the request is sent, and each outcome of the
            // callback hides it first.
            sendLoadingMsg();
            LogUtil.e(getClass().toString(), "query areas req");
        }
    }

    @Override
    public void onDestroyView() {
        LogUtil.e(getClass().toString(), "onDestroyView");
        try {
            // The map view is destroyed along with the fragment's view, and both references are
            // dropped. Any exception here is swallowed so that super.onDestroyView still runs.
            mMapView.onDestroy();
            mMapView = null;
            mLocClient = null;
        } catch (Exception e) {
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        registerLocationService();
        // When a saved point exists, gotoLast clears mFirstLocation, so the first location fix in
        // updateMap does not move the camera a second time.
        gotoLast();
        mQueryHandler.removeCallbacksAndMessages(null);
        // The first query waits 1000 ms so the camera can settle on its starting point. Any query
        // left over from before is cancelled first.
        mQueryHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                queryAreas();
            }
        }, 1000);
    }

    public void gotoLast() {
        String lat = MapModel.getInstance().getLatitude(getActivity());
        String lon = MapModel.getInstance().getLongitude(getActivity());
        // Both stored coordinates must be present, and the camera jumps to them only once per
        // resume cycle because onPause sets mFirstLocation back to true.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon) && mFirstLocation) {
            mFirstLocation = false;
            MapUtil.animateTo(mBaiduMap, Double.valueOf(lat), Double.valueOf(lon));
        }
    }

    private void registerLocationService() {
        mLocClient.registerLocationListener(mDdtcLocationListener);
        LocationClientOption option = new LocationClientOption();
        // GPS is enabled and coordinates are returned as bd09ll, the system the map uses. A fix is
        // requested every 1000 ms, with address data, so MapUtil.getCityName has a city to read.
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setIsNeedAddress(true);
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    @Override
    public void onPause() {
        freeLocationService();
        // Resetting the flag lets the next resume recenter on the saved point or the next fix.
        mFirstLocation = true;
        mQueryHandler.removeCallbacksAndMessages(null);
        // Removes the search pin and all area overlays. onResume queries the areas again.
        if (mMarkerSearch != null) {
            mMarkerSearch.remove();
        }
        clearMarkers();
        super.onPause();
    }

    private void freeLocationService() {
        mLocClient.stop();
        mLocClient.unRegisterLocationListener(mDdtcLocationListener);
    }

    private double mCurrentLatitude;
    private double mCurrentLongitude;

    private void updateMap(BDLocation location) {
        // Counts every callback, including null ones.
        LocationCount ++;

        if (LocationCount > 5) {
            // From the sixth callback on, updates are stopped, but the location passed in this
            // call is still applied below.
            freeLocationService();
        }

        if (location != null) {
            try {
                MyLocationData locData = new MyLocationData.Builder()
                        .accuracy(location.getRadius())
                        // 此处设置开发者获取到的方向信息，顺时针0-360
                        .direction(0).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(locData);
                mCurrentLatitude = location.getLatitude();
                mCurrentLongitude = location.getLongitude();
                // The city name is kept for goToSearch and saved under "city_name".
                mCityName = MapUtil.getCityName(getActivity().getApplicationContext(), location);
                PrefUtil.setPreferences(getActivity(), "city_name", mCityName);

                if (mFirstLocation) {
                    LogUtil.e(getClass().toString(), "updateMap");
                    MapUtil.animateTo(mBaiduMap, location.getLatitude(), location.getLongitude());
                    mFirstLocation = false;
                }

                // A single fix with a city name ends the updates. Otherwise they continue until
                // LocationCount passes 5.
                if (!TextUtils.isEmpty(mCityName)) {
                    freeLocationService();
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Makes two passes over the response. The first finds the area nearest the device, and the
     * second draws that area as a bubble and every other area as a blue marker showing its lock
     * count.
     */
    private void addMapMakers(FindLockAreasResponse response){
        mAreaLockInfoList = response.areaLockInfos;
        clearMarkers();
        MyLocationData location = mBaiduMap.getLocationData();
        String areaId = "";
        double dis = -1;

        for (AreaLockInfo areaLockInfo : mAreaLockInfoList) {
            // No fix yet: no nearest area is picked and every area gets a marker.
            if (location == null) {
                break;
            }
            LatLng ll = new LatLng(Double.valueOf(areaLockInfo.latitude),
                    Double.valueOf(areaLockInfo.longitude));
            // 计算最近的一个地址
            double disnew = Math.abs(ll.latitude - location.latitude)
                    + Math.abs(ll.longitude - location.longitude)
                    * Math.cos(Math.toRadians(ll.latitude));
            // The score is the latitude gap plus the longitude gap scaled by cos(latitude). For
            // example, an area 0.01° north and 0.02° east at latitude 30 scores 0.01 + 0.02 ×
            // 0.866 ≈ 0.0273. The -1 sentinel makes the first area win outright, and later areas
            // replace it only when strictly closer, so on a tie the earlier area is kept.
            if (dis == -1) {
                dis = disnew;
                areaId = areaLockInfo.areaId;
            } else if (dis > disnew) {
                dis = disnew;
                areaId = areaLockInfo.areaId;
            }
        }

        // The nearest area becomes a clickable info window. Every other area becomes a marker.
        for (AreaLockInfo areaLockInfo : mAreaLockInfoList) {
            if (areaId.equalsIgnoreCase(areaLockInfo.areaId)) {
                addNearestArea(areaLockInfo);
            } else {
                MapBubble bubble = MapBubble.getInstance(Integer.valueOf(areaLockInfo.lockNum),
                        getActivity(), MapBubble.IMG_TYPE.blue);
                LogUtil.e(getClass().toString(), "test " + areaLockInfo.lockNum);
                LatLng point = new LatLng(Double.valueOf(areaLockInfo.latitude),
                        Double.valueOf(areaLockInfo.longitude));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(bubble.getBitmap());
                // zIndex 1 draws area markers above the search pin, which uses zIndex 0. The
                // marker title is set to the areaId so findAreaLockByMarker can match a tap.
                OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(1);
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                marker.setToTop();
                marker.setTitle(areaLockInfo.areaId);
                mMarkerList.add(marker);
            }
        }
    }

    void addNearestArea(final AreaLockInfo areaLockInfo){
        // A new bubble view is inflated on every redraw. Tapping it selects this area and takes
        // the same path as tapping a marker.
        mMapBubbleLayout = (MapBubbleLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_map_bubble, null);
        mMapBubbleLayout.setCountText(areaLockInfo.lockNum);
        mMapBubbleLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                mSelectAreaInfo = areaLockInfo;
                gotoMayBuyFromArea();
            }
        });
        LatLng ll = new LatLng(Double.valueOf(areaLockInfo.latitude), Double.valueOf(areaLockInfo.longitude));
        InfoWindow mInfoWindow = new InfoWindow(mMapBubbleLayout, ll, 0);
        mBaiduMap.showInfoWindow(mInfoWindow);
    }

    /**
     * Hides the info window, which holds the nearest-area bubble, and removes the markers, so both
     * kinds of overlay are cleared together. A failure in hideInfoWindow is only logged and does
     * not stop the markers from being removed.
     */
    protected void clearMarkers() {
        if(mMarkerList != null){
            try{
                mBaiduMap.hideInfoWindow();
            }catch(Exception e){
                LogUtil.e(getClass().toString(), e.toString());
            }
            for (Marker marker: mMarkerList) {
                if (marker != null) {
                    marker.remove();
                }
            }
            mMarkerList.clear();
        }
    }

    void gotoMapBuy(Marker marker) {
        // The lookup uses the marker title. Taps on markers whose title matches no area in the
        // latest response are ignored.
        AreaLockInfo areaLockInfo = findAreaLockByMarker(mAreaLockInfoList, marker);
        if (areaLockInfo != null) {
            mSelectAreaInfo = areaLockInfo;
            gotoMayBuyFromArea();
        }
    }

    void gotoMayBuyFromArea() {
        // The selected point and area type are saved before the branch, so both the monthly path
        // and the normal path can read them.
        MapModel.getInstance().savePoint(getActivity(), mSelectAreaInfo.latitude, mSelectAreaInfo.longitude);
        MapModel.getInstance().setAreaType(getActivity(), mAreaSwitchLayout.getAreaType());
        UserInfoModel userInfoModel = UserInfoModel.getInstance();
        // If the selected area is one of the user's monthly areas, the host activity runs the
        // monthly lock query, and gotoNormalLocks serves as its fallback. The return stops the
        // normal screen from opening as well.
        if(userInfoModel.getMonthlyAreas(getActivity()) != null){
            for(MonthlyArea monthlyArea : userInfoModel.getMonthlyAreas(getActivity())){
                if (TextUtils.equals(mSelectAreaInfo.areaId,monthlyArea.areaId)){
                    try {
                        LogUtil.e(getClass().toString(), "query Vip in Map Fragment");
                        HomePageActivity activity = ((HomePageActivity)getActivity());
                        activity.queryLocksInAreaMonthly(monthlyArea, mAreaSwitchLayout.getUsage(), new BaseExActivity.QueryLocksInAreaMonthlyListener() {
                            @Override
                            public void gotoNextWhenMonthlyNo() {
                                gotoNormalLocks();
                            }
                        });
                    } catch (Exception e) {
                        LogUtil.e(getClass().toString(), e.toString());
                    }

                    return;
                }
            }
        }

        // With no monthly match, this opens the normal lock screen with the same extras that
        // gotoNormalLocks sends.
        Intent intent = new Intent(getActivity(), NormalLocksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ddt.ddtc.search.locks.NormalLocksActivity.LockInfo", mSelectAreaInfo);
        bundle.putString("com.ixrovel.ddtc.search.NormalLocksActivity.usage", mAreaSwitchLayout.getUsage());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * Called back by the monthly-lock query when it does not proceed. It reads mSelectAreaInfo, so
     * that field must still hold the tapped area.
     */
    protected void gotoNormalLocks() {
        Intent intent = new Intent(getActivity(), NormalLocksActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("com.ddt.ddtc.search.locks.NormalLocksActivity.LockInfo", mSelectAreaInfo);
        bundle.putString("com.ixrovel.ddtc.search.NormalLocksActivity.usage", mAreaSwitchLayout.getUsage());
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * @param data fragment的data包含了想要跳转到目的地的经纬度、地址
     *             keySearchWord, longitude, latitude,
     *             方法：创建一个pin
     */
    public void updateWhenSearch(Intent data){
        Bundle bundle = data.getExtras();
        LogUtil.e(getClass().toString(), "bundle..." + bundle);
        if(bundle != null){
            // Clearing the flag stops a later location fix from pulling the camera away from the
            // search result.
            mFirstLocation = false;
            if(bundle.containsKey("keySearchWord")){
                String searchName = bundle.getString("keySearchWord");
                mSearchText.setText(searchName);
            }
            if(bundle.containsKey("longitude") && bundle.containsKey("latitude")){
                double lat = bundle.getDouble("latitude");
                double lon = bundle.getDouble("longitude");
                // Zero coordinates count as missing, and the camera goes back to the last device
                // position that updateMap stored. Both fields start at 0.0 until a fix arrives.
                if(lat != 0 && lon != 0) {
                    LatLng point = new LatLng(lat, lon);
                    BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.drawable.map_bubble_red);
                    OverlayOptions option = new MarkerOptions().position(point).icon(bitmap).zIndex(0);
                    // The pin is kept in mMarkerSearch so that onPause can remove it.
                    mMarkerSearch = (Marker) mBaiduMap.addOverlay(option);
                    MapUtil.animateTo(mBaiduMap, lat, lon);
                } else {
                    MapUtil.animateTo(mBaiduMap, mCurrentLatitude, mCurrentLongitude);
                }
            } else {
                MapUtil.animateTo(mBaiduMap, mCurrentLatitude, mCurrentLongitude);
            }
        }
    }

    /**
     * A linear scan by area id. It returns null for a null or empty list, or when no area matches.
     */
    private AreaLockInfo findAreaLockByMarker(List<AreaLockInfo> areaLockInfos, Marker marker) {
        if (areaLockInfos != null && !areaLockInfos.isEmpty()) {
            for (AreaLockInfo areaLockInfo:areaLockInfos) {
                if (TextUtils.equals(marker.getTitle(), areaLockInfo.areaId)) {
                    return areaLockInfo;
                }
            }
        }
        return null;
    }

    /**
     * Holds the area chosen by the last tap. gotoMayBuyFromArea and gotoNormalLocks read it, so it
     * has to be set before either one is called.
     */
    private AreaLockInfo mSelectAreaInfo = null;

    /**
     * Must be set before the ad image or search bar is tapped, because openAd and goToSearch call
     * the listener without a null check.
     */
    public void setMapFragmentListener(MapFragmentListener mapFragmentListener) {
        this.mMapFragmentListener = mapFragmentListener;
    }

    /**
     * gotoSearchActivity receives mCityName, which stays null until a location fix has resolved a
     * city.
     */
    public interface MapFragmentListener {
        void gotoSearchActivity(String cityName);
        void queryAds();
    }
}
