/*
 * Abstract list fragment that connects a RecyclerView and a pull-to-refresh layout to subclass
 * hooks. The adapter pulls rows from getList and the membership flag from the listener. Pulling
 * down calls queryList(true), and stopping the scroll at the last row calls queryList(false).
 * Subclasses fetch data in queryList, update what getList returns, then call refreshList so the
 * adapter reads it again. setListener must be called before rows are bound, since isMember is
 * passed on to the listener without a null check.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseExFragment;
import com.ixrovel.remote.entity.MemberMonthRecord;

import java.util.List;

/**
 * 我的收入页两个标签页（提现记录、收入记录）共用的列表：下拉刷新、滑到底加载下一页。
 * 数据由子类提供（getList），刷新和翻页由子类请求（queryList），点行交给 onWithDrawClick。
 */
public abstract class RentBaseIncomeListFragment extends BaseExFragment {

    /**
     * 会员状态、可提现金额和会员月收益记录由收入页通过适配器提供。
     */
    public interface RentIncomeListFragmentListener {
        Boolean isMember();

        String getTotalMoney();

        List<MemberMonthRecord> getMemberMonthRecordList();
    }

    /**
     * Set by the income page through setListener and read whenever the adapter asks for
     * membership.
     */
    protected RentIncomeListFragmentListener mListener;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected RecyclerView mRecyclerView;
    /**
     * Stays null until onCreateView runs, which is what refreshList checks.
     */
    private RentIncomeListAdapter mAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rent_income_list, container, false);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_swipe);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);

        initRecycler();
        initSwipe();
        return view;
    }

    private void initRecycler() {
        // The adapter reaches its rows through getList rather than being handed a list here, so
        // getList must always return the subclass's current data.
        mAdapter = new RentIncomeListAdapter(new RentIncomeListAdapter.RentIncomeListAdapterListener() {
            @Override
            public Context getContextEx() {
                return getActivity();
            }

            @Override
            public Boolean isMember() {
                return mListener.isMember();
            }

            @Override
            public List<RentIncomeListAdapter.RentIncomeListItem> getRentIncomeList() {
                return getList();
            }

            @Override
            public void onItemClick(RentIncomeListAdapter.RentIncomeListItem item) {
                onWithDrawClick(item);
            }
        });

        // Final so the scroll listener below can read positions from it.
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 停在最后一行时取下一页，偏移量由子类按已取条数计算
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && mAdapter.getItemCount() > 0
                        && manager.findLastVisibleItemPosition() + 1 == mAdapter.getItemCount()) {
                    // With 20 rows, last visible position 19 gives 19 + 1 == 20, so the next page
                    // is requested. An empty list never triggers this. No in-progress flag is
                    // kept, so every stop at the bottom calls queryList(false) again.
                    queryList(false);
                }
            }
        });
    }

    private void initSwipe() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-down always restarts from the first page.
                queryList(true);
            }
        });
    }

    /**
     * 列表重新读取 getList()；视图还没建立时什么也不做。
     */
    public void refreshList() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void setListener(RentIncomeListFragmentListener listener) {
        mListener = listener;
    }

    protected abstract List<RentIncomeListAdapter.RentIncomeListItem> getList();

    protected abstract void onWithDrawClick(RentIncomeListAdapter.RentIncomeListItem item);

    /**
     * refresh 为 true 时从头重新取，否则取下一页。
     */
    protected abstract void queryList(Boolean refresh);
}
