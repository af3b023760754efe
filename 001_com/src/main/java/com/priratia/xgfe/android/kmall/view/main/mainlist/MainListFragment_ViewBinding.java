/*
 * Binds the nine views of MainListFragment's layout into the fragment's fields and nulls them on
 * unbind. The constructor fills each field from the root view by id, several of them under a
 * different name from their id. It keeps the fragment so that unbind can clear exactly these
 * fields once; a second unbind throws.
 */
package com.priratia.xgfe.android.kmall.view.main.mainlist;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;

public class MainListFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;

    private MainListFragment target;

    public MainListFragment_ViewBinding(MainListFragment target, View source) {
        // A PatchProxy redirect takes over the constructor, and none of the nine fields is set.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "549ef0c5f0451a9cf123e35b7780533b", 4611686018427387904L, new Class[]{MainListFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "549ef0c5f0451a9cf123e35b7780533b", new Class[]{MainListFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Every lookup is required, so a missing id throws with the quoted field name.
        // vHeaderBackground and newCustomerContainer stay plain Views, while the rest are also
        // cast-checked.
        target.vHeaderBackground = Utils.findRequiredView(source, R.id.vHeaderBackground, "field 'vHeaderBackground'");
        // The list view is found under R.id.ervMainList and must be an EpoxyRecyclerView, or the
        // cast check throws.
        target.mainListView = Utils.findRequiredViewAsType(source, R.id.ervMainList, "field 'mainListView'", EpoxyRecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.addCartView = Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
        target.ivOftenNotification = Utils.findRequiredViewAsType(source, R.id.ivOftenNotification, "field 'ivOftenNotification'", ImageView.class);
        target.newCustomerContainer = Utils.findRequiredView(source, R.id.newCustomerContainer, "field 'newCustomerContainer'");
        target.ivScrollToTop = Utils.findRequiredViewAsType(source, R.id.ivScrollToTop, "field 'ivScrollToTop'", ImageView.class);
        // Ids and field names differ here: primaryBannerBg fills ivPrimary as an ImageView, and
        // topColorBg fills triangleCoverView as a FrameLayout.
        target.ivPrimary = Utils.findRequiredViewAsType(source, R.id.primaryBannerBg, "field 'ivPrimary'", ImageView.class);
        target.triangleCoverView = Utils.findRequiredViewAsType(source, R.id.topColorBg, "field 'triangleCoverView'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        MainListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first means the guard above rejects a repeated call before any field is
        // touched.
        this.target = null;

        // Clearing each field drops the fragment's references to the old layout's views. They stay
        // null until a new binding runs.
        target.vHeaderBackground = null;
        target.mainListView = null;
        target.swipeRefreshLayout = null;
        target.addCartView = null;
        target.ivOftenNotification = null;
        target.newCustomerContainer = null;
        target.ivScrollToTop = null;
        target.ivPrimary = null;
        target.triangleCoverView = null;
    }
}
