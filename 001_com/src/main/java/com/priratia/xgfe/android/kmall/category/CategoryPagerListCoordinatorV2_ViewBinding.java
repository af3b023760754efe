/*
 * Binds thirteen views of the category list screen to fields of CategoryPagerListCoordinatorV2 and
 * releases them on unbind. When no PatchProxy patch is registered, the constructor records the
 * target and looks up each view by id under source. These are an elastic layout, an app bar and
 * two filter containers, the sort view and recycler list, button and cart widgets, two loading
 * views, and two plain views. unbind clears the same thirteen fields, so a field added to one list
 * must also be added to the other.
 */
package com.priratia.xgfe.android.kmall.category;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.category.view.filter.MultiLineCategoryFilterContainer;
import com.priratia.xgfe.android.kmall.category.view.filter.SingleLineCategoryFilterContainer;
import com.priratia.xgfe.android.kmall.category.view.widget.CategorySortView;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.ElasticLayout;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.commonwidget.LinearButtonsView;

public class CategoryPagerListCoordinatorV2_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Held only between binding and unbind and null afterwards, which is how a second unbind is
     * detected.
     */
    public CategoryPagerListCoordinatorV2 target;

    @UiThread
    public CategoryPagerListCoordinatorV2_ViewBinding(CategoryPagerListCoordinatorV2 target,
                                                      View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch replaces the whole body, leaving target and every field unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "2a0792fd417cb03dbb02896dee0910c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "2a0792fd417cb03dbb02896dee0910c5");
        } else {
            this.target = target;

            target.elasticLayout = Utils
                    .findRequiredViewAsType(source, R.id.layout_elastic_container, "field 'elasticLayout'",
                            ElasticLayout.class);
            target.sortView = Utils.findRequiredViewAsType(source, R.id.view_category_sort, "field 'sortView'",
                    CategorySortView.class);
            // The list is looked up under the id swipe_target rather than an id named for the
            // list.
            target.recyclerView = Utils.findRequiredViewAsType(source, R.id.swipe_target, "field 'recyclerView'",
                    RecyclerView.class);
            target.linearButtons = Utils
                    .findRequiredViewAsType(source, R.id.linearButtons, "field 'linearButtons'",
                            LinearButtonsView.class);
            target.addCartView = Utils
                    .findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'",
                            AddCartView.class);
            // loadingView and rootLoadingView share the KMallLoadingView type but come from two
            // different ids.
            target.loadingView = Utils
                    .findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'",
                            KMallLoadingView.class);

            // Bound as a plain View, so no narrower type is given and no cast check is done.
            target.btnGoToTop = Utils.findRequiredView(source, R.id.btnGoToTop, "field 'btnGoToTop'");

            target.rootLoadingView = Utils
                    .findRequiredViewAsType(source, R.id.rootLoadingView, "field 'rootLoadingView'",
                            KMallLoadingView.class);

            target.rlGoodsListContainer = Utils
                    .findRequiredViewAsType(source, R.id.rl_list_container, "field 'rlGoodsListContainer'",
                            RelativeLayout.class);

            // Also kept as a plain View with no type check.
            target.showPopPosition = Utils
                    .findRequiredView(source, R.id.show_pop_position, "field 'showPopPosition'");
            target.appBarLayout = Utils
                    .findRequiredViewAsType(source, R.id.layout_app_bar, "field 'appBarLayout'",
                            AppBarLayout.class);

            // Both filter containers are required, so a layout lacking either id makes binding
            // throw.
            target.multiLineCategoryFilterContainer = Utils
                    .findRequiredViewAsType(source, R.id.layout_multi_line_filter_container, "field 'multiLineCategoryFilterContainer'",
                            MultiLineCategoryFilterContainer.class);
            target.singleLineCategoryFilterContainer = Utils
                    .findRequiredViewAsType(source, R.id.layout_single_line_filter_container, "field 'singleLineCategoryFilterContainer'",
                            SingleLineCategoryFilterContainer.class);
        }
    }

    @Override
    public void unbind() {
        CategoryPagerListCoordinatorV2 target = this.target;
        if (target == null) {
            // Thrown on a second unbind.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Nulls every bound field so the coordinator no longer holds views after unbind.
        target.elasticLayout = null;
        target.sortView = null;
        target.recyclerView = null;
        target.linearButtons = null;
        target.addCartView = null;
        target.loadingView = null;
        target.btnGoToTop = null;
        target.rootLoadingView = null;
        target.rlGoodsListContainer = null;
        target.showPopPosition = null;
        target.appBarLayout = null;
        target.multiLineCategoryFilterContainer = null;
        target.singleLineCategoryFilterContainer = null;
    }
}
