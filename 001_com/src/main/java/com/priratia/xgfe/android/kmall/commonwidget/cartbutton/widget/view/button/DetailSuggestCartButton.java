/*
 * Shows an add-to-cart button with no count label for a suggested item on a detail page. initViews
 * binds ivAdd through ButterKnife and attaches a debounced click that calls addToCart.
 * onPackageChanged enables the button only while the cart count is below the stock limit, and
 * onAddCartAllowed hides it. Load and modify failures follow the same code-based branches as the
 * goods-item button.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

public class DetailSuggestCartButton extends CartButtonBase {

    @BindView(R.id.addCart)
    public ImageButton ivAdd;

    public DetailSuggestCartButton(@NonNull Context context) {
        super(context);
    }

    public DetailSuggestCartButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailSuggestCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument View constructor exists only from API 21, which is why this overload
     * carries the annotation.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public DetailSuggestCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding must come before setOnClickListener, because ivAdd is null until ButterKnife
        // fills it.
        ButterKnife.bind(this);
        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });
    }

    @Override
    public void onAddCartAllowed() {
        // Unlike the goods-item button, which turns gray here, this one is removed from layout
        // entirely.
        ivAdd.setVisibility(GONE);
    }

    @Override
    public void onCartCountChanged(int operation, int num) {

    }

    @Override
    public void onTipShown(@Nullable String message) {

    }

    /**
     * A negative stock means unlimited. With limit 3, a count of 3 disables the button.
     */
    @Override
    public void onPackageChanged(int count, @Nullable Integer realCount, @Nullable Integer shoppingCartCount, @Nullable String entrance) {
        // 当购物车数量 >= 当前SKU的商品限购数时，不允许点击
        ivAdd.setEnabled(getCartData().stock < 0 || count < getCartData().stock);
    }

    @Override
    public void onCountUpdated() {
        // The callback receives only the button, not the whole view.
        Optional.ofNullable(onAddCartCallBack).ifPresent(listener -> listener.onAddCart(ivAdd));
    }

    @Override
    public int getLayout() {
        return R.layout.view_goods_detail_suggest_button;
    }

    @Override
    public void onLoadFailed(boolean isModifyByDialog, Throwable e) {
        LogUtils.info("DetailSuggestCartButton onAddError isModifyByDialog {0}", isModifyByDialog);
        if ((e instanceof ApiException)) {
            ApiException ex = (ApiException) e;
            // For this code, a change made from the dialog is only logged; otherwise the server
            // message is shown with a fixed hint appended.
            if (ex.getErrorCode() == 101301) {
                if (isModifyByDialog) {
                    LogUtils.info("DetailSuggestCartButton isModifyByDialog true");
                } else {
                    showToast(ex.getMessage() + ",请手动修改购买数量");
                }
            } else if (ex.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(e));
                Optional.ofNullable(cartViewModel).ifPresent(this::applyPageCodeForAdd);
            } else {
                // Any other ApiException code gets the generic text from ErrorMessageUtils, as do
                // non-ApiException errors below.
                showToast(ErrorMessageUtils.getErrorMessage(e));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(e));
        }
    }

    private void applyPageCodeForAdd(CartButtonViewModel viewModel) {
        viewModel.refresh(getPageCode());
    }

    @Override
    public void onModifyFailed(boolean isModifyByDialog, Throwable e) {
        LogUtils.info("DetailSuggestCartButton onSubError isModifyByDialog {0}", isModifyByDialog);
        if ((e instanceof ApiException)) {
            ApiException ex = (ApiException) e;
            if (ex.getErrorCode() == 101301) {
                if (isModifyByDialog) {
                    LogUtils.info("DetailSuggestCartButton isModifyByDialog true");
                } else {
                    LogUtils.warn("DetailSuggestCartButton onSubError delete goods");
                    showToast(ex.getMessage());
                    // Outside the dialog, this code requests a count of 0 for the item after
                    // showing the server message.
                    modifyCartItem(0, getPageCode(), false, false);
                }
            } else if (ex.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(e));
                Optional.ofNullable(cartViewModel).ifPresent(this::applyPageCodeForSub);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(e));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(e));
        }
    }

    /**
     * Same body as applyPageCodeForAdd.
     */
    private void applyPageCodeForSub(CartButtonViewModel viewModel) {
        viewModel.refresh(getPageCode());
    }

}
