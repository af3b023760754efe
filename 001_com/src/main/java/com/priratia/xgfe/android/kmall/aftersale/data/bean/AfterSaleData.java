/*
 * Gson-mapped after-sale application data for one order item: goods, allowed quantity range,
 * reasons, pictures, pickup days and loss rates. getNewReasonList rebuilds a filtered copy of the
 * two-level reason list. While doing so it stamps each second-level reason with its (first,
 * second) index pair and copies that pair onto selectedReason when the ids match. Code that reads
 * selectedReason.pairPosition therefore depends on getNewReasonList having been called first.
 */
package com.priratia.xgfe.android.kmall.aftersale.data.bean;

import android.text.TextUtils;
import android.util.Pair;

import com.google.gson.annotations.SerializedName;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class AfterSaleData {

    @SerializedName("orderNo")
    public String orderNo;

    /**
     * 商品
     */
    @SerializedName("goodsInfo")
    public AfterSaleGoodsData goodsInfo;

    @SerializedName("minApplyQuantity")
    public int minApplyQuantity;

    @SerializedName("maxApplyQuantity")
    public int maxApplyQuantity;

    @SerializedName("currApplyQuantity")
    public int currApplyQuantity;

    @SerializedName("reasonList")
    @Deprecated
    public List<AfterSaleReasonData> reasonList;

    @SerializedName("newReasonList")
    public List<AfterSaleReasonDataNew> newReasonList;

    /**
     * Not mapped from JSON; getNewReasonList clears and refills it on every call, so a returned
     * list changes when the method is called again.
     */
    public List<AfterSaleReasonDataNew> newReasonListWithPos = new ArrayList<>();

    @SerializedName("selectedReason")
    public AfterSaleReasonData selectedReason;

    @SerializedName("phoneNum")
    public String phoneNum;

    @SerializedName("recipientNum")
    public String recipientNum;

    @SerializedName("descriptionForced")
    public boolean descriptionForced;

    @SerializedName("reasonRemark")
    public String reasonRemark;

    @SerializedName("pictureInfo")
    public AfterSalePicInfoData pictureInfo;

    @SerializedName("picUrls")
    public String[] picUrls;

    @SerializedName("takeDayList")
    public List<String> takeDayList;

    @SerializedName("selectedTakeDay")
    public String selectedTakeDay;

    @SerializedName("confirmTips")
    public String confirmTips;

    @SerializedName("storeInfo")
    @Deprecated
    public AfterSaleShopInfoData storeInfo;

    @SerializedName("lossRatesTitle")
    public String lossRatesTitle;

    @SerializedName("lossRates")
    public List<AfterSaleLossRateData> lossRates;

    @SerializedName("orderItemId")
    public String orderItemId;

    @SerializedName("applyTipInfo")
    public String applyTipInfo;

    //用于判断 选择页是否改变原因
    public boolean reasonChanged;

    public List<AfterSaleReasonDataNew> getNewReasonList() {
        this.newReasonListWithPos.clear();
        //新增位置信息
        if (CollectionUtils.isNotEmpty(newReasonList)) {
            for (int i = 0; i < newReasonList.size(); i++) {
                AfterSaleReasonDataNew tmp = newReasonList.get(i);
                // Groups that are null or have no second-level reasons are left out of the result,
                // but i still counts them. For example, if group 0 is empty, group 1's reasons get
                // first index 1 although group 1 is element 0 of the returned list.
                if (tmp == null || !CollectionUtils.isNotEmpty(tmp.secondReasonList)) {
                    continue;
                }
                for (int j = 0; j < tmp.secondReasonList.size(); j++) {
                    AfterSaleReasonData data = tmp.secondReasonList.get(j);
                    if (data != null) {
                        data.pairPosition = new Pair<>(i, j);
                        // Reasons match by reasonId alone; if several share the id, the last one
                        // visited sets the position.
                        if (selectedReason != null && selectedReason.reasonId == data.reasonId) { //如果id相等则使用该产生的位置数据
                            selectedReason.pairPosition = new Pair<>(i, j);
                            // A name sent with selectedReason is kept; only an empty one is filled
                            // from the list entry.
                            if(TextUtils.isEmpty(selectedReason.reasonName)){
                                selectedReason.reasonName = data.reasonName;
                            }
                        }
                    }
                }
                newReasonListWithPos.add(tmp);
            }
        }
        return newReasonListWithPos;
    }
}
