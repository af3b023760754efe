/*
 * Builds the request body for a home goods-list page. Gson writes each field under its
 * @SerializedName, while the constructor fixes the page size at 20 and attaches report data from
 * RealTimeReportData.create(). As an IGoodsListReq, it derives its key from the two category ids
 * and returns pageNo as the page.
 */
package com.priratia.xgfe.android.kmall.homepage.data.req;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.component.projectw.data.scene.RealTimeReportData;

public class KMReqHomeGoodsList implements IGoodsListReq {
    public static ChangeQuickRedirect changeQuickRedirect;
    @SerializedName("firstCateId")
    public long firstCateId;
    @SerializedName("secondCateId")
    public long secondCateId;
    @SerializedName("cateType")
    public String cateType;
    @SerializedName("pageNo")
    public int pageNo;
    @SerializedName("pageSize")
    public int pageSize;
    /**
     * Sent as "data" in the JSON rather than under the Java field name.
     */
    @SerializedName("data")
    public RealTimeReportData reportData;
    @SerializedName("poiGoodsCatId")
    public long poiGoodsCatId;

    public KMReqHomeGoodsList(long poiGoodsCatId, long firstCateId, String cateType, long secondCateId, int pageNo) {
        // Parameter order differs from field order: poiGoodsCatId comes first and secondCateId
        // fourth. Callers must follow the signature, since swapped long ids would still compile.
        if (PatchProxy.isSupport(new Object[]{new Long(poiGoodsCatId), new Long(firstCateId), cateType, new Long(secondCateId), new Integer(pageNo)}, this, changeQuickRedirect, false, "da10431b12fc31735f804e0131d9644b", 4611686018427387904L, new Class[]{Long.TYPE, Long.TYPE, String.class, Long.TYPE, int.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(poiGoodsCatId), new Long(firstCateId), cateType, new Long(secondCateId), new Integer(pageNo)}, this, changeQuickRedirect, false, "da10431b12fc31735f804e0131d9644b", new Class[]{Long.TYPE, Long.TYPE, String.class, Long.TYPE, int.class}, Void.TYPE);
            return;
        }
        this.poiGoodsCatId = poiGoodsCatId;
        this.firstCateId = firstCateId;
        this.cateType = cateType;
        this.secondCateId = secondCateId;
        this.pageNo = pageNo;
        this.pageSize = 20; //默认值
        // RealTimeReportData.create() is called once per request object, at construction.
        this.reportData = RealTimeReportData.create();
    }

    @Override
    public String getKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fe63b8d24885896c1f0db0610fd0325", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fe63b8d24885896c1f0db0610fd0325", new Class[0], String.class);
        } else {
            // For example, firstCateId 12 and secondCateId 34 give "12_34". poiGoodsCatId,
            // cateType and pageNo are left out, so requests differing only in those share a key.
            return firstCateId + "_" + secondCateId;
        }
    }

    @Override
    public int getPage() {
        // Has no PatchProxy check, unlike getKey.
        return pageNo;
    }
}
