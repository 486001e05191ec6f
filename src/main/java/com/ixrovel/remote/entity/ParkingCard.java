/*
 * Plain data holder for a parking card read from the server. It exposes only getters, and the
 * amounts stay as text, so callers convert them before doing arithmetic.
 */
package com.ixrovel.remote.entity;

/**
 * 停车卡。price和preferential是以分为单位的整数文本。
 */
public class ParkingCard extends BaseEntity {
    private String cardId;
    /**
     * 售价（分）
     */
    private String price;
    /**
     * 赠送金额（分）
     */
    private String preferential;

    public String getCardId() {
        return cardId;
    }

    public String getPrice() {
        return price;
    }

    public String getPreferential() {
        return preferential;
    }
}
