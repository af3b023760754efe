/*
 * Builds the request body that marks cart items as selected or unselected, either one item by its
 * cart id or the whole cart at once. Each factory fills all three fields on a fresh object, and
 * both map a checked state to selected 2 and an unchecked state to selected 1.
 */
package com.priratia.xgfe.android.kmall.cart.data.req;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class CartSelectRequestData {
    /**
     * When a patch is installed here, PatchProxy sends the factory calls to patched code and the
     * normal body below is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    //2-选中 1-不选中
    public int selected;
    //选中 取消单个
    public  Long cartItemId;
    //1-勾选单个商品/取消单个商品 2-全选/取消全部
    public  int type;

    //选中/取消某个商品
    @NonNull
    public static CartSelectRequestData createForModifySingleGoods(final Long cartItemId, final boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{cartItemId, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b8cd8dbd4e826564f3f12dfae2fd30a", 4611686018427387904L)) {
            return (CartSelectRequestData) PatchProxy.accessDispatch(new Object[]{cartItemId, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b8cd8dbd4e826564f3f12dfae2fd30a");
        }
        // Example: createForModifySingleGoods(42L, false) yields cartItemId 42, selected 1 and
        // type 1.
        CartSelectRequestData requestData = new CartSelectRequestData();
        requestData.cartItemId = cartItemId;
        requestData.selected = !isChecked ? 1 : 2;
        requestData.type = 1;
        return requestData;
    }

    /**
     * The all-goods form leaves cartItemId null, so the request names no single item;
     * createForModifyAllGoods(true) gives selected 2 and type 2.
     */
    @NonNull
    public static CartSelectRequestData createForModifyAllGoods(final boolean isChecked) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b6b399c86d6c09fe119a4f19471a4d5", 4611686018427387904L)) {
            return (CartSelectRequestData) PatchProxy.accessDispatch(new Object[]{new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "3b6b399c86d6c09fe119a4f19471a4d5");
        }
        CartSelectRequestData requestData = new CartSelectRequestData();
        requestData.cartItemId = null;
        requestData.selected = isChecked ? 2 : 1;
        requestData.type = 2;
        return requestData;
    }
}
