/*
 * Connects a SearchSellerInfoView's fields to child views looked up by id inside a source view,
 * and releases them again in unbind. The constructor fetches each required view cast to the
 * field's type, then resolves a divider color from the source's context. unbind clears the same
 * view fields and drops the target, so the binding can be released only once.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;

public class SearchSellerInfoView_ViewBinding implements Unbinder {
    public SearchSellerInfoView target;

    @UiThread
    public SearchSellerInfoView_ViewBinding(SearchSellerInfoView target) {
        // The target itself is searched for the ids, so every bound view must sit inside the
        // target's own inflated hierarchy.
        this(target, target);
    }

    @UiThread
    public SearchSellerInfoView_ViewBinding(SearchSellerInfoView target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent or the view has another type, naming the
        // quoted field in the message.
        target.ivSeller = Utils.findRequiredViewAsType(source, R.id.iv_seller_logo, "field 'ivSeller'", DPImageView.class);
        target.tvSellerName = Utils.findRequiredViewAsType(source, R.id.tv_seller_name, "field 'tvSellerName'", TextView.class);
        target.tvAction = Utils.findRequiredViewAsType(source, R.id.tv_action, "field 'tvAction'", TextView.class);
        target.llSellerDesc = Utils.findRequiredViewAsType(source, R.id.ll_seller_desc, "field 'llSellerDesc'", LinearLayout.class);
        target.llSellerStatus = Utils.findRequiredViewAsType(source, R.id.ll_seller_status, "field 'llSellerStatus'", LinearLayout.class);
        target.tvSellerStatusDesc = Utils.findRequiredViewAsType(source, R.id.tv_seller_status_desc, "field 'tvSellerStatusDesc'", TextView.class);
        target.tvSellerStatusDate = Utils.findRequiredViewAsType(source, R.id.tv_seller_sale_date, "field 'tvSellerStatusDate'", TextView.class);
        target.space = Utils.findRequiredViewAsType(source, R.id.space, "field 'space'", Space.class);
        target.llPromotionTag = Utils.findRequiredViewAsType(source, R.id.layout_promotion_tag, "field 'llPromotionTag'", GoodsCardTagLayout.class);

        // The color is resolved through the source's context rather than the target's, so it
        // follows that context's resources.
        Context context = source.getContext();
        target.dividerColor = ContextCompat.getColor(context, R.color.color_e0e0e0);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSellerInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the target before nulling the fields means a repeated unbind reaches the
        // exception above instead of silently succeeding.
        this.target = null;

        target.ivSeller = null;
        target.tvSellerName = null;
        target.tvAction = null;
        target.llSellerDesc = null;
        target.llSellerStatus = null;
        target.tvSellerStatusDesc = null;
        target.tvSellerStatusDate = null;
        target.space = null;
        target.llPromotionTag = null;

    }
}
