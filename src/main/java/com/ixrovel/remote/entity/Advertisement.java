package com.ixrovel.remote.entity;

/**
 * 临时优惠活动（QueryPreferentialResponse.advertisements的元素），客户端不读其字段
 */
public class Advertisement extends BaseEntity {
}
