/*
 * Carries the state of one delivery split: a title and subtitle, an icon, the driver's phone, and
 * a list of OrderStateDesc lines. It also holds booleans that decide which of the cancel, pay,
 * buy-again, phone and after-sale buttons appear, and a numeric split status.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

import java.util.List;

/**
 * Each show flag is a primitive boolean, so a missing key reads as false and hides that button. A
 * missing splitStatus reads as 0.
 */
public final class SplitStateInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拆单信息 - 主标题
     */
    @SerializedName("stateTitle")
    public String stateTitle;

    /**
     * 拆单信息 - 副标题
     */
    @SerializedName("tipDescInfo")
    public String tipDescInfo;

    /**
     * Kept as the raw string; nothing in this class loads or checks it.
     */
    @SerializedName("iconUrl")
    public String iconUrl;

    /**
     * 司机电话，展示电话的话展示
     */
    @SerializedName("driverTel")
    public String driverTel;

    /**
     * 是否显示取消按钮
     */
    @SerializedName("showCancelOrder")
    public boolean showCancelOrder;

    /**
     * 是否显示去支付按钮
     */
    @SerializedName("showGoPay")
    public boolean showGoPay;

    /**
     * 是否显示再次购买按钮
     */
    @SerializedName("showBuyAgain")
    public boolean showBuyAgain;

    /**
     * 是否显示电话按钮
     */
    @SerializedName("showDriverPhone")
    public boolean showDriverPhone;

    /**
     * 是否显示退货按钮
     */
    @SerializedName("showAfterSale")
    public boolean showAfterSale;

    /**
     * 状态描述列表
     */
    @SerializedName("stateDescList")
    public List<OrderStateDesc> stateDescList;

    /**
     * 拆单状态
     */
    @SerializedName("splitStatus")
    public int splitStatus;
}
