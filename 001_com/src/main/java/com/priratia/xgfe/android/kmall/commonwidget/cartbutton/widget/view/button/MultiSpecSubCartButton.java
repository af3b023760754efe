/*
 * Cart stepper widget that switches between a single add button and a minus/count/plus group.
 * Callers load an item with setGoodsCard or setDiscountPackage. The overridden callbacks then
 * drive the display: onTipShown and onAddCartAllowed show the collapsed state, and
 * onPackageChanged and onCartCountChanged show the stepper with a count. The switch resizes the
 * one LayoutParams object captured in initViews, so the views and that object must be set before
 * any callback runs. Failures arrive through onLoadFailed and onModifyFailed, which show toasts
 * and may refresh cartViewModel or set the item's count to zero.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.commonwidget.DiscountNumInfoTextView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.KMResDiscountPackage;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.BooleanCallback;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

/**
 * Sub&Addable CartButton
 */
public class MultiSpecSubCartButton extends CartButtonBase {

    /**
     * Root handed to onAddCartCallBack in onCountUpdated.
     */
    @BindView(R.id.realRoot)
    public View realRoot;
    /**
     * Plain add button: made visible by onTipShown, set GONE by onAddCartAllowed and by both count
     * callbacks.
     */
    @BindView(R.id.addCart)
    public View vDefaultAdd;
    /**
     * Minus/count/plus group. It is collapsed to 0x0 and INVISIBLE, or expanded to wrap_content
     * and VISIBLE.
     */
    @BindView(R.id.subAddRoot)
    public ViewGroup vgSubAddRoot;
    @BindView(R.id.add)
    public ImageButton ivAdd;
    @BindView(R.id.sub)
    public ImageButton ivSub;
    @BindView(R.id.count)
    public TextView tvCount;
    /**
     * Receives prices in onPackageChanged; its visibility is then passed to onStepChanged.
     */
    @BindView(R.id.dtvDiscountNum)
    public DiscountNumInfoTextView dtvDiscountNum;
    /**
     * Hidden when the stock message is null or empty; otherwise shows it as HTML.
     */
    @BindView(R.id.tvRareStockMsg)
    public TextView tvRareStockMsg;

    /**
     * 是否是从购物车推荐加车成功后的逻辑
     */
    public boolean fromCartRecommend;

    /**
     * Like fromCartRecommend, this enables the success toast in reportCartChange, but only for
     * changes made through the dialog.
     */
    public boolean showAddToast;
    /**
     * When false, tapping the count does nothing.
     */
    public boolean supportEditCountDialog = true;
    /**
     * The group's own LayoutParams, captured once in initViews and changed in place on every
     * collapse and expand. While it is null, both paths change only visibility.
     */
    public ViewGroup.LayoutParams subAddRootLayoutParams;

    public void setGoodsCard(KMGoodsCard.CsuGoodsCard goodsCard) {
        setCartItem(Long.valueOf(goodsCard.csuCode), goodsCard.stock, goodsCard.skuUnit, goodsCard.minQuantity, goodsCard.isErrorState(), goodsCard.rareStockMsg);
        setPromotionInfo(goodsCard.getAllPromotion());
    }

    public void setDiscountPackage(@NonNull KMResDiscountPackage discountPackage) {
        // A discount package has no stock, unit or minimum quantity. Stock -1 means no add limit
        // in onPackageChanged, and the null unit becomes an empty string there.
        setPackageItem(Long.valueOf(discountPackage.id), -1, null, -1, discountPackage.isErrorState());
    }

    public void setShowAddToast(boolean showAddToast) {
        this.showAddToast = showAddToast;
    }

