/*
 * Wraps one item of type T with its category and tracking bids, plus its own copy of the statistic
 * data, which csuIndex extends with the item's position.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

public class GoodsData<T> {

    public int type;
    public long cat1Id;
    public long cat2Id;
    public String cateType;

    public T data;

    //曝光点和点击点
    public String exposureBid;
    public String clickBid;

    //跟csu的数据相关
    public GoodsStatisticData goodsStatisticData;

    public GoodsData(T data, GoodsStatisticData originGoodsStatisticData) {
        this.data = data;
        // Copying keeps one item's csu_index out of the shared source data; a null source throws
        // here.
        goodsStatisticData = originGoodsStatisticData.cloneSelf();
    }

    public GoodsData<T> csuIndex(int csuIndex) {
        if (goodsStatisticData != null) {
            goodsStatisticData.addData("csu_index", String.valueOf(csuIndex));
        }
        return this;
    }
}
