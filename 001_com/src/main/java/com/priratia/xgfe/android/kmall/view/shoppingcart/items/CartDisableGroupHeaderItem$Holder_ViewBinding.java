/*
 * Wires a CartDisableGroupHeaderItem.Holder to its inflated view. The constructor stores view
 * references in the holder's tvTitle and tvClearAll fields and routes clicks on the clear-all view
 * to the holder's removeDisableGoods. The clear-all view is also kept here, so unbind can detach
 * that listener and drop every reference the constructor set.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartDisableGroupHeaderItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CartDisableGroupHeaderItem.Holder target;

  private View clearAllView;

  public CartDisableGroupHeaderItem$Holder_ViewBinding(
      final com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartDisableGroupHeaderItem.Holder target,
      View source) {
    // When PatchProxy.isSupport reports a replacement, accessDispatch runs it instead and the
    // return skips all binding, leaving target and clearAllView null.
    if (PatchProxy.isSupport(
        new Object[]{target, source}, this, changeQuickRedirect, false, "06bb8935157249d62c7f8212fe387f01", 4611686018427387904L,

        new Class[]{com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartDisableGroupHeaderItem.Holder.class,
            View.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{target, source}, this, changeQuickRedirect, false, "06bb8935157249d62c7f8212fe387f01", new Class[]{
              com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartDisableGroupHeaderItem.Holder.class,
              View.class}, void.class);

      return;
    }
    this.target = target;

    target.tvTitle = butterknife.internal.b.a(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // One view serves as both the tvClearAll field and the click target, so it is fetched once and
    // then typed as a TextView.
    View view = butterknife.internal.b.a(source, R.id.tv_clear_all, "field 'tvClearAll' and method 'removeDisableGoods'");
    target.tvClearAll = butterknife.internal.b.b(view, R.id.tv_clear_all, "field 'tvClearAll'", TextView.class);
    clearAllView = view;
    view.setOnClickListener(new butterknife.internal.a() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void a(View clickedView) {
        if(PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "1b37713b12450700d24fadac1ed82918", 4611686018427387904L,

            new Class[]{View.class}, void.class)){
          PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "1b37713b12450700d24fadac1ed82918", new Class[]{View.class}, void.class);

        }else {
          // Uses the constructor's final target rather than this.target, so the handler does not
          // depend on the field that unbind clears.
          target.removeDisableGoods();
        }
      }
    }
        );
  }

  @Override
  public void unbind() {
    CartDisableGroupHeaderItem.Holder target = this.target;
    this.target = null;
    target.tvTitle = null;
    target.tvClearAll = null;
    // Removing the listener keeps clicks from reaching a holder whose fields have just been
    // nulled.
    clearAllView.setOnClickListener(null);
    clearAllView = null;
  }

}
