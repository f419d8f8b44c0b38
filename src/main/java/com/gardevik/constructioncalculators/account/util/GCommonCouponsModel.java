package com.gardevik.constructioncalculators.account.util;

/**
 * 优惠券. discount (the amount taken off) and threshold (the lowest price it applies to) are fen.
 */
public class GCommonCouponsModel {

    private String id;
    private String discount;
    private String threshold;

    public String getId() {
        return id;
    }

    public String getDiscount() {
        return discount;
    }

    public String getThreshold() {
        return threshold;
    }
}
