package com.ixrovel.remote.entity;

import java.io.Serializable;

public class WithDrawRecord extends BaseEntity implements Serializable{
    //提现记录id
    public String recordId;
    //账号id
    public String accountId;
    //银行名称 
    public String bankName;
    //提现金额
    public String money;
    //状态 "processing"-提现中 "done"-已提现 "error"-错误
    public String status;
    //申请时间
    public String requestTime;
    //银行账号用户名
    public String userName;
    
    public static enum Status{done, error,processing};
    
}
