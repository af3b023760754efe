/*
 * ButterKnife binding for the banner's image holder. ButterKnife.bind in ImgViewHolder's
 * constructor creates it, and it fills the holder's ivGoods field from the item view, so the
 * banner adapter can attach its click listener right after construction.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DetailHeaderHolder$ImgViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect redirect;
    private DetailHeaderHolder.ImgViewHolder target;

    public DetailHeaderHolder$ImgViewHolder_ViewBinding(DetailHeaderHolder.ImgViewHolder target, View source) {
        // When a Robust patch is loaded in redirect for this constructor, the patch runs instead
        // and ivGoods is not assigned by this body.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, redirect, false, "bac821cc5aa98e5634188c5fda2abac7", 4611686018427387904L, new Class[]{DetailHeaderHolder.ImgViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, redirect, false, "bac821cc5aa98e5634188c5fda2abac7", new Class[]{DetailHeaderHolder.ImgViewHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // ivGoods is looked up by R.id.ivGoods in the adapter_detail_image layout, so renaming
        // that id must be mirrored here.
        target.ivGoods = Utils.a(source, R.id.ivGoods, "field 'ivGoods'", ImageView.class);
    }

    @Override
    public void unbind() {
    }
}
