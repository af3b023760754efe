/*
 * Add-to-cart button for recommendation lists. A debounced tap on ivAdd calls addToCart, and the
 * base class reports back through the on... hooks. onPackageChanged shows the cart count in
 * tvCartNum, hides it at zero, and switches ivAdd's background when the stock limit is reached.
 * Failed loads and modifications become toasts chosen by error code. Code 101302 also refreshes
 * cartViewModel for the current page, and code 101301 in a modify made outside the dialog sets the
 * item count to 0. ivAdd and tvCartNum are bound in initViews, so the view hooks depend on
 * initViews having run.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PckToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

public class CartRecommendButton extends CartButtonBase {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Filled by ButterKnife.bind in initViews through CartRecommendButton_ViewBinding; null before
     * that and after unbind.
     */
    @BindView(R.id.addCart)
    public ImageButton ivAdd;
    @BindView(R.id.cartNum)
    public TextView tvCartNum;

    public CartRecommendButton(@NonNull Context context) {
        super(context);
    }

    public CartRecommendButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CartRecommendButton(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding has to come before the listener is set, because ivAdd is null until it is bound.
        ButterKnife.bind(this);
        // DebouncingOnClickListener drops rapid repeat clicks, so a burst of taps does not call
        // addToCart several times.
        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                addToCart();
            }
        });
    }

    @Override
    public void onAddCartAllowed() {
        // INVISIBLE keeps the layout space, unlike onTipShown, which uses GONE for the count.
        ivAdd.setVisibility(INVISIBLE);
        tvCartNum.setVisibility(INVISIBLE);
    }

    /**
     * Calls the listener at once with this button and stores nothing; addCallBack must not be null
     * when there is no patch.
     */
    public final void attachAddCallBack(OnAddCartListener addCallBack) {
        if (PatchProxy.isSupport(new Object[]{addCallBack}, this, changeQuickRedirect, false, "53f5c2575887dba9a3a3a8cc520ed1d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{addCallBack}, this, changeQuickRedirect, false, "53f5c2575887dba9a3a3a8cc520ed1d7");
        } else {
            addCallBack.onAddCart(this);
        }
    }

    @Override
    public void onCountUpdated() {
        // Optional skips the call when no listener is set, so each count update notifies
        // onAddCartCallBack once, and only if it is present.
        Optional.ofNullable(onAddCartCallBack).ifPresent(this::attachAddCallBack);
    }

    @Override
    public void onLoadFailed(boolean modifyByDialog, Throwable error) {
        // Code 101301 shows the server message, plus a fixed prompt to change the quantity by hand
        // when the change did not come from the dialog. Code 101302 shows the mapped message and
        // refreshes the view model. Any other error, including one that is not an ApiException,
        // shows the message from ErrorMessageUtils.
        LogUtils.logFormat("CartRecommendButton onAddError isModifyByDialog {0}", modifyByDialog);
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            if (apiException.getErrorCode() == 101301) {// 超出限购
                if (modifyByDialog) {
                    showToast(apiException.getMessage());
                } else {
                    showToast(apiException.getMessage() + "," + "请手动修改购买数量");
                }
            } else if (apiException.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(error));
                // When cartViewModel is null, Optional skips the refresh and only the toast
                // remains.
                Optional.ofNullable(cartViewModel).ifPresent(this::attachViewModel);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    public final void attachViewModel(CartButtonViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "36de6538e52cda6296f064f6aa497173", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "36de6538e52cda6296f064f6aa497173");
            return;
        }
        // Refreshes the view model with the current page code; bindViewModel does the same.
        viewModel.refresh(getPageCode());
    }

    @Override
    public void onModifyFailed(boolean modifyByDialog, Throwable error) {
        LogUtils.log("MultiSpecSubCartButton onSubError");
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            // For 101301 outside the dialog, the item count is set to 0 through modifyCartItem
            // before the server message is shown; inside the dialog only the message is shown.
            if (apiException.getErrorCode() == 101301) {// 超出限购
                if (!modifyByDialog) {
                    LogUtils.log("MultiSpecSubCartButton onSubError delete goods");
                    modifyCartItem(0, getPageCode(), false, false);
                }
                showToast(apiException.getMessage());
            } else if (apiException.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(error));
                Optional.ofNullable(cartViewModel).ifPresent(this::bindViewModel);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    public final void bindViewModel(CartButtonViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "a6551b3e42ad1694879c379c20e565e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "a6551b3e42ad1694879c379c20e565e0");
            return;
        }
        viewModel.refresh(getPageCode());
    }

    @Override
    public void onCartCountChanged(int newCount, int oldCount) {
    }

    @Override
    public void onPackageChanged(int num, @Nullable Integer maxNum,
                           @Nullable Integer maxOrderNum,
                           @Nullable String maxOrderNotice) {
        // A count of 0 or less hides the number with GONE, so its space collapses.
        if (num > 0) {
            tvCartNum.setVisibility(VISIBLE);
            tvCartNum.setText(String.valueOf(num));
        } else {
            tvCartNum.setVisibility(GONE);
        }
        ivAdd.setVisibility(VISIBLE);
        // Only the background reflects the limit; ivAdd stays visible and clickable. With
        // stock 2, a count of 2 shows the disabled background.
        if (getCartData().stock < 0) {
            // A negative stock means no limit, so the normal background stays at any count.
            ivAdd.setBackgroundResource(R.drawable.bg_cart_button);
        } else {
            ivAdd.setBackgroundResource(num >= getCartData().stock ?
                    R.drawable.bg_cart_button_disabled : R.drawable.bg_cart_button);
        }
    }

    @Override
    public void reportCartChange(boolean modifyByDialog) {
        super.reportCartChange(modifyByDialog);
        // The success toast appears only for changes made through the dialog, after the base
        // report has run.
        if (modifyByDialog) {
            PckToast.makeText(getContext(),
                    getResources().getString(R.string.add_shopping_cart_success),
                    PckToast.Duration.SHORT).show();
        }
    }

    @Override
    public void onTipShown(@Nullable String reason) {
        // The add button is shown, and the count is removed from the layout.
        ivAdd.setVisibility(VISIBLE);
        tvCartNum.setVisibility(GONE);
    }

    @Override
    public int getLayout() {
        return R.layout.cart_recommend_button;
    }

    public void setAddImg(int drawable) {
        if (PatchProxy.isSupport(new Object[]{new Integer(drawable)}, this, changeQuickRedirect, false, "49589460ac53fee94937e0847d60744c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(drawable)}, this, changeQuickRedirect, false, "49589460ac53fee94937e0847d60744c");
            return;
        }
        // Changes only the icon image; the background that onPackageChanged sets is separate from
        // it.
        ivAdd.setImageResource(drawable);
    }

}
