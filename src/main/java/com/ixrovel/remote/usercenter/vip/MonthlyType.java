/*
 * Carries one user's VIP (monthly) entry for one area as public fields, plus a static helper that
 * parses its time strings into a Date.
 */
package com.ixrovel.remote.usercenter.vip;

import com.ixrovel.remote.entity.BaseEntity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 用户在某区域的一个VIP（包月）
 */
public class MonthlyType extends BaseEntity {
    public String areaId;
    public String areaName;
    public String ruleId;
    public String plateNo;
    /**
     * 生效、到期时间，yyyy-MM-dd HH:mm:ss
     */
    public String effTime;
    public String expTime;
    /**
     * Type的名字，其他值按全天显示
     */
    public String type;

    public enum Type {
        day, night, mixed
    }

    /**
     * 按yyyy-MM-dd HH:mm:ss解析effTime/expTime
     */
    public static Date getDate(String time) throws ParseException {
        // Builds a new formatter on each call, so callers share no parser state; text that cannot
        // be parsed throws ParseException.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time);
    }
}
