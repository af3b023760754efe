/*
 * Binds the fragment's ten view fields to the views with matching ids in its inflated layout, and
 * releases them on unbind. The constructor needs the layout to exist already, since every lookup
 * requires its view to be present. unbind nulls every field and the stored target, so the fragment
 * keeps no references to views that are being released, and a second unbind is rejected.
 */
package com.priratia.xgfe.android.kmall.homepage.ui.fragment;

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
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.homepage.widget.view.HomeGoodsTitleLayout;

public class MainListFragment_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect quickRedirect;
  private MainListFragment target;

  public MainListFragment_ViewBinding(MainListFragment target, View source) {
    // If a patch takes over, the constructor returns here, leaving the fragment's fields unset and
    // target null, so a later unbind throws.
    if (PatchProxy.isSupport(new Object[]{target, source}, this, quickRedirect, false, "ade1d81bdf756072612fcca975ca267a", 4611686018427387904L, new Class[]{MainListFragment.class, View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{target, source}, this, quickRedirect, false, "ade1d81bdf756072612fcca975ca267a", new Class[]{MainListFragment.class, View.class}, Void.TYPE);
      return;
    }
    this.target = target;

    // The AsType lookups also cast the found view to the given class, and they throw with the
    // field's name if the id is missing or the view has another type.
    target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    // Fields bound with findRequiredView, here and for newCustomerContainer, are typed as plain
    // View, so no cast is checked for them.
    target.vHeaderBackground = Utils.findRequiredView(source, R.id.vHeaderBackground, "field 'vHeaderBackground'");
    target.mainListView = Utils.findRequiredViewAsType(source, R.id.ervMainList, "field 'mainListView'", EpoxyRecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.addCartView = Utils.findRequiredViewAsType(source, R.id.addCartView, "field 'addCartView'", AddCartView.class);
    target.ivOftenNotification = Utils.findRequiredViewAsType(source, R.id.ivOftenNotification, "field 'ivOftenNotification'", ImageView.class);
    target.newCustomerContainer = Utils.findRequiredView(source, R.id.newCustomerContainer, "field 'newCustomerContainer'");
    target.ivPrimary = Utils.findRequiredViewAsType(source, R.id.primaryBannerBg, "field 'ivPrimary'", ImageView.class);
    target.triangleCoverView = Utils.findRequiredViewAsType(source, R.id.topColorBg, "field 'triangleCoverView'", FrameLayout.class);
    target.layoutHomeGoodsTitle = Utils.findRequiredViewAsType(source, R.id.layout_home_goods_title, "field 'layoutHomeGoodsTitle'", HomeGoodsTitleLayout.class);
  }

  @Override
  public void unbind() {
    MainListFragment target = this.target;
    // Only one unbind is allowed per binding; once target is null, any further call throws instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled one by one, and no assignment depends on another, so their order
    // carries no meaning.
    target.flContainer = null;
    target.vHeaderBackground = null;
    target.mainListView = null;
    target.swipeRefreshLayout = null;
    target.addCartView = null;
    target.ivOftenNotification = null;
    target.newCustomerContainer = null;
    target.ivPrimary = null;
    target.triangleCoverView = null;
    target.layoutHomeGoodsTitle = null;
  }
}
