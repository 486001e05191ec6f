/*
 * Shows the withdrawal tab: the user's withdrawal records and lock-cost entries merged into one
 * list. Each resume asks for a page of withdrawal records; on success lock costs are requested,
 * and that reply merges both lists into display items and redraws. Pull-to-refresh clears the
 * withdrawal records so paging starts again, while pausing clears everything. Tapping an item
 * opens a dialog for a cost entry or a detail screen chosen by the withdrawal's status.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Intent;
import android.text.TextUtils;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockCost;
import com.ixrovel.remote.entity.WithDrawRecord;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.request.QueryLockCostsRequest;
import com.ixrovel.remote.request.QueryWithDrawRecordsRequest;
import com.ixrovel.remote.response.QueryLockCostResponse;
import com.ixrovel.remote.response.QueryWithDrawRecordsResponse;
import com.ixrovel.remote.usercenter.income.RentIncomeListAdapter.IncomeType;
import com.ixrovel.remote.usercenter.income.RentIncomeListAdapter.RentIncomeListItem;
import com.ixrovel.remote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class WithDrawListFragment extends RentBaseIncomeListFragment {

    /**
     * Raw withdrawal records, appended page by page; its size is the offset for the next request.
     */
    List<WithDrawRecord> mWithDrawRecordsList = new ArrayList<WithDrawRecord>();
    List<LockCost> mLockCostList = new ArrayList<LockCost>();
    /**
     * Display items derived from the two raw lists by mergeWithDraw; getList returns it.
     */
    List<RentIncomeListItem> mWithDrawList = new ArrayList<RentIncomeListAdapter.RentIncomeListItem>();

    /**
     * True while a pull-to-refresh is pending, so whichever callback ends the request stops the
     * spinner.
     */
    Boolean mIsRefresh = false;

    @Override
    public void onResume() {
        super.onResume();

        // The request is sent first and the loading indicator shown after; the callbacks call
        // hideLoading.
        queryWithDrawWhenResume();
        sendLoadingMsg();
    }

    @Override
    public void onPause() {

        // Emptying the raw lists sets the next resume's offset back to 0. refreshList shows the
        // empty list meanwhile.
        mWithDrawList.clear();
        mWithDrawRecordsList.clear();
        mLockCostList.clear();
        refreshList();

        super.onPause();
    }

    @Override
    protected List<RentIncomeListItem> getList() {
        return getWithDrawRecords();
    }

    private List<RentIncomeListItem> getWithDrawRecords() {

        // A non-empty list is returned as is. Only an empty one is rebuilt from the raw lists.
        if (!mWithDrawList.isEmpty()) {
            return mWithDrawList;
        }

        mergeWithDraw();

        return mWithDrawList;
    }

    private void mergeWithDraw() {
        // Withdrawals come first, then lock costs, in server order with no sorting.
        mWithDrawList.clear();

        for (WithDrawRecord record : mWithDrawRecordsList) {
            RentIncomeListItem item = new RentIncomeListItem();
            item.mDate = record.requestTime;
            item.mMoney = record.money;
            // This type string is what onWithDrawClick compares to choose between the dialog and a
            // detail screen.
            item.mType = IncomeType.withdraw.toString();
            item.mId = record.recordId;
            item.mStatus = record.status;

            mWithDrawList.add(item);
        }

        for (LockCost lock : mLockCostList) {
            // Cost items get no id or status, so they can never match a withdrawal record by id.
            RentIncomeListItem item = new RentIncomeListItem();
            item.mDate = lock.saleTime;
            item.mMoney = lock.money;
            item.mType = IncomeType.cost.toString();

            mWithDrawList.add(item);
        }
    }

    private void queryWithDrawWhenResume() {
        // The offset is the number of records already held and the page size is 10. After one full
        // page, the next call sends offset "10".
        QueryWithDrawRecordsRequest queryWithDrawRecordsRequest =
                new QueryWithDrawRecordsRequest(getActivity(), UserInfoModel.getInstance().getToken(getActivity()),
                        String.valueOf(mWithDrawRecordsList.size()), "10");

        queryWithDrawRecordsRequest.get(new IDataStatusChangedListener<QueryWithDrawRecordsResponse>() {
            @Override
            public void onDataStatusChanged(BaseRequest<QueryWithDrawRecordsResponse> mRequest, QueryWithDrawRecordsResponse mResponse, int dataStatus, Throwable error) {

                if (mResponse != null && TextUtils.equals(mResponse.errNo, "200")) {
                    LogUtil.e(getClass().toString(), mResponse.errNo);
                    // On success the lock-cost request is started. Merging and redrawing happen
                    // only in its callback, so the list is redrawn once both queries succeed.
                    queryLockCost();

                    if (mResponse.withdrawRecords != null) {
                        mWithDrawRecordsList.addAll(mResponse.withdrawRecords);
                    }
                } else {
                    // On failure the lock query is skipped. The spinner and loading indicator are
                    // stopped before the default error handling.
                    if (mIsRefresh) {
                        mIsRefresh = false;
                        mSwipeRefreshLayout.setRefreshing(false);
                    }

                    hideLoading();
                    onDefaultErrorProc(mResponse);
                }
            }
        });
    }

    private void queryLockCost() {
        QueryLockCostsRequest req = new QueryLockCostsRequest(getActivity(), UserInfoModel.getInstance().getToken(getActivity()));

        IDataStatusChangedListener<QueryLockCostResponse> lockResponse = new IDataStatusChangedListener<QueryLockCostResponse>() {

            @Override
            public void onDataStatusChanged(BaseRequest<QueryLockCostResponse> data,
                                            QueryLockCostResponse response, int dataStatus, Throwable e) {
                // The spinner and loading indicator stop whether the lock query succeeds or fails.
                hideLoading();
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }

                if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                    // Lock costs are replaced rather than appended, since this request carries
                    // only the token and no offset.
                    mLockCostList.clear();
                    mLockCostList.addAll(response.lockCosts);
                    mergeWithDraw();
                    refreshList();
                } else {
                    onDefaultErrorProc(response);
                }
            }
        };
        req.get(lockResponse);

    }

    @Override
    protected void queryList(Boolean refresh) {

        LogUtil.e(getClass().toString(), "refresh " + refresh);

        // A refresh drops the withdrawal records so the query restarts at offset 0. Lock costs are
        // left here and replaced when the lock reply arrives. Without refresh the next page is
        // appended.
        if (refresh) {
            mWithDrawList.clear();
            mWithDrawRecordsList.clear();
            refreshList();
            mIsRefresh = true;
        }

        queryWithDrawWhenResume();
    }

    @Override
    protected void onWithDrawClick(RentIncomeListItem item) {


        // Cost items show the dialog. Other items are looked up in the raw records by id.
        if (item.mType.equalsIgnoreCase(IncomeType.cost.toString())) {

            LockCostDialog dialog = new LockCostDialog(getActivity());
            dialog.show();

        } else {
            for (WithDrawRecord record : mWithDrawRecordsList) {
                if (!TextUtils.equals(record.recordId, item.mId)) {
                    continue;
                }

                // "done" opens the success screen with the record. "error" and "processing"
                // screens also get the total money from the listener bound by the pager adapter.
                // Any other status opens nothing.
                if (TextUtils.equals(record.status, WithDrawRecord.Status.done.toString())) {

                    Intent intent = new Intent(getActivity(), ExtractSuccessActivity.class);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.income.extractSuccess.record", record);
                    startActivity(intent);
                } else if (TextUtils.equals(record.status, WithDrawRecord.Status.error.toString())) {

                    Intent intent = new Intent(getActivity(), ExtractProcErrorActivity.class);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.income.extract.record", record);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.income.ExtractActivity.totalmoney", mListener.getTotalMoney());
                    startActivity(intent);
                } else if (TextUtils.equals(record.status, WithDrawRecord.Status.processing.toString())) {
                    Intent intent = new Intent(getActivity(), ExtractProcActivity.class);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.income.extract.record", record);
                    intent.putExtra("com.ixrovel.ddtc.usercenter.income.ExtractActivity.totalmoney", mListener.getTotalMoney());
                    startActivity(intent);
                }

                // Stops at the first record whose id matches.
                break;
            }
        }


    }
}
