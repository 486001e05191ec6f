/*
 * Lists the member areas the user may still buy a monthly package for, with a search box that
 * filters by name. The monthly types the user already has arrive as an intent extra. Each resume
 * fetches the area groups from the server, and filterAreas flattens them into mEachMemberAreaInfo,
 * the list the adapter shows. Typing re-filters the last fetched groups without a new request.
 * Tapping a row finds the group that contains that area and opens VipBuyActivity with it.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.entity.MemberAreaInfo;
import com.ixrovel.remote.entity.MemberSpotInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryMemberAreasRequest;
import com.ixrovel.remote.response.QueryMemberAreasResponse;
import com.ixrovel.remote.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class VipAreasActivity extends BaseExActivity {
    /**
     * Intent extra key for a Serializable List<MonthlyType>. Any group that has an area listed
     * there is hidden by filterAreas.
     */
    static public final String KEY_MONTHLY_TYPE = "com.ixrovel.ddtc.usercenter.vip.VipAreasActivity.MONTHLYTYPE";

    @Bind(R.id.toolbar)
    Toolbar mToolbar;
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @Bind(R.id.edit_areaname)
    EditText mAreaNameEdit;

    private List<MonthlyType> mMonthlyTypeList;
    private List<MemberAreaGroupInfo> mMemberAreaGroupInfo;
    /**
     * These are the flattened rows the adapter shows. The list is cleared and refilled in place,
     * never replaced, so the adapter keeps reading the same object.
     */
    private List<MemberAreaInfo> mEachMemberAreaInfo = new ArrayList<>();

    private VipAreasRecyclerAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_areas);
        // Binding must come before the init calls below, because they use the bound fields.
        ButterKnife.bind(this);
        initMonthlyTypes();
        initToolBar();
        initAdapter();
        initEdit();
    }

    void initToolBar() {
        mToolbar.setTitle("选择停车场");
        setSupportActionBar(mToolbar);
        mToolbar.setNavigationIcon(R.drawable.icon_back_selector);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    void initAdapter() {
        mAdapter = new VipAreasRecyclerAdapter();
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(this).build());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mAdapter);
    }

    void initMonthlyTypes() {
        // If the extra is missing, the list becomes empty rather than null, so filterAreas can
        // loop over it without a null check.
        mMonthlyTypeList = (List<MonthlyType>) getIntent().getSerializableExtra(KEY_MONTHLY_TYPE);
        if (mMonthlyTypeList == null) {
            mMonthlyTypeList = new ArrayList<>();
        }
    }

    void initEdit() {
        mAreaNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the groups already held locally, and no new request is sent.
                filterAreas(mAreaNameEdit.getText().toString());
            }
        });
    }

    /**
     * Searches groups in order and takes the first group that contains an area with the same
     * areaId. Rows only exist after a successful fetch, so mMemberAreaGroupInfo is non-null here.
     * If no group matches, a null group is passed on.
     */
    private void onAreaSelect(MemberAreaInfo areaInfo) {
        MemberAreaGroupInfo toGroupInfo = null;

        for(MemberAreaGroupInfo groupInfo : mMemberAreaGroupInfo) {
            for(MemberAreaInfo info : groupInfo.memberAreaInfos) {
                if (TextUtils.equals(info.areaId, areaInfo.areaId)) {
                    toGroupInfo = groupInfo;
                    // This break leaves only the inner loop, and the check below stops the outer
                    // one.
                    break;
                }
            }
            if (toGroupInfo != null) break;
        }

        Intent intent = new Intent(this, VipBuyActivity.class);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.GroupAreaInfo", toGroupInfo);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.ReorderFlag", "0");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing before the query keeps stale rows off screen while the new fetch runs.
        mEachMemberAreaInfo.clear();
        mAdapter.notifyDataSetChanged();
        queryAreas();
    }

    private void queryAreas() {
        sendLoadingMsg();
        QueryMemberAreasRequest req = new QueryMemberAreasRequest(VipAreasActivity.this,
                UserInfoModel.getInstance().getToken(VipAreasActivity.this),
                null);
        req.get(new IDataStatusChangedListener<QueryMemberAreasResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryMemberAreasResponse> data,
                                            QueryMemberAreasResponse response,
                                            int dataStatus, Throwable e) {
                // This runs for every outcome, which ends the loading state that sendLoadingMsg
                // started.
                hideLoading();
                // Only errNo "200" counts as success. A null response or any other code is handed
                // to errProc.
                if (response != null && (TextUtils.equals(response.errNo, "200"))) {
                    generateAreas(response);
                } else {
                    errProc(response);
                }
            }
        });
    }


    private void generateAreas(QueryMemberAreasResponse resp) {
        this.mMemberAreaGroupInfo = resp.memberAreaGroupInfos;
        // Filters with an empty search term rather than whatever text is already in the search
        // box.
        filterAreas("");
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Rebuilds mEachMemberAreaInfo from the fetched groups, and if nothing has been fetched yet it
     * only clears it. Areas of each group gather in tmpAreaInfos and are appended only after that
     * group's loop finishes, so one area can still exclude its whole group.
     */
    private void filterAreas(String searchName) {
        mEachMemberAreaInfo.clear();
        if (mMemberAreaGroupInfo != null) {
            List<MemberAreaInfo> tmpAreaInfos = new ArrayList<>();
            for(MemberAreaGroupInfo groupInfo: mMemberAreaGroupInfo) {
                tmpAreaInfos.clear();
                for(MemberAreaInfo info : groupInfo.memberAreaInfos) {
                    boolean finded = false;
                    // Spots with availableCount "0" are skipped, and the break below stops after
                    // the first other spot whether a package was found or not. An area with no
                    // such spot is never shown.
                    for(MemberSpotInfo spotInfo : info.memberSpotInfos) {
                        if (TextUtils.equals(spotInfo.availableCount,"0")) continue;

                        // The package check depends only on the group, so it gives the same answer
                        // for every area in that group.
                        VipBuyExpDateModel vipBuyExpDateModel = new VipBuyExpDateModel(groupInfo,
                                "0", null);
                        if (vipBuyExpDateModel.getVipDatePackageList() != null && !vipBuyExpDateModel.getVipDatePackageList().isEmpty()) {
                            finded = true;
                        }
                        break;
                    }
                    if (finded) {
                        boolean hasBeenVip = false;
                        for(MonthlyType areaInfo : mMonthlyTypeList) {
                            if (TextUtils.equals(areaInfo.areaId, info.areaId)) {
                                hasBeenVip = true;
                                break;
                            }
                        }
                        // This is reached only for an area that passed the package check. Example:
                        // group areas A, B, C with B in mMonthlyTypeList gives A collected, then B
                        // clears the list and stops, so the group adds nothing.
                        if (hasBeenVip) {
                            tmpAreaInfos.clear();
                            break;
                        }

                        // The match is case-sensitive and runs after the monthly-type check, so an
                        // area whose name does not match can still hide its group.
                        if (info.areaName.contains(searchName)) {
                            tmpAreaInfos.add(info);
                        }
                    }
                }
                mEachMemberAreaInfo.addAll(tmpAreaInfos);
            }
            // The toast shows for any empty result, including when the typed text matches nothing.
            if (mEachMemberAreaInfo.isEmpty()) {
                ToastUtil.showToast(this, "目前没有可用的小区");
            }
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Reads mEachMemberAreaInfo directly, so every change to that list needs notifyDataSetChanged.
     */
    public class VipAreasRecyclerAdapter extends RecyclerView.Adapter<VipAreasRecyclerAdapter.VipAreasRecyclerViewHodler>{

        @Override
        public VipAreasRecyclerViewHodler onCreateViewHolder(ViewGroup parent, int viewType) {
            return new VipAreasRecyclerViewHodler(LayoutInflater.from(VipAreasActivity.this)
                    .inflate(R.layout.layout_listitem_vip_areas, parent, false));
        }

        @Override
        public void onBindViewHolder(VipAreasRecyclerViewHodler holder, int position) {
            holder.bind(mEachMemberAreaInfo.get(position));
        }

        @Override
        public int getItemCount() {
            return mEachMemberAreaInfo.size();
        }

        public class VipAreasRecyclerViewHodler extends RecyclerView.ViewHolder {
            @Bind(R.id.textview_areaname)
            TextView mAreaNameText;

            public VipAreasRecyclerViewHodler(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);

                // The listener is set once per holder and reads the area from the view tag, so a
                // recycled row opens the area it currently shows.
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MemberAreaInfo areaInfo = (MemberAreaInfo)v.getTag();
                        onAreaSelect(areaInfo);
                    }
                });
            }

            public void bind(MemberAreaInfo areaInfo) {
                // The tag must be set here, because the click listener reads the area back from
                // it.
                itemView.setTag(areaInfo);
                mAreaNameText.setText(areaInfo.areaName);
            }
        }
    }
}
