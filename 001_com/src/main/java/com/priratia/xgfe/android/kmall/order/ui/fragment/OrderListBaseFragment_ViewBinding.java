/*
 * Binds the views of an order list fragment's layout into the fragment's fields and later clears
 * them. The constructor looks up each view by resource id in the given root view and assigns it to
 * the matching fragment field. unbind nulls those same fields and the stored target. The
 * constructor must run before the fragment uses any of these fields, and unbind may run only once
 * per binding.
 */
package com.priratia.xgfe.android.kmall.order.ui.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.KMallLoadingView;
import com.priratia.xgfe.android.kmall.component.epoxy.SimplePagingRecyclerView;

public class OrderListBaseFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fragment being bound; it becomes null after unbind, which is how a second unbind call is
     * detected.
     */
    private OrderListBaseFragment target;

    public OrderListBaseFragment_ViewBinding(OrderListBaseFragment orderListBaseFragment, View view) {
        if (PatchProxy.isSupport(new Object[]{orderListBaseFragment, view}, this, changeQuickRedirect, false, "bd05f171454ff7e2a68e1b93e3960693", 4611686018427387904L, new Class[]{OrderListBaseFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{orderListBaseFragment, view}, this, changeQuickRedirect, false, "bd05f171454ff7e2a68e1b93e3960693", new Class[]{OrderListBaseFragment.class, View.class}, Void.TYPE);
            return;
        }
        // findRequiredViewAsType throws if an id is missing from the view or the view has another
        // type; the quoted field name is used in that error message.
        this.target = orderListBaseFragment;
        orderListBaseFragment.btnBack = Utils.findRequiredViewAsType(view, R.id.back, "field 'btnBack'", ImageButton.class);
        orderListBaseFragment.title = Utils.findRequiredViewAsType(view, R.id.title, "field 'title'", TextView.class);
        orderListBaseFragment.loadingView = Utils.findRequiredViewAsType(view, R.id.loading_view, "field 'loadingView'", KMallLoadingView.class);
        orderListBaseFragment.recyclerView = Utils.findRequiredViewAsType(view, R.id.recyclerView, "field 'recyclerView'", SimplePagingRecyclerView.class);
        orderListBaseFragment.swipeRefreshLayout = Utils.findRequiredViewAsType(view, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        orderListBaseFragment.tvArrearsTip = Utils.findRequiredViewAsType(view, R.id.tv_arrears_tip, "field 'tvArrearsTip'", TextView.class);
    }

    @Override // butterknife.Unbinder
    public void unbind() {
        OrderListBaseFragment orderListBaseFragment = this.target;
        if (orderListBaseFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so any later unbind call hits the IllegalStateException
        // above.
        this.target = null;
        // Nulling the same six fields set in the constructor keeps the fragment from holding these
        // views after unbinding.
        orderListBaseFragment.btnBack = null;
        orderListBaseFragment.title = null;
        orderListBaseFragment.loadingView = null;
        orderListBaseFragment.recyclerView = null;
        orderListBaseFragment.swipeRefreshLayout = null;
        orderListBaseFragment.tvArrearsTip = null;
    }
}
