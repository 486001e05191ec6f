/*
 * Lets the user pick a residential community and returns its name and id to the calling activity.
 * On create it starts a location client, and the first usable fix triggers a nearby-areas request
 * whose results fill the list while the search box is empty. Typing two or more characters queries
 * matching areas within the zoneCode passed in the intent. One shared CommunityAdapter is switched
 * between the nearby and matched lists. Tapping a row, pressing the keyboard's done action or
 * pressing the confirm button all end in setResultAndFinish, which sets RESULT_OK with areaName
 * and areaId extras.
 */
package com.ixrovel.remote.usercenter.locksnew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AreaInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.usercenter.locksnew.request.QueryAvailableAreasRequest;
import com.ixrovel.remote.usercenter.locksnew.request.QueryNearbyAreasRequest;
import com.ixrovel.remote.usercenter.locksnew.response.QueryAreasResp;
import com.ixrovel.remote.util.MapUtil;
import com.ixrovel.remote.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchCommunityActivity extends BaseExActivity implements CommunityAdapter.OnMyClickListener {

    // 定位相关
    private LocationClient mLocClient;
    public MyLocationListenner myListener = new MyLocationListenner();
    /**
     * Counts location callbacks: only the first is used, and the second stops the client (see
     * onReceiveLocation).
     */
    private int LocationCount;
    /**
     * Read from the intent extra of the same name; matchCommunity refuses to query while it is
     * null.
     */
    private String zoneCode;//根据zoneCode来判断区域
    /**
     * Created by whichever request first returns data, then reused; later results replace its list
     * instead of building a new adapter.
     */
    private CommunityAdapter adapter;
    /**
     * The last nearby result, put back into the adapter when the search box is cleared.
     */
    private List<AreaInfo> listNearby = new ArrayList<>();
    /**
     * The last matched result, used by the done action and the confirm button to map typed text
     * back to an areaId.
     */
    private List<AreaInfo> listMatch = new ArrayList<>();

    @Bind(R.id.iv_icon_back)
    ImageView mIconBack;
    @Bind(R.id.et_search)
    EditText mEtSearch;
    @Bind(R.id.v_vertical_line)
    View mVerticalLine;
    @Bind(R.id.tv_title)
    TextView mTvTitle;
    @Bind(R.id.rv)
    RecyclerView mRv;
    @Bind(R.id.tv_no_result)
    TextView mTvNoResult;
    @Bind(R.id.iv_del)
    ImageView mIvDel;
    @Bind(R.id.tv_nearby)
    TextView mTvNearby;
    @Bind(R.id.button_confirm)
    Button mConfirmBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard closed when the screen opens, so the nearby list is visible
        // first.
        getWindow().setSoftInputMode
                (WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        setContentView(R.layout.ac_search_community);
        // Binding must follow setContentView because the views are looked up in the layout it
        // inflates; initData, initTitle and initListener below all use these fields.
        ButterKnife.bind(this);


        // The listener is registered before start, so the first fix reaches myListener.
        mLocClient = MapUtil.getLocClientInstance(this);
        mLocClient.registerLocationListener(myListener);
        mLocClient.start();

        initData();
        initTitle();
        initListener();
    }

    private void initTitle() {
        mIconBack.setVisibility(View.VISIBLE);
        mVerticalLine.setVisibility(View.VISIBLE);
        mIconBack.setBackgroundResource(R.drawable.icon_back_new);
        mTvTitle.setText("所在小区");
    }

    private void initData() {
        zoneCode = getIntent().getStringExtra("zoneCode");
        mRv.setLayoutManager(new LinearLayoutManager(this));
    }

    private void initListener() {
        mIconBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchCommunityActivity.this.finish();
            }
        });
        mIvDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtSearch.setText("");
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String input = s.toString();
                // Routes by length: for example, "ab" requests matches, "a" shows the no-result
                // text without any request, and an empty box restores the nearby list and its
                // label.
                if (input.length() > 1) {
                    mIvDel.setVisibility(View.VISIBLE);
                    mTvNearby.setVisibility(View.GONE);
                    matchCommunity(input);
                } else if (input.length() == 1) {
                    mIvDel.setVisibility(View.VISIBLE);
                    mTvNearby.setVisibility(View.GONE);
                    mRv.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.VISIBLE);
                } else {
                    mIvDel.setVisibility(View.GONE);
                    mTvNoResult.setVisibility(View.GONE);
                    mTvNearby.setVisibility(View.VISIBLE);
                    mRv.setVisibility(View.VISIBLE);
                    // The adapter stays null until a request has returned data, so before that
                    // there is nothing to restore.
                    if (adapter != null) {
                        adapter.seCommunityList(listNearby);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the done action is handled; returning false for other actions leaves their
                // default handling in place.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    String key = mEtSearch.getText().toString();
                    // Exact, case-sensitive comparison with areaName in the last matched list:
                    // text equal to a listed name returns that entry's areaId, and any other text
                    // is returned as typed with areaId "-1".
                    for (AreaInfo areaInfo : listMatch) {
                        if (key.equals(areaInfo.areaName)) {
                            setResultAndFinish(areaInfo.areaName,areaInfo.areaId);
                            return true;
                        }
                    }
                    setResultAndFinish(key,"-1");
                    return true;
                }
                return false;
            }
        });

        mConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same lookup as the done action, so both paths give the same result for the same
                // text.
                String key = mEtSearch.getText().toString();
                for (AreaInfo areaInfo : listMatch) {
                    if (key.equals(areaInfo.areaName)) {
                        setResultAndFinish(areaInfo.areaName,areaInfo.areaId);
                        return;
                    }
                }
                setResultAndFinish(key,"-1");
            }
        });

    }

    /**
     * 获取附近的小区
     */
    private void getNearbyCommunity(String lat, String lon) {
        // The callback hides the loading indicator for both success and error responses.
        showLoading();
        String token = UserInfoModel.getInstance().getToken(this);
        QueryNearbyAreasRequest req = new QueryNearbyAreasRequest(this, token, lat, lon);
        req.get(new IDataStatusChangedListener<QueryAreasResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryAreasResp> data, QueryAreasResp response, int dataStatus, Throwable e) {
                hideLoading();
                if (BaseResponse.isOk(response)) {
                    // Stored even when empty, so clearing the search box later shows the latest
                    // result.
                    listNearby = response.areaInfos;
                    if (listNearby.size() == 0) {// 无周边小区
                        return;
                    }
                    if (adapter == null) {
                        // If the user has already typed, the adapter starts with an empty list so
                        // nearby results do not replace matches on screen; listNearby still keeps
                        // them for when the box is cleared.
                        adapter = new CommunityAdapter(SearchCommunityActivity.this,
                                mEtSearch.length() == 0 ? listNearby : new ArrayList<AreaInfo>());
                        mRv.setAdapter(adapter);
                    } else if (mEtSearch.length() == 0) {
                        adapter.seCommunityList(listNearby);
                        adapter.notifyDataSetChanged();
                    }
                    // Set on every response because the adapter may have just been created here.
                    adapter.setOnMyClickListener(SearchCommunityActivity.this);
                } else {
                    errProc(response);
                }
            }
        });
    }

    /**
     * 获取匹配到的小区
     */
    private void matchCommunity(final String input) {
        // Mirrors the length rule in onTextChanged, so single characters never reach the server.
        if (input.length() < 2) return;
        if (zoneCode == null) {
            ToastUtil.showToast(this, "zoneCode 为null");
            return;
        }
        String token = UserInfoModel.getInstance().getToken(this);
        QueryAvailableAreasRequest req = new QueryAvailableAreasRequest(this, token, zoneCode, input);
        req.get(new IDataStatusChangedListener<QueryAreasResp>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryAreasResp> data,
                                            QueryAreasResp response, int dataStatus, Throwable e) {
                // Responses arrive asynchronously. A reply for text the user has since changed,
                // for example "ab" while the box now reads "abc", is dropped so an older query
                // cannot overwrite newer results.
                if (!input.equals(mEtSearch.getText().toString())) {
                    return;
                }
                if (BaseResponse.isOk(response)) {
                    listMatch = response.areaInfos;

                    if (listMatch.size() == 0) {
                        mRv.setVisibility(View.GONE);
                        mTvNoResult.setVisibility(View.VISIBLE);
                    } else {
                        mRv.setVisibility(View.VISIBLE);
                        mTvNoResult.setVisibility(View.GONE);
                        // The nearby label is hidden because the list now shows matches.
                        mTvNearby.setVisibility(View.GONE);

                        if (adapter == null) {
                            adapter = new CommunityAdapter(SearchCommunityActivity.this, listMatch);
                            // The query text is passed to the adapter together with the list, so
                            // both describe the same response.
                            adapter.seInput(input);
                            mRv.setAdapter(adapter);
                        } else {
                            adapter.seCommunityList(listMatch);
                            adapter.seInput(input);
                            adapter.notifyDataSetChanged();
                        }
                        adapter.setOnMyClickListener(SearchCommunityActivity.this);
                    }
                } else {
                    errProc(response);
                }
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        //取消定位
        stopBaiduLocation(myListener);
    }

    /**
     * Setting mLocClient to null makes any later call do nothing, so both the second location
     * callback and onDestroy can call this.
     */
    private void stopBaiduLocation(MyLocationListenner myListener) {
        if (mLocClient != null) {
            mLocClient.unRegisterLocationListener(myListener);
            mLocClient.stop();
            mLocClient = null;
        }
    }

    public class MyLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // Only the first callback is acted on. The second unregisters and stops the client,
            // and any later ones find mLocClient already null.
            LocationCount++;
            if (LocationCount > 1) {
                stopBaiduLocation(myListener);
                return;
            }
            if (location == null) {
                return;
            }
            Double lat = location.getLatitude();
            Double lon = location.getLongitude();
            // No request is made when either coordinate equals Double.MIN_VALUE. Otherwise the
            // coordinates are sent as decimal strings; for example, 31.2 becomes "31.2".
            if (lat == null || lon == null
                    || lat == Double.MIN_VALUE
                    || lon == Double.MIN_VALUE) {
                return;
            } else {
                getNearbyCommunity((lat + ""), (lon + ""));
            }
        }

        public void onReceivePoi(BDLocation poiLocation) {

        }
    }

    /**
     * Receives a row's name and id through the listener registered on the adapter.
     */
    @Override
    public void onMyClick(String areaName, String areaId) {
        setResultAndFinish(areaName,areaId);
    }
    /**
     * Every path that picks an area ends here. The caller reads the areaName and areaId extras,
     * where areaId is "-1" for typed text that matched no listed area.
     */
    private void setResultAndFinish(String areaName, String areaId) {
        Intent i = new Intent();
        i.putExtra("areaName", areaName);
        i.putExtra("areaId", areaId);
        setResult(RESULT_OK, i);
        finish();
    }
}
