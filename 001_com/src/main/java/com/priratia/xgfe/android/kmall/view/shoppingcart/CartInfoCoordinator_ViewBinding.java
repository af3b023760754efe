/*
 * Connects a CartInfoCoordinator to the views of its layout and routes their clicks to its handler
 * methods. The constructor looks up each required view by id under the given root and casts it
 * where the target field has a narrower type. It stores each view on the target and attaches a
 * debouncing click listener to seven clickable views. unbind reverses this: it clears every target
 * field and detaches each listener, and it may succeed only once per binding.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.RmbView;

public class CartInfoCoordinator_ViewBinding implements Unbinder {
    /**
     * Patch hook consulted by every PatchProxy.isSupport check in this class to decide whether a
     * patched implementation runs instead of the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The bound target; it is set to null by unbind, which is how a second unbind call is
     * detected.
     */
    private CartInfoCoordinator coordinator;

    /**
     * Each of these seven fields keeps a clickable view so unbind can remove its listener even
     * after the target's own fields are cleared.
     */
    private View ivAllSelectedView;

    private View ivEditAllSelectedView;

    private View tvAllSelectedView;

    private View btnPreviewView;

    private View btnRemoveView;

    private View lineWarnView;

    private View vCouponLayoutView;

    public CartInfoCoordinator_ViewBinding(CartInfoCoordinator target, View source) {
        // If PatchProxy reports a patch for this constructor, that patch runs and the constructor
        // returns at once, leaving coordinator unset and no views looked up.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "65d01f39601a5520d7792274c9d19727", 4611686018427387904L, new Class[]{CartInfoCoordinator.class, View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "65d01f39601a5520d7792274c9d19727", new Class[]{CartInfoCoordinator.class, View.class}, void.class);
          return;
        }
        // The target is stored before any lookup; if a lookup below throws, the exception leaves
        // the constructor, so no partly bound object is handed back.
        this.coordinator = target;
        View view;
        // findRequiredView throws if the id is not present under source; the description names
        // both the field and its click handler so the error message points at the declaration
        // involved.
        view = Utils.findRequiredView(source, R.id.ivAllSelected, "field 'ivAllSelected' and method 'clickAllSelected'");
        // castView throws if the found view is not an ImageView, so a type change in the layout
        // fails here rather than on first use of the field.
        target.ivAllSelected = Utils.castView(view, R.id.ivAllSelected, "field 'ivAllSelected'", ImageView.class);
        ivAllSelectedView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before doClick; inside it, a
        // patched handler takes precedence, otherwise the target's clickAllSelected runs with no
        // argument.
        ivAllSelectedView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "7833cc73539b4ab47d44370ffb05da0d", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "7833cc73539b4ab47d44370ffb05da0d", new Class[]{View.class}, void.class);
        } else {
          target.clickAllSelected();
        }
      }
    });
        // The edit-mode image and the text label below route to the same clickAllSelected, so any
        // of the three views triggers the same target method.
        view = Utils.findRequiredView(source, R.id.ivEditAllSelected, "field 'ivEditAllSelected' and method 'clickAllSelected'");
        target.ivEditAllSelected = Utils.castView(view, R.id.ivEditAllSelected, "field 'ivEditAllSelected'", ImageView.class);
        ivEditAllSelectedView = view;
        ivEditAllSelectedView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "748f8ad97ca85aa5adebe45f6c9edd83", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "748f8ad97ca85aa5adebe45f6c9edd83", new Class[]{View.class}, void.class);
        } else {
          target.clickAllSelected();
        }
      }
    });
        view = Utils.findRequiredView(source, R.id.tvAllSelected, "field 'tvAllSelected' and method 'clickAllSelected'");
        target.tvAllSelected = Utils.castView(view, R.id.tvAllSelected, "field 'tvAllSelected'", TextView.class);
        tvAllSelectedView = view;
        tvAllSelectedView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "127b7d89f95fcbc5f50fd788e9de4e81", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "127b7d89f95fcbc5f50fd788e9de4e81", new Class[]{View.class}, void.class);
        } else {
          target.clickAllSelected();
        }
      }
    });
        // The preview button calls clickCreateOrderPreview without passing the clicked view.
        view = Utils.findRequiredView(source, R.id.btnPreview, "field 'btnPreview' and method 'clickCreateOrderPreview'");
        target.btnPreview = Utils.castView(view, R.id.btnPreview, "field 'btnPreview'", Button.class);
        btnPreviewView = view;
        btnPreviewView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "90920b9230dbf93022947e519f9bda50", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "90920b9230dbf93022947e519f9bda50", new Class[]{View.class}, void.class);
        } else {
          target.clickCreateOrderPreview();
        }
      }
    });
        view = Utils.findRequiredView(source, R.id.btnRemove, "field 'btnRemove' and method 'clickRemove'");
        target.btnRemove = Utils.castView(view, R.id.btnRemove, "field 'btnRemove'", Button.class);
        btnRemoveView = view;
        btnRemoveView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "916fe4e02af18a14036b1fec51955bb5", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "916fe4e02af18a14036b1fec51955bb5", new Class[]{View.class}, void.class);
        } else {
          // Unlike the select-all and preview handlers, clickRemove receives the clicked view, as
          // do clickWarnBtn and clickCouponTips further down.
          target.clickRemove(p);
        }
      }
    });
        // These three fields get no listener, so only the target field is set and nothing is kept
        // locally for unbind to detach; findRequiredViewAsType looks up and casts in one call,
        // while vPriceLayer stays a plain View.
        target.vPriceLayer = Utils.findRequiredView(source, R.id.vPriceLayer, "field 'vPriceLayer'");
        target.vPrice = Utils.findRequiredViewAsType(source, R.id.vPrice, "field 'vPrice'", RmbView.class);
        target.tvDiscountAndDeposit = Utils.findRequiredViewAsType(source, R.id.tv_discount_and_deposit, "field 'tvDiscountAndDeposit'", TextView.class);
        // The chained assignment stores the same untyped View on the target and in lineWarnView,
        // the latter kept only for listener removal in unbind.
        lineWarnView = target.lineWarn = Utils.findRequiredView(source, R.id.line_warn, "field 'lineWarn' and method 'clickWarnBtn'");
        lineWarnView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "d0c065148e86a1790874d9de0685cb50", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "d0c065148e86a1790874d9de0685cb50", new Class[]{View.class}, void.class);
        } else {
          target.clickWarnBtn(p);
        }
      }
    });
        target.tvWarn = Utils.findRequiredViewAsType(source, R.id.tv_warn, "field 'tvWarn'", TextView.class);
        // Same pattern as lineWarn; the layout id layout_cart_coupon differs from the field name
        // vCouponLayout, so trace this view in the layout by its id.
        vCouponLayoutView = target.vCouponLayout = Utils.findRequiredView(source, R.id.layout_cart_coupon, "field 'vCouponLayout' and method 'clickCouponTips'");
        vCouponLayoutView.setOnClickListener(new DebouncingOnClickListener() {
      public static ChangeQuickRedirect changeQuickRedirect;

      @Override
      public void doClick(View p) {
        if (PatchProxy.isSupport(new Object[]{p}, this, changeQuickRedirect, false, "fdd62629a735c707164983b90558d372", 4611686018427387904L, new Class[]{View.class}, void.class)) {
          PatchProxy.accessDispatch(new Object[]{p}, this, changeQuickRedirect, false, "fdd62629a735c707164983b90558d372", new Class[]{View.class}, void.class);
        } else {
          target.clickCouponTips(p);
        }
      }
    });
        // The coupon text views are plain typed lookups with no click handling.
        target.tvCouponDesc = Utils.findRequiredViewAsType(source, R.id.tv_coupon_desc, "field 'tvCouponDesc'", TextView.class);
        target.tvCouponAction = Utils.findRequiredViewAsType(source, R.id.tv_coupon_action, "field 'tvCouponAction'", TextView.class);
    }

    @Override
    public void unbind() {
        // coordinator is read and cleared before anything else, so a repeated call throws
        // IllegalStateException instead of touching views that were already released.
        CartInfoCoordinator target = this.coordinator;
        if ((target) == null)     {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.coordinator = null;

        // All thirteen target view fields are nulled so the coordinator keeps no references into
        // the unbound view tree.
        target.ivAllSelected = null;
        target.ivEditAllSelected = null;
        target.tvAllSelected = null;
        target.btnPreview = null;
        target.btnRemove = null;
        target.vPriceLayer = null;
        target.vPrice = null;
        target.tvDiscountAndDeposit = null;
        target.lineWarn = null;
        target.tvWarn = null;
        target.vCouponLayout = null;
        target.tvCouponDesc = null;
        target.tvCouponAction = null;

        // Each listener is removed before the local reference is dropped; the anonymous listeners
        // capture target, so detaching them stops the views from keeping the coordinator
        // reachable.
        ivAllSelectedView.setOnClickListener(null);
        ivAllSelectedView = null;

        ivEditAllSelectedView.setOnClickListener(null);
        ivEditAllSelectedView = null;

        tvAllSelectedView.setOnClickListener(null);
        tvAllSelectedView = null;

        btnPreviewView.setOnClickListener(null);
        btnPreviewView = null;

        btnRemoveView.setOnClickListener(null);
        btnRemoveView = null;

        lineWarnView.setOnClickListener(null);
        lineWarnView = null;

        vCouponLayoutView.setOnClickListener(null);
        vCouponLayoutView = null;

    }
}
