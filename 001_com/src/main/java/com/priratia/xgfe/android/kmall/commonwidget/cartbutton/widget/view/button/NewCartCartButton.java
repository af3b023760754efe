/*
 * A cart quantity control for one goods row, with a lone add icon, a minus/count/plus group and a
 * discount price text. initViews binds the views and routes debounced taps to addToCart,
 * removeFromCart or a quantity dialog. The base class's state callbacks choose which group is
 * visible and enable plus or minus by comparing the count with a stock cap. Any change that would
 * drop below the minimum quantity is confirmed in a dialog first; confirming sets the quantity to
 * 0 and sends view and click reports. Load and modify failures map API error codes to a toast, a
 * modal dialog or a cart refresh, and post the end of modifying.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.commonwidget.CommonAlertDialog;
import com.priratia.xgfe.android.kmall.commonwidget.DiscountNumInfoTextView;
import com.priratia.xgfe.android.kmall.component.coremonitor.CoreMonitor;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.search.BooleanCallback;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.EventCenter;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 新版cartButton
 */
public class NewCartCartButton extends CartButtonBase {
    @BindView(R.id.sub)
    public ImageButton ivSub;
    @BindView(R.id.add)
    public ImageButton ivAdd;
    @BindView(R.id.count)
    public TextView tvCount;
    @BindView(R.id.dtvDiscountNum)
    public DiscountNumInfoTextView dtvDiscountNum;
    @BindView(R.id.addCart)
    public ImageButton vDefaultAdd;
    @BindView(R.id.subAddRoot)
    public ViewGroup vgSubAddRoot;

    /**
     * Holds the latest error dialog so showErrorDialog can dismiss it before building a new one.
     */
    public Dialog dialog;
    @BindString(R.string.i_know)
    public String iKnownMessage;


    /**
     * Set by setGoodsData. When non-null, getCsuId reports the goods id and getDeleteHint may name
     * the minimum quantity.
     */
    @Nullable
    public CartCsuGoodsData csuGoodsData;
    /**
     * Cleared by setGoodsData. When non-null, getSuitId reports the goods id.
     */
    @Nullable
    public CartSuitGoodsData suitGoodsData;

    public NewCartCartButton(@NonNull Context context) {
        super(context);
    }

