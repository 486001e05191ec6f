/*
 * Hosts the user-center fragment and refreshes the income figures each time the activity resumes.
 * getIncome starts a RentRecordMoneyUtil query with the stored token. Its listener hides the
 * loading state, then either passes the result to the fragment or hands the failed response to
 * errProc.
 */
package com.ixrovel.remote.usercenter.homepage;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.ixrovel.remote.R;
import com.ixrovel.remote.base.BaseActivity;
import com.ixrovel.remote.base.model.UserInfoModel;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**
 * 增加收入显示页
 */
public class UserCenterExActivity extends BaseActivity
{
	UserCenterFragment mFragment;
	
	RentRecordMoneyUtil.RentMoneyOut  mRentMoney;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_center_ex);
		initFragment();
	}
	
	private void initFragment()
	{
		FragmentManager fm = this.getSupportFragmentManager();
		Fragment f = fm.findFragmentById(R.id.fragment_container);
		
		// A fragment already in the container is reused, as after a configuration change, so a
		// second copy is not added.
		if(f == null)
		{
			mFragment = new UserCenterFragment();
		
			fm.beginTransaction().add(R.id.fragment_container, mFragment).commit();
		} 
		else if(f instanceof UserCenterFragment)
		{
			mFragment = (UserCenterFragment)f;
		}
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		getIncome();
	}
	
	//获得收入
	private void getIncome()
	{	
		// A new util is made on each resume, so every visit runs the full three-request chain
		// again.
		RentRecordMoneyUtil rentMoneyUtil = new RentRecordMoneyUtil();
		
		rentMoneyUtil.mListener = new RentMoneyListener();
		
		rentMoneyUtil.queryRentMoneyMoney(this, UserInfoModel.getInstance().getToken(this), null);
			
		sendLoadingMsg();
	
	}
	
	private void getAndSetData(RentRecordMoneyUtil.RentMoneyOut result)
	{
		mRentMoney = result;
		
		// The fragment is updated only when the withdrawable amount is non-empty; otherwise the
		// result is stored but not shown.
		if(!TextUtils.isEmpty(mRentMoney.mWithDrawableMoney))
		{
			mFragment.updateIncomeMoney(mRentMoney);
		}
	}
	
	
	private class RentMoneyListener implements RentRecordMoneyUtil.RentRecordMoneyListener
	{

		@Override
		public void onRentRecordMoneySuccess(RentRecordMoneyUtil.RentMoneyOut result)
		{
			hideLoading();
		
			getAndSetData(result);
		}
		

		@Override
		public void onRentRecordMoneyFailed(BaseResponse resp)
		{
			hideLoading();
			errProc(resp);

			
		}
		
	}
}
