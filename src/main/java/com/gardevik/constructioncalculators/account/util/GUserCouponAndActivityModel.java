package com.gardevik.constructioncalculators.account.util;

/**
 * 优惠券与领券活动 from /coupon/getCouponAndActivityInfo and /coupon/joinCouponActivity/{id}:
 * either a coupon the user holds (coupon) or a campaign the user can join (couponActivity).
 * Amounts are fen.
 */
public class GUserCouponAndActivityModel {

    private GCommonCouponsModel coupon;
    private CouponActivity couponActivity;
    private ExpireInfo expireInfo;
    private String useConditionText;

    public GCommonCouponsModel getCoupon() {
        return coupon;
    }

    public CouponActivity getCouponActivity() {
        return couponActivity;
    }

    public ExpireInfo getExpireInfo() {
        return expireInfo;
    }

    public String getUseConditionText() {
        return useConditionText;
    }

    public static class CouponActivity {
        private String id;
        private String discount;
        private String remark;

        public String getId() {
            return id;
        }

        public String getDiscount() {
            return discount;
        }

        public String getRemark() {
            return remark;
        }
    }

    public static class ExpireInfo {
        private String time;
        private String text;

        public String getTime() {
            return time;
        }

        public String getText() {
            return text;
        }
    }
}
