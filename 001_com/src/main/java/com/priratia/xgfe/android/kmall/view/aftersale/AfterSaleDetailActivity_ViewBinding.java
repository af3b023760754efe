/*
 * Connects AfterSaleDetailActivity's annotated view fields and back handler to views in its
 * layout, and removes those links on unbind. The two-argument constructor looks up the title,
 * loading and list views by id and puts a debouncing click listener on the back view that calls
 * onBackClicked. The one-argument constructor uses the window's decor view as the search root.
 * unbind clears the activity's view fields and the listener, and any later call returns at once.
 */
package com.priratia.xgfe.android.kmall.view.aftersale;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;

public class AfterSaleDetailActivity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Non-null from construction until unbind; unbind sets it to null and uses that as its
     * already-unbound signal.
     */
    private AfterSaleDetailActivity target;

    /**
     * Kept so that unbind can remove the click listener installed here.
     */
    private View backView;

    public AfterSaleDetailActivity_ViewBinding(AfterSaleDetailActivity target) {
        // Java requires the delegating call to come first, so the views are already bound before
        // the PatchProxy check below runs.
        this(target, target.getWindow().getDecorView());
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "2a3e30d2d14418c26780d165d132cd78", 4611686018427387904L, new Class[]{AfterSaleDetailActivity.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "2a3e30d2d14418c26780d165d132cd78", new Class[]{AfterSaleDetailActivity.class}, Void.TYPE);
        }
    }

    public AfterSaleDetailActivity_ViewBinding(final AfterSaleDetailActivity target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "51b80fdd507b3f5f6429045c5e431aea", 4611686018427387904L, new Class[]{AfterSaleDetailActivity.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "51b80fdd507b3f5f6429045c5e431aea", new Class[]{AfterSaleDetailActivity.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when the id is missing or the view
        // has another type; the description string appears in that message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.back, "method 'onBackClicked'");
        backView = view;
        // DebouncingOnClickListener drops extra clicks that arrive in quick succession, so a fast
        // double tap calls onBackClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View clickedView) {
                if (PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "a510a717284288211c8a57ecd0d5b3cf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "a510a717284288211c8a57ecd0d5b3cf", new Class[]{View.class}, Void.TYPE);
                } else {
                    target.onBackClicked();
                }
            }
        });
    }

    @Override
    public void unbind() {
        // target also serves as the bound flag, which makes repeated unbind calls no-ops.
        if (target == null) {
            return;
        }
        target.tvTitle = null;
        target.loadingView = null;
        target.recyclerView = null;
        target = null;

        // Clearing the listener removes the back view's reference to the anonymous listener, which
        // holds the activity.
        backView.setOnClickListener(null);
        backView = null;
    }
}
