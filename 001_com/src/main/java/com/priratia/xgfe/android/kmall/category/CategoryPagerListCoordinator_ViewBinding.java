/*
 * Wires views from an inflated layout into the fields of a CategoryPagerListCoordinator and later
 * clears them. The constructor looks up each view by resource id and stores the target, so that
 * unbind can null the same ten fields. Binding must come first. Unbind may run only once, because
 * a second call finds target null and throws.
 */
package com.priratia.xgfe.android.kmall.category;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.view.widget.CategoryThirdView;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.LinearButtonsView;

public class CategoryPagerListCoordinator_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the coordinator from binding until unbind. Once it is null, that null is how a
     * repeated unbind is detected.
     */
    private CategoryPagerListCoordinator target;

    public CategoryPagerListCoordinator_ViewBinding(CategoryPagerListCoordinator categoryPagerListCoordinator, View view) {
        // When a runtime patch is registered for this constructor, isSupport returns true and
        // accessDispatch runs the patched code instead. The early return then skips every lookup
        // below, so target and the coordinator's fields stay unset.
        if (PatchProxy.isSupport(new Object[]{categoryPagerListCoordinator, view}, this, changeQuickRedirect, false, "b27b85c4e8a1e25f41e4caad8df8614c", 4611686018427387904L, new Class[]{CategoryPagerListCoordinator.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{categoryPagerListCoordinator, view}, this, changeQuickRedirect, false, "b27b85c4e8a1e25f41e4caad8df8614c", new Class[]{CategoryPagerListCoordinator.class, View.class}, Void.TYPE);
            return;
        }
        this.target = categoryPagerListCoordinator;
        // Each required lookup throws an IllegalStateException if the id is missing from the
        // layout, and the quoted field description appears in the message. The typed variant also
        // fails when the found view is not of the given class. Note that recyclerView is found
        // under the id swipe_target.
        categoryPagerListCoordinator.elasticLayout = Utils.findRequiredViewAsType(view, R.id.layout_elastic_container, "field 'elasticLayout'", ElasticLayout.class);
        categoryPagerListCoordinator.recyclerView = Utils.findRequiredViewAsType(view, R.id.swipe_target, "field 'recyclerView'", RecyclerView.class);
        categoryPagerListCoordinator.linearButtons = Utils.findRequiredViewAsType(view, R.id.linearButtons, "field 'linearButtons'", LinearButtonsView.class);
        categoryPagerListCoordinator.addCartView = Utils.findRequiredViewAsType(view, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        categoryPagerListCoordinator.loadingView = Utils.findRequiredViewAsType(view, R.id.loadingView, "field 'loadingView'", KMallLoadingView.class);
        // btnGoToTop and showPopPosition use the untyped lookup, so they are stored as plain View
        // and any view type in the layout is accepted.
        categoryPagerListCoordinator.btnGoToTop = Utils.findRequiredView(view, R.id.btnGoToTop, "field 'btnGoToTop'");
        categoryPagerListCoordinator.rootLoadingView = Utils.findRequiredViewAsType(view, R.id.rootLoadingView, "field 'rootLoadingView'", KMallLoadingView.class);
        categoryPagerListCoordinator.categoryThirdView = Utils.findRequiredViewAsType(view, R.id.third_category, "field 'categoryThirdView'", CategoryThirdView.class);
        categoryPagerListCoordinator.llGoodsListContainer = Utils.findRequiredViewAsType(view, R.id.ll_list_container, "field 'llGoodsListContainer'", LinearLayout.class);
        categoryPagerListCoordinator.showPopPosition = Utils.findRequiredView(view, R.id.show_pop_position, "field 'showPopPosition'");
    }

    @Override
    public void unbind() {
        CategoryPagerListCoordinator categoryPagerListCoordinator = this.target;
        if (categoryPagerListCoordinator == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so that any later unbind call reaches the exception
        // above.
        this.target = null;
        categoryPagerListCoordinator.elasticLayout = null;
        categoryPagerListCoordinator.recyclerView = null;
        categoryPagerListCoordinator.linearButtons = null;
        categoryPagerListCoordinator.addCartView = null;
        categoryPagerListCoordinator.loadingView = null;
        categoryPagerListCoordinator.btnGoToTop = null;
        categoryPagerListCoordinator.rootLoadingView = null;
        categoryPagerListCoordinator.categoryThirdView = null;
        categoryPagerListCoordinator.llGoodsListContainer = null;
        categoryPagerListCoordinator.showPopPosition = null;
    }
}
