/*
 * Carries two objects on top of BaseResponse, a RewardRecord and a UserInfo, either of which may
 * be null.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.RewardRecord;
import com.ixrovel.remote.entity.UserInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

/**共享地锁返回解析
 *
 */
public class MakeRentableResponse extends BaseResponse {

	private static final long serialVersionUID = -912657073716013501L;
	public RewardRecord rewardRecord;
	public UserInfo userInfo; 
	
}
