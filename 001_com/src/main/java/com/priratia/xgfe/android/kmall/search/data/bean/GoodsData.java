/*
 * A mutable holder that pairs a goods entry with its add source, a numeric type and a free info
 * string. builder() returns a fresh instance, and every setter returns this so calls can be
 * chained, as in GoodsData.builder().setKmGoods(g).setType(t).
 */
package com.priratia.xgfe.android.kmall.search.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.vo.AddSourceEnum;

public class GoodsData {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The value type keeps when setType is never called.
     */
    public static final int GOODS_ORIGIN_TYPE = 0x1110;
    public KMGoodsList kmGoods = null;
    public AddSourceEnum addSource;
    public int type = GOODS_ORIGIN_TYPE;
    public String info = null;

    public static GoodsData builder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e009326ecd0c3dfca56780ce535c5a6c", 4611686018427387904L)) {
            return (GoodsData) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e009326ecd0c3dfca56780ce535c5a6c");
        }
        // Each call makes a new, independent object; nothing is cached or shared between calls.
        return new GoodsData();
    }

    public String getInfo() {
        return info;
    }

    public GoodsData setInfo(String info) {
        this.info = info;
        return this;
    }

    public AddSourceEnum getAddSource() {
        return addSource;
    }

    public GoodsData setAddSource(AddSourceEnum addSource) {
        this.addSource = addSource;
        return this;
    }

    public KMGoodsList getKmGoods() {
        return kmGoods;
    }

    public GoodsData setKmGoods(KMGoodsList kmGoods) {
        this.kmGoods = kmGoods;
        return this;
    }

    public int getType() {
        return type;
    }

    public GoodsData setType(int type) {
        this.type = type;
        return this;
    }
}
