/*
 * Response listing the UserParkingCard entries held by the user, in addition to BaseResponse.
 */
package com.ixrovel.remote.response;

import com.ixrovel.remote.entity.UserParkingCard;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class QueryUserParkingCardsResponse extends BaseResponse {
    public List<UserParkingCard> parkingCards;
}
