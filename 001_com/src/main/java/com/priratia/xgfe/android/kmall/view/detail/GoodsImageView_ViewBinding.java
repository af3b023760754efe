/*
 * Connects GoodsImageView's two @BindView fields to the views with ids goodsImage and tvIsComing,
 * and clears them again on unbind. The two-argument constructor records the target and does both
 * lookups; unbind undoes that once.
 */
package com.priratia.xgfe.android.kmall.view.detail;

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
    private GoodsImageView target;

    /**
     * Delegates to the two-argument constructor with the view as its own source, so the lookups
     * have already run before this PatchProxy check; a dispatch here runs in addition to them, not
     * instead.
     */
    public GoodsImageView_ViewBinding(GoodsImageView target) {
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "2a8e9f29a78d6bcad132e818ca09f1bd", 4611686018427387904L, new Class[]{GoodsImageView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "2a8e9f29a78d6bcad132e818ca09f1bd", new Class[]{GoodsImageView.class}, Void.TYPE);
        }
    }

    public GoodsImageView_ViewBinding(GoodsImageView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "4cf65eeb80fef59e2d2daa5d9a6c9aa1", 4611686018427387904L, new Class[]{GoodsImageView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "4cf65eeb80fef59e2d2daa5d9a6c9aa1", new Class[]{GoodsImageView.class, View.class}, Void.TYPE);
        } else {
            this.target = target;

            // findRequiredViewAsType throws if the id is missing from source or the view is not of
            // the given class, and the quoted field name goes into that error message.
            target.goodsImg = Utils.findRequiredViewAsType(source, R.id.goodsImage, "field 'goodsImg'", ImageView.class);
            target.tvIsComing = Utils.findRequiredViewAsType(source, R.id.tvIsComing, "field 'tvIsComing'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        GoodsImageView target = this.target;
        // A null target means unbind already ran, so a second call throws rather than passing
        // silently.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields so the binding keeps no reference to the view afterwards.
        this.target = null;

        target.goodsImg = null;
        target.tvIsComing = null;
    }
}
