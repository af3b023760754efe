/*
 * Binds the eight views that CategoryPagerListCoordinator uses: refresh layout, title, recycler
 * list, button row, add-to-cart view, two loading views and a go-to-top button. If PatchProxy
 * reports support for the constructor, the call is dispatched there and no field is set. unbind
 * clears every field and the target, and a second call throws.
 */
package com.priratia.xgfe.android.kmall.view.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;
import com.priratia.xgfe.android.kmall.common.view.KMallLoadingView;
import com.priratia.xgfe.android.kmall.common.view.LinearButtonsView;
import com.yan.pullrefreshlayout.PullRefreshLayout;

public class CategoryPagerListCoordinator_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private CategoryPagerListCoordinator target;

    public CategoryPagerListCoordinator_ViewBinding(CategoryPagerListCoordinator target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "c26b73190c5d9e32724607ba35c67a71", 4611686018427387904L, new Class[]{CategoryPagerListCoordinator.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "c26b73190c5d9e32724607ba35c67a71", new Class[]{CategoryPagerListCoordinator.class, View.class}, Void.TYPE);
            return;
        }

        this.target = target;

        // Each lookup is required and throws if the id is absent or the view has the wrong type,
        // so the layout must contain all eight ids.
        target.pullRefreshLayout = Utils.findRequiredViewAsType(source, R.id.pullRefreshLayout, "field 'pullRefreshLayout'", PullRefreshLayout.class);
        target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
        // The field name differs from its id, so renaming swipe_target in the layout breaks this
        // lookup.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        target.linearButtons = Utils.findRequiredViewAsType(source, R.id.linearButtons, "field 'linearButtons'", LinearButtonsView.class);
        target.addCartView = Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        // loadingView and rootLoadingView share a type but come from different ids; keep the two
        // ids distinct.
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
        // Bound as a plain View, so any view type under this id is accepted.
        target.btnGoToTop = Utils.findRequiredView(source, R.id.btnGoToTop, "field 'btnGoToTop'");
        target.rootLoadingView = Utils.findRequiredViewAsType(source, R.id.rootLoadingView, "field 'rootLoadingView'", KMallLoadingView.class);
    }

    @Override
    public void unbind() {
        CategoryPagerListCoordinator target = this.target;
        // Guards against a second unbind; target is nulled before the fields are cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRefreshLayout = null;
        target.categoryTitle = null;
        target.recyclerView = null;
        target.linearButtons = null;
        target.addCartView = null;
        target.loadingView = null;
        target.btnGoToTop = null;
        target.rootLoadingView = null;
    }
}
