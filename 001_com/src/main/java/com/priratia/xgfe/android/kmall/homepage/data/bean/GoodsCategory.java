/*
 * Wraps a single category value of any type, set only in the constructor and then readable through
 * getCategory.
 */
package com.priratia.xgfe.android.kmall.homepage.data.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GoodsCategory<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    private T category;

    public GoodsCategory(T category) {
        // If PatchProxy takes over the constructor, category is not assigned here and getCategory
        // returns null.
        if(PatchProxy.isSupport(new Object[]{category}, this, changeQuickRedirect, false, "8afefe05f8e1a91294c9b44fd072c66c", 4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{category}, this, changeQuickRedirect, false, "8afefe05f8e1a91294c9b44fd072c66c");
        }else {
            this.category = category;
        }
    }

    public T getCategory() {
        return category;
    }

}
