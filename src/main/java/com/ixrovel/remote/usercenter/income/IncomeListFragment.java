/*
 * Builds the rent income list from pages of reward, rent, lock cost and unpaid records fetched
 * through RentRecordUtil. Each successful query appends the new page to the source lists, and
 * mergeAll then rebuilds mIncomeList from scratch. It merges reward and rent records by date, puts
 * member month entries at the front, and inserts unpaid rents by date. The page offsets sent to
 * the server are the current sizes of the source lists. The lists are cleared on pause and on
 * refresh, so loading starts again from zero.
 */
package com.ixrovel.remote.usercenter.income;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.entity.LockCost;
import com.ixrovel.remote.entity.MemberMonthRecord;
import com.ixrovel.remote.entity.RentRecord;
import com.ixrovel.remote.entity.RewardRecord;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.util.DateUtil;
import com.ixrovel.remote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class IncomeListFragment extends RentBaseIncomeListFragment {

    /**
     * Set by a refresh query, so the next successful result stops the swipe refresh indicator.
     */
    Boolean mIsRefresh = false;

    /**
     * Replaced in onCreate by an instance whose listener feeds results back into this fragment.
     */
    RentRecordUtil mRentRecordUtil = new RentRecordUtil();
    List<RentRecord> mRentRecordList = new ArrayList<>();
    List<RewardRecord> mRewardRecordList = new ArrayList<>();
    List<LockCost> mLockCostList = new ArrayList<>();
    List<RentRecord> mUnPaideList = new ArrayList<>();
    List<RentIncomeListAdapter.RentIncomeListItem> mIncomeList = new ArrayList<>();

    List<MemberMonthRecord> mMemberMonthRecordList = new ArrayList<>();

    @Override
    public void onCreate( @Nullable Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        initRentRecordUtil();
    }

    private void initRentRecordUtil() {
        mRentRecordUtil = new RentRecordUtil();
        mRentRecordUtil.mListener = new RentRecordUtil.RentRecordListener() {

            @Override
            public void onRentRecordSuccess( RentRecordUtil.RentRecordOut result ) {
                if (mIsRefresh) {
                    mIsRefresh = false;
                    mSwipeRefreshLayout.setRefreshing(false);
                }
                hideLoading();

                // Results are appended rather than replaced, so each page adds to the records
                // already loaded before the list is rebuilt.
                mRewardRecordList.addAll(result.mRewardRecordList);
                mRentRecordList.addAll(result.mRentRecordList);
                mLockCostList.addAll(result.mLockRecordList);
                mUnPaideList.addAll(result.mUnPaidRecordList);

                mergeAll();

                refreshList();
            }

            @Override
            public void onRentRecordFailed( BaseResponse response ) {
                hideLoading();
                onDefaultErrorProc(response);
            }

        };
    }

    @Override
    public void onResume() {
        super.onResume();

        // The offsets are the sizes of the loaded lists, which onPause empties. Each resume
        // therefore loads the first page of 10 again.
        mRentRecordUtil.queryRentRecords(getActivity(), UserInfoModel.getInstance().getToken(getActivity()), mRewardRecordList.size(), mRentRecordList.size(),
                                         mLockCostList.size(), 10);

        sendLoadingMsg();
    }

    @Override
    public void onPause() {
        // Clearing here resets the offsets used by the next onResume query and empties the shown
        // list.
        mRewardRecordList.clear();
        mRentRecordList.clear();
        mLockCostList.clear();
        mUnPaideList.clear();
        mMemberMonthRecordList.clear();
        mIncomeList.clear();
        refreshList();
        super.onPause();
    }

    @Override
    protected void onWithDrawClick( RentIncomeListAdapter.RentIncomeListItem item ) {
        // Lock cost items open the cost dialog. Other items show the member notice only when the
        // host reports a member; otherwise nothing happens.
        if (item.mType.equalsIgnoreCase(RentIncomeListAdapter.IncomeType.cost.toString())) {
            new LockCostDialog(getActivity()).show();
        } else {
            if (mListener.isMember()) {
                new AlertDialog.Builder(getActivity())
                        .setTitle("会员用户说明")
                        .setMessage("您签订的会员协议已生效，出租收益将按月统一计算，单笔订单金额将不再另行显示")
                        .setPositiveButton("我知道了", null)
                        .show();
            }
        }
    }

    @Override
    protected List<RentIncomeListAdapter.RentIncomeListItem> getList() {
        return getIncomeRecords();
    }

    private List<RentIncomeListAdapter.RentIncomeListItem> getIncomeRecords() {

        // The merged list acts as a cache, and a merge runs only when it is empty.
        if (!mIncomeList.isEmpty()) {
            return mIncomeList;
        }

        mergeAll();

        return mIncomeList;
    }

    private void mergeAll() {

        mIncomeList.clear();

        RewardRecord tReward;
        RentRecord tRent;
        int i = 0;
        int j = 0;
        RentIncomeListAdapter.RentIncomeListItem tItem;
        // Two-pointer merge of the reward and rent lists. Once one list is used up, the rest of
        // the other is appended. Otherwise compareIncomeDate decides which head goes next. For
        // example, rewards [r1] and rents [a1, a2], with r1 chosen over a1, give r1, a1, a2.
        while (i != mRewardRecordList.size() || j != mRentRecordList.size()) {
            if (i == mRewardRecordList.size() && j < mRentRecordList.size()) {
                tRent = mRentRecordList.get(j++);
                tItem = setRentRecord(tRent);
                mIncomeList.add(tItem);
                continue;
            }
            if (j == mRentRecordList.size() && i < mRewardRecordList.size()) {
                tReward = mRewardRecordList.get(i++);
                tItem = setRewardRecord(tReward);
                mIncomeList.add(tItem);
                continue;
            }

            tReward = mRewardRecordList.get(i);
            tRent = mRentRecordList.get(j);

            if (DateUtil.compareIncomeDate(tReward.rewardTime, tRent.endTime)) {
                tItem = setRewardRecord(tReward);
                i++;
            } else {
                tItem = setRentRecord(tRent);
                j++;
            }
            mIncomeList.add(tItem);
        }

        // Member months and unpaid entries are added after the merge, so their positions depend on
        // the merged order.
        mergeMemberMonth(mIncomeList);

        mergeUnPaid(mIncomeList);

    }

    void mergeMemberMonth( List<RentIncomeListAdapter.RentIncomeListItem> list ) {

        // Member records come from the host listener, and a null list skips this step.
        mMemberMonthRecordList = mListener.getMemberMonthRecordList();
        if (mMemberMonthRecordList == null) {
            return;
        }

        MemberMonthRecord members;
        RentIncomeListAdapter.RentIncomeListItem tItem;
        for (int i = 0; i < mMemberMonthRecordList.size(); i++) {
            members = mMemberMonthRecordList.get(i);
            LogUtil.e(getClass().toString(), "unPaid " + members.money + " " + members.month);
            tItem = new RentIncomeListAdapter.RentIncomeListItem();
            tItem.mStartTime = members.month;
            tItem.mDate = members.month;
            tItem.mMoney = members.money;
            tItem.mType = RentIncomeListAdapter.IncomeType.member.toString();
            // Each entry is inserted at index 0, so the member months end up at the front in
            // reverse order of mMemberMonthRecordList.
            list.add(0, tItem);
        }
    }

    void mergeUnPaid( List<RentIncomeListAdapter.RentIncomeListItem> list ) {

        RentRecord unPaid;
        RentIncomeListAdapter.RentIncomeListItem tItem;
        int j = 0;

        for (int i = 0; i < mUnPaideList.size(); i++) {
            unPaid = mUnPaideList.get(i);

            // Finds the first item for which compareDate(unPaid.endTime, item date) holds. If none
            // does, j ends at list.size() and the unpaid entry is appended at the end.
            for (j = 0; j < list.size(); j++) {
                tItem = list.get(j);

                if (DateUtil.compareDate(unPaid.endTime, tItem.mDate)) {
                    break;
                }
            }

            LogUtil.e(getClass().toString(), "unPaid " + unPaid.fee + " " + unPaid.endTime);
            tItem = new RentIncomeListAdapter.RentIncomeListItem();
            tItem.mStartTime = unPaid.startTime;
            tItem.mDate = unPaid.endTime;
            tItem.mMoney = unPaid.fee;
            tItem.mType = RentIncomeListAdapter.IncomeType.rent.toString();
            // This flag is the only field that sets this item apart from a paid rent item built by
            // setRentRecord.
            tItem.mUnPaided = true;
            list.add(j, tItem);
        }
    }

    RentIncomeListAdapter.RentIncomeListItem setRentRecord( RentRecord record ) {
        RentIncomeListAdapter.RentIncomeListItem tItem = new RentIncomeListAdapter.RentIncomeListItem();
        tItem.mStartTime = record.startTime;
        tItem.mDate = record.endTime;
        tItem.mMoney = record.fee;
        tItem.mType = RentIncomeListAdapter.IncomeType.rent.toString();
        return tItem;
    }

    RentIncomeListAdapter.RentIncomeListItem setRewardRecord( RewardRecord record ) {
        RentIncomeListAdapter.RentIncomeListItem tItem = new RentIncomeListAdapter.RentIncomeListItem();
        // Reward items get no start time; only the date, amount and type are set.
        tItem.mDate = record.rewardTime;
        tItem.mMoney = record.money;
        tItem.mType = RentIncomeListAdapter.IncomeType.reward.toString();
        return tItem;
    }

    @Override
    protected void queryList( Boolean refresh ) {
        LogUtil.e(getClass().toString(), "refresh " + refresh);
        // A refresh empties the loaded lists and the shown list, so the query below starts at
        // offset 0.
        if (refresh) {
            mRewardRecordList.clear();
            mRentRecordList.clear();
            mLockCostList.clear();
            mUnPaideList.clear();
            mIncomeList.clear();
            refreshList();
            mIsRefresh = true;
        }

        // Without a refresh, the offsets are the current list sizes, so this asks for the next
        // page of 10.
        mRentRecordUtil.queryRentRecords(getActivity(), UserInfoModel.getInstance().getToken(getActivity()), mRewardRecordList.size(), mRentRecordList.size(),
                                         mLockCostList.size(), 10);
    }
}
