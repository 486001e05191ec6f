/*
 * Finds a user's member type across a list of locks and, at the first lock whose type is not
 * "none", fetches the member month records. queryMemberRecord stores the locks, token and
 * listener, then queryUserMemberType asks about one lock at a time and removes it from the list.
 * Each "none" reply moves on to the next lock. The listener gets "none" with no records when the
 * locks run out, or when a reply is missing or its errNo is not "200"; in that case the failing
 * response is passed as well.
 */
package com.ixrovel.remote.usercenter.income;

import android.content.Context;
import android.text.TextUtils;

import com.ixrovel.remote.entity.MemberMonthRecord;
import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.QueryMemberMonthRecordsRequest;
import com.ixrovel.remote.request.QueryUserMemberTypeRequest;
import com.ixrovel.remote.response.QueryMemberMonthRecordsResponse;
import com.ixrovel.remote.response.QueryUserMemberTypeResponse;
import com.ixrovel.remote.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class QueryMemberRecordsUtil {
    private List<String> mLocks = new ArrayList<>();

    private QueryMemberRecordListener mListener;
    private String mMemberType;
    private String mToken;
    private Context mContext;

    QueryUserMemberTypeRequest mTypeRequest;
    QueryMemberMonthRecordsRequest mMonthRequest;


    public QueryMemberRecordsUtil( Context context ) {
        mContext = context;
    }

    /**
     * Returns false without querying when locks is empty. Otherwise the caller's list is stored as
     * is and loses one entry per lock checked.
     */
    public boolean queryMemberRecord( List<String> locks, String token, QueryMemberRecordListener listener ) {
        if (locks.isEmpty()) {
            return false;
        }

        mLocks = locks;
        mToken = token;

        mListener = listener;

        return queryUserMemberType();
    }

    /**
     * Returns true once a request has been sent. It returns false, after the "none" callback, when
     * no locks remain.
     */
    boolean queryUserMemberType() {
        LogUtil.e(getClass().toString(), "queryUserMemberType " + mLocks.size());
        if (mLocks.size() == 0) {
            if (mListener != null) {
                mListener.onMemberRecord("none", null, null);
            }
            return false;
        }

        String lock = mLocks.get(0);
        mLocks.remove(0);
        mTypeRequest = new QueryUserMemberTypeRequest(mContext, mToken, lock);
        mTypeRequest.get(mTypeResponse);
        return true;
    }

    void queryMemberMonthRecords() {
        mMonthRequest = new QueryMemberMonthRecordsRequest(mContext, mToken, "0", "30");
        mMonthRequest.get(mMonthResponse);
    }

    IDataStatusChangedListener<QueryUserMemberTypeResponse> mTypeResponse = new IDataStatusChangedListener<QueryUserMemberTypeResponse>() {

        @Override
        public void onDataStatusChanged( BaseRequest<QueryUserMemberTypeResponse> request, QueryUserMemberTypeResponse response, int status,
                Throwable errorTrace ) {
            if (response != null && TextUtils.equals(response.errNo, "200")) {
                if (TextUtils.equals(response.memberType, "none")) {
                    // This lock has no membership, so try the next one. The chain ends with a
                    // "none" callback once no locks remain.
                    queryUserMemberType();
                } else {
                    // Kept so the month records callback can report the type along with the
                    // records.
                    mMemberType = response.memberType;
                    queryMemberMonthRecords();
                }
            } else {
                mListener.onMemberRecord("none", null, response);
            }
        }
    };

    IDataStatusChangedListener<QueryMemberMonthRecordsResponse> mMonthResponse = new IDataStatusChangedListener<QueryMemberMonthRecordsResponse>() {

        @Override
        public void onDataStatusChanged( BaseRequest<QueryMemberMonthRecordsResponse> request, QueryMemberMonthRecordsResponse response, int status,
                Throwable errorTrace ) {
            if (response != null && TextUtils.equals(response.errNo, "200")) {
                mListener.onMemberRecord(mMemberType, response.records, null);
            } else {
                mListener.onMemberRecord("none", null, response);
            }
        }
    };

    public interface QueryMemberRecordListener {

        public void onMemberRecord( String memberType, List<MemberMonthRecord> records, BaseResponse response );

    }
}
