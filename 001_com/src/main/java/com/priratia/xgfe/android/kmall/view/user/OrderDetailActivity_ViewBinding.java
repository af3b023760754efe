/*
 * Connects OrderDetailActivity's fields to views in its layout and wires the back button to the
 * activity's onBackClick. The one-argument constructor delegates to the two-argument one, passing
 * the window's decor view as the root to search, and the two-argument constructor does all the
 * lookups. Each lookup is required, so a layout missing one of these ids fails while the binding
 * is being constructed. unbind reverses the work once: it nulls every bound field, detaches the
 * back listener and throws on a second call.
 */
package com.priratia.xgfe.android.kmall.view.user;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.view.user.coupon.OrderOperationPanel;

public class OrderDetailActivity_ViewBinding implements Unbinder {
    /**
     * Checked at the start of each method below; when a patch is installed for a method, the call
     * is handed to it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by the binding constructor and cleared by unbind; a null value is how unbind detects
     * that bindings were already cleared.
     */
    private OrderDetailActivity target;
    /**
     * Kept only so unbind can remove the click listener that the constructor installed on the back
     * button.
     */
    private View backView;

    public OrderDetailActivity_ViewBinding(OrderDetailActivity target) {
        this(target, target.getWindow().getDecorView());
        // Java runs this(...) first, so the full binding has already happened by the time this
        // patch check is reached.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "bd6115ad8daca33e65c77a8c4421a31c", 4611686018427387904L, new Class[]{OrderDetailActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "bd6115ad8daca33e65c77a8c4421a31c", new Class[]{OrderDetailActivity.class}, Void.TYPE);
        }
    }

    public OrderDetailActivity_ViewBinding(final OrderDetailActivity target, View source) {
        // An installed patch takes the call instead, and the return skips every lookup below.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "2b1fa9d76adf3b907c933dc4807c52d0", 4611686018427387904L, new Class[]{OrderDetailActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "2b1fa9d76adf3b907c933dc4807c52d0", new Class[]{OrderDetailActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        View view;
        // One lookup serves both the field and the click handler, and the description names both,
        // so a missing id reports which bindings needed it.
        view = Utils.findRequiredView(source, R.id.back, "field 'back' and method 'onBackClick'");
        target.back = Utils.castView(view, R.id.back, "field 'back'", ImageButton.class);
        this.backView = view;
        // The listener captures the final target parameter, so clicks reach the activity passed to
        // this constructor rather than the field that unbind later nulls.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View p0) {
                if (PatchProxy.isSupport(new Object[]{p0}, this, changeQuickRedirect, false, "c2729b5d4756576019c2ec8a1011b8c4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{p0}, this, changeQuickRedirect, false, "c2729b5d4756576019c2ec8a1011b8c4", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onBackClick();
                }
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", EpoxyRecyclerView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
        target.operationPanel = Utils.findRequiredViewAsType(source, R.id.flexLayoutOrderButtons, "field 'operationPanel'", OrderOperationPanel.class);
        target.imgOnlineService = Utils.findRequiredViewAsType(source, R.id.imgOrderDetailOnlineService, "field 'imgOnlineService'", ImageView.class);
    }

    @Override
    public void unbind() {
        OrderDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.back = null;
        target.title = null;
        target.recyclerView = null;
        target.loadingView = null;
        target.operationPanel = null;
        target.imgOnlineService = null;
        // backView is non-null here because the constructor set it together with target; clearing
        // the listener stops clicks from reaching an activity whose fields are now null.
        this.backView.setOnClickListener(null);
        this.backView = null;
    }
}
