/*
 * Carries a user's parking card record: string fields for effective and expiry times, an order id
 * and total and used balances, each with a getter and setter. It also has public parkingCard and
 * areaInfo references that have no accessors and are read or written directly.
 */
package com.ixrovel.remote.entity;

public class UserParkingCard extends BaseEntity {
    private String effTime;
    private String expTime;
    private String orderId;
    /**
     * Balances are held as text, so callers must parse them before doing arithmetic, and nothing
     * here checks that the used balance stays within the total.
     */
    private String totalBalance;
    private String usedBalance;
    public ParkingCard parkingCard;
    public AreaInfo areaInfo;

    public UserParkingCard() {
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getTotalBalance() {
        return totalBalance;
    }

    public void setTotalBalance(String totalBalance) {
        this.totalBalance = totalBalance;
    }

    public String getUsedBalance() {
        return usedBalance;
    }

    public void setUsedBalance(String usedBalance) {
        this.usedBalance = usedBalance;
    }

    public String getEffTime() {
        return effTime;
    }

    public void setEffTime(String effTime) {
        this.effTime = effTime;
    }

    public String getExpTime() {
        return expTime;
    }

    public void setExpTime(String expTime) {
        this.expTime = expTime;
    }
}
