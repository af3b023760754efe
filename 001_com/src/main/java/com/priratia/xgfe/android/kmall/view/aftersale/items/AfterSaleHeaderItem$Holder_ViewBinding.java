/*
 * Binds and releases the three header views of an AfterSaleHeaderItem.Holder. The constructor
 * looks up the container, title and time views in the given root view and stores the holder.
 * unbind clears all three and forgets the holder, so it must follow construction and may run only
 * once.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class AfterSaleHeaderItem$Holder_ViewBinding implements Unbinder {

  public AfterSaleHeaderItem$Holder_ViewBinding(AfterSaleHeaderItem.Holder target, View source) {
	// If the PatchProxy check accepts the call, the dispatched path replaces the lookups and the
	// method returns before touching target.
	if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "98cfa81b4e7a1c779fd9250aebbb5521",
			4611686018427387904L, new Class[]{AfterSaleHeaderItem.Holder.class, View.class}, Void.TYPE)) {
	  PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "98cfa81b4e7a1c779fd9250aebbb5521",
			  new Class[]{AfterSaleHeaderItem.Holder.class, View.class}, Void.TYPE);
	  return;
	}
    this.holder = target;

    // The container is fetched without a type check, since the field is a plain View. Only a
    // missing id makes this fail.
    holder.vContainer = Utils.findRequiredView(source, R.id.lyt_container, "field 'vContainer'");
    // These two lookups also demand a TextView and fail with a message naming the field if the
    // view is missing or of another type.
    holder.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    holder.tvUpdateTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvUpdateTime'", TextView.class);
  }

  @Override
  public void unbind() {
    AfterSaleHeaderItem.Holder target = holder;
    // A null holder means bindings were already released. Because holder is nulled before the
    // fields, a second unbind always stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    holder = null;

    target.vContainer = null;
    target.tvTitle = null;
    target.tvUpdateTime = null;
  }

  private AfterSaleHeaderItem.Holder holder;

  public static ChangeQuickRedirect changeQuickRedirect;
}
