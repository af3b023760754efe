/*
 * Binds the gift row's four text fields and its root tap for CartActivityGiftView, and undoes both
 * in unbind. The two-argument constructor does the lookups against a source view. Call unbind at
 * most once: a second call finds the target already cleared and throws.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartActivityGiftView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set to null in unbind, which is how a repeated unbind is detected.
     */
    private CartActivityGiftView target;
    /**
     * The vGiftRoot container that holds the click listener, kept so unbind can remove it.
     */
    private View sourceView;

    /**
     * Uses the view itself as the root to search, since the gift view inflates its layout into
     * itself.
     */
    public CartActivityGiftView_ViewBinding(CartActivityGiftView target) {
        this(target, target);
        if (!PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "e05521fb368ffe35807c4b006bf15239", 4611686018427387904L, new Class[]{CartActivityGiftView.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "e05521fb368ffe35807c4b006bf15239", new Class[]{CartActivityGiftView.class}, Void.TYPE);
    }

    public CartActivityGiftView_ViewBinding(final CartActivityGiftView target, View source) {
        if (!PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "78cd22b875eaffa310715a66b59e4f00", 4611686018427387904L, new Class[]{CartActivityGiftView.class, View.class}, Void.TYPE)) {
            this.target = target;
            // Each lookup throws if the id is missing or the view is not a TextView, naming the
            // field in the message.
            target.tvGiftTitle = Utils.findRequiredViewAsType(source, R.id.tvGiftTitle, "field 'tvGiftTitle'", TextView.class);
            target.tvGiftUnit = Utils.findRequiredViewAsType(source, R.id.tvGiftUnit, "field 'tvGiftUnit'", TextView.class);
            target.tvGiftDeposit = Utils.findRequiredViewAsType(source, R.id.tvGiftDeposit, "field 'tvGiftDeposit'", TextView.class);
            target.tvGiftQuantity = Utils.findRequiredViewAsType(source, R.id.tvGiftQuantity, "field 'tvGiftQuantity'", TextView.class);
            // The tap target is the vGiftRoot container rather than a text field, so taps anywhere
            // on the row reach the handler.
            this.sourceView = Utils.findRequiredView(source, R.id.vGiftRoot, "method 'onGiftCardClick'");
            // The debouncing listener ignores rapid repeat taps, so a quick double tap does not
            // open the detail page twice.
            this.sourceView.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "4738ee8423153e51898cabd58816263e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "4738ee8423153e51898cabd58816263e", new Class[]{View.class}, Void.TYPE);
                    } else {
                        target.onGiftCardClick();
                    }
                }
            });
            return;
        }
        PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "78cd22b875eaffa310715a66b59e4f00", new Class[]{CartActivityGiftView.class, View.class}, Void.TYPE);
    }

    @Override
    public void unbind() {
        // Clears the target's fields and detaches the listener, so this binding no longer holds
        // references into the view.
        CartActivityGiftView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvGiftTitle = null;
        target.tvGiftUnit = null;
        target.tvGiftDeposit = null;
        target.tvGiftQuantity = null;
        this.sourceView.setOnClickListener(null);
        this.sourceView = null;
    }
}
