/*
 * Integer result codes, with SUCCESS at 200, grouped by the area noted beside each: order
 * creation, account locking, login and shop state, payment, configuration and merged-order
 * payment. The class is final and holds only constants, with no instance state.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import com.meituan.robust.ChangeQuickRedirect;

public final class KMAPICode {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-2084600090615861382L);
    }

    public static final int CREATE_ORDER_ARREARS_ERROR = 425;//创建订单欠账金额不足
    public static final int CREATE_ORDER_BIG_ORDERS_RISK = 101240;//提交大额订单欠本风险
    public static final int CREATE_ORDER_BIG_ORDERS_RISK_AND_ARREARS_ERROR = 101241;//提交大额订单欠本风险并且符合425错误
    /**
     * LOCK_ACCOUNT (460) and LOCK_ACCOUNT_NEW (461) are distinct values, so a check against one
     * never matches the other.
     */
    public static final int LOCK_ACCOUNT = 460;
    public static final int LOCK_ACCOUNT_NEW = 461;

    public static final int SHOP_CLAIM = 101912;//商铺已被申报审批中
    public static final int SUCCESS = 200;
    public static final int LOGIN_TO_REG_SHOP = 100301;//登陆成功，且在商城中无小店
    public static final int LOGIN_TO_REG_AUDIT = 100302;//登陆成功，且在商城中无商铺信息，提交申报信息审核中
    public static final int LOGIN_ERROR = 402;//登陆过期 token错误
    public static final int SIGNATURE_VERIFY_FAILED = 403;//加密校验失败
    public static final int NO_LOGIN_PERMISSION = 405;//无登录权限
    public static final int SALE_GRID_CLOSED = 100303;//售卖格歇业商铺
    public static final int SALE_GRID_ALL_CLOSED = 100304;//售卖格全部歇业
    public static final int LOGOFF = 100305;//某些账户功能已被注销
    public static final int SHOP_INVALID = 100306;//门店失效
    public static final int PAY_BILL_OUT_OF_STOCK = 101110;//商品缺货
    public static final int PAY_HEADER_ACCOUNT_BALANCE_PAY_ERROR = 101111;//提交的账户支付失败
    public static final int CONFIG_NO_UPDATE = 304;//配置无更新

    /**
     * The four merged-order codes are listed out of numeric order; they fill 101270 to 101273 with
     * no gaps.
     */
    public static final int MERGE_PARTIAL_ORDER_INVALID = 101271;//本次合单分单中个别订单合单失败
    public static final int MERGE_PREPAY_INVALID = 101270;//本次合单分单预支付结果
    public static final int ORDER_REQUIRE_MERGE_PAY = 101273;//当前订单有未支付的合单支付
    public static final int MERGE_ALL_ORDER_PAID = 101272;//本次合单分单的支付中，所有订单已经支付
}
