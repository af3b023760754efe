/*
 * ButterKnife binding for GoodsImageView: the constructors look up three required views under a
 * source view and assign them to the target's fields, and unbind clears those fields again. The
 * one-argument constructor uses the target itself as the source. A binding works only once: unbind
 * sets target to null, so a second call throws.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class GoodsImageView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public GoodsImageView target;

    @UiThread
    public GoodsImageView_ViewBinding(GoodsImageView target) {
        this(target, target);
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "0a4a406e4308f16d9051e5448a43fa70", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "0a4a406e4308f16d9051e5448a43fa70"); return;}
    }

    @UiThread
    public GoodsImageView_ViewBinding(GoodsImageView target, View source) {
        /** patch code */
        if(PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "e9dd95f8cd0c1f9edfd3d8e62686df40", 4611686018427387904L)) {PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "e9dd95f8cd0c1f9edfd3d8e62686df40"); return;}
        this.target = target;

        // findRequiredViewAsType throws when an id is missing or its view has the wrong type, and
        // names the field in the message, so after binding these fields are never null.
        target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImg'", ImageView.class);
        target.tvIsComing = Utils.findRequiredViewAsType(source, R.id.tvIsComing, "field 'tvIsComing'", TextView.class);
        target.ivGoodsVideo = Utils.findRequiredViewAsType(source, R.id.ivGoodsVideo, "field 'ivGoodsVideo'", ImageView.class);
    }

    public void unbind() {
        GoodsImageView target = this.target;
        // A second unbind fails at once instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.goodsImg = null;
        target.tvIsComing = null;
        target.ivGoodsVideo = null;
    }
}
