/*
 * Carries a dinnerType string with a FeeRate list and a StepFeeRate list; all three are plain
 * fields, null until assigned.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.FeeRate;
import com.ixrovel.remote.entity.StepFeeRate;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

/**
 * 锁的套餐计费信息返回解析
 * 
 */
public class QueryLockDinnerInfoResponse extends BaseResponse {
	private static final long serialVersionUID = -6014060365261835093L;
	
	public String dinnerType ; // 套餐类型
	public List<FeeRate> feeRates ; //套餐
	public List<StepFeeRate> stepFeeRates ;//阶梯计费
}
