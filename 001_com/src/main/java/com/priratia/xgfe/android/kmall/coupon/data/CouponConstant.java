/*
 * Integer codes for coupon status, coupon kind and item selection state, grouped into nested
 * holder classes. Each group starts at 1, so a zero int matches no code. Nothing here checks that
 * a stored int is one of these values.
 */
package com.priratia.xgfe.android.kmall.coupon.data;

import com.meituan.robust.ChangeQuickRedirect;

public class CouponConstant {
    public static ChangeQuickRedirect changeQuickRedirect;

    //优惠券状态
    public static class Status {
        public static final int NORMAL = 1;
        public static final int OVER = 2;
        public static final int NOT_STARTED = 3;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    //优惠券类型：1-单品券 2-订单券  3-品类券
    public static class CouponType {
        public static final int SINGLE = 1;
        public static final int ORDER = 2;
        public static final int CATEGORY = 3;
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    //产品交互状态：1-已选择 2-未选择 3-不可选 4-限量
    public static class OperationType {
        public static final int SELECTED = 1;
        public static final int NOT_SELECTED = 2;
        public static final int CANNOT_SELECTED = 3;
        public static final int LIMITED = 4;
        public static ChangeQuickRedirect changeQuickRedirect;
    }
}
