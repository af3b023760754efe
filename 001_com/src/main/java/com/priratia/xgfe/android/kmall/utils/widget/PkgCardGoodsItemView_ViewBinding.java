/*
 * Connects PkgCardGoodsItemView's fields to the views of its inflated layout and routes taps on
 * the whole item to pkgItemClick. The two-argument constructor looks up each required view by id
 * and casts it, throwing if any is missing or has the wrong type. unbind later clears those fields
 * and may be called only once.
 */
package com.priratia.xgfe.android.kmall.utils.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;

public final class PkgCardGoodsItemView_ViewBinding implements Unbinder {
  public static ChangeQuickRedirect changeQuickRedirect;
  public PkgCardGoodsItemView target;

  @UiThread
  public PkgCardGoodsItemView_ViewBinding(PkgCardGoodsItemView target) {
    // Uses the item itself as the view to search, so ids resolve among the item's own children.
    this(target, target);
    Object[] args = {target};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
    }
  }

  @UiThread
  public PkgCardGoodsItemView_ViewBinding(final PkgCardGoodsItemView target,
      View source) {
    Object[] args = {target, source};
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
      PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "");
      return;
    }
    this.target = target;

    // Kept so that unbind can drop the reference to the clicked view.
    view = source;

    target.ivGoods = Utils.findRequiredViewAsType(view, R.id.ivGoods, "field 'ivGoods'", ImageView.class);
    target.tvQuantity = Utils.findRequiredViewAsType(view, R.id.tvQuantity, "field 'tvQuantity'", TextView.class);
    target.tvSkuUnit = Utils.findRequiredViewAsType(view, R.id.tvSkuUnit, "field 'tvSkuUnit'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(view, R.id.rmbPrice, "field 'tvPrice'", RmbView.class);
    target.tvSignPrice = Utils.findRequiredViewAsType(view, R.id.tvSignPrice, "field 'tvSignPrice'", TextView.class);
    target.tvIsComing = Utils.findRequiredViewAsType(view, R.id.tvIsComing, "field 'tvIsComing'", TextView.class);
    target.imgPkgAddView = Utils.findRequiredViewAsType(view, R.id.imgPkgAddView, "field 'imgPkgAddView'", ImageView.class);

    // The debouncing listener ignores rapid repeated clicks, so a quick double tap does not open
    // the detail page twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.pkgItemClick();
      }
    });
  }

  public View view;

  @Override
  @CallSuper
  public void unbind() {
    PkgCardGoodsItemView target = this.target;
    // A second unbind fails here because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields releases the item's references to its child views.
    target.ivGoods = null;
    target.tvQuantity = null;
    target.tvSkuUnit = null;
    target.tvPrice = null;
    target.tvSignPrice = null;
    target.tvIsComing = null;
    target.imgPkgAddView = null;

    view = null;
  }
}
