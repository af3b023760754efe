/*
 * Connects SearchSellerTabItemView's seller-header and goods-row fields to their views by id, and
 * releases them in unbind. Setting the target to null before clearing the fields makes a second
 * unbind throw instead of repeating the work.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class SearchSellerTabItemView_ViewBinding implements Unbinder {
    public SearchSellerTabItemView target;

    @UiThread
    public SearchSellerTabItemView_ViewBinding(SearchSellerTabItemView target) {
        // The item view itself is the root searched for both ids.
        this(target, target);
    }

    @UiThread
    public SearchSellerTabItemView_ViewBinding(SearchSellerTabItemView target, View source) {
        this.target = target;

        // The header must be a SearchSellerInfoView; a missing id or different type throws with
        // the quoted field name in the message.
        target.searchSellerInfoView = Utils.findRequiredViewAsType(source, R.id.search_seller_info_header_view, "field 'searchSellerInfoView'", SearchSellerInfoView.class);
        target.llGoodsLayout = Utils.findRequiredViewAsType(source, R.id.ll_goods, "field 'llGoodsLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSellerTabItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.searchSellerInfoView = null;
        target.llGoodsLayout = null;
    }
}
