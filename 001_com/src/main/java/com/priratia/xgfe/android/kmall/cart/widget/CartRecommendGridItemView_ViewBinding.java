/*
 * Binds the child views of a cart recommendation grid item to fields of its
 * CartRecommendGridItemView and wires a tap on the whole item to the item's click method. The
 * two-argument constructor does the work. It first asks the Robust patch proxy whether a
 * replacement is installed, and if so hands over and returns with nothing bound. Otherwise it
 * finds each view by resource id inside source, stores it on target, keeps source and attaches a
 * debounced click listener.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.SearchOftenButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.RecommendGoodsNameView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.EqualsDPImageView;
import com.priratia.xgfe.android.kmall.utils.widget.CartRecommendVerticalCardTagLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class CartRecommendGridItemView_ViewBinding implements Unbinder {
    /**
     * Static patch slot read by every PatchProxy check in this class; the anonymous listener below
     * carries its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to the item only when binding ran; stays null if a patch took over the two-argument
     * constructor.
     */
    public CartRecommendGridItemView boundView;
    public View rootView;

    /**
     * Java requires the delegating call first, so the item is fully bound with itself as search
     * root before this constructor's own patch check runs. Nothing returns early, so any
     * dispatched patch runs on top of that binding.
     */
    @UiThread
    public CartRecommendGridItemView_ViewBinding(CartRecommendGridItemView target) {
        this(target, target);
        Object[] objArr = new Object[]{target};
        ChangeQuickRedirect changeQuickRedirect = CartRecommendGridItemView_ViewBinding.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "fec7dd6659c3da96fc82e50629fa59ba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "fec7dd6659c3da96fc82e50629fa59ba");
        }
    }

    @UiThread
    public CartRecommendGridItemView_ViewBinding(final CartRecommendGridItemView target, View source) {
        Object[] objArr = new Object[]{target, source};
        ChangeQuickRedirect changeQuickRedirect = CartRecommendGridItemView_ViewBinding.changeQuickRedirect;
        // With a patch installed, the dispatched code replaces everything below, leaving
        // boundView, rootView, the view fields and the click listener unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "3513fed64e4f07cbde6936bd25238614", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "3513fed64e4f07cbde6936bd25238614");
            return;
        }
        this.boundView = target;
        // Each lookup throws an IllegalStateException quoting the field description if the id is
        // absent from source, and throws as well if the view has another class. A layout that
        // drops or retypes any of these fourteen ids therefore breaks construction.
        target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", EqualsDPImageView.class);
        target.tagLayout = Utils.findRequiredViewAsType(source, R.id.csu_promotion_tag, "field 'tagLayout'", CartRecommendVerticalCardTagLayout.class);
        target.tvErrorInfo = Utils.findRequiredViewAsType(source, R.id.tv_error_info, "field 'tvErrorInfo'", TextView.class);
        target.goodsNameView = Utils.findRequiredViewAsType(source, R.id.goodsNameView, "field 'goodsNameView'", RecommendGoodsNameView.class);
        target.tvGoodsUnit = Utils.findRequiredViewAsType(source, R.id.tvGoodsUnit, "field 'tvGoodsUnit'", TextView.class);
        target.visibleForLogin = Utils.findRequiredViewAsType(source, R.id.visibleForLogin, "field 'visibleForLogin'", UnLoginTextView.class);
        target.priceAndUnit = Utils.findRequiredViewAsType(source, R.id.priceAndUnit, "field 'priceAndUnit'", LinearLayout.class);
        target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tvPrice, "field 'tvPrice'", RmbView.class);
        target.tvPriceUnit = Utils.findRequiredViewAsType(source, R.id.tvPriceUnit, "field 'tvPriceUnit'", TextView.class);
        target.tvPriceOrigin = Utils.findRequiredViewAsType(source, R.id.tvPriceOrigin, "field 'tvPriceOrigin'", RmbView.class);
        target.vCartButton = Utils.findRequiredViewAsType(source, R.id.cartButton, "field 'vCartButton'", SearchOftenButton.class);
        target.cartRecommendArrivalButton = Utils.findRequiredViewAsType(source, R.id.cartRecommendArrivalButton, "field 'cartRecommendArrivalButton'", CartRecommendArrivalButton.class);
        target.vPromotionTag = Utils.findRequiredViewAsType(source, R.id.vPromotionTag, "field 'vPromotionTag'", GoodsCardTagLayout.class);
        target.icPlay = Utils.findRequiredViewAsType(source, R.id.ivPlay, "field 'icPlay'", ImageView.class);
        this.rootView = source;
        // The listener sits on source, so a tap anywhere in the item that no clickable child
        // consumes reaches click(). The debouncing base class ignores further taps until it
        // re-enables on the main thread, so a quick double tap calls click() once.
        source.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View view) {
                target.click();
            }
        });
    }

    @Override
    public void unbind() {
    }
}
