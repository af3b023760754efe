/*
 * ButterKnife binding for CartRecommendButton. The constructor finds addCart and cartNum in the
 * source view and assigns them to ivAdd and tvCartNum, and unbind sets both back to null. target
 * is held until unbind, which can succeed only once.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartRecommendButton_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the binding constructor and cleared by unbind; null means the bindings are already
     * cleared.
     */
    public CartRecommendButton target;

    @UiThread
    public CartRecommendButton_ViewBinding(CartRecommendButton target) {
        // The button serves as its own view source, and the patch check below runs only after this
        // delegation has already bound the views.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "6fc59d1bdf4255dce2e0303a6ddf6b75", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "6fc59d1bdf4255dce2e0303a6ddf6b75");
            return;
        }
    }

    @UiThread
    public CartRecommendButton_ViewBinding(CartRecommendButton target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "40c5fcace628faaf891f746f9ec2530a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "40c5fcace628faaf891f746f9ec2530a");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has the wrong type; the
        // field text names the field in that error.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.addCart, "field 'ivAdd'", ImageButton.class);
        target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.cartNum, "field 'tvCartNum'", TextView.class);
    }

    @Override
    public void unbind() {
        CartRecommendButton target = this.target;
        if (target == null) {
            // A second unbind throws instead of passing silently.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.ivAdd = null;
        target.tvCartNum = null;
    }
}
