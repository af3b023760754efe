/*
 * Binds each annotated child view of a HomeFoodsTagView by its layout id and clears those fields
 * again on unbind. findRequiredViewAsType looks each view up in the source view and casts it to
 * the field type; if the view is missing it throws, using the field label in the message.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsCardTagLayout;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsRePurchaseTagLayout;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class HomeFoodsTagView_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * View being bound; set to null by unbind, and that null is how a second unbind is detected.
     */
    private HomeFoodsTagView target;


    /**
     * Uses the target as its own source view; the delegated constructor has already bound the
     * fields by the time the patch check runs, and that check has no early return.
     */
    public HomeFoodsTagView_ViewBinding(HomeFoodsTagView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "44316da3ed94d9a20bcfa0fd2a6dc730", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "44316da3ed94d9a20bcfa0fd2a6dc730");
        }
    }

    /**
     * Returns before touching any field when the patch hook takes over.
     */
    public HomeFoodsTagView_ViewBinding(HomeFoodsTagView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "559dfb9a5cf89be68a392414f08ac15c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "559dfb9a5cf89be68a392414f08ac15c");
            return;
        }
        this.target = target;

        // Each lookup uses the same layout id as the field's BindView annotation.
        target.goodsImgIV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.iv_goods_img, "field 'goodsImgIV'", DPImageView.class);
        target.goodsNameView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_goods_name, "field 'goodsNameView'", GoodsNameView.class);
        target.rePurchaseTagLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.view_repurchase, "field 'rePurchaseTagLayout'", GoodsRePurchaseTagLayout.class);
        target.priceTV = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'priceTV'", TextView.class);
        target.unLoginTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_unlogin, "field 'unLoginTextView'", UnLoginTextView.class);
        target.tagLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_promotion_tag, "field 'tagLayout'", GoodsCardTagLayout.class);
        target.sameStyleInfoLayout = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.layout_same_style, "field 'sameStyleInfoLayout'", HomeSameStyleInfoLayout.class);

    }

    /**
     * Clears the target and every bound field; a second call throws IllegalStateException because
     * target is already null.
     */
    @Override
    public void unbind() {
        HomeFoodsTagView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.goodsImgIV = null;
        target.goodsNameView = null;
        target.rePurchaseTagLayout = null;
        target.priceTV = null;
        target.unLoginTextView = null;
        target.tagLayout = null;
        target.sameStyleInfoLayout = null;
    }
}
