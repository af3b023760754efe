/*
 * Connects a CartGroupHeaderItem.Holder to its view. The constructor assigns tagTv, contentTv and
 * btnTv from the ids tag, tv_warn and btn_warn. It also routes clicks on the btn_warn view to the
 * holder's clickBtn, passing the clicked view. That view is remembered in btnView, so unbind can
 * remove the listener and null every field the constructor set.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.items;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CartGroupHeaderItem$Holder_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  private CartGroupHeaderItem.Holder target;

  private View btnView;

  public CartGroupHeaderItem$Holder_ViewBinding(
      final com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartGroupHeaderItem.Holder target,
      View source) {
    // A replacement run by accessDispatch returns before any field is assigned, so target and
    // btnView stay null.
    if (PatchProxy.isSupport(
        new Object[]{target, source}, this, changeQuickRedirect, false, "0e89e596958fb773be3d57197f8f6d8b", 4611686018427387904L,

        new Class[]{com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartGroupHeaderItem.Holder.class,
            View.class}, void.class)) {
      PatchProxy.accessDispatch(
          new Object[]{target, source}, this, changeQuickRedirect, false, "0e89e596958fb773be3d57197f8f6d8b", new Class[]{
              com.priratia.xgfe.android.kmall.view.shoppingcart.items.CartGroupHeaderItem.Holder.class,
              View.class}, void.class);

      return;
    }
    this.target = target;

    target.tagTv = butterknife.internal.b.a(source, R.id.tag, "field 'tagTv'", TextView.class);
    target.contentTv = butterknife.internal.b.a(source, R.id.tv_warn, "field 'contentTv'", TextView.class);
    // Fetched once because it serves as both btnTv and the click target.
    View view = butterknife.internal.b.a(source, R.id.btn_warn, "field 'btnTv' and method 'clickBtn'");
    target.btnTv = butterknife.internal.b.b(view, R.id.btn_warn, "field 'btnTv'", TextView.class);
    btnView = view;
    view.setOnClickListener(new butterknife.internal.a() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void a(View clickedView) {
        if(PatchProxy.isSupport(new Object[]{clickedView}, this, changeQuickRedirect, false, "4ab4b5780c5a33bb0320e742038d3107", 4611686018427387904L,

            new Class[]{View.class}, void.class)){
          PatchProxy.accessDispatch(new Object[]{clickedView}, this, changeQuickRedirect, false, "4ab4b5780c5a33bb0320e742038d3107", new Class[]{View.class}, void.class);

        }else {
          // Passing clickedView lets clickBtn take a Context from it when opening the promotion
          // link.
          target.clickBtn(clickedView);
        }
      }
    }
        );
  }

  @Override
  public void unbind() {
    CartGroupHeaderItem.Holder target = this.target;
    this.target = null;

    target.tagTv = null;
    target.contentTv = null;
    target.btnTv = null;

    // Detaches the handler, so no click reaches the holder after its view fields are cleared.
    btnView.setOnClickListener(null);
    btnView = null;
  }

}
