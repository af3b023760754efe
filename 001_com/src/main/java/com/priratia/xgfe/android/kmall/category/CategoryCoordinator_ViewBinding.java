/*
 * Binds the five views that CategoryCoordinator uses from a root view into its fields, and clears
 * them again on unbind. The constructor fills the tab bar, the pager, the loading view, the
 * all-categories button and the search bar by resource id. unbind() nulls the same five fields and
 * can succeed only once per binding.
 */
package com.priratia.xgfe.android.kmall.category;

import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.utils.widget.NoSlideViewPager;

public class CategoryCoordinator_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private CategoryCoordinator target;

    public CategoryCoordinator_ViewBinding(CategoryCoordinator categoryCoordinator, View view) {
        Object[] objArr = new Object[]{categoryCoordinator, view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a patch for this constructor, the patch runs in its place and
        // the return skips all of the binding below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "816c053ef35d91a3e3b6bde86b6f3f1a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "816c053ef35d91a3e3b6bde86b6f3f1a");
            return;
        }
        this.target = categoryCoordinator;
        // Each lookup throws if the id is missing under the root view or the view has another
        // type. The quoted text names the field in that error.
        categoryCoordinator.tabs = Utils.findRequiredViewAsType(view, R.id.tabs, "field 'tabs'", TabLayout.class);
        categoryCoordinator.viewpager = Utils.findRequiredViewAsType(view, R.id.viewpager, "field 'viewpager'", NoSlideViewPager.class);
        categoryCoordinator.loadingView = Utils.findRequiredViewAsType(view, R.id.categoryLoadingView, "field 'loadingView'", KMallLoadingView.class);
        categoryCoordinator.allCategoryButton = Utils.findRequiredView(view, R.id.all_category_button, "field 'allCategoryButton'");
        categoryCoordinator.searchBar = Utils.findRequiredView(view, R.id.searchBar, "field 'searchBar'");
    }

    @Override
    public void unbind() {
        CategoryCoordinator categoryCoordinator = this.target;
        // A second call finds target already null and throws, so each binding can be unbound
        // exactly once.
        if (categoryCoordinator == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        categoryCoordinator.tabs = null;
        categoryCoordinator.viewpager = null;
        categoryCoordinator.loadingView = null;
        categoryCoordinator.allCategoryButton = null;
        categoryCoordinator.searchBar = null;
    }
}
