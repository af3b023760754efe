/*
 * Connects a NewSingleSpecGoodsCard to its child views. The constructor looks up each required
 * view by id and assigns it to the matching field on the card. It also wires clickArea to
 * onSingleSpecGoodsCardClick through a debouncing listener. unbind clears every one of those
 * fields and removes the click listener, and a second call throws. Both methods first ask
 * PatchProxy whether a replacement body applies; if it does, they dispatch to it and return
 * without running their own code.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.recommendreplace.RecommendReplaceView;
import com.priratia.xgfe.android.kmall.utils.widget.PkgContainerLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class NewSingleSpecGoodsCard_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the bound card so unbind can clear its fields. Setting this to null is also what marks
     * the binding as already cleared.
     */
    public NewSingleSpecGoodsCard card;

    /**
     * Kept in the binding so unbind can detach the listener even after the card's own field has
     * been nulled.
     */
    public View clickArea;

    /**
     * Uses the card itself as the search root, so every bound id must be a descendant of the
     * card's own view tree.
     */
    @UiThread
    public NewSingleSpecGoodsCard_ViewBinding(NewSingleSpecGoodsCard newSingleSpecGoodsCard) {
        this(newSingleSpecGoodsCard, newSingleSpecGoodsCard);
    }

    @UiThread
    public NewSingleSpecGoodsCard_ViewBinding(final NewSingleSpecGoodsCard newSingleSpecGoodsCard, View view) {
        // The constructor arguments are packed in call order for PatchProxy, which receives them
        // unchanged if it takes over.
        Object[] objArr = {newSingleSpecGoodsCard, view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy takes over, this method returns before card is assigned, so a later
        // unbind on this binding would reach the IllegalStateException.
        if (PatchProxy.isSupport(objArr, this, redirect, false, "a1e602b2919415d5c68d89d7758ac469", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "a1e602b2919415d5c68d89d7758ac469");
            return;
        }
        // card is assigned before any lookup. If a lookup below throws, the fields assigned before
        // it stay set on the card.
        this.card = newSingleSpecGoodsCard;
        // findRequiredView throws when the id is missing. The description string names both the
        // field and the click method, which is what appears in that error message.
        View clickAreaView = Utils.findRequiredView(view, R.id.clickArea, "field 'clickArea' and method 'onSingleSpecGoodsCardClick'");
        // The same view goes into the card's field and into this binding's field, and unbind
        // clears both of them.
        newSingleSpecGoodsCard.clickArea = clickAreaView;
        this.clickArea = clickAreaView;
        // The debouncing listener collapses rapid repeated taps into a single call to
        // onSingleSpecGoodsCardClick.
        clickAreaView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                newSingleSpecGoodsCard.onSingleSpecGoodsCardClick();
            }
        });
        // findRequiredViewAsType fails with an exception if the view is missing or has a different
        // class than the one passed. Some ids differ from their field names, for example goodsName
        // is bound to vGoodsName.
        newSingleSpecGoodsCard.ivGoodsImg = (NewGoodsImageView)Utils
                .findRequiredViewAsType(view, R.id.ivGoodsImg, "field 'ivGoodsImg'", NewGoodsImageView.class);
        newSingleSpecGoodsCard.vGoodsName = (GoodsNameView)Utils
                .findRequiredViewAsType(view, R.id.goodsName, "field 'vGoodsName'", GoodsNameView.class);
        newSingleSpecGoodsCard.titleTagTV = (TextView)Utils
                .findRequiredViewAsType(view, R.id.tv_title_tag, "field 'titleTagTV'", TextView.class);
        newSingleSpecGoodsCard.llGoodsPropertyTags = (GoodsPropertyTagLayout)Utils
                .findRequiredViewAsType(view, R.id.goodsPropertyTags, "field 'llGoodsPropertyTags'", GoodsPropertyTagLayout.class);
        newSingleSpecGoodsCard.rePurchaseTagLayout = (GoodsCardTagLayout)Utils
                .findRequiredViewAsType(view, R.id.rePurchaseTags, "field 'rePurchaseTagLayout'", GoodsCardTagLayout.class);
        newSingleSpecGoodsCard.lowestPriceTagLayout = (GoodsCardTagLayout)Utils
                .findRequiredViewAsType(view, R.id.lowestPriceTags, "field 'lowestPriceTagLayout'", GoodsCardTagLayout.class);
        newSingleSpecGoodsCard.tvSalePricePerUnitDesc = (FontScaleTextView)Utils
                .findRequiredViewAsType(view, R.id.tvSalePricePerUnitDesc, "field 'tvSalePricePerUnitDesc'", FontScaleTextView.class);
        newSingleSpecGoodsCard.tvPriceWithOriginPrice = (FontScaleTextView)Utils
                .findRequiredViewAsType(view, R.id.tvPriceWithOriginPrice, "field 'tvPriceWithOriginPrice'", FontScaleTextView.class);
        newSingleSpecGoodsCard.tvGoodsSpecWithOriginPrice = (FontScaleTextView)Utils
                .findRequiredViewAsType(view, R.id.tvGoodsSpecWithOriginPrice, "field 'tvGoodsSpecWithOriginPrice'",
                        FontScaleTextView.class);
        newSingleSpecGoodsCard.tvVisibleForLogin = (UnLoginTextView)Utils
                .findRequiredViewAsType(view, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        newSingleSpecGoodsCard.rmbTotalPrice = (RmbView)Utils
                .findRequiredViewAsType(view, R.id.rmbTotalPrice, "field 'rmbTotalPrice'", RmbView.class);
        newSingleSpecGoodsCard.tvPriceOrigin =
                (FontScaleTextView)Utils.findRequiredViewAsType(view, R.id.tvPriceOrigin, "field 'tvPriceOrigin'",
                        FontScaleTextView.class);
        // The id tvEstimatedPrice is bound to the field tvEstimatePrice.
        newSingleSpecGoodsCard.tvEstimatePrice =
                (FontScaleTextView)Utils.findRequiredViewAsType(view, R.id.tvEstimatedPrice, "field 'tvEstimatePrice'",
                        FontScaleTextView.class);
        newSingleSpecGoodsCard.csuPromotionTags = (GoodsCardTagLayout)Utils
                .findRequiredViewAsType(view, R.id.csuPromotionTags, "field 'csuPromotionTags'", GoodsCardTagLayout.class);
        newSingleSpecGoodsCard.csuAssistInfo = (FontScaleTextView)Utils
                .findRequiredViewAsType(view, R.id.csuAssistInfo, "field 'csuAssistInfo'", FontScaleTextView.class);
        newSingleSpecGoodsCard.listCartButton = (NewListCartButton)Utils
                .findRequiredViewAsType(view, R.id.listCartButton, "field 'listCartButton'", NewListCartButton.class);
        newSingleSpecGoodsCard.tvSubscribeDesc =
                (TextView)Utils.findRequiredViewAsType(view, R.id.tv_subscribe_desc, "field 'tvSubscribeDesc'", TextView.class);
        // The id btnArrivalNotice is a GoodsSubscribeNoticeLayout, not a plain button.
        newSingleSpecGoodsCard.arrivalNoticeButton = (GoodsSubscribeNoticeLayout)Utils
                .findRequiredViewAsType(view, R.id.btnArrivalNotice, "field 'arrivalNoticeButton'", GoodsSubscribeNoticeLayout.class);
        newSingleSpecGoodsCard.simpleSellerInfoView = (SimpleSellerInfoView)Utils
                .findRequiredViewAsType(view, R.id.sellerInfoView, "field 'simpleSellerInfoView'", SimpleSellerInfoView.class);
        newSingleSpecGoodsCard.pkgContainer = (PkgContainerLayout)Utils
                .findRequiredViewAsType(view, R.id.pkgContainer, "field 'pkgContainer'", PkgContainerLayout.class);
        newSingleSpecGoodsCard.vRecommendReplace = (RecommendReplaceView)Utils
                .findRequiredViewAsType(view, R.id.vRecommendReplace, "field 'vRecommendReplace'", RecommendReplaceView.class);
        newSingleSpecGoodsCard.tvGroupInfo =
                (TextView)Utils.findRequiredViewAsType(view, R.id.tvGroupInfo, "field 'tvGroupInfo'", TextView.class);
    }

    /**
     * Must run at most once per successful construction, since the second call finds card already
     * null and throws.
     */
    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c88c4432d6124d6070221942e301bd56", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c88c4432d6124d6070221942e301bd56");
            return;
        }
        // card is copied to a local and nulled first, so the card's fields can still be cleared
        // through the local while any repeated call is rejected.
        NewSingleSpecGoodsCard newSingleSpecGoodsCard = this.card;
        if (newSingleSpecGoodsCard != null) {
            this.card = null;
            newSingleSpecGoodsCard.clickArea = null;
            newSingleSpecGoodsCard.ivGoodsImg = null;
            newSingleSpecGoodsCard.vGoodsName = null;
            newSingleSpecGoodsCard.titleTagTV = null;
            newSingleSpecGoodsCard.llGoodsPropertyTags = null;
            newSingleSpecGoodsCard.rePurchaseTagLayout = null;
            newSingleSpecGoodsCard.lowestPriceTagLayout = null;
            newSingleSpecGoodsCard.tvSalePricePerUnitDesc = null;
            newSingleSpecGoodsCard.tvPriceWithOriginPrice = null;
            newSingleSpecGoodsCard.tvGoodsSpecWithOriginPrice = null;
            newSingleSpecGoodsCard.tvVisibleForLogin = null;
            newSingleSpecGoodsCard.rmbTotalPrice = null;
            newSingleSpecGoodsCard.tvPriceOrigin = null;
            newSingleSpecGoodsCard.tvEstimatePrice = null;
            newSingleSpecGoodsCard.csuPromotionTags = null;
            newSingleSpecGoodsCard.csuAssistInfo = null;
            newSingleSpecGoodsCard.listCartButton = null;
            newSingleSpecGoodsCard.tvSubscribeDesc = null;
            newSingleSpecGoodsCard.arrivalNoticeButton = null;
            newSingleSpecGoodsCard.simpleSellerInfoView = null;
            newSingleSpecGoodsCard.pkgContainer = null;
            newSingleSpecGoodsCard.vRecommendReplace = null;
            newSingleSpecGoodsCard.tvGroupInfo = null;
            // The listener is removed before the reference is dropped, so clickArea no longer
            // holds a listener that calls back into the card.
            this.clickArea.setOnClickListener(null);
            this.clickArea = null;
            return;
        }
        // This is reached when card is already null: after an earlier unbind, or after the
        // constructor handed its work to PatchProxy.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
