/*
 * Shows an add-to-cart image button and a count label for one goods item on a detail page. The
 * count comes from one of two sources. If bindGoodsItem has collected CSU codes, the count comes
 * from the view model's countInCart; otherwise it comes from the base class's getCartItemCount.
 * Base-class callbacks switch the button between red and gray backgrounds, enable it against the
 * stock limit, and show or hide the label. countView must be bound before onTipShown,
 * onPackageChanged or onNoStock run, because those paths write to it without a null check.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResGoodsListCsu;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DetailGoodsItemCartButton extends CartButtonBase {

    /**
     * Looked up by id in initViews.
     */
    public ImageButton addButton;

    /**
     * Supplied by the caller through bindCountView or bindGoodsItem rather than found in this
     * layout, so it stays null until one of them runs.
     */
    public FontScaleTextView countView;

    // CSU codes of the similar goods item; when present, the shown count is taken from them
    public List<Long> csuCodes;

    public DetailGoodsItemCartButton(@NonNull Context context) {
        super(context);
    }

    public DetailGoodsItemCartButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DetailGoodsItemCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Refreshes right away, so a label bound after the cart data arrived still shows the current
     * count.
     */
    public void bindCountView(FontScaleTextView countView) {
        this.countView = countView;
        refreshCountView();
    }

    /**
     * csuCodes is rebuilt only when the item has CSU entries; an item with two entries gives a
     * two-code list. A null item or one without entries keeps any earlier codes and skips the
     * refresh, though the label is still replaced.
     */
    public void bindGoodsItem(FontScaleTextView countView, KMGoodsDetailSimilar.SimilarGoodsItem goodsItem) {
        this.countView = countView;
        if (goodsItem != null && ListUtils.isNotEmpty(goodsItem.getCsuResVos())) {
            // A fresh list per call stops codes from a previously bound item from piling up.
            csuCodes = new ArrayList<>();
            Stream.of(goodsItem.getCsuResVos()).forEach(this::addCsuCode);
            refreshCountView();
        }
    }

    private void addCsuCode(KMResGoodsListCsu csu) {
        csuCodes.add(csu.csuCode);
    }

    @Override
    public void initViews() {
        super.initViews();
        addButton = (ImageButton) findViewById(R.id.addCart);
        // The debouncing listener filters out repeated taps in quick succession, so a burst of
        // taps triggers addToCart once.
        addButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });
    }

    public ImageButton getIvAdd() {
        return addButton;
    }

    @Override
    public void onTipShown(@Nullable String message) {
        // The message is not shown here; this only swaps to the red button and hides the count.
        showRedAddButton();
        countView.setVisibility(GONE);

    }

    private void showRedAddButton() {
        addButton.setVisibility(VISIBLE);
        addButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_cart_new_red_add));
    }

    private void showGrayAddButton() {
        addButton.setVisibility(VISIBLE);
        addButton.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_cart_new_gray_add));
    }

    @Override
    public void onAddCartAllowed() {
        // Swaps to the gray button, then recomputes the label from whichever count source is
        // active.
        showGrayAddButton();
        refreshCountView();
    }

    @Override
    public void onPackageChanged(int count, @Nullable Integer realCount, @Nullable Integer shoppingCartCount, @Nullable String entrance) {
        // With CSU codes, the count argument is ignored and the button's color and enabled state
        // are left unchanged.
        if (hasCsuCodes()) {
            setCount(cartViewModel.countInCart(csuCodes));
        } else {
            setCount(count);
            showRedAddButton();
            // A negative stock means no limit. With limit 5, count 4 stays enabled and count
            // 5 disables adding.
            addButton.setEnabled(getCartData().stock < 0 || count < getCartData().stock);
        }
    }


    /**
     * Does nothing without CSU codes. The single-item count is updated through onPackageChanged
     * instead.
     */
    @Override
    public void onNoStock() {
        if (hasCsuCodes()) {
            setCount(cartViewModel.countInCart(csuCodes));
        }
    }

    /**
     * Counts of zero or below hide the label, so 0 hides it and 3 shows "3".
     */
    private void setCount(int count) {
        if (count > 0) {
            countView.setVisibility(VISIBLE);
            countView.setText(String.valueOf(count));
        } else {
            countView.setVisibility(GONE);
        }
    }

    private boolean hasCsuCodes() {
        return ListUtils.isNotEmpty(csuCodes);
    }

    @Override
    public void onCountUpdated() {
        refreshCountView();
        // The callback is optional; when set, it receives this whole view rather than just the
        // button.
        Optional.ofNullable(onAddCartCallBack).ifPresent(listener -> listener.onAddCart(this));

    }

    @Override
    public int getLayout() {
        return R.layout.view_goods_detail_suggest_button;
    }

    private void refreshCountView() {
        // Null-safe because callbacks such as onAddCartAllowed can arrive before a label is bound.
        Optional.ofNullable(countView).ifPresent(this::updateCount);
    }

    /**
     * The parameter is the same label held in countView, which setCount writes to.
     */
    private void updateCount(FontScaleTextView countView) {
        setCount(getDisplayCount());
    }

    private int getDisplayCount() {
        if (hasCsuCodes()) {
            return cartViewModel.countInCart(csuCodes);
        } else {
            return getCartItemCount();
        }
    }

    @Override
    public void onCartCountChanged(int operation, int num) {

    }

    @Override
    public void onLoadFailed(boolean isModifyByDialog, Throwable e) {
        LogUtils.info("DetailSimilarCartButton onAddError isModifyByDialog {0}", isModifyByDialog);
        // Errors that are not ApiException, and ApiException codes other than the two below, fall
        // through to the generic message from ErrorMessageUtils.
        if ((e instanceof ApiException)) {
            ApiException ex = (ApiException) e;
            if (ex.getErrorCode() == 101301) {
                // For this code, a change made from the dialog is only logged; otherwise the
                // server message is shown with a fixed hint appended.
                if (isModifyByDialog) {
                    LogUtils.info("DetailSimilarCartButton isModifyByDialog true");
                } else {
                    showToast(ex.getMessage() + ",请手动修改购买数量");
                }
            } else if (ex.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(e));
                // After the toast, the view model reloads with the page code; this is skipped when
                // cartViewModel is null.
                Optional.ofNullable(cartViewModel).ifPresent(this::applyPageCodeForAdd);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(e));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(e));
        }
    }

    /**
     * Same body as applyPageCodeForSub; both just reload the view model for the current page.
     */
    private void applyPageCodeForAdd(CartButtonViewModel viewModel) {
        viewModel.refresh(getPageCode());
    }

    @Override
    public void onModifyFailed(boolean isModifyByDialog, Throwable e) {
        LogUtils.info("DetailSimilarCartButton onSubError isModifyByDialog {0}", isModifyByDialog);
        if ((e instanceof ApiException)) {
            ApiException ex = (ApiException) e;
            if (ex.getErrorCode() == 101301) {
                if (isModifyByDialog) {
                    LogUtils.info("DetailSimilarCartButton isModifyByDialog true");
                } else {
                    LogUtils.warn("DetailSimilarCartButton onSubError delete goods");
                    showToast(ex.getMessage());
                    // Outside the dialog, this code makes the button request a count of 0 for the
                    // item after showing the server message.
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

    private void applyPageCodeForSub(CartButtonViewModel viewModel) {
        viewModel.refresh(getPageCode());
    }

    @Override
    public void reportCartChange(boolean isNeedParabolicAnim) {
        super.reportCartChange(isNeedParabolicAnim);
        // The success toast is shown only when the base class asks for the parabolic animation;
        // the base reporting always runs first.
        if (isNeedParabolicAnim) {
            com.meituan.peacock.widget.toast.PeacockToast.makeText(getContext(), getResources().getString(R.string
                    .add_shopping_cart_success), com.meituan.peacock.widget.toast.PeacockToast.Duration.SHORT).show();
        }
    }
}
