/*
 * Shows a cart list add button whose icon switches between enabled and disabled drawables, and
 * which detaches its add-to-cart callback while disabled and restores it when enabled again.
 * onPackageChanged picks the state by comparing the cart count with stock, and onTipShown and
 * onAddCartAllowed also force a state. addCallBack holds the listener that showAddDisabled
 * removes, so that showAddEnabled can put it back. onDiscountVisibilityChanged copies the base
 * class's discount visibility onto the llDiscountNum layout, which is looked up both after
 * construction and in initViews.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

public class CartListButtonV2 extends NewCartCartButton {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set by findDiscountLayout; it must be found before onDiscountVisibilityChanged runs, because
     * that method uses it directly.
     */
    public View discountLayout;
    /**
     * Listener kept here by resetAddCallBack while adding is disabled; applyAddCallBack reinstalls
     * it. Reinstalling does not clear this field, so it keeps the last listener stored here.
     */
    public CartButtonBase.OnAddCartListener addCallBack;

    public CartListButtonV2(@NonNull Context context) {
        this(context, null);
    }

    public CartListButtonV2(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartListButtonV2(@NonNull Context context,
                            @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // findDiscountLayout also runs from initViews, so every step in it must give the same result when
        // repeated.
        findDiscountLayout();
    }

    /**
     * Clears the view's own background and widens the tap area of both add views by 3 on each
     * side, in the unit UiUtils.expandTouchArea uses.
     */
    private void findDiscountLayout() {
        discountLayout = findViewById(R.id.llDiscountNum);
        setBackground(null);
        UiUtils.expandTouchArea(ivAdd, 3, 3, 3, 3);
        UiUtils.expandTouchArea(vDefaultAdd, 3, 3, 3, 3);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Runs after super.initViews so the lookup sees the views the base class set up there.
        findDiscountLayout();
    }

    @Override
    public void onDiscountVisibilityChanged(int visibility) {
        // When a patch is registered for this method, PatchProxy runs the patch and the body below
        // is skipped; the private helpers in this file open with the same guard.
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "87a556ef856bb85be8e893b389d4df9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, "87a556ef856bb85be8e893b389d4df9e");
            return;
        }
        super.onDiscountVisibilityChanged(visibility);
        // The base handling runs first, then the same View visibility constant (VISIBLE, INVISIBLE
        // or GONE) is applied to the discount layout.
        discountLayout.setVisibility(visibility);
    }

    @Override
    public void onTipShown(@Nullable String reason) {
        super.onTipShown(reason);
        // After the base handling, showing a tip switches to the enabled icon and reinstalls any
        // stored callback.
        showAddEnabled();
    }

    @Override
    public void onAddCartAllowed() {
        super.onAddCartAllowed();
        // After the base handling, this state shows the disabled icon and detaches the callback.
        showAddDisabled();
    }

    @Override
    public void onPackageChanged(int num, @Nullable Integer maxNum,
                           @Nullable Integer maxOrderNum, @Nullable String reason) {
        super.onPackageChanged(num, maxNum, maxOrderNum, reason);
        // ivAdd is always re-enabled here; the limit is shown by the icon and enforced by the
        // detached callback, not by the enabled flag.
        ivAdd.setEnabled(true);
        // A negative stock means no limit. With stock 3, counts 3 and above disable
        // adding. With stock 0, adding is always disabled.
        if (getCartData().stock >= 0 && num >= getCartData().stock) {
            // 限购置灰btn
            showAddDisabled();
        } else {
            showAddEnabled();
        }
    }

    private void showAddEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a698c2171108fbc61173982ccfb0e6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a698c2171108fbc61173982ccfb0e6a");
            return;
        }
        // The callback is restored before the icons change; if nothing was stored, the current
        // listener is left as it is.
        applyAddCallBack();
        vDefaultAdd.setImageResource(R.drawable.icon_cart_v2_add_enabled);
        ivAdd.setImageResource(R.drawable.icon_cart_v2_add_enabled);
    }

    private void showAddDisabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "935b5894dc8d33cfe61093c2d20ec996", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "935b5894dc8d33cfe61093c2d20ec996");
            return;
        }
        // Detaching the callback is what blocks adding here; the images only mark the state
        // visually.
        resetAddCallBack();
        vDefaultAdd.setImageResource(R.drawable.icon_cart_v2_add_disable);
        ivAdd.setImageResource(R.drawable.icon_cart_v2_add_disable);
    }

    private void applyAddCallBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5868c7c8789b7d23a87c56fb8e65cf10", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5868c7c8789b7d23a87c56fb8e65cf10");
            return;
        }
        if (addCallBack != null) {
            setOnAddCartCallBack(addCallBack);
        }
    }

    private void resetAddCallBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d95ada95c76396254c732587f909c1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d95ada95c76396254c732587f909c1d");
            return;
        }
        // Stashes the live callback before clearing it. If reset runs twice in a row,
        // onAddCartCallBack is already null, and the earlier stash is kept instead of being
        // overwritten.
        if (onAddCartCallBack != null) {
            addCallBack = onAddCartCallBack;
        }
        // The listener is cleared every time, even when there was nothing to store.
        setOnAddCartCallBack(null);
    }

    @Override
    public int getLayout() {
        // This layout must contain llDiscountNum, or findDiscountLayout leaves discountLayout
        // null.
        return R.layout.view_cart_v2_list_button;
    }
}
