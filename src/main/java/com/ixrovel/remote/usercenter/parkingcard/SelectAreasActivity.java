/*
 * Screen that lists parking-card areas passed in through the intent, lets the user narrow them by
 * typing a name, and opens BuyCardActivity with the chosen area. onCreate binds the views, copies
 * the KEY_AREAS extra into mAreaInfos, then sets up the list and the text watcher. Each edit of
 * two or more characters sends a pattern query whose result replaces mAreaInfos. The inner adapter
 * reads the current mAreaInfos and input fields on every call, and a row tap hands that row's
 * AreaInfo to onAreaSelect.
 */
package com.ixrovel.remote.usercenter.parkingcard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AreaInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.QueryParkingCardAreasRequest;
import com.ixrovel.remote.request.QueryParkingCardAreasWithPatternRequest;
import com.ixrovel.remote.response.QueryParkingCardAreasResponse;
import com.ixrovel.remote.response.QueryParkingCardAreasWithPatternResponse;
import com.ixrovel.remote.util.LockUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SelectAreasActivity extends BaseExActivity {

    @Bind(R.id.toolbar)
    Toolbar mToolbar;

    @Bind(R.id.ll_no_preferential)
    LinearLayout mLlNoPreferential;

    @Bind(R.id.ll_list)
    LinearLayout mLlList;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.edit_areaname)
    EditText mAreaNameEdit;
    private AreaInfoAdapter mAdapter;

    /**
     * Intent extra key under which the caller passes a serializable List of AreaInfo; onCreate
     * copies that list into mAreaInfos.
     */
    public static final String KEY_AREAS = "com.ixrovel.ddtc.usercenter.parkingcard.areas";
    /**
     * Backing list for the adapter. It starts as a copy of the intent list and is later replaced
     * outright by query results, so nothing may keep its own reference to it.
     */
    private List<AreaInfo> mAreaInfos = new ArrayList<>();
    /**
     * Latest text in the search box, used to tell stale query replies apart and to build each
     * row's text.
     */
    private String input = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_parkingcard_areas);
        ButterKnife.bind(this);
        initToolBar();
        // Must run before initAdapter, which picks the list panel or the no-results panel from
        // whether this list has items.
        mAreaInfos.addAll((List<AreaInfo>) getIntent().getSerializableExtra(KEY_AREAS));
        initAdapter();
        initEdit();
    }

    void initToolBar() {
        mToolbar.setTitle("选择小区");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void initAdapter(){
        // A non-empty starting list shows mLlList; an empty one shows the no-results panel
        // instead.
        if (!mAreaInfos.isEmpty()){
            mLlNoPreferential.setVisibility(View.GONE);
            mLlList.setVisibility(View.VISIBLE);
        }
        else {
            mLlNoPreferential.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        }
        mAdapter = new AreaInfoAdapter();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);

    }

    void initEdit() {
        mAreaNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                input = s.toString();
                // Searching starts at two characters: typing "a" sends nothing, while "ab" sends a
                // query. Deleting back to one character sends nothing, so the last result stays on
                // screen.
                if (input.length() > 1) {
                    matchCommunity(input);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Queries areas matching input using the user's token. The reply is applied only if input
     * still equals the box's current text, so a slow reply for "ab" that arrives after "abc" was
     * typed is discarded.
     */
    private void matchCommunity(final String input) {
        String token = UserInfoModel.getInstance().getToken(SelectAreasActivity.this);
        QueryParkingCardAreasWithPatternRequest req = new QueryParkingCardAreasWithPatternRequest(SelectAreasActivity.this, token, input);

        req.get(new IDataStatusChangedListener<QueryParkingCardAreasWithPatternResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryParkingCardAreasWithPatternResponse> data, QueryParkingCardAreasWithPatternResponse response, int dataStatus, Throwable e) {
                if (!TextUtils.equals(input, SelectAreasActivity.this.input)) {
                    return;
                }
                if (BaseResponse.isOk(response)) {
                    // Replaces the list instead of filling it; the adapter sees the new items
                    // because it reads the field on each call.
                    mAreaInfos = response.areaInfos;
                    if (mAreaInfos != null && mAreaInfos.size() > 0) {
                        mLlNoPreferential.setVisibility(View.GONE);
                        mLlList.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        mLlNoPreferential.setVisibility(View.VISIBLE);
                        mLlList.setVisibility(View.GONE);
                    }
                }
                else {
                    // Failed replies go to the inherited error handler and leave the current list
                    // and panels as they were.
                    errProc(response);
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Loads areas without a pattern and shows a loading indicator, which is hidden as soon as any
     * reply arrives. Success here means errNo equals "200".
     */
    private void QueryParkingCardAreas() {
        sendLoadingMsg();
        QueryParkingCardAreasRequest req = new QueryParkingCardAreasRequest(
                SelectAreasActivity.this,
                UserInfoModel.getInstance().getToken(SelectAreasActivity.this),
                "0", "10");

        req.get(new IDataStatusChangedListener<QueryParkingCardAreasResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryParkingCardAreasResponse> data,
                                            QueryParkingCardAreasResponse response, int dataStatus, Throwable e) {

                hideLoading();
                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    mAreaInfos = response.areaInfos;
                    if (mAreaInfos !=null && mAreaInfos.size() > 0) {
                        mLlNoPreferential.setVisibility(View.GONE);
                        mRecyclerView.setVisibility(View.VISIBLE);
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        mLlNoPreferential.setVisibility(View.VISIBLE);
                        mRecyclerView.setVisibility(View.GONE);
                    }
                }
                else{
                    errProc(response);
                }
            }
        });
    }

    /**
     * Adapter over the activity's mAreaInfos and input fields; it keeps no list of its own, so
     * getItemCount and onBindViewHolder follow every replacement of mAreaInfos.
     */
    public class AreaInfoAdapter extends RecyclerView.Adapter<AreaInfoAdapter.ViewHodler> {
        public class ViewHodler extends RecyclerView.ViewHolder {
            @Bind(R.id.textview_areaname)
            TextView mAreaNameText;

            public ViewHodler(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
                // The handler reads the row's AreaInfo from the view tag, which onBindViewHolder
                // resets on each bind, so a recycled row reports the item it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AreaInfo areaInfo = (AreaInfo) view.getTag();
                        onAreaSelect(areaInfo.areaName, areaInfo.areaId);
                    }
                });
            }
        }

        @Override
        public ViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(SelectAreasActivity.this).inflate(R.layout.layout_listitem_vip_areas, parent, false);
            return new ViewHodler(view);
        }

        @Override
        public void onBindViewHolder(ViewHodler holder, int position) {
            AreaInfo areaInfo = mAreaInfos.get(position);
            // The row text is built by LockUtil.getSpan from the area name and the current search
            // text.
            SpannableString span = LockUtil.getSpan(areaInfo.areaName, input);
            holder.mAreaNameText.setText(span);
            holder.itemView.setTag(areaInfo);

        }

        @Override
        public int getItemCount() {
            return mAreaInfos.size();
        }
    }

    /**
     * Sends the name and id as "areaName" and "areaId" extras, then finishes this screen so that
     * going back from BuyCardActivity does not return to the area list.
     */
    private void onAreaSelect(String areaName, String areaId) {
        Intent intent = new Intent(this, BuyCardActivity.class);
        intent.putExtra("areaName", areaName);
        intent.putExtra("areaId", areaId);
        startActivity(intent);
        finish();
    }
}
