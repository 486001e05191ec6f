package com.ixrovel.remote.usercenter.locks.resp;

import com.ixrovel.remote.entity.BaseEntity;

/**
 * 地锁上学习过的一个遥控器
 */
public class F433Key extends BaseEntity {
    /**
     * 遥控器在地锁中的编号（十进制数字）
     */
    public String keyIndex;
}
