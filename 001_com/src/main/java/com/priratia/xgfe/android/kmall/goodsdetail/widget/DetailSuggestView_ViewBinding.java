/*
 * Binds six child views of a DetailSuggestView (an image, three TextViews, a RmbView, an
 * UnLoginTextView and a cart button) into its fields, and clears them on unbind. The two-argument
 * constructor looks up the ids under a source view. The one-argument form uses the target as its
 * own source. Each PatchProxy check hands the call to changeQuickRedirect's handler when it
 * reports support.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.DetailSuggestCartButton;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;

public class DetailSuggestView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind; unbind uses its null state to detect a repeated
     * call.
     */
    private DetailSuggestView target;

    public DetailSuggestView_ViewBinding(DetailSuggestView target) {
        // The target is both the object bound and the root searched, so its children must already
        // be attached.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "78393bdd630fe260c7416e7f4e5376a3", 4611686018427387904L, new Class[]{DetailSuggestView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "78393bdd630fe260c7416e7f4e5376a3", new Class[]{DetailSuggestView.class}, Void.TYPE);
        }
    }

    public DetailSuggestView_ViewBinding(DetailSuggestView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "a0a7ce74f8163ee557bcbfec15894c58", 4611686018427387904L, new Class[]{DetailSuggestView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "a0a7ce74f8163ee557bcbfec15894c58", new Class[]{DetailSuggestView.class, View.class}, Void.TYPE);
            // Returning skips the lookups, so target stays unset and every field stays untouched.
            return;
        }
        this.target = target;

        // Each lookup throws, naming the quoted field, if the id is absent or the view is not of
        // the given class.
        target.goodsImage = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImage'", ImageView.class);
        target.tvGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goodsTitle, "field 'tvGoodsTitle'", TextView.class);
        target.skuDesc = Utils.findRequiredViewAsType(source, R.id.skuDesc, "field 'skuDesc'", TextView.class);
        target.rmbView = Utils.findRequiredViewAsType(source, R.id.rmbView, "field 'rmbView'", RmbView.class);
        target.tvVisibleForLogin = Utils.findRequiredViewAsType(source, R.id.visibleForLogin, "field 'tvVisibleForLogin'", UnLoginTextView.class);
        target.detailSuggestCartButton = Utils.findRequiredViewAsType(source, R.id.cartButton, "field 'detailSuggestCartButton'", DetailSuggestCartButton.class);
    }

    @Override
    public void unbind() {
        DetailSuggestView target = this.target;
        // Clearing this.target before the fields are nulled makes any second unbind throw here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsImage = null;
        target.tvGoodsTitle = null;
        target.skuDesc = null;
        target.rmbView = null;
        target.tvVisibleForLogin = null;
        target.detailSuggestCartButton = null;
    }
}
