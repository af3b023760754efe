/*
 * Binds ShoppingCartBaseFragment to its inflated layout in the ButterKnife way. The constructor
 * looks up each required view by id, stores it in the fragment's field, and attaches debounced
 * click listeners that call editModel and goShopping(view). unbind undoes all of this once: it
 * clears the fragment's view fields, removes both listeners and drops its own references.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.view.AddCartView;

public class ShoppingCartBaseFragment_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Null after the first unbind, which turns any later unbind into a no-op.
     */
    private ShoppingCartBaseFragment target;
    /**
     * Kept so unbind can detach the click listeners after the fragment's own fields have been
     * nulled.
     */
    private View editModeView;
    private View goShoppingView;

    /**
     * Each findRequired call throws if the layout lacks the id or the view has the wrong type, so
     * the layout must contain all eight ids.
     */
    public ShoppingCartBaseFragment_ViewBinding(ShoppingCartBaseFragment shoppingCartBaseFragment, View view) {
        if (PatchProxy.isSupport(new Object[]{shoppingCartBaseFragment, view}, this, patchRedirect, false, "8e7ecbc6bde29f6d102755aa71c1b4e3", 4611686018427387904L, new Class[]{ShoppingCartBaseFragment.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{shoppingCartBaseFragment, view}, this, patchRedirect, false, "8e7ecbc6bde29f6d102755aa71c1b4e3", new Class[]{ShoppingCartBaseFragment.class, View.class}, Void.TYPE);
            return;
        }
        this.target = shoppingCartBaseFragment;
        shoppingCartBaseFragment.rvShoppingCart = Utils.findRequiredViewAsType(view, R.id.rvShoppingCart, "field 'rvShoppingCart'", RecyclerView.class);
        shoppingCartBaseFragment.cartBottom = Utils.findRequiredView(view, R.id.shopping_cart_bottom, "field 'cartBottom'");
        shoppingCartBaseFragment.btnBack = Utils.findRequiredView(view, R.id.btnBack, "field 'btnBack'");
        // The description names both the field and the method, so a lookup failure reports both
        // users of the view.
        View editMode = Utils.findRequiredView(view, R.id.tvEditMode, "field 'tvEditMode' and method 'editModel'");
        shoppingCartBaseFragment.tvEditMode = Utils.castView(editMode, R.id.tvEditMode, "field 'tvEditMode'", TextView.class);
        this.editModeView = editMode;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a double tap calls editModel once.
        editMode.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "81049b14e4ada8e3f86a8675278647d4", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "81049b14e4ada8e3f86a8675278647d4", new Class[]{View.class}, Void.TYPE);
                } else {
                    shoppingCartBaseFragment.editModel();
                }
            }
        });
        shoppingCartBaseFragment.vEmptyRoot = Utils.findRequiredView(view, R.id.vEmptyRoot, "field 'vEmptyRoot'");
        View goShopping = Utils.findRequiredView(view, R.id.btnGoShopping, "field 'btnGoShopping' and method 'goShopping'");
        shoppingCartBaseFragment.btnGoShopping = Utils.castView(goShopping, R.id.btnGoShopping, "field 'btnGoShopping'", TextView.class);
        this.goShoppingView = goShopping;
        // Passes the clicked view on, so goShopping can read the action tag that showErrorPage
        // set.
        goShopping.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect patchRedirect;

            @Override
            public void doClick(View view) {
                if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "a5c255d7a893b4273f897a7ba418ccce", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "a5c255d7a893b4273f897a7ba418ccce", new Class[]{View.class}, Void.TYPE);
                } else {
                    shoppingCartBaseFragment.goShopping(view);
                }
            }
        });
        shoppingCartBaseFragment.tvError = Utils.findRequiredViewAsType(view, R.id.tv_error_msg, "field 'tvError'", TextView.class);
        shoppingCartBaseFragment.addCartView = Utils.findRequiredViewAsType(view, R.id.addCartView, "field 'addCartView'", AddCartView.class);
    }

    @Override
    public void unbind() {
        ShoppingCartBaseFragment target = this.target;
        if (target == null) {
            return;
        }
        this.target = null;
        // Nulling the fields keeps the fragment from holding the view tree after the view is gone.
        target.rvShoppingCart = null;
        target.cartBottom = null;
        target.btnBack = null;
        target.tvEditMode = null;
        target.vEmptyRoot = null;
        target.btnGoShopping = null;
        target.tvError = null;
        target.addCartView = null;
        // The listeners capture the fragment, so they are removed from the views before the
        // references are dropped.
        this.editModeView.setOnClickListener(null);
        this.editModeView = null;
        this.goShoppingView.setOnClickListener(null);
        this.goShoppingView = null;
    }
}
