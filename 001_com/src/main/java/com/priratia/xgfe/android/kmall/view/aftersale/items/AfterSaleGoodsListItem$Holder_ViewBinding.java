/*
 * Binds and releases the recycler view of an AfterSaleGoodsListItem.Holder. The constructor finds
 * R.id.recycler_view under the given root view and stores the holder. unbind later clears that
 * field and forgets the holder, so it must follow construction and may run only once.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleGoodsListItem$Holder_ViewBinding implements Unbinder {

  public AfterSaleGoodsListItem$Holder_ViewBinding(AfterSaleGoodsListItem.Holder target, View source) {
	// When the PatchProxy check accepts the call, the dispatched path runs instead and the lookup
	// below is skipped.
	if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false,
			"507a85174bbca77bc90d970f56d9edb3", 4611686018427387904L, new Class[]{AfterSaleGoodsListItem.Holder.class, View.class},
			Void.TYPE)) {
	  PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false,
			  "507a85174bbca77bc90d970f56d9edb3", new Class[]{AfterSaleGoodsListItem.Holder.class, View.class},
			  Void.TYPE);
	  return;
	}
    this.holder = target;

    // This fails with an exception naming field 'recyclerView' if the id is absent under source or
    // the view found is not an EpoxyRecyclerView.
    holder.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", EpoxyRecyclerView.class);
  }

  @Override
  public void unbind() {
    AfterSaleGoodsListItem.Holder target = holder;
    // A null holder means unbind already ran. Nulling it on the next line before clearing fields
    // makes any repeat call end here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.recyclerView = null;
  }

  private AfterSaleGoodsListItem.Holder holder;

  public static ChangeQuickRedirect changeQuickRedirect;
}
