/*
 * ButterKnife binding for ImageViewHolder. The constructor finds ivGoods in the given view, stores
 * it on the holder and remembers the holder. unbind clears that field, so the holder stops
 * referencing the view.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ImageViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageViewHolder holder;

    @UiThread
    public ImageViewHolder_ViewBinding(ImageViewHolder obj, View view) {
        if(PatchProxy.isSupport(new Object[]{obj, view}, this, changeQuickRedirect, false, "91672dc9d22f635eb5402d7e47846656", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{obj, view}, this, changeQuickRedirect, false, "91672dc9d22f635eb5402d7e47846656");
            return;
        }
        this.holder = obj;
        // Fails with an error naming ivGoods if the layout lacks R.id.ivGoods or that view is not
        // an ImageView.
        obj.ivGoods = Utils.findRequiredViewAsType(view, R.id.ivGoods, "field 'ivGoods'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ImageViewHolder imageViewHolder = this.holder;
        // Clearing holder first makes a second unbind call do nothing.
        this.holder = null;
        if (imageViewHolder != null) {
            imageViewHolder.ivGoods = null;
        }
    }
}
