/*
 * Connects a cart goods row's view holder to its layout. The constructor looks up each required
 * child view by id and casts it into the matching public field of CartCsuGoodsItem.Holder. It also
 * installs debounced click listeners: taps on the pick icon go to clickPick and taps on the whole
 * row go to clickItemView. unbind reverses all of this by nulling the holder's fields and
 * detaching both listeners, and it may run only once per binding. Each body is wrapped in a
 * PatchProxy check; when that check reports a redirect, the call is dispatched through PatchProxy
 * and the body is skipped.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;
import com.priratia.xgfe.android.kmall.view.detail.TagView;
import com.priratia.xgfe.android.kmall.view.shoppingcart.button.NewCartCartButton;

public class CartCsuGoodsItem$Holder_ViewBinding implements Unbinder {
    /**
     * Static redirect target read by the PatchProxy checks in this class; each anonymous listener
     * declares its own.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Holder whose fields were filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private CartCsuGoodsItem.Holder target;
    /**
     * Both views are kept so unbind can remove the listeners it installed on them.
     */
    private View itemView;
    private View pickView;

    public CartCsuGoodsItem$Holder_ViewBinding(CartCsuGoodsItem.Holder target, View source) {
// patch start
            if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "ae9dba4f6bf969e86ab91de9eda4863a", 4611686018427387904L, new Class[]{CartCsuGoodsItem.Holder.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "ae9dba4f6bf969e86ab91de9eda4863a", new Class[]{CartCsuGoodsItem.Holder.class, View.class}, Void.TYPE);
// patch end
            } else {
                this.target = target;

                View view;
                // findRequiredView throws if the layout lacks this id, and the description string
                // names the field and method in that error. The same view serves both the ivPick
                // field and the clickPick listener, so it is looked up once and cast separately.
                view = Utils.findRequiredView(source, R.id.ivPick, "field 'ivPick' and method 'clickPick'");
                target.ivPick = Utils.castView(view, R.id.ivPick, "field 'ivPick'", ImageView.class);
                pickView = view;
                view.setOnClickListener(new DebouncingOnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void doClick(View v) {
// patch start
                            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "ec118809dd85bdd6b417f1537795cb14", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "ec118809dd85bdd6b417f1537795cb14", new Class[]{View.class}, Void.TYPE);
// patch end
                            } else {
                                target.clickPick();
                            }
                    }
                });
                target.ivImage = Utils.findRequiredViewAsType(source, R.id.ivImage, "field 'ivImage'", ImageView.class);
                target.cartErrorInfo = Utils.findRequiredViewAsType(source, R.id.cart_error_info, "field 'cartErrorInfo'", TextView.class);
                target.tvGoodsName = Utils.findRequiredViewAsType(source, R.id.tvGoodsName, "field 'tvGoodsName'", TextView.class);
                target.tvSkuUnit = Utils.findRequiredViewAsType(source, R.id.tvSkuUnit, "field 'tvSkuUnit'", TextView.class);
                target.tvRareStockMsg = Utils.findRequiredViewAsType(source, R.id.tvRareStockMsg, "field 'tvRareStockMsg'", TextView.class);
                target.tagView = Utils.findRequiredViewAsType(source, R.id.tagViewCart, "field 'tagView'", TagView.class);
                target.rmbPrice = Utils.findRequiredViewAsType(source, R.id.rmbPrice, "field 'rmbPrice'", RmbView.class);
                target.rmbPriceOrigin = Utils.findRequiredViewAsType(source, R.id.rmbPriceOrigin, "field 'rmbPriceOrigin'", RmbView.class);
                target.vCartButton = Utils.findRequiredViewAsType(source, R.id.cartButton, "field 'vCartButton'", NewCartCartButton.class);
                target.tvTagDeposit = Utils.findRequiredViewAsType(source, R.id.cart_tag_deposit, "field 'tvTagDeposit'", TextView.class);
                target.tvTagSign = Utils.findRequiredViewAsType(source, R.id.cart_tag_sign, "field 'tvTagSign'", TextView.class);
                target.tvPkgBaseCount = Utils.findRequiredViewAsType(source, R.id.tvPkgBaseCount, "field 'tvPkgBaseCount'", TextView.class);

                // The root view itself receives the row click, matching the id-less @OnClick on
                // clickItemView.
                itemView = source;
                source.setOnClickListener(new DebouncingOnClickListener() {
                    public static ChangeQuickRedirect patchRedirect;

                    @Override
                    public void doClick(View v) {
// patch start
                            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "90f33c0d0fad9b7ea23dc1d00a1c644e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "90f33c0d0fad9b7ea23dc1d00a1c644e", new Class[]{View.class}, Void.TYPE);
// patch end
                            } else {
                                target.clickItemView();
                            }
                    }
                });
            }
    }

    @Override
    public void unbind() {
        CartCsuGoodsItem.Holder target = this.target;
        // A null target means unbind already ran, so a second call fails fast instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivPick = null;
        target.ivImage = null;
        target.cartErrorInfo = null;
        target.tvGoodsName = null;
        target.tvSkuUnit = null;
        target.tvRareStockMsg = null;
        target.tagView = null;
        target.rmbPrice = null;
        target.rmbPriceOrigin = null;
        target.vCartButton = null;
        target.tvTagDeposit = null;
        target.tvTagSign = null;
        target.tvPkgBaseCount = null;

        // Removing the listeners drops their captured reference to the holder, so these views stop
        // pointing at it.
        pickView.setOnClickListener(null);
        pickView = null;

        itemView.setOnClickListener(null);
        itemView = null;
    }
}
