/*
 * Gathers a user's money figures by chaining three network requests: withdrawable money, then
 * rewards, then the account summary. Each callback starts the next request only when its response
 * is non-null and its errNo equals "200" ignoring case. Otherwise it reports failure with that
 * response, which may be null, and the chain stops. Results build up in one shared RentMoneyOut,
 * and later steps read the context and token that queryRentMoneyMoney saved. Only the final
 * callback delivers a complete result.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.content.Context;

import com.ixrovel.remote.net.http.model.BaseRequest;
import com.ixrovel.remote.net.http.model.IDataStatusChangedListener;
import com.ixrovel.remote.net.http.response.BaseResponse;
import com.ixrovel.remote.request.AccountSummaryRequest;
import com.ixrovel.remote.request.QueryRewardMoneyRequest;
import com.ixrovel.remote.request.QueryWithDrawableMoneyRequest;
import com.ixrovel.remote.response.AccountSummaryResponse;
import com.ixrovel.remote.response.QueryRewardMoneyResponse;
import com.ixrovel.remote.response.QueryWithDrawableMoneyResponse;

/**
 * 
 * Title: 查询发布+续约收入
 */
public class RentRecordMoneyUtil {
	
	Context mContext;
	
	RentMoneyIn mRentMoneyIn;
	RentMoneyOut mRentMoneyOut;
	
	QueryWithDrawableMoneyRequest mWithDrawableRequest;
	QueryRewardMoneyRequest mRewardRequest;
	AccountSummaryRequest mSummaryRequest;
	
	/**
	 * Set this before a response arrives; each callback checks it for null and drops the outcome
	 * if it is unset.
	 */
	public RentRecordMoneyListener mListener;
	
	Boolean mState;
	
	/**
	 * 
	 * Title: RentRecordMoneyListener
	 * Description:查询发布停车位＋续约收入请求回调接口
	 */
	public interface RentRecordMoneyListener{
		public void onRentRecordMoneySuccess(RentMoneyOut result);
		public void onRentRecordMoneyFailed(BaseResponse response);
	}
	
	/**
	 * 
	 * Title: RentMoneyIn
	 * Description:查询请求参数
	 */
	public static class RentMoneyIn{
		public String mToken;
		public String mRewardType;
		public String mLockId;
	}
	
	/**
	 * 
	 * Title: RentMoneyOut
	 * Description:用户获取的＋续约收入所有数据的集合
	 */
	public static class RentMoneyOut{
		public String mParkingMoney;
		public String mRewardMoney;
		public String mOutleyMoney;
		public String mWithDrawableMoney;
	}
	
	/**
	 * The input and output holders are created once per instance and reused by every query, so the
	 * object handed to onRentRecordMoneySuccess is the same one a later query overwrites.
	 */
	public RentRecordMoneyUtil(){
		mRentMoneyIn = new RentMoneyIn();
		mRentMoneyOut = new RentMoneyOut();
	}
	
	/**
	 * 发送请求
	 * 
	 * @param context
	 * @param token
	 * @param lockId
	 */
	public void queryRentMoneyMoney(Context context,String token,String lockId){
		mContext = context;
		mRentMoneyIn.mToken = token;
		// The reward query always asks for all reward types, and mLockId is set to null here, so
		// the reward request carries no lock id.
		mRentMoneyIn.mRewardType = QueryRewardMoneyRequest.RewardType.all.toString();
		mRentMoneyIn.mLockId = null;
		mWithDrawableRequest = new QueryWithDrawableMoneyRequest(mContext,mRentMoneyIn.mToken);
		// Starts the chain; the reward and summary requests are issued from the callbacks below,
		// not here.
		mWithDrawableRequest.get(mWithDrawableResponse);
	}
	
	IDataStatusChangedListener<QueryWithDrawableMoneyResponse> mWithDrawableResponse = new IDataStatusChangedListener<QueryWithDrawableMoneyResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<QueryWithDrawableMoneyResponse> request, QueryWithDrawableMoneyResponse response,
				int status, Throwable t) {
			if((null != response)&&("200".equalsIgnoreCase(response.errNo))){
				mRentMoneyOut.mWithDrawableMoney = response.money;
				mRewardRequest = new QueryRewardMoneyRequest(mContext,mRentMoneyIn.mToken,mRentMoneyIn.mRewardType,mRentMoneyIn.mLockId);
				mRewardRequest.get(mRewardResponse);
			}else{
				if(null != mListener)mListener.onRentRecordMoneyFailed(response);
			}
		}
		
	};
	
	IDataStatusChangedListener<QueryRewardMoneyResponse> mRewardResponse = new IDataStatusChangedListener<QueryRewardMoneyResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<QueryRewardMoneyResponse> request, QueryRewardMoneyResponse response, int status,
				Throwable t) {
			if((null != response)&&("200".equalsIgnoreCase(response.errNo))){
				mRentMoneyOut.mRewardMoney = response.money;
				mSummaryRequest = new AccountSummaryRequest(mContext);
				mSummaryRequest.get(mSummaryResponse);
			}else{
				if(null != mListener)mListener.onRentRecordMoneyFailed(response);
			}
		}
		
	};
	
	IDataStatusChangedListener<AccountSummaryResponse> mSummaryResponse = new IDataStatusChangedListener<AccountSummaryResponse>() {

		@Override
		public void onDataStatusChanged(BaseRequest<AccountSummaryResponse> request, AccountSummaryResponse response,
				int status, Throwable t) {
			if((null != response)&&("200".equalsIgnoreCase(response.errNo))){
				// In this last step, income and outlay come from the summary, and the success
				// callback receives the object with all four fields filled in during this run.
				mRentMoneyOut.mParkingMoney = response.totalIncome;
				mRentMoneyOut.mOutleyMoney = response.outcomeBalance;
				if(null != mListener)mListener.onRentRecordMoneySuccess(mRentMoneyOut);
			}else{
				if(null != mListener)mListener.onRentRecordMoneyFailed(response);
			}
		}
		
	};
}
