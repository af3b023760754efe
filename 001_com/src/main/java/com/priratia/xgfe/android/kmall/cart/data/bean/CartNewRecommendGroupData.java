/*
 * One row of recommended goods in the cart list, pointing into a goods list by row index. Each row
 * spans three slots, and inValid reports when the list is too short for the slots this row needs.
 */
package com.priratia.xgfe.android.kmall.cart.data.bean;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.cart.data.annotation.CartAdapterType;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;

import java.util.List;

public class CartNewRecommendGroupData implements ICartData {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<KMGoodsList> goodsList;

    /**
     * Row number counted from 0 in inValid's arithmetic: row n needs items up to index n * 3 +
     * columnRealSize - 1.
     */
    public int rowIndex;

    /**
     * Number of columns this row uses; the two-argument constructor assumes a full row of 3.
     */
    public int columnRealSize;

    public CartNewRecommendGroupData(@NonNull List<KMGoodsList> goodsList, int rowIndex, int columnRealSize) {
        if (PatchProxy.isSupport(new Object[]{goodsList, rowIndex, columnRealSize}, this, changeQuickRedirect,false, "f8ab6242fa5b20ccec867dfc74797138", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, rowIndex, columnRealSize}, this, changeQuickRedirect, false, "f8ab6242fa5b20ccec867dfc74797138");
            return;
        }
        this.goodsList = goodsList;
        this.rowIndex = rowIndex;
        this.columnRealSize = columnRealSize;
    }

    public CartNewRecommendGroupData(@NonNull List<KMGoodsList> goodsList, int rowIndex) {
        if (PatchProxy.isSupport(new Object[]{goodsList, rowIndex}, this, changeQuickRedirect,false, "44e3244f283945cc9115ef3a968cbda7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsList, rowIndex}, this, changeQuickRedirect, false, "44e3244f283945cc9115ef3a968cbda7");
            return;
        }
        this.goodsList = goodsList;
        this.rowIndex = rowIndex;
        this.columnRealSize = 3;
    }

    // A row holds three goods; the row is invalid when the list cannot fill it
    public boolean inValid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,false, "038f9426b1da3cb530c5300309138807", 4611686018427387904L)) {
            return (boolean)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "038f9426b1da3cb530c5300309138807");
        }
        // For example, rowIndex 2 with columnRealSize 3 needs 9 goods, so a list of 8 makes the
        // row invalid and a list of 9 does not; goodsList must be non-null.
        return (columnRealSize + rowIndex * 3) > goodsList.size();
    }

    @Override
    public int getAdapterType() {
        return CartAdapterType.TYPE_RECOMMEND_GROUP;
    }

}
