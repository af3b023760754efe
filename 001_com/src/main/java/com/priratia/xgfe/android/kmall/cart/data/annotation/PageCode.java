/*
 * String codes for app pages such as cart or order detail; source retention keeps only the
 * constant values at runtime.
 */
package com.priratia.xgfe.android.kmall.cart.data.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface PageCode {

    String HOME_PAGE = "0001";
    String PROMOTION = "0002";
    String GOODS_CATEGORY = "0003";
    String GOODS_DETAIL = "0004";
    String GOODS_DETAIL_GROUP = "0005";
    String SECONDS_KILL = "0006";

    String FULL_CUT_ADD_ON = "0007";
    String FULL_GIFT_ADD_ON = "0008";
    String FULL_RETURN_ADD_ON = "0009";
    String COUPON_ADD_ON = "0010";

    String CART = "0011";
    String CONFIRM_ORDER = "0012";
    String CONFIRM_ORDER_COUPON = "0013";
    String PAY = "0014";

    String ORDER_LIST = "0015";
    String ORDER_DETAIL = "0016";
    String MY_COUPON = "0017";
    String SEARCH = "0018"; //搜索页
    /**
     * LOGIN uses 0100, outside the running 00xx sequence, and no constant here uses 0019 or 0020.
     */
    String LOGIN = "0100";//登录页
    String MRN = "0021"; // MRN页面
    String OFTEN_BUY_LANDING = "0022";//那些年常买着页面
    String MMP = "0023"; // 小程序页面

    /**
     * These two codes have three digits, unlike the four-digit page codes above.
     */
    String HOME_PAGE_OFTEN_LIST = "001";
    String HOME_PAGE_RECOMMEND = "002";


    String DEFAULT = "";

}
