/*
 * Binds CartActivityInfoView's tag, title and action text fields, routes taps on the action text
 * to onActionClicked, and undoes all of it in unbind. Call unbind only once: a second call finds
 * the target cleared and throws.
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

public class CartActivityInfoView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CartActivityInfoView target;
    /**
     * The action text view, kept so unbind can detach its listener.
     */
    private View sourceView;

    /**
     * Searches the view's own children, which is where its constructor inflated the layout.
     */
    public CartActivityInfoView_ViewBinding(CartActivityInfoView target) {
        this(target, target);
        if (!PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "d0fa201ebb6466ac0fb7d4de20cc6947", 4611686018427387904L, new Class[]{CartActivityInfoView.class}, Void.TYPE)) {
            return;
        }
        PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "d0fa201ebb6466ac0fb7d4de20cc6947", new Class[]{CartActivityInfoView.class}, Void.TYPE);
    }

    public CartActivityInfoView_ViewBinding(final CartActivityInfoView target, View source) {
        if (!PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "fd70617ded4fbe13c386236fdf6fbe11", 4611686018427387904L, new Class[]{CartActivityInfoView.class, View.class}, Void.TYPE)) {
            this.target = target;
            target.tvActivityTag = Utils.findRequiredViewAsType(source, R.id.tvActivityTag, "field 'tvActivityTag'", TextView.class);
            target.tvActivityTitle = Utils.findRequiredViewAsType(source, R.id.tvActivityTitle, "field 'tvActivityTitle'", TextView.class);
            // A single lookup serves both the field and the click, so tvAction and the listener's
            // view are the same object. The cast throws if that view is not a TextView.
            View view = Utils.findRequiredView(source, R.id.tvAction, "field 'tvAction' and method 'onActionClicked'");
            target.tvAction = Utils.castView(view, R.id.tvAction, "field 'tvAction'", TextView.class);
            this.sourceView = view;
            // Debounced so rapid repeat taps do not open the page several times. The tapped view
            // is passed on so the handler can use its Context.
            view.setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void doClick(View clickedView) {
                    if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "b3942e3e92606f998a4ed6d0481a83ad", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "b3942e3e92606f998a4ed6d0481a83ad", new Class[]{View.class}, Void.TYPE);
                    } else {
                        target.onActionClicked(clickedView);
                    }
                }
            });
            return;
        }
        PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "fd70617ded4fbe13c386236fdf6fbe11", new Class[]{CartActivityInfoView.class, View.class}, Void.TYPE);
    }

    @Override
    public void unbind() {
        // Sets the target's three fields and the stored view to null, and detaches the listener so
        // taps no longer reach the handler.
        CartActivityInfoView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.tvActivityTag = null;
        target.tvActivityTitle = null;
        target.tvAction = null;
        this.sourceView.setOnClickListener(null);
        this.sourceView = null;
    }
}