    public NewCartCartButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewCartCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewCartCartButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void initViews() {
        super.initViews();
        // The @BindView fields and iKnownMessage are null until this bind, so the listeners below
        // must be set after it.
        ButterKnife.bind(this);
        // Butterknife's debouncing listener drops taps that arrive in quick succession, so a burst
        // of taps starts one add.
        vDefaultAdd.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });
        ivAdd.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });
        ivSub.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                removeFromCart();
            }
        });
        // Tapping the number opens a quantity dialog instead of stepping by one.
        tvCount.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                showGoodsDialog();
            }
        });

    }

    @Override
    public void onTipShown(@Nullable String s) {
        // The minus/count/plus group is hidden and only the single add icon shows.
        vgSubAddRoot.setVisibility(INVISIBLE);
        vDefaultAdd.setVisibility(VISIBLE);

    }

    /**
     * Does nothing here; onPackageChanged calls it with the discount view's visibility so an
     * override can react.
     */
    public void onDiscountVisibilityChanged(int visibility) {

    }

    @Override
    public void onAddCartAllowed() {
        // Neither the add icon nor the minus/plus group is shown in this state.
        vgSubAddRoot.setVisibility(INVISIBLE);
        vDefaultAdd.setVisibility(INVISIBLE);
    }

    @Override
    public void onPackageChanged(int count, @Nullable Integer singlePrice, @Nullable Integer promotionPrice, @Nullable String unit) {
        vDefaultAdd.setVisibility(INVISIBLE);
        vgSubAddRoot.setVisibility(VISIBLE);
        // The count's text size comes from CartUtils based on the count value.
        tvCount.setTextSize(CartUtils.getCountTextSize(count));
        tvCount.setText(String.valueOf(count));
        // A negative stock means no cap. Otherwise add stays enabled only below the cap, so
        // count 10 with max 10 disables it.
        if (getCartData().stock < 0) {
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(getCartData().stock > count);
        }
        // Minus is usable only when there is at least one item to take away.
        ivSub.setEnabled(count >= 1);
        // A null unit becomes "", and the same text is passed for both description
        // arguments.
        String discountNum = Optional.ofNullable(getCartData().unit).orElse("");
        dtvDiscountNum.updatePricesHighlighted( singlePrice, promotionPrice, discountNum, discountNum, true);
        onDiscountVisibilityChanged(dtvDiscountNum.getVisibility());
    }

    @Override
    public void onCartCountChanged(int totalQuality, int maxQuality) {
        vDefaultAdd.setVisibility(INVISIBLE);
        vgSubAddRoot.setVisibility(VISIBLE);
        tvCount.setTextSize(CartUtils.getCountTextSize(totalQuality));
        tvCount.setText(String.valueOf(totalQuality));
        // Same cap rule as onPackageChanged: a negative maxQuality never disables add.
        if (maxQuality < 0) {
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(maxQuality > totalQuality);
        }
        ivSub.setEnabled(totalQuality >= 1);

    }

    @Override
    public void onCountUpdated() {
        // Hands the plus button to the add-cart callback; nothing happens when no callback is set.
        Optional.ofNullable(onAddCartCallBack).ifPresent(binder -> binder.onAddCart(ivAdd));
    }

    @Override
    public void reportCartShow() {
        super.reportCartShow();
        // Posts that a cart change is in progress; reportCartChange and both failure handlers post
        // false to end it.
        EventCenter.Cart.modifying.post(true);//有商品在修改中
    }

    @Override
    public void reportCartChange(boolean requestSuccess) {
        super.reportCartChange(requestSuccess);
        EventCenter.Cart.modifying.post(false);//商品修改完成
    }

    @Override
    public void onLoadFailed(boolean isModifyByDialog, final Throwable error) {
        LogUtils.log("NewCartCartButton onAddError isModifyByDialog {0}", isModifyByDialog);
        // Clears the in-progress flag posted by reportCartShow.
        EventCenter.Cart.modifying.post(false);//商品修改完成
        // Codes are handled by value: 101301 shows the server message, 101310 opens a blocking
        // dialog, 101302 shows a toast and refreshes the cart, and any other code or non-API error
        // shows a toast.
        if (error instanceof ApiException) {
            int status = ((ApiException) error).getErrorCode();
            if (status == 101301) {
                if (isModifyByDialog) {
                    showToast(error.getMessage());
                } else {
                    // Outside the quantity dialog, the message adds a request to change the
                    // purchase quantity by hand.
                    showToast(error.getMessage() + ",请手动修改购买数量");
                }
            } else if (status == 101310) {
                showErrorDialog(ErrorMessageUtils.getErrorMessage(error));
            } else if (status == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(error));
                // The refresh for this page is skipped when no cart view model is attached.
                Optional.ofNullable(cartViewModel).ifPresent(viewModel -> viewModel.refresh(getPageCode()));
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }

    }

    @Override
    public void onModifyFailed(boolean isModifyByDialog, final Throwable error) {
        LogUtils.log("NewCartCartButton onSubError isModifyByDialog {0}", isModifyByDialog);
        // Clears the in-progress flag posted by reportCartShow.
        EventCenter.Cart.modifying.post(false);//商品修改完成
        if (error instanceof ApiException) {
            int status = ((ApiException) error).getErrorCode();
            // Unlike the add path, a 101301 outside the dialog asks whether to delete the goods,
            // and confirming sets its quantity to 0.
            if (status == 101301) {
                if (isModifyByDialog) {
                    showToast(error.getMessage());
                } else {
                    reportDeleteDialogShown();
                    // The dialog builder needs an Activity, so with any other context no dialog
                    // appears.
                    if (getContext() instanceof Activity) {
                        new PeacockDialog.Builder((Activity) getContext())
                                .setMessage((CharSequence) (error.getMessage() + "，是否删除这一种商品？"))
                                .setPositiveButton(getContext().getString(R.string.sure), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onSubConfirmed(dialog, which);
                                    }
                                })
                                .setNegativeButton(getContext().getString(R.string.cancel2), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        onSubCancelled(dialog, which);
                                    }
                                })
                                .create()
                                .show();
                    }
                }
            } else if (status == 101310) {
                showErrorDialog(ErrorMessageUtils.getErrorMessage(error));
            } else if (status == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(error));
                Optional.ofNullable(cartViewModel).ifPresent(viewModel -> viewModel.refresh(getPageCode()));
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }

        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    /**
     * Dismisses, reports the confirm, then sets the quantity to 0 through modifyCartItem.
     */
    private void onSubConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        reportDeleteConfirmed();
        modifyCartItem(0, getPageCode(), false, false);
    }

    private void onSubCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        reportDeleteCancelled();
    }

    /**
     * Falls back to a toast when the context is not an Activity or the Activity is finishing or
     * destroyed, since a dialog cannot be attached to a window that is going away.
     */
    private void showErrorDialog(String errorMessage) {
        if (getContext() instanceof Activity) {
            Activity activity = (Activity) getContext();
            if (activity.isFinishing() || activity.isDestroyed()) {
                showToast(errorMessage);
            } else {
                // Dismissing the previous dialog first keeps at most one error dialog open and
                // keeps the field pointing at the visible one.
                if (dialog != null) {
                    UiUtils.safeDismiss(dialog);
                }
                // The dialog cannot be cancelled by back or an outside touch. Its single button
                // closes it and posts action "0011" to EventCenter.Cart.action.
                dialog = CommonAlertDialog.create(getContext(),
                        new CommonAlertDialog.Builder()
                                .setCancelable(false)
                                .setCanceledOnTouchOutside(false)
                                .setMessage(errorMessage)
                                .setPositiveButton(iKnownMessage,
                                        true,
                                        view -> {
                                            EventCenter.Cart.action.post("0011");
                                        }));
                UiUtils.safeShow(dialog);
            }
        } else {
            showToast(errorMessage);
        }
    }

    /**
     * 商品数量Dialog点击事件
     */
    private void showGoodsDialog() {
        // Without a bound goods id there is nothing to edit, so no dialog opens.
        if (getGoodsId() == null) {
            return;
        }
        int countInCart = getCartItemCount();
        int maxStock = getStock();
        // The confirmed count goes to updateCountById, which asks before a deleting change.
        Dialog dialog = createQuantityDialog(getContext(), getGoodsId(), 0, countInCart, maxStock, new QuantityListener() {
            @Override
            public void onQuantityChanged(long goodsId, int quantity) {
                updateCountById(goodsId, quantity);
            }
        }, NewCartCartButton.this);
        // The callback fires on every dismiss, whether or not the quantity changed.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onGoodsDialogDismissed(dialog);
            }
        });
        UiUtils.safeShow(dialog);
    }

    private void onGoodsDialogDismissed(DialogInterface dialogInterface) {
        // Reports true to editCountCallback if one is set.
        Optional.ofNullable(editCountCallback).ifPresent(callback -> callback.onResult(true));
    }

    @Override
    public void removeFromCart() {
        // When one more minus would delete the goods or take it below the minimum, ask first.
        // Otherwise the base class does a normal decrement.
        if (shouldShowDeleteDialog()) {
            reportDeleteDialogShown();
            if (getContext() instanceof Activity) {
                new PeacockDialog.Builder((Activity) getContext())
                        .setMessage((CharSequence) getDeleteHint())
                        .setPositiveButton(getContext().getString(R.string.sure), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDeleteConfirmed(dialog, which);
                            }
                        })
                        .setNegativeButton(getContext().getString(R.string.cancel2), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                onDeleteCancelled(dialog, which);
                            }
                        })
                        .create()
                        .show();
            }
        } else {
            super.removeFromCart();
        }
    }

    private void onDeleteConfirmed(DialogInterface dialog, int which) {
        dialog.dismiss();
        reportDeleteConfirmed();
        modifyCartItem(0, getPageCode(), false, false);
    }

    private void onDeleteCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        reportDeleteCancelled();
    }

    @Override
    public void updateCountById(long prodId, int updateQuantity) {
        // With no minimum (0 or less), only a requested 0 asks. With a minimum of 5, any request
        // from 0 to 4 asks, and confirming removes the goods entirely rather than setting 4.
        boolean shouldShowMinQuantityDialog = (getMinQuantity() <= 0)
                ? (updateQuantity == 0) : (updateQuantity < getMinQuantity());
        if (shouldShowMinQuantityDialog) {
            if (getContext() instanceof Activity) {
                new PeacockDialog.Builder((Activity) getContext())
                        .setMessage((CharSequence) getDeleteHint())
                        .setPositiveButton(getContext().getString(R.string.sure), (DialogInterface dialog, int which) -> onMinQuantityConfirmed(prodId, dialog, which))
                        .setNegativeButton(getContext().getString(R.string.cancel2), (DialogInterface dialog, int which) -> onMinQuantityCancelled(dialog, which))
                        .create()
                        .show();
            }
        } else {
            // The quantity is at or above the minimum, or not 0 when there is no minimum, so the
            // base class applies it directly.
            super.updateCountById(prodId, updateQuantity);
        }
    }

    private void onMinQuantityConfirmed(long prodId, DialogInterface dialog, int which) {
        dialog.dismiss();
        reportDeleteConfirmed();
        // The removal is recorded in CoreMonitor under the product id before the cart is modified.
        CoreMonitor.getInstance().recordRemoveFromCart(prodId);
        modifyCartItem(0, getPageCode(), false, false);
    }

    private void onMinQuantityCancelled(DialogInterface dialog, int which) {
        dialog.dismiss();
        reportDeleteCancelled();
    }

    @NonNull
    private String getDeleteHint() {
        // For example, with a minimum of 3 the hint reads as the spu title plus "最低3" plus the sku
        // unit plus the delete question. Suit rows, and minimums of 1 or less, use the generic
        // delete string.
        if (csuGoodsData != null && getMinQuantity() > 1) {
            return csuGoodsData.spuTitle + "最低" + getMinQuantity() + csuGoodsData.skuUnit + "起订，是否删除这一种商品？";
        } else {
            return getContext().getString(R.string.delete_current_goods);
        }
    }

    private boolean shouldShowDeleteDialog() {
        // With a minimum of 0 the dialog shows only at count 1. With a minimum of 5 it shows at
        // count 5 or below, because one minus would reach 4.
        return (getMinQuantity() <= 0) ? (getCartItemCount() == 1) : (getCartItemCount() <= getMinQuantity());
    }

    private void reportDeleteDialogShown() {
        // The three delete reports share these parameters, with an empty string for any missing
        // id, nested under "custom". They differ only in event id and in view versus click.
        Map<String, Object> paramsMap = new HashMap<>(3);
        paramsMap.put("csu_id", getCsuId() == null ? "" : getCsuId());
        paramsMap.put("suit_id", getSuitId() == null ? "" : getSuitId());
        paramsMap.put("is_outofstock", getOutofstockStatus());
        Map<String, Object> eventModuleMap = new HashMap<>(1);
        eventModuleMap.put("custom", paramsMap);
        ReportUtils.reportView(this, "b_kuailv_fyl5e5a4_mv", "page_shop", eventModuleMap);
    }

    private void reportDeleteConfirmed() {
        Map<String, Object> paramsMap = new HashMap<>(3);
        paramsMap.put("csu_id", getCsuId() == null ? "" : getCsuId());
        paramsMap.put("suit_id", getSuitId() == null ? "" : getSuitId());
        paramsMap.put("is_outofstock", getOutofstockStatus());
        Map<String, Object> eventModuleMap = new HashMap<>(1);
        eventModuleMap.put("custom", paramsMap);
        ReportUtils.reportClick(this, "b_kuailv_fyl5e5a4_mc", "page_shop", eventModuleMap);
    }

    private void reportDeleteCancelled() {
        Map<String, Object> paramsMap = new HashMap<>(3);
        paramsMap.put("csu_id", getCsuId() == null ? "" : getCsuId());
        paramsMap.put("suit_id", getSuitId() == null ? "" : getSuitId());
        paramsMap.put("is_outofstock", getOutofstockStatus());
        Map<String, Object> eventModuleMap = new HashMap<>(1);
        eventModuleMap.put("custom", paramsMap);
        // Cancel uses its own event id; confirm and the dialog view share one id base with _mc and
        // _mv suffixes.
        ReportUtils.reportClick(this, "b_kuailv_5r6c64fd_mc", "page_shop", eventModuleMap);
    }

    @Nullable
    private Long getCsuId() {
        // Only a csu row reports its goods id as csu_id; a suit row yields null here and so an
        // empty string in reports.
        return csuGoodsData == null ? null : getGoodsId();
    }

    @Nullable
    private Long getSuitId() {
        return suitGoodsData == null ? null : getGoodsId();
    }

    private String getOutofstockStatus() {
        // Rows without csu data report an empty out-of-stock status.
        return csuGoodsData == null ? "" : csuGoodsData.getReportOutofstockStatus();
    }

    @LayoutRes
    @Override
    public int getLayout() {
        // This layout must contain every id bound by @BindView above, or ButterKnife's bind
        // throws.
        return R.layout.view_cart_list_cartbutton;
    }

    /** The cart row's goods: the button follows the goods' line in the cart. */
    public void setGoodsData(CartCsuGoodsData goodsData) {
        // goodsData must be non-null because its fields are read below. Clearing the suit data
        // makes the row a csu row, and setCartItem passes the goods' id, stock, unit and minimum
        // quantity to the base class.
        csuGoodsData = goodsData;
        suitGoodsData = null;
        setCartItem(goodsData.csuId, goodsData.stock, goodsData.skuUnit, goodsData.minQuantity, false, null);
    }
}