    public void setSupportEditCountDialog(boolean supportEditCountDialog) {
        this.supportEditCountDialog = supportEditCountDialog;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Must run before vgSubAddRoot is read below, or that read fails on a null field.
        ButterKnife.bind(this);
        subAddRootLayoutParams = vgSubAddRoot.getLayoutParams();
        // Enlarges the add button's touch area by 50 on each side through UiUtils.
        UiUtils.expandTouchArea(vDefaultAdd, 50, 50, 50, 50);
        // The add button and the plus button both call addToCart. The debounced listeners drop
        // rapid repeat taps.
        vDefaultAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });

        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });

        ivSub.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                removeFromCart();
            }
        });

        tvCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                if (supportEditCountDialog) {
                    showCountDialog();
                }
            }
        });
    }

    @Override
    public void onTipShown(@Nullable String rareStockMsg) {
        // Collapsed state with the add button visible. postInvalidate only requests a redraw, and
        // it can be called off the UI thread.
        collapseSubAddRoot();
        vDefaultAdd.setVisibility(View.VISIBLE);
        updateRareStockMsg(rareStockMsg);
        postInvalidate();
    }

    private void collapseSubAddRoot() {
        vgSubAddRoot.setVisibility(INVISIBLE);
        Optional.ofNullable(subAddRootLayoutParams).ifPresent(this::collapseLayoutParams);
    }

    public final void collapseLayoutParams(ViewGroup.LayoutParams layoutParams) {
        // Zero size rather than INVISIBLE alone means the group takes no layout space.
        // setLayoutParams is needed so the change triggers a relayout.
        layoutParams.height = 0;
        layoutParams.width = 0;
        vgSubAddRoot.setLayoutParams(layoutParams);
    }

    @Override
    public void onAddCartAllowed() {
        // Unlike onTipShown, this also hides the add button, so neither control shows.
        collapseSubAddRoot();
        vDefaultAdd.setVisibility(View.GONE);
        postInvalidate();
    }

    @Override
    public void onPackageChanged(int count, @Nullable Integer originalPrice, @Nullable Integer discountPrice, @Nullable String rareStockMsg) {

        // Plus stays enabled while count is below stock: with stock 5, count 4 enables it and
        // count 5 disables it. Stock -1, as set by setDiscountPackage, always enables it. Minus is
        // enabled in every case.
        vDefaultAdd.setVisibility(View.GONE);
        expandSubAddRoot();
        // CartUtils picks the text size from the count.
        tvCount.setTextSize(CartUtils.getCountTextSize(count));
        tvCount.setText(String.valueOf(count));
        if (getCartData().stock < 0) {
            //小于0表示没有限制
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(count < getCartData().stock);
        }
        ivSub.setEnabled(true);

        // A null unit becomes an empty string for both unit arguments.
        String unit = Optional.ofNullable(getCartData().unit).orElse("");
        dtvDiscountNum.updatePrices(originalPrice, discountPrice, unit, unit);
        // Runs after updatePrices so that the hook sees the price view's current visibility.
        onStepChanged(dtvDiscountNum.getVisibility());
        updateRareStockMsg(rareStockMsg);
        postInvalidate();
    }

    private void expandSubAddRoot() {
        vgSubAddRoot.setVisibility(VISIBLE);
        // Forces full opacity, whatever alpha the group had before.
        vgSubAddRoot.setAlpha(1.0f);
        Optional.ofNullable(subAddRootLayoutParams).ifPresent(this::setExpandedLayoutParams);
    }

    public final void setExpandedLayoutParams(ViewGroup.LayoutParams layoutParams) {
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        vgSubAddRoot.setLayoutParams(layoutParams);
    }

    private void updateRareStockMsg(@Nullable String rareStockMsg) {
        // TextUtils.isEmpty treats null and "" alike, so either one hides the view.
        if (TextUtils.isEmpty(rareStockMsg)) {
            tvRareStockMsg.setVisibility(GONE);
        } else {
            tvRareStockMsg.setVisibility(VISIBLE);
            UiUtils.setHtmlText(tvRareStockMsg, rareStockMsg);
        }
    }

    /**
     * Same stepper switch as onPackageChanged, but capped by limitStock, and prices and the stock
     * message are left untouched. With limitStock 3 and count 3, add is disabled.
     */
    @Override
    public void onCartCountChanged(int count, int limitStock) {
        vDefaultAdd.setVisibility(View.GONE);
        expandSubAddRoot();
        tvCount.setTextSize(CartUtils.getCountTextSize(count));
        tvCount.setText(String.valueOf(count));
        if (limitStock < 0) {
            //小于0表示没有限制
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(limitStock > count);
        }
        ivSub.setEnabled(true);
    }

    public final void dispatchRealRoot(OnAddCartListener binder) {
        // Hands realRoot to the listener; onCountUpdated calls this only when onAddCartCallBack is
        // set.
        binder.onAddCart(realRoot);
    }

    /**
     * Hook that receives dtvDiscountNum's visibility (VISIBLE, INVISIBLE or GONE) from
     * onPackageChanged. It does nothing here.
     */
    public void onStepChanged(int discountVisible) {
        // for override
    }

    @Override
    @LayoutRes
    public int getLayout() {
        return R.layout.view_list_cartbutton;
    }

    @Override
    public void onCountUpdated() {
        Optional.ofNullable(onAddCartCallBack).ifPresent(this::dispatchRealRoot);
    }

    @Override
    public void onLoadFailed(boolean isModifyByDialog, Throwable e) {
        // For an ApiException with code 101301, the server message is shown, with a prompt to
        // change the quantity by hand unless the change came from the dialog. Code 101302 shows
        // the mapped message and refreshes cartViewModel when present. Every other error shows the
        // ErrorMessageUtils text.
        LogUtils.logFormatted("MultiSpecSubCartButton onAddError isModifyByDialog {0}", isModifyByDialog);
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            if (exception.getErrorCode() == 101301) {
                if (isModifyByDialog) {
                    showToast(exception.getMessage());
                } else {
                    showToast(exception.getMessage() + ",请手动修改购买数量");
                }
            } else if (exception.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getMessage(e));
                Optional.ofNullable(cartViewModel).ifPresent(this::attachPageCodeOnAddError);
            } else {
                showToast(ErrorMessageUtils.getMessage(e));
            }
        } else {
            showToast(ErrorMessageUtils.getMessage(e));
        }
    }

    /**
     * Reloads the view model for the current page code; attachPageCode does the same for modify
     * errors.
     */
    public final void attachPageCodeOnAddError(CartButtonViewModel viewModel) {
        viewModel.refresh(getPageCode());
    }

    @Override
    public void onModifyFailed(boolean isModifyByDialog, Throwable e) {
        // Code 101301 outside the dialog first sets the item to 0 through modifyCartItem and then
        // shows the server message. Inside the dialog only the toast appears. Code 101302
        // refreshes as in onLoadFailed.
        LogUtils.log("MultiSpecSubCartButton onSubError");
        if (e instanceof ApiException) {
            ApiException exception = (ApiException) e;
            if (exception.getErrorCode() == 101301) {
                if (!isModifyByDialog) {
                    LogUtils.log("MultiSpecSubCartButton onSubError delete goods");
                    modifyCartItem(0, getPageCode(), false, false);
                }
                showToast(exception.getMessage());
            } else if (exception.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getMessage(e));
                Optional.ofNullable(cartViewModel).ifPresent(this::attachPageCode);
            } else {
                showToast(ErrorMessageUtils.getMessage(e));
            }
        } else {
            showToast(ErrorMessageUtils.getMessage(e));
        }
    }

    public final void attachPageCode(CartButtonViewModel viewModel) {
        viewModel.refresh(getPageCode());
    }

    private void showCountDialog() {
        // Without a goods id no dialog opens.
        if (getGoodsId() == null) {
            return;
        }
        // The confirmed count goes to the cart through updateCountById.
        Dialog dialog = createQuantityDialog(getContext(), getGoodsId(), 0, getCartItemCount(), getStock(), this::updateCountById, this);
        // Android calls the dismiss listener on cancel too, so editCountCallback gets TRUE however
        // the dialog closes.
        dialog.setOnDismissListener(this::onDialogDismissed);
        UiUtils.safeShow(dialog);
    }

    public final void onDialogDismissed(DialogInterface dialog) {
        Optional.ofNullable(editCountCallback).ifPresent(MultiSpecSubCartButton::notifyDialogDismissed);
    }

    /**
     * Static, so that it can serve as the method reference for Optional.ifPresent.
     */
    public static final void notifyDialogDismissed(BooleanCallback callback) {
        callback.onResult(Boolean.TRUE);
    }

    public final void setFromCartRecommend(boolean fromCartRecommend) {
        this.fromCartRecommend = fromCartRecommend;
    }

    @Override
    public void reportCartChange(boolean isDialog) {
        // The base class reports first. The toast needs isDialog true plus either flag: isDialog
        // false never toasts.
        super.reportCartChange(isDialog);
        //如果是从购物车推荐入口加车，成功加车后弹出toast
        if (isDialog && (fromCartRecommend || showAddToast)) {
            com.meituan.peacock.widget.toast.PeacockToast.makeText(getContext(), getResources().getString(R.string.add_shopping_cart_success), com.meituan.peacock.widget.toast.PeacockToast.Duration.SHORT).show();
        }
    }

    public MultiSpecSubCartButton(@NonNull Context context) {
        super(context);
    }

    public MultiSpecSubCartButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiSpecSubCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public MultiSpecSubCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
