/*
 * Holds the tracking values for one item: a fixed cid, a string map of extra fields, and one bid
 * per action, kept in a SparseArray keyed by the ACTION constants. Setters return this so calls
 * can be chained. create presets the add, reduce and update bids, and getValueFromCsu copies
 * fields from the first CSU of a goods list. cloneSelf makes an independent copy for each use.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.util.SparseArray;

import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;

import java.util.HashMap;
import java.util.Map;

public final class GoodsStatisticData {

    /**
     * 不变数据
     */
    public final String cid;

    /**
     * Extra fields keyed by name; addData stores only non-empty pairs, so removeData is the way to
     * drop a key.
     */
    public final Map<String, String> dataMap = new HashMap<>();

    /**
     * 第1位: 曝光
     * 第2位: 点击
     * 第3位: 加
     * 第4位: 减
     * 第5位: 更新
     */
    public static final int ACTION_EXPOSURE = 0;
    public static final int ACTION_CLICK = 1;
    public static final int ACTION_ADD = 2;
    public static final int ACTION_REDUCE = 3;
    public static final int ACTION_UPDATE = 4;

    /**
     * Indexed by the ACTION constants; a getter returns null for an action whose bid was never
     * set, such as exposure and click right after create.
     */
    public final SparseArray<String> bidArray = new SparseArray<String>(5);

    /**
     * 使用create产生
     *
     * @param cid
     */
    public GoodsStatisticData(String cid) {
        this.cid = cid;
    }

    public static GoodsStatisticData create(String cid) {
        GoodsStatisticData goodsStatisticData = new GoodsStatisticData(cid);
        //设置一些默认值
        goodsStatisticData.addBid("b_h856xuac");
        goodsStatisticData.reduceBid("b_vbn65ihe");
        goodsStatisticData.updateBid("b_x6m8625m");
        return goodsStatisticData;
    }

    public String getCid() {
        return cid;
    }

    public GoodsStatisticData addData(String key, String value) {
        // A null or empty key or value is ignored, so it never overwrites or clears an existing
        // entry.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(value)) {
            dataMap.put(key, value);
        }
        return this;
    }

    public GoodsStatisticData removeData(String key) {
        dataMap.remove(key);
        return this;
    }

    public GoodsStatisticData exposureBid(String exposureBid) {
        bidArray.put(ACTION_EXPOSURE, exposureBid);
        return this;
    }

    public GoodsStatisticData clickBid(String clickBid) {
        bidArray.put(ACTION_CLICK, clickBid);
        return this;
    }

    public GoodsStatisticData addBid(String addBid) {
        bidArray.put(ACTION_ADD, addBid);
        return this;
    }

    public GoodsStatisticData reduceBid(String reduceBid) {
        bidArray.put(ACTION_REDUCE, reduceBid);
        return this;
    }

    public GoodsStatisticData updateBid(String updateBid) {
        bidArray.put(ACTION_UPDATE, updateBid);
        return this;
    }

    public Map<String, String> getDataMap() {
        // Returns the live map, so changes made through it affect this object, unlike
        // getDataMapCopy.
        return dataMap;
    }

    /**
     * 返回data的拷贝map
     *
     * @return
     */
    public Map<String, String> getDataMapCopy() {
        return new HashMap<>(dataMap);
    }

    public String getExposureBid() {
        return bidArray.get(ACTION_EXPOSURE);
    }

    public String getClickBid() {
        return bidArray.get(ACTION_CLICK);
    }

    public String getAddBid() {
        return bidArray.get(ACTION_ADD);
    }

    public String getReduceBid() {
        return bidArray.get(ACTION_REDUCE);
    }

    public String getUpdateBid() {
        return bidArray.get(ACTION_UPDATE);
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public GoodsStatisticData getValueFromCsu(KMGoodsList goodsList) {
        // Only the first CSU is read; a null or empty list leaves the data untouched.
        if (goodsList != null && goodsList.csuResVos != null && !goodsList.csuResVos.isEmpty()) {
            KMResGoodsListCsu csu = goodsList.csuResVos.get(0);
            // csuCode goes through String.valueOf, so for example 1024 is stored as "1024".
            addData("csu_id", String.valueOf(csu.csuCode));
            addData("request_id", csu.requestId);
            // cover_video is "Y" when the CSU has a non-empty video URL, otherwise "N".
            addData("cover_video", TextUtils.isEmpty(csu.getGoodsVideoUrl()) ? "N" : "Y");
            if (!TextUtils.isEmpty(csu.strategies)) {
                addData("strategies", csu.strategies);
            }
            if (!TextUtils.isEmpty(csu.tabName)) {
                addData("tab_name", csu.tabName);
            }
        }
        return this;
    }

    public String getValue(String key) {
        return dataMap.get(key);
    }


    /**
     * Copies cid, every bid and every data entry into a new object, so later addData or bid
     * changes on either side leave the other alone; the strings themselves are shared.
     */
    public GoodsStatisticData cloneSelf() {
        GoodsStatisticData statisticData = new GoodsStatisticData(cid);
        for (int i = 0; i < bidArray.size(); i++) {
            statisticData.bidArray.put(bidArray.keyAt(i), bidArray.valueAt(i));
        }
        statisticData.dataMap.putAll(dataMap);
        return statisticData;
    }

}
