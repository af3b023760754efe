/*
 * Wires the views of a CategoryThirdView into its fields by looking up ids in a source view, and
 * clears those fields again on unbind. The two-argument constructor does the lookups, and the
 * one-argument form uses the target itself as the source. Each constructor first asks PatchProxy
 * whether a patch handles the call. The two-argument constructor returns early when a patch does.
 */
package com.priratia.xgfe.android.kmall.category.view.widget;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CategoryThirdView_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CategoryThirdView target;

    public CategoryThirdView_ViewBinding(CategoryThirdView target) {
        // Delegating first means the lookups below have already run on the target before this
        // constructor's own patch check.
        this(target, target);
        if (PatchProxy.isSupport(new Object[]{target}, this, patchRedirect, false, "8cdc66ebb1d183f06e30992565368efa", 4611686018427387904L, new Class[]{CategoryThirdView.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, patchRedirect, false, "8cdc66ebb1d183f06e30992565368efa", new Class[]{CategoryThirdView.class}, Void.TYPE);
        }
    }

    public CategoryThirdView_ViewBinding(CategoryThirdView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, patchRedirect, false, "a7dcdfbebf4172aaead08311fecc7851", 4611686018427387904L, new Class[]{CategoryThirdView.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, patchRedirect, false, "a7dcdfbebf4172aaead08311fecc7851", new Class[]{CategoryThirdView.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // Each lookup throws, with the quoted field name in its message, if the id is missing from
        // source. The typed lookups also throw if the view is not of the given class. The dropdown
        // anchor is kept as a plain View.
        target.tabs = Utils.findRequiredViewAsType(source, R.id.food_tag_tabs, "field 'tabs'", TabLayout.class);
        target.ivAllFoodTag = Utils.findRequiredViewAsType(source, R.id.all_food_tag_show, "field 'ivAllFoodTag'", ImageView.class);
        target.dropDownPositionView = Utils.findRequiredView(source, R.id.show_as_drop_position, "field 'dropDownPositionView'");
        target.sortListView = Utils.findRequiredViewAsType(source, R.id.rv_sort, "field 'sortListView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        CategoryThirdView target = this.target;
        // Calling unbind a second time throws, because the first call set this.target to null
        // before clearing the fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.tabs = null;
        target.ivAllFoodTag = null;
        target.dropDownPositionView = null;
        target.sortListView = null;
    }
}
