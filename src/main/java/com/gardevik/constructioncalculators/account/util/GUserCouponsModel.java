package com.gardevik.constructioncalculators.account.util;

import java.util.List;

/**
 * 用户可用优惠券 from /coupon/getUsable.
 */
public class GUserCouponsModel {

    private List<GCommonCouponsModel> coupons;

    public List<GCommonCouponsModel> getCoupons() {
        return coupons;
    }
}
