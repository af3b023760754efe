/*
 * Provides a cart quantity control built on CartButtonBase that inflates view_list_cartbutton and,
 * in init, binds its child views through ButterKnife before wiring the click handlers. Tapping the
 * standalone add view or + calls increase, tapping - calls decrease, and tapping the count opens a
 * quantity dialog. The show* overrides switch between the single add view and the +/- group, and
 * they set the count text and which buttons are enabled. Cart items and activities are passed on
 * to bindGoodsNormal and bindGoodsPkg on the base class. Almost every method first asks PatchProxy
 * whether a redirect exists, and if so it dispatches there instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.view.shoppingcart.button;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.CartItemUtils;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.common.view.DialogHelper;
import com.priratia.xgfe.android.kmall.common.view.DiscountNumInfoTextView;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.shoppingcart.KMShoppingCartItem;
import com.priratia.xgfe.android.kmall.view.home.search.DialogDismissEventHandler;

public class NewCartCartButton extends CartButtonBase {
    /**
     * Read by this class's PatchProxy checks, while each anonymous listener in init declares its
     * own separate field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are filled by ButterKnife.bind in init from the ids in the annotations, and
     * they stay null until init has run.
     */
    @BindView(R.id.addCart)
    public View vDefaultAdd;
    @BindView(R.id.subAddRoot)
    public ViewGroup vgSubAddRoot;
    @BindView(R.id.add)
    public ImageButton ivAdd;
    @BindView(R.id.sub)
    public ImageButton ivSub;
    @BindView(R.id.count)
    public TextView tvCount;
    @BindView(R.id.tvErrorInfo)
    public TextView tvErrorInfo;
    @BindView(R.id.dtvDiscountNum)
    public DiscountNumInfoTextView dtvDiscountNum;

    /**
     * Each constructor first delegates to the matching CartButtonBase constructor, and the patch
     * check runs only after super returns, so it cannot skip the base setup.
     */
    public NewCartCartButton(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "29a21cd69c3eda91125a4583e5fa937b", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "29a21cd69c3eda91125a4583e5fa937b", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public NewCartCartButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "36e10703fb19931ad8a9c8b194ad68af", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "36e10703fb19931ad8a9c8b194ad68af", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public NewCartCartButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d81a0ccf1f6326522cc272000bfccb41", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d81a0ccf1f6326522cc272000bfccb41", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        }
    }

    public NewCartCartButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "504426c7bbc5b73ac220c11573394583", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, changeQuickRedirect, false, "504426c7bbc5b73ac220c11573394583", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        }
    }

    @Override
    public int getLayout() {
        // The inflated layout needs to contain the ids named in the @BindView annotations, because
        // binding looks them up there.
        return R.layout.view_list_cartbutton;
    }

    @Override
    public void init() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d8214faea97c52bce40f3805e367ca4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d8214faea97c52bce40f3805e367ca4c", new Class[0], Void.TYPE);
            // Returning here also skips super.init and the binding, which leaves every bound field
            // null unless the redirect fills it.
            return;
        }
        super.init();
        // Binding must follow super.init and come before the listeners below, since each listener
        // call dereferences a bound field.
        ButterKnife.bind(this);
        // The standalone add view and the + button both call increase, and each uses a
        // DebouncingOnClickListener so rapid repeat taps are dropped.
        vDefaultAdd.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "dec4ad45df0840c2c1631866c6cf9c82", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "dec4ad45df0840c2c1631866c6cf9c82", new Class[]{View.class}, Void.TYPE);
                } else {
                    NewCartCartButton.this.increase();
                }
            }
        });
        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b076de3557d33572b7efad6a39c4bc6d", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b076de3557d33572b7efad6a39c4bc6d", new Class[]{View.class}, Void.TYPE);
                } else {
                    NewCartCartButton.this.increase();
                }
            }
        });
        // The - button calls decrease, and whether it is enabled is set by showPkgLimit and
        // showStockLimit.
        ivSub.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7377af4f3ba14f6ef46d767801b31ad9", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7377af4f3ba14f6ef46d767801b31ad9", new Class[]{View.class}, Void.TYPE);
                } else {
                    NewCartCartButton.this.decrease();
                }
            }
        });
        // Tapping the number opens the quantity dialog through the static showCartDialogFor.
        tvCount.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "521317dbea8ea67feef52e747c6cf948", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "521317dbea8ea67feef52e747c6cf948", new Class[]{View.class}, Void.TYPE);
                } else {
                    NewCartCartButton.showCartDialogFor(NewCartCartButton.this);
                }
            }
        });
    }

    /**
     * Forwards to the private subscribeStockChanges of the given button, with no patch check of
     * its own.
     */
    public static void showCartDialogFor(NewCartCartButton target) {
        target.subscribeStockChanges();
    }

    private void subscribeStockChanges() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f2aee1b1ea925665910c4434247508", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f2aee1b1ea925665910c4434247508", new Class[0], Void.TYPE);
            return;
        }
        // Without a goods id no dialog is created, and the boxed Long is unboxed with longValue
        // only after this null check.
        if (getGoodsId() != null) {
            int cartItemCount = getCartItemCount();
            int stock = getStock();
            // The current cart count and stock come from the base class, and a
            // QuantityChangeListener wrapping this button, along with the button itself, is handed
            // to createCountDialog.
            Dialog dialog = createCountDialog(getContext(), getGoodsId().longValue(), 1, cartItemCount, stock, new QuantityChangeListener(this), this);
            // The dismiss listener is attached before the dialog is shown, so every way of closing
            // it reaches DismissListener.
            dialog.setOnDismissListener(new DismissListener(this));
            DialogHelper.showDialog(dialog);
        }
    }

    public static final void dismissSearchHandler(DialogDismissEventHandler handler) {
        if (PatchProxy.isSupport(new Object[]{handler}, null, changeQuickRedirect, true, "ccb3e1847095bc3a1b88f59c1aa5430c", 4611686018427387904L, new Class[]{DialogDismissEventHandler.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{handler}, null, changeQuickRedirect, true, "ccb3e1847095bc3a1b88f59c1aa5430c", new Class[]{DialogDismissEventHandler.class}, Void.TYPE);
        } else {
            // Reports the dismissal by passing Boolean true, so on this path a null handler throws
            // NullPointerException.
            handler.onDismiss(Boolean.valueOf(true));
        }
    }

    @Override
    public void showEmptyState() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28b79296d02c79df4c9871b424ba0d15", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28b79296d02c79df4c9871b424ba0d15", new Class[0], Void.TYPE);
        } else {
            // Only the standalone add view stays visible, and INVISIBLE rather than GONE keeps the
            // hidden views' space so the control's size does not shift between states.
            vgSubAddRoot.setVisibility(INVISIBLE);
            vDefaultAdd.setVisibility(VISIBLE);
            tvErrorInfo.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void showPkgLimit(int count, int pkgCount) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), new Integer(pkgCount)}, this, changeQuickRedirect, false, "9c0cd029c68917c4aadea4d5f5e60c7c", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), new Integer(pkgCount)}, this, changeQuickRedirect, false, "9c0cd029c68917c4aadea4d5f5e60c7c", new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            vDefaultAdd.setVisibility(INVISIBLE);
            tvErrorInfo.setVisibility(INVISIBLE);
            vgSubAddRoot.setVisibility(VISIBLE);
            // The text size is picked by CartUtils from the count, so the size can change as the
            // number grows.
            tvCount.setTextSize(CartUtils.getCountTextSize(count));
            tvCount.setText(String.valueOf(count));
            // a negative limit means adding is never blocked
            if (pkgCount < 0) {
                ivAdd.setEnabled(true);
            } else {
                // Example: with pkgCount 5 and count 4, + is enabled, while with count 5 it is
                // disabled.
                ivAdd.setEnabled(pkgCount > count);
            }
            // - is enabled only above 1, so count 1 disables it and the control cannot step below
            // one item here.
            ivSub.setEnabled(count > 1);
        }
    }

    @Override
    public void showStockLimit(int count, Integer limit, Integer minNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(count), limit, minNum}, this, changeQuickRedirect, false, "0b81b7a27cf5998f0760d3905b3ffa42", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.class, Integer.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(count), limit, minNum}, this, changeQuickRedirect, false, "0b81b7a27cf5998f0760d3905b3ffa42", new Class[]{Integer.TYPE, Integer.class, Integer.class}, Void.TYPE);
        } else {
            vDefaultAdd.setVisibility(INVISIBLE);
            tvErrorInfo.setVisibility(INVISIBLE);
            vgSubAddRoot.setVisibility(VISIBLE);
            tvCount.setTextSize(CartUtils.getCountTextSize(count));
            tvCount.setText(String.valueOf(count));
            // Follows the same rule as showPkgLimit, but the ceiling comes from
            // getCartData().maxCount: a maxCount of -1 always enables +, while a maxCount of 3
            // with count 3 disables it.
            if (getCartData().maxCount < 0) {
                ivAdd.setEnabled(true);
            } else {
                ivAdd.setEnabled(getCartData().maxCount > count);
            }
            ivSub.setEnabled(count > 1);
            // falls back to the default unit when none is set
            String gradedUnit = (String) Optional.b(getCartData().unit).orElse("件");
            // The same unit string fills both unit arguments, and limit and minNum are passed on
            // as boxed Integers without any check.
            dtvDiscountNum.setDiscountInfo(limit, minNum, gradedUnit, gradedUnit);

        }
    }

    public final void onDialogDismiss(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "220b8f0290560e67e2c91be47ac39ddd", 4611686018427387904L, new Class[]{DialogInterface.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "220b8f0290560e67e2c91be47ac39ddd", new Class[]{DialogInterface.class}, Void.TYPE);
        } else {
            // Uses the searchPresenter field inherited from CartButtonBase together with the
            // shared DialogDismissConsumer.INSTANCE.
            Optional.b(searchPresenter).a(DialogDismissConsumer.INSTANCE);
        }
    }

    /**
     * Holds the Point stored by setCartAnchor, which stays null until that method is called.
     */
    private Point cartAnchor;

    public void setCartAnchor(Point anchor) {
        this.cartAnchor = anchor;
    }

    @Override
    public void onCountChanged() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "affa9d4321e42bd9a0a9a1eddf602b48", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "affa9d4321e42bd9a0a9a1eddf602b48", new Class[0], Void.TYPE);
        } else {
            // Uses the addCartCallback field inherited from CartButtonBase with a new
            // CartAnchorConsumer built around this button.
            Optional.b(addCartCallback).a(new CartAnchorConsumer(this));
        }
    }

    public void updateFromCartItem(KMShoppingCartItem cartItem) {
        if (PatchProxy.isSupport(new Object[]{cartItem}, this, changeQuickRedirect, false, "63dcf2e872854bc3563996d11e51dfba", 4611686018427387904L, new Class[]{KMShoppingCartItem.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartItem}, this, changeQuickRedirect, false, "63dcf2e872854bc3563996d11e51dfba", new Class[]{KMShoppingCartItem.class}, Void.TYPE);
        } else {
            // Binds a normal goods item keyed by csuId, where the fourth argument is true exactly
            // when CartItemUtils.isValid returns false, and the last argument is an empty string;
            // a null cartItem throws here.
            bindGoodsNormal(cartItem.csuId, cartItem.stock, cartItem.skuUnit, !CartItemUtils.isValid(cartItem), "");
        }
    }


    public final void bindAddAnchor(CartButtonBase.AddCartCallback cb) {
        if (PatchProxy.isSupport(new Object[]{cb}, this, changeQuickRedirect, false, "7dd1175f400b3e749d899493718d4605", 4611686018427387904L, new Class[]{CartButtonBase.AddCartCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cb}, this, changeQuickRedirect, false, "7dd1175f400b3e749d899493718d4605", new Class[]{CartButtonBase.AddCartCallback.class}, Void.TYPE);
        } else {
            // Hands the + button to the callback, so init must have bound ivAdd first, or else the
            // callback receives null.
            cb.onAddCart(ivAdd);
        }
    }

    public void updateActivity(KMActivityInfo info) {
        if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, "5d8dcf02ce8004ec2191c38a0d3da230", 4611686018427387904L, new Class[]{KMActivityInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{info}, this, changeQuickRedirect, false, "5d8dcf02ce8004ec2191c38a0d3da230", new Class[]{KMActivityInfo.class}, Void.TYPE);
        } else if (info.pkgInfo != null) {
            // Binds a package keyed by activityId with the package's own stock and unit, and the
            // fourth argument is true when isStatusValid returns false.
            bindGoodsPkg(info.activityId, info.pkgInfo.stock, info.pkgInfo.unit, !info.pkgInfo.isStatusValid(), "");
        }
    }

    @Override
    public void showError(String msg) {
        if (PatchProxy.isSupport(new Object[]{msg}, this, changeQuickRedirect, false, "be9529833630f5f0672e3f9c58879399", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msg}, this, changeQuickRedirect, false, "be9529833630f5f0672e3f9c58879399", new Class[]{String.class}, Void.TYPE);
        } else {
            // All three views are hidden here, including tvErrorInfo, and msg is not displayed by
            // this method.
            vgSubAddRoot.setVisibility(INVISIBLE);
            vDefaultAdd.setVisibility(INVISIBLE);
            tvErrorInfo.setVisibility(INVISIBLE);
        }
    }
}
