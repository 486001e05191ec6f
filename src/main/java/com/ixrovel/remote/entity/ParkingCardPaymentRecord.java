/*
 * Plain data holder for one parking-card consumption entry. It ties the amount spent and the time
 * span to an area, a storey, the card and the parking order, and exposes them only through
 * getters. Amounts and times stay as strings for callers to parse.
 */
package com.ixrovel.remote.entity;

/**
 * 停车卡的一条消费记录
 */
public class ParkingCardPaymentRecord extends BaseEntity {
    private String storey;
    private String areaCode;
    private AreaInfo areaInfo;
    /**
     * 消费金额（分）
     */
    private String usedMoney;
    /**
     * yyyy-MM-dd HH:mm:ss
     */
    private String startTime;
    private String endTime;
    /**
     * 对应的停车订单
     */
    private String parkingOrderId;
    /**
     * The card that paid for this entry, matching ParkingCard.getCardId.
     */
    private String cardId;

    public String getStorey() {
        return storey;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public AreaInfo getAreaInfo() {
        return areaInfo;
    }

    public String getUsedMoney() {
        return usedMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getParkingOrderId() {
        return parkingOrderId;
    }

    public String getCardId() {
        return cardId;
    }
}
