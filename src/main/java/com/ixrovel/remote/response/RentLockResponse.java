/*
 * Response to renting a lock, carrying the order id, prepayment figures and message, plus account
 * entries; getOutlay reads a number out of the first account list.
 */
package com.ixrovel.remote.response;

import android.text.TextUtils;

import com.ixrovel.remote.entity.AccountInfo;
import com.ixrovel.remote.net.http.response.BaseResponse;

import java.util.List;

public class RentLockResponse extends BaseResponse {
    private static final long serialVersionUID = -7634094266948565720L;
    public String prepayment;
    public String orderId;
    public String actualPrepayment;
    public List<AccountInfo> accountInfos;
    public List<AccountInfo> accountInfos2;
    public String prepayMsg;

    /**
     * Amount of the first "outlay" account with unit type "0", or 0 if there is none.
     */
    public float getOutlay(){
        // TextUtils.equals is null-safe, so entries with a missing type simply fail to match; the
        // first match wins, e.g. [{outlay,"1","5"},{outlay,"0","12.5"}] returns 12.5f, while a
        // null list gives 0f.
        float money=0f;
        if(accountInfos!=null){
            for (AccountInfo info: accountInfos) {
                if(TextUtils.equals(info.accountType,"outlay") && TextUtils.equals(info.unitType,"0")){
                    return Float.valueOf(info.amount);
                }
            }
        }
        return money;
    }
}
