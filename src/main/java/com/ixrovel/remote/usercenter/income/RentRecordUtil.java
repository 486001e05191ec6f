/*
 * Runs four server queries in a fixed chain, where each callback starts the next, and collects
 * their results into one RentRecordOut. The order is reward records, then rent records, then lock
 * costs (only when the cost offset is zero or less), then unpaid rent records. The paging inputs
 * are saved in mRentRecordIn so later callbacks can read them. The listener gets
 * onRentRecordSuccess once after the last step, or onRentRecordFailed at the first step that
 * fails, after which no further request is sent. All state lives in shared fields, so a new
 * queryRentRecords call resets the inputs and lists used by any chain still running.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;

import com.ixrovel.remote.entity.LockCost;
import com.ixrovel.remote.entity.RentRecord;
import com.ixrovel.remote.entity.RewardRecord;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.QueryLockCostsRequest;
import com.ixrovel.remote.request.QueryRewardRecordsRequest;
import com.ixrovel.remote.request.QueryUnPaidRentRecordsRequest;
import com.ixrovel.remote.request.RentRecordRequest;
import com.ixrovel.remote.response.QueryLockCostResponse;
import com.ixrovel.remote.response.QueryRewardRecordsResponse;
import com.ixrovel.remote.response.QueryUnPaidRentRecordsResponse;
import com.ixrovel.remote.response.RentRecordResponse;

import java.util.ArrayList;
import java.util.List;

public class RentRecordUtil {

    /**
     * Filled by queryRentRecords and read by the rent, lock and unpaid steps, which get no
     * arguments of their own.
     */
    RentRecordIn mRentRecordIn = new RentRecordIn();
    /**
     * One instance reused across calls; the same object is handed to onRentRecordSuccess each
     * time.
     */
    RentRecordOut mRentRecordOut = new RentRecordOut();
    Context mContext;

    QueryRewardRecordsRequest mRewardRequest;
    RentRecordRequest mRentRequest;
    QueryLockCostsRequest mLockRequest;
    QueryUnPaidRentRecordsRequest mQueryUnPaidRentRecordsRequest;
    public interface RentRecordListener {

        public void onRentRecordSuccess(RentRecordOut recordOut);

        public void onRentRecordFailed(BaseResponse response);
    }

    public class RentRecordIn {
        public String mToken;

        /**
         * Separate offsets page each record kind on its own, while mCount is the page size shared
         * by reward and rent queries.
         */
        public int mRewardOffset;
        public int mParkingOffset;
        public int mCostOffset;
        public int mCount;
    }

    public class RentRecordOut {
        public List<RewardRecord> mRewardRecordList = new ArrayList<RewardRecord>();
        public List<RentRecord> mRentRecordList = new ArrayList<RentRecord>();
        public List<LockCost> mLockRecordList = new ArrayList<LockCost>();
        public List<RentRecord> mUnPaidRecordList = new ArrayList<RentRecord>();
    }

    /**
     * Public field set by callers; while null, both outcomes are dropped silently.
     */
    public RentRecordListener mListener;

    public void queryRentRecords(Context context, String usrToken, int rewardOffset,
                                 int parkingOffset, int costOffset, int count) {
        mContext = context;
        mRentRecordIn.mToken = usrToken;
        mRentRecordIn.mRewardOffset = rewardOffset;
        mRentRecordIn.mParkingOffset = parkingOffset;
        mRentRecordIn.mCostOffset = costOffset;
        mRentRecordIn.mCount = count;

        try {
            // Empties the lists left by a previous run before the chain starts. Later steps
            // replace them by assignment rather than filling them.
            mRentRecordOut.mLockRecordList.clear();
            mRentRecordOut.mRewardRecordList.clear();
            mRentRecordOut.mRentRecordList.clear();
            mRentRecordOut.mUnPaidRecordList.clear();
        } catch (Exception e1) {
        }

        // 1, query reward recordids.
        mRewardRequest = new QueryRewardRecordsRequest(context,
                usrToken, null, String.valueOf(rewardOffset), String.valueOf(count));
        // Only the reward and cost offsets plus the count go into this first request. The parking
        // offset waits in mRentRecordIn for the rent step.
        mRewardRequest.get(mRewardResponse);
    }

    /**
     * 1, query reward records
     */
    IDataStatusChangedListener<QueryRewardRecordsResponse> mRewardResponse
            = new IDataStatusChangedListener<QueryRewardRecordsResponse>() {

        @Override
        public void onDataStatusChanged(
                BaseRequest<QueryRewardRecordsResponse> data,
                QueryRewardRecordsResponse response, int dataStatus,
                Throwable e) {

            // "200" stores the reward records and moves on to rent records. "620" is treated as no
            // reward records and also continues. Any other code or a null response ends the chain
            // with a failure.
            if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                mRentRecordOut.mRewardRecordList = response.rewardRecords;
                // reward success, query rent.
                mRentRequest = new RentRecordRequest(mContext,
                        mRentRecordIn.mParkingOffset, mRentRecordIn.mCount);
                mRentRequest.get(mRentResponse);
            } else if (response != null && "620".equalsIgnoreCase(response.errNo)) {
                mRentRecordOut.mRewardRecordList.clear();
                // reward error, query rent.
                mRentRequest = new RentRecordRequest(mContext,
                        mRentRecordIn.mParkingOffset, mRentRecordIn.mCount);
                mRentRequest.get(mRentResponse);
            } else {
                if (mListener != null) {
                    mListener.onRentRecordFailed(response);
                }
            }
        }
    };

    /**
     * 2, query rent records
     */
    IDataStatusChangedListener<RentRecordResponse> mRentResponse
            = new IDataStatusChangedListener<RentRecordResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<RentRecordResponse> data,
                                        RentRecordResponse response, int dataStatus, Throwable e) {

            // "432" is accepted as an empty rent result, like "620" in the reward step, so the
            // chain continues with an empty list.
            if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                mRentRecordOut.mRentRecordList = response.rentRecords;
                queryLockCosts();

            } else if (response != null && "432".equalsIgnoreCase(response.errNo)) {
                mRentRecordOut.mRentRecordList.clear();
                queryLockCosts();
            } else {
                if (mListener != null) {
                    mListener.onRentRecordFailed(response);
                }
            }
        }

        private void queryLockCosts() {
            // Lock costs are fetched only on the first page. For example, costOffset 0 runs the
            // lock query and then the unpaid query, while costOffset 10 goes straight to the
            // unpaid query and leaves mLockRecordList as cleared at the start.
            if (mRentRecordIn.mCostOffset <= 0) {
                // rent query done, query lock.
                mLockRequest = new QueryLockCostsRequest(mContext, mRentRecordIn.mToken);
                mLockRequest.get(mLockResponse);

            } else {
                queryUnPaid();
            }
        }

        private void queryUnPaid() {
            // Unpaid records are queried by token only, with no offset or count.
            mQueryUnPaidRentRecordsRequest = new QueryUnPaidRentRecordsRequest(mContext, mRentRecordIn.mToken);
            mQueryUnPaidRentRecordsRequest.get(mQueryUnPaidRentRecordsResponse);
        }
    };

    /**
     * 3, query lock costs
     */
    IDataStatusChangedListener<QueryLockCostResponse> mLockResponse
            = new IDataStatusChangedListener<QueryLockCostResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<QueryLockCostResponse> data,
                                        QueryLockCostResponse response, int dataStatus, Throwable e) {

            // Unlike the first two steps, there is no tolerated error code here; anything but
            // "200" ends the chain.
            if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                mRentRecordOut.mLockRecordList = response.lockCosts;

                mQueryUnPaidRentRecordsRequest = new QueryUnPaidRentRecordsRequest(mContext, mRentRecordIn.mToken);
                mQueryUnPaidRentRecordsRequest.get(mQueryUnPaidRentRecordsResponse);
            } else {
                if (mListener != null) {
                    mListener.onRentRecordFailed(response);
                }
            }
        }
    };

    /**
     * 4, query unpaid rent records
     */
    IDataStatusChangedListener<QueryUnPaidRentRecordsResponse> mQueryUnPaidRentRecordsResponse
            = new IDataStatusChangedListener<QueryUnPaidRentRecordsResponse>() {

        @Override
        public void onDataStatusChanged(BaseRequest<QueryUnPaidRentRecordsResponse> data,
                                        QueryUnPaidRentRecordsResponse response, int dataStatus, Throwable e) {

            // Success is reported only from this last step, after all earlier lists have been set.
            if (response != null && "200".equalsIgnoreCase(response.errNo)) {
                mRentRecordOut.mUnPaidRecordList = response.rentRecords;

                if (mListener != null) {
                    mListener.onRentRecordSuccess(mRentRecordOut);
                }
            } else {
                if (mListener != null) {
                    mListener.onRentRecordFailed(response);
                }
            }
        }
    };
}
