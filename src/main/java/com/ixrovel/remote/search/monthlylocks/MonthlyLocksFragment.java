/*
 * Shows the monthly-rental locks and parking cards of one area in a pull-to-refresh list, and
 * opens the VIP or card purchase screens from it. Locks are not held here: the adapter pulls them
 * from the host through MonthlyLockListener.getLocks. The fragment asks the host to refresh or
 * load more, and the host calls refreshLocks or loadMoreLocks to redraw. Parking cards are fetched
 * by the fragment itself on each resume and each pull refresh, into a list the adapter reads in
 * place. The host must call setListener before the list is pulled or scrolled.
 */
package com.ixrovel.remote.search.monthlylocks;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseFragment;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.AreaParkingCard;
import com.ixrovel.remote.entity.MemberAreaGroupInfo;
import com.ixrovel.remote.entity.RentLockInfo;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryParkingCardInAreaRequest;
import com.ixrovel.remote.response.QueryParkingCardInAreaResponse;
import com.ixrovel.remote.usercenter.parkingcard.BuyCardActivity;
import com.ixrovel.remote.usercenter.vip.MonthlyType;
import com.ixrovel.remote.usercenter.vip.VipBuyActivity;
import com.ixrovel.remote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MonthlyLocksFragment extends BaseFragment {
    public static final String KEY_USAGE = "com.ixrovel.ddtc.search.NormalLocksActivity.usage";
    public static final String KEY_AREANAME = "com.ixrovel.ddtc.search.NormalLocksActivity.areaname";
    public static final String KEY_AREAINFO = "com.ixrovel.ddtc.search.NormalLocksActivity.areaInfo";
    private static final String KEY_AREAID = "com.ixrovel.ddtc.search.NormalLocksActivity.areaId";

    @Bind(R.id.swipe) SwipeRefreshLayout mSwipeRefreshLayout;
    @Bind(R.id.recyclerview) RecyclerView mLocksRecyclerView;
    @Bind(R.id.textview_areaname) TextView mAreaNameText;
    @Bind(R.id.layout_areacode_search) SearchAreaCodeLayout mSearchAreaCodeLayout;

    private ParkingListAdapter mLockRecyclerAdapter;
    private MemberAreaGroupInfo mMemberAreaGroupInfo;
    private MonthlyType mMonthlyType;
    /**
     * Kept as "1" or "0". setMemberAreaGroupInfo writes it from a Boolean, getReOrderFlag turns it
     * back, and onVipClick passes the string on as is.
     */
    private String mReOrderFlag = "0";
    /**
     * Read from the fragment arguments in onCreate, so each instance keeps its own area.
     */
    private String mAreaId;

    private String mAreaName;
    private MonthlyLockListener mListener;

    /**
     * The adapter reads this same instance through getParkingCardList, so it is cleared and
     * refilled in place and never reassigned.
     */
    private List<AreaParkingCard> mParkingCards = new ArrayList<>();

    public interface MonthlyLockListener {
        List<RentLockInfo> getLocks();
        void onRefreshLocks(String areaCode);
        void onLoadMoreLocks(String areaCode);
        void onSelectOneLock(RentLockInfo info);
    }

    /**
     * The usage argument is not stored. The area id and name go into the fragment arguments.
     */
    public static MonthlyLocksFragment newInstance(String areaId, String areaName, String usage) {
        MonthlyLocksFragment fragment = new MonthlyLocksFragment();
        Bundle args = new Bundle();
        args.putString(KEY_AREAID, areaId);
        args.putString(KEY_AREANAME, areaName);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mAreaId = args.getString(KEY_AREAID);
            mAreaName = args.getString(KEY_AREANAME);
        }
        // The adapter is created once here and outlives the view; onCreateView wires it to each
        // new RecyclerView.
        mLockRecyclerAdapter = new ParkingListAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_monthly_locks, container, false);
        // This must come before the init calls below, which all use the bound views.
        // initRecyclerAdapter runs before initRecyclerView so the adapter already has its listener
        // when it is attached.
        ButterKnife.bind(this, view);

        initAreaName();
        initRecyclerAdapter();
        initRecyclerView();
        initSwipeRefresh();
        initListeners();
        initSearchCode();
        return view;
    }

    void initAreaName() {
        mAreaNameText.setText(mAreaName);
    }

    void initSearchCode() {
        // The callback ignores changes. Refresh and load-more read the current code from the
        // layout through getAreaCode when they run.
        mSearchAreaCodeLayout.setSearchAreaCodeListener(new SearchAreaCodeLayout.SearchAreaCodeListener() {
            @Override
            public void onAreaCodeChanged(String areaCode) {
            }
        });
    }

    void initSwipeRefresh() {
        LogUtil.e(getClass().toString(), "init swipe refresh");
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                LogUtil.e(getClass().toString(), "swipe refresh");
                // A pull both asks the host for fresh locks and refetches parking cards. The
                // spinner keeps turning until refreshLocks calls onItemsLoadComplete.
                queryLocks(true, mSearchAreaCodeLayout.getAreaCode());
            }
        });
    }

    private void initListeners() {
    }

    private void onItemsLoadComplete() {
        mSwipeRefreshLayout.setRefreshing(false);
        mLockRecyclerAdapter.notifyDataSetChanged();
    }

    void initRecyclerView() {
        mLocksRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mLocksRecyclerView.setAdapter(mLockRecyclerAdapter);

        mLocksRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            private int mLastVisibleItem = 0;
            private int mFirstVisibleItem = 0;
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more fires only when scrolling stops with the last adapter item visible and
                // the first visible item not at position 0. Example: with 10 items, last visible 9
                // and first visible 4, 9+1 == 10 and 4 != 0, so loadMore runs. If all 10 fit on
                // screen, first visible is 0 and nothing loads.
                if(newState == RecyclerView.SCROLL_STATE_IDLE && mLastVisibleItem+1 == mLockRecyclerAdapter.getItemCount()) {
                    if (mFirstVisibleItem != 0) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Positions are cached on every scroll so that onScrollStateChanged can test them
                // when the scroll settles.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager)mLocksRecyclerView.getLayoutManager();
                mFirstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                mLastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
            }
        });
    }

    void initRecyclerAdapter() {
        mLockRecyclerAdapter.setListener(new ParkingListAdapter.ParkingListListener() {
            @Override
            public List<RentLockInfo> getRentLockInfos() {
                // Locks live in the host, so setListener must have been called before the adapter
                // asks for rows.
                return mListener.getLocks();
            }

            @Override
            public MemberAreaGroupInfo getMemberAreaGroupInfo() {
                return mMemberAreaGroupInfo;
            }

            @Override
            public List<AreaParkingCard> getParkingCardList() {
                return mParkingCards;
            }

            @Override
            public void onItemClick(RentLockInfo info) {
                if (mListener != null) {
                    mListener.onSelectOneLock(info);
                }
            }

            //月租办理事件
            @Override
            public void onVipClick() {
                Intent intent = new Intent(getActivity(), VipBuyActivity.class);
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.GroupAreaInfo", mMemberAreaGroupInfo);
                intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.ReorderFlag", mReOrderFlag);
                // Plate number and expiry are added only after setMonthlyType has supplied a
                // non-null type. Otherwise VipBuyActivity gets only the group info and the flag
                // string.
                if (mMonthlyType != null) {
                    intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.plateno", mMonthlyType.plateNo);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.vip.VipBuyActivity.expTime", mMonthlyType.expTime);
                }
                startActivity(intent);
            }

            //停车卡购买
            @Override
            public void onCardClick() {
                Intent intent = new Intent(getActivity(), BuyCardActivity.class);
                intent.putExtra("areaName", mAreaName);
                intent.putExtra("areaId", mAreaId);
                startActivity(intent);
            }

            @Override
            public Boolean getReOrderFlag() {
                // Turns the stored string back into a Boolean. Only "1" gives true, so the initial
                // "0" reads as false.
                return TextUtils.equals(mReOrderFlag, "1");
            }

            @Override
            public Context getContextEx() {
                return getContext();
            }
        });
    }

    private void loadMore() {
        queryLocks(false, mSearchAreaCodeLayout.getAreaCode());
    }

    /**
     * Only a refresh also refetches parking cards; load-more asks the host for more locks and
     * leaves the card list as it is. Both branches call mListener directly, so it must be set
     * first.
     */
    private void queryLocks(Boolean refresh, String areaCode) {
        Log.e(getClass().toString(), areaCode);
        if (refresh) {
            mListener.onRefreshLocks(areaCode);
            queryParkingCardInArea();
        } else {
            mListener.onLoadMoreLocks(areaCode);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cards are refetched on every resume, including returns from the purchase screens this
        // fragment starts.
        queryParkingCardInArea();
    }

    private void queryParkingCardInArea() {
        sendLoadingMsg();

        // 清空数据列表
        mParkingCards.clear();
        // Redraws at once so old cards disappear while the request runs. If the request fails, the
        // list stays empty.
        mLockRecyclerAdapter.notifyDataSetChanged();

        // The request carries the user's token and the area id read in onCreate. Its result
        // arrives through the listener below.
        String token = UserInfoModel.getInstance().getToken(getActivity());
        QueryParkingCardInAreaRequest request =
                new QueryParkingCardInAreaRequest(getActivity(), token, mAreaId);
        request.get(new IDataStatusChangedListener<QueryParkingCardInAreaResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryParkingCardInAreaResponse> data,
                                            QueryParkingCardInAreaResponse response, int dataStatus,
                                            Throwable error) {
                // Runs on every outcome and ends the loading state begun by sendLoadingMsg.
                hideLoading();

                // A null response or any errNo other than "200" is passed to errProc, and the card
                // list, already cleared above, stays empty.
                if (response == null || !TextUtils.equals(response.errNo, "200")) {
                    mLockRecyclerAdapter.notifyDataSetChanged();
                    errProc(response);
                    return;
                }

                // This is reached only when errNo is "200". The list is emptied again so the new
                // cards replace any added by another request.
                mParkingCards.clear();
                mParkingCards.addAll(response.parkingCards);
                mLockRecyclerAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPause() {
        // Drops the typed area code, so refreshes and load-mores after the fragment returns do not
        // reuse it.
        mSearchAreaCodeLayout.clearAreaCode();
        super.onPause();
    }


    @Override
    public void onDestroyView() {
        // Removes the scroll listener added in initRecyclerView; a recreated view gets a new one
        // from onCreateView.
        mLocksRecyclerView.clearOnScrollListeners();
        super.onDestroyView();
    }

    public void refreshLocks() {
        // Stops the pull spinner and redraws, so the adapter re-reads the locks through getLocks.
        onItemsLoadComplete();
    }

    public void loadMoreLocks() {
        // Redraws without touching the spinner, because load-more never starts it.
        mLockRecyclerAdapter.notifyDataSetChanged();
    }

    public void setListener(MonthlyLockListener listener) {
        mListener = listener;
    }

    //设置会员区域组信息
    public void setMemberAreaGroupInfo(MemberAreaGroupInfo groupInfo, Boolean reOrderFlag) {
        mMemberAreaGroupInfo = groupInfo;
        mLockRecyclerAdapter.notifyDataSetChanged();

        // true maps to "1" and false to "0", replacing whatever flag was set before.
        if (reOrderFlag) {
            mReOrderFlag = "1";
        }
        else {
            mReOrderFlag = "0";
        }
    }

    //设置月租类型信息
    public void setMonthlyType(MonthlyType type) {
        // No redraw is done here, because the type is read only when the VIP button is clicked.
        mMonthlyType = type;
    }
}
