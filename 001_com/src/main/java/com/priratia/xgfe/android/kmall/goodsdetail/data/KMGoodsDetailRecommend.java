/*
 * Holds the recommended goods shown under a goods detail, along with the owning csuId. equals and
 * hashCode look only at suggestList, and hasRecommend reports whether that list has entries.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.data;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.List;

@Keep
public class KMGoodsDetailRecommend {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Not part of equals or hashCode. Only suggestList is compared.
     */
    public long csuId;

    public List<KMGoodsDetail.DetailSuggestGoods> suggestList;

    public List<KMGoodsDetail.DetailSuggestGoods> getSuggestList() {
        return suggestList;
    }

    public void setSuggestList(List<KMGoodsDetail.DetailSuggestGoods> suggestList) {
        this.suggestList = suggestList;
    }


    @Override
    public boolean equals(final Object other) {
        if (this == other) {
            return true;
        }

        // This uses instanceof, unlike KMGoodsDetailBase, so a subclass instance can compare
        // equal.
        if (!(other instanceof KMGoodsDetailRecommend)) {
            return false;
        }

        final KMGoodsDetailRecommend that = (KMGoodsDetailRecommend) other;

        return EqualsUtils.equal(this.suggestList, that.suggestList);
    }

    @Override
    public int hashCode() {
        // Hashes a one-element array holding suggestList, which matches the only field equals
        // compares.
        return EqualsUtils.hashCode(new Object[]{this.suggestList});
    }

    public boolean hasRecommend() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "114d9fe851fec4bd561a303e11def523", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "114d9fe851fec4bd561a303e11def523");
        }
        // Delegates to ListUtils.isNotEmpty on suggestList; csuId plays no part.
        return ListUtils.isNotEmpty(suggestList);
    }
}
