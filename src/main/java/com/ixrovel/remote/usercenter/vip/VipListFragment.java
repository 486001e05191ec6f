/*
 * Lists the user's monthly VIP cards and starts the follow-up screens. Tapping a card opens its
 * detail by area id, and the buy button opens the area chooser with the whole card list. A renew
 * click asks the server for member spots in that card's area and rule before opening the purchase
 * screen. The card data is not stored here: the adapter (through getMonthlyTypes) and the buy
 * button both read it from VipListFragmentListener, so setVipListFragmentListener must be called
 * before the view is created or any click arrives.
 */
package com.ixrovel.remote.usercenter.vip;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryMemberLocksInAreaRequest;
import com.ixrovel.remote.response.QueryMemberLocksInAreaResponse;
import com.ixrovel.remote.util.ToastUtil;
import com.yqritc.recyclerviewflexibledivider.HorizontalDividerItemDecoration;

import java.io.Serializable;
import java.util.List;

public class VipListFragment extends BaseExFragment implements VipRecyclerAdapter.VipRecyclerListener {
    @Bind(R.id.recyclerview)
    RecyclerView mRecyclerView;

    @Bind(R.id.button_buy_vip)
    Button mBuyVipBtn;

    /**
     * Null until onCreateView runs initVipList, and updateVipList dereferences it.
     */
    private VipRecyclerAdapter mAdapter;

    /**
     * Supplied by the host activity; the list it returns is the activity's own, not a copy.
     */
    VipListFragmentListener mVipListFragmentListener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vip_list, container, false);
        ButterKnife.bind(this, view);

        initVipList();
        initBuyVip();

        return view;
    }

    private void initVipList() {
        mAdapter = new VipRecyclerAdapter();
        mAdapter.setListener(this);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
        //recyclerview 自定义分割线
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getActivity()).build());

        mRecyclerView.setAdapter(mAdapter);

    }

    private void initBuyVip() {
        mBuyVipBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), VipAreasActivity.class);
                // The list is cast to Serializable so it fits putExtra, which depends on the
                // concrete list type the listener returns, such as the activity's ArrayList.
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipAreasActivity.MONTHLYTYPE", (Serializable) mVipListFragmentListener.getVipList());
                startActivity(intent);
            }
        });
    }

    void updateVipList() {
        // Only notifies the adapter; the adapter rereads the rows through getMonthlyTypes, so no
        // data is passed in.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public Context getContextEx() {
        return getActivity();
    }

    @Override
    public List<MonthlyType> getMonthlyTypes() {
        return mVipListFragmentListener.getVipList();
    }

    @Override
    public void onItemClick(MonthlyType monthlyType) {
        Intent intent = new Intent(getActivity(), VipDetailActivity.class);
        // The detail screen receives only the area id, not the whole card.
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.vipdetailactivity.areaid", monthlyType.areaId);
        startActivity(intent);
    }

    @Override
    public void onRenewClick(MonthlyType monthlyType) {
        queryVip(monthlyType);
        // The loading indicator is shown after the request starts, and the callback hides it on
        // every outcome.
        sendLoadingMsg();
    }

    public void setVipListFragmentListener(VipListFragmentListener l) {
        mVipListFragmentListener = l;
    }

    void queryVip(MonthlyType monthlyType) {
        QueryMemberLocksInAreaRequest req = new QueryMemberLocksInAreaRequest(getActivity(),
                UserInfoModel.getInstance().getToken(getActivity()), monthlyType.areaId, monthlyType.ruleId);
        req.get(new IDataStatusChangedListener<QueryMemberLocksInAreaResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryMemberLocksInAreaResponse> data, QueryMemberLocksInAreaResponse response, int dataStatus, Throwable e) {
                hideLoading();

                if (response != null && TextUtils.equals(response.errNo, "200")) {
                    // The purchase screen opens only when isRenewAvailable accepts the response
                    // for this card together with the full card list; otherwise a toast says the
                    // lot's VIP places are full.
                    if (QueryMemberLocksInAreaResponse.isRenewAvailable(response, monthlyType, mVipListFragmentListener.getVipList())) {
                        gotoVip(response, monthlyType);
                    } else {
                        ToastUtil.showToast(getActivity(), "抱歉，该停车场VIP名额已满，下月请及早办理");
                    }
                } else {
                    onDefaultErrorProc(response);
                }
            }
        });
    }

    void gotoVip(QueryMemberLocksInAreaResponse resp, final MonthlyType monthlyType) {
        Intent intent = new Intent(getActivity(), VipBuyActivity.class);
        // Passes the server's area group info, the card's plate number and its expiry time, with
        // the reorder flag set to "1" because this path starts from a renew click.
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.ReorderFlag", "1");
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.GroupAreaInfo", resp.memberAreaGroupInfo);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.plateno", monthlyType.plateNo);
        intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.expTime", monthlyType.expTime);
        startActivity(intent);
    }

    /**
     * Implemented by the host activity to hand over its live card list.
     */
    public interface VipListFragmentListener {
        public List<MonthlyType> getVipList();
    }
}
