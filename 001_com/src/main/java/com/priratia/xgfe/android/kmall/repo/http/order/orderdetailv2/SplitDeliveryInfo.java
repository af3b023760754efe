/*
 * Describes one delivery split of an order: its title, the ids and numbers of the orders it
 * covers, the split number that ties it to a tab, and the order's map data. It also holds the
 * goods in the split as SplitGoodsInfo entries and the split's state and buttons as
 * SplitStateInfo.
 */
package com.priratia.xgfe.android.kmall.repo.http.order.orderdetailv2;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.order.data.resp.OrderMapInfo;

import java.util.List;

/**
 * Gson leaves any field whose key is missing null, including splitGoodsList and splitStateInfo, so
 * readers must check before iterating.
 */
public final class SplitDeliveryInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 拆单标题
     */
    @SerializedName("splitTitle")
    public String splitTitle;

    /**
     * 订单Id列表
     */
    @SerializedName("orderIdList")
    public String[] orderIdList;

    /**
     * orderNo 列表 显示用
     */
    @SerializedName("orderNoList")
    public String[] orderNoList;

    /**
     * 订单渲染数据
     */
    @SerializedName("orderMapInfo")
    public OrderMapInfo orderMapInfo;

    /**
     * 拆单号 用来知道 是哪个tab拆单
     */
    @SerializedName("splitOrderNo")
    public String splitOrderNo;

    /**
     * 拆单列表item信息
     */
    @SerializedName("splitGoodsList")
    public List<SplitGoodsInfo> splitGoodsList;

    /**
     * 拆单状态信息
     */
    @SerializedName("splitStateInfo")
    public SplitStateInfo splitStateInfo;
}
