/*
 * Drives the add-to-cart control on the goods detail page, switching between one wide add bar and
 * a minus/count/plus row. bindGoodsDetail feeds the goods' id, stock, unit, minimum quantity and
 * buyability into setCartItem. The state hooks then redraw the control: onTipShown shows the bar
 * in red, onAddCartAllowed shows it in grey, and onPackageChanged shows the row with the count.
 * Tapping the count opens a quantity dialog, and its dismissal is reported to editCountCallback.
 * Load and modify failures become toasts chosen by error code, and code 101302 also refreshes
 * cartViewModel with the page code.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.IGoodsDetailBase;
import com.priratia.xgfe.android.kmall.search.BooleanCallback;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

public class NewDetailCartButton extends CartButtonBase {

    /**
     * Shared by every PatchProxy guard in this class: when isSupport accepts a call,
     * accessDispatch handles it and the method returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 加购按钮左右外边距
     */
    private static final float MERCHANT_ADD_TEXT_RIGHT_OFFSET = 15f;

    /**
     * The six views below are assigned by ButterKnife.bind(this) in initViews, through
     * NewDetailCartButton_ViewBinding, using the ids in their annotations.
     */
    @BindView(R.id.sub)
    public ImageButton ivSub;

    @BindView(R.id.add)
    public ImageButton ivAdd;

    @BindView(R.id.count)
    public TextView tvCount;

    @BindView(R.id.addCart)
    public FrameLayout vDefaultAdd;

    @BindView(R.id.subAddRoot)
    public ViewGroup vgSubAddRoot;

    @BindView(R.id.tvMinQuantityInfo)
    public TextView tvMinQuantityInfo;

    /**
     * Minimum-quantity hint that onTipShown shows; a null or empty value hides that text view.
     */
    public String minQuantityInfo;

    /**
     * Goods most recently passed to bindGoodsDetail.
     */
    public IGoodsDetailBase goodsDetailBase;

    public NewDetailCartButton(Context context) {
        super(context);

        // Each constructor runs the small-screen layout check after the parent constructor has
        // finished.
        setDefaultAddWidth(context);
    }

    public NewDetailCartButton(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        setDefaultAddWidth(context);
    }

    public NewDetailCartButton(Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setDefaultAddWidth(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewDetailCartButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        setDefaultAddWidth(context);
    }

    /**
     * 根据商品信息绑定视图
     *
     * @param goodsDetail 商品信息
     */
    public void bindGoodsDetail(@NonNull final KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "3bac411e5ce3dcc3f6023ec73b9f122f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "3bac411e5ce3dcc3f6023ec73b9f122f");
            return;
        }
        // The hint is stored before binding, because onTipShown reads minQuantityInfo each time
        // it draws the add bar.
        this.goodsDetailBase = goodsDetail;
        minQuantityInfo = goodsDetail.getMinQuantityInfo();
        // The fifth argument is the negation of canBuy, so goods that cannot be bought are passed
        // as true; the last argument is null here.
        setCartItem(goodsDetail.getCsuId(), goodsDetail.getStock(), goodsDetail.getSkuUnit(), goodsDetail.getMinQuantity(),
                !goodsDetail.canBuy(), null);
    }

    /**
     * Only on screens narrower than 375dp does the add bar get new layout params: full parent
     * width, 45dp high, 15dp margins on each side, vertically centred; wider screens keep the
     * params from the layout file. For example, at density 2.0 the threshold is 750px, so a
     * 720px-wide screen takes this branch with 30px margins.
     */
    private void setDefaultAddWidth(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ec43f46d17074584fb683af164676cfc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ec43f46d17074584fb683af164676cfc");
            return;
        }
        int screenWidth = DensityUtils.getScreenWidth(context);
        int standardScreenWidth = DensityUtils.dip2px(context, 375f);

        int defaultAddHeight = DensityUtils.dip2px(context, 45f);
        if (standardScreenWidth > screenWidth) {
            // Any exception while building or applying the params is logged, and the bar keeps its
            // existing layout.
            try {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, defaultAddHeight);
                int leftMargin = DensityUtils.dip2px(context, MERCHANT_ADD_TEXT_RIGHT_OFFSET);
                int rightMargin = DensityUtils.dip2px(context, MERCHANT_ADD_TEXT_RIGHT_OFFSET);
                params.leftMargin = leftMargin;
                params.rightMargin = rightMargin;
                params.gravity = Gravity.CENTER_VERTICAL;
                vDefaultAdd.setLayoutParams(params);
            } catch (Exception e) {
                LogUtils.logFormat("商品详情页加购文案在小屏手机上兼容设置时异常，{0}", e);
            }
        }
    }

    /**
     * disabledMessage is not used here. The click listener is set again each time because
     * onAddCartAllowed replaces it with a no-op.
     */
    @Override
    public void onTipShown(@Nullable String disabledMessage) {
        // An empty or null hint hides the line with GONE, so it takes no space.
        if (TextUtils.isEmpty(minQuantityInfo)) {
            tvMinQuantityInfo.setVisibility(GONE);
        } else {
            tvMinQuantityInfo.setVisibility(VISIBLE);
            tvMinQuantityInfo.setText(minQuantityInfo);
        }
        vDefaultAdd.setVisibility(VISIBLE);
        vDefaultAdd.setBackgroundResource(R.drawable.bg_ff3b0a_corner_22);
        // INVISIBLE rather than GONE, so the hidden row keeps its layout space.
        vgSubAddRoot.setVisibility(INVISIBLE);

        vDefaultAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });
    }

    @Override
    public void onAddCartAllowed() {
        vgSubAddRoot.setVisibility(INVISIBLE);

        vDefaultAdd.setVisibility(VISIBLE);
        // This is the same bar as in onTipShown but grey instead of red, and the minimum-quantity
        // hint is left as it was.
        vDefaultAdd.setBackgroundResource(R.drawable.bg_cccccc_corner_22);
        // Taps on the grey bar do nothing until onTipShown restores addToCart.
        vDefaultAdd.setOnClickListener(NewDetailCartButton::onDisabledAddClick);
    }

    // 不可购买时点击不做处理
    public static final void onDisabledAddClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, null, changeQuickRedirect, true, "904c2299e692b2051334a34010da6ceb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, null, changeQuickRedirect, true, "904c2299e692b2051334a34010da6ceb");
            return;
        }
    }

    @Override
    public void onCartCountChanged(int count, int minusQuantity) {
        // Drops minusQuantity and passes null for the optional values, so the row is redrawn from
        // count alone.
        onPackageChanged(count, null, null, null);
    }

    @Override
    public void onPackageChanged(int count, @Nullable Integer minusQuantity,
            @Nullable Integer showSubButtonMinCount, @Nullable String skuUnit) {
        // Once the item has a count, the wide bar gives way to the minus/count/plus row.
        vDefaultAdd.setVisibility(INVISIBLE);
        vgSubAddRoot.setVisibility(VISIBLE);

        // CartUtils picks the text size from the count.
        tvCount.setTextSize(CartUtils.getCountTextSize(count));
        tvCount.setText(String.valueOf(count));
        // The listener is replaced on each change; tapping the count opens the quantity dialog.
        tvCount.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                openSpecDialog();
            }
        });

        // A negative stock means no upper limit; otherwise plus is enabled only below it.
        // Example: with stock 10, a count of 10 disables plus and a count of 9 keeps it.
        if (getCartData().stock < 0) {
            ivAdd.setEnabled(true);
        } else {
            ivAdd.setEnabled(getCartData().stock > count);
        }

        // Minus is enabled in this state whatever the count.
        ivSub.setEnabled(true);
    }

    @Override
    public int getLayout() {
        return R.layout.view_detail_cartbutton;
    }

    @Override
    public void onLoadFailed(boolean isModifyByDialog, Throwable error) {
        LogUtils.logFormat("NewDetailCartButton onAddError isModifyByDialog {0}",
                isModifyByDialog);

        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;

            // For 101301 the server message is shown; outside the dialog, a request to change the
            // purchase quantity by hand is appended to it.
            if (apiException.getErrorCode() == 101301) {

                if (isModifyByDialog) {
                    showToast(apiException.getMessage());
                } else {
                    showToast(apiException.getMessage()
                            + ",请手动修改购买数量");
                }
            } else if (apiException.getErrorCode() == 101302) {

                // For 101302 the mapped message is shown, and, when a view model is attached,
                // bindPageCode refreshes it with the current page code.
                showToast(ErrorMessageUtils.getErrorMessage(error));

                Optional.ofNullable(cartViewModel)
                        .ifPresent(this::bindPageCode);
            } else {
                // Other API codes and non-API errors both fall back to the message from
                // ErrorMessageUtils.
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    /**
     * Same codes as onLoadFailed, except that 101301 outside the dialog also sets the item's cart
     * count to 0.
     */
    @Override
    public void onModifyFailed(boolean isModifyByDialog, Throwable error) {
        LogUtils.logFormat("NewDetailCartButton onSubError isModifyByDialog {0}",
                isModifyByDialog);

        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            if (apiException.getErrorCode() == 101301) {
                if (isModifyByDialog) {
                    showToast(apiException.getMessage());
                } else {
                    LogUtils.log("NewDetailCartButton onSubError delete goods");
                    showToast(apiException.getMessage());
                    modifyCartItem(0, getPageCode(), false, false);
                }
            } else if (apiException.getErrorCode() == 101302) {

                showToast(ErrorMessageUtils.getErrorMessage(error));

                Optional.ofNullable(cartViewModel)
                        .ifPresent(this::applyPageCode);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    /**
     * Does nothing until a goods id is bound. The dialog starts from the current cart count and
     * stock. On dismiss, notifyDialogDismissed passes true to editCountCallback.
     */
    private void openSpecDialog() {
        if (getGoodsId() == null) {
            return;
        }

        int currentCount = getCartItemCount();
        int warehouseCount = getStock();
        // The third argument is fixed at 0; updateCountById is handed over as a callback and this
        // button as the last argument.
        @NonNull final Dialog specDialog = createQuantityDialog(getContext(),
                getGoodsId(),
                0,
                currentCount,
                warehouseCount,
                this::updateCountById,
                this
        );
        specDialog.setOnDismissListener(this::onSpecDialogDismissed);
        UiUtils.safeShow(specDialog);

    }

    /**
     * Dismiss listener for the quantity dialog; nothing happens when editCountCallback is null.
     */
    public final void onSpecDialogDismissed(DialogInterface dialog) {
        if (PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, "071e4c2d2f2d2239f4d27b703e0cdd3a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dialog}, this, changeQuickRedirect, false, "071e4c2d2f2d2239f4d27b703e0cdd3a");
            return;
        }
        Optional.ofNullable(editCountCallback)
                .ifPresent(NewDetailCartButton::notifyDialogDismissed);
    }

    /**
     * Reports true regardless of how the dialog was closed.
     */
    public static final void notifyDialogDismissed(BooleanCallback callback) {
        if (PatchProxy.isSupport(new Object[]{callback}, null, changeQuickRedirect, true, "0c2e6cf0772bcaaa631fcf4e91b40d13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{callback}, null, changeQuickRedirect, true, "0c2e6cf0772bcaaa631fcf4e91b40d13");
            return;
        }
        callback.onResult(true);
    }

    /**
     * After a count update, passes the plus button to onAddCartCallBack through attachAddButton,
     * if a callback is set.
     */
    @Override
    public void onCountUpdated() {
        Optional.ofNullable(onAddCartCallBack)
                .ifPresent(this::attachAddButton);
    }

    /**
     * Refreshes the view model with this button's page code; onLoadFailed uses it for code 101302.
     */
    public final void bindPageCode(final CartButtonViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "8a89adc759d2d40821ae1a28c6a9ac36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "8a89adc759d2d40821ae1a28c6a9ac36");
            return;
        }
        viewModel.refresh(getPageCode());
    }

    /**
     * Does the same refresh as bindPageCode; onModifyFailed uses it for code 101302.
     */
    public final void applyPageCode(final CartButtonViewModel viewModel) {
        if (PatchProxy.isSupport(new Object[]{viewModel}, this, changeQuickRedirect, false, "29e3838c842a12820963c4a2dc6f65e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{viewModel}, this, changeQuickRedirect, false, "29e3838c842a12820963c4a2dc6f65e1");
            return;
        }
        viewModel.refresh(getPageCode());
    }

    /**
     * Passes the plus button to the listener's onAddCart.
     */
    public final void attachAddButton(final OnAddCartListener binder) {
        if (PatchProxy.isSupport(new Object[]{binder}, this, changeQuickRedirect, false, "538d6f38ccea0d070862623cbfdbd0e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{binder}, this, changeQuickRedirect, false, "538d6f38ccea0d070862623cbfdbd0e4");
            return;
        }
        binder.onAddCart(ivAdd);
    }

    /**
     * Listeners are attached once here. onTipShown and onAddCartAllowed later overwrite
     * the one on vDefaultAdd. Debounced listeners drop taps that arrive together, so one tap adds
     * once.
     */
    @Override
    public void initViews() {

        super.initViews();

        // bind assigns the @BindView fields, and the listener calls below dereference them, so
        // they must come after it.
        ButterKnife.bind(this);

        vDefaultAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });

        // Plus and the wide bar both call addToCart, while minus calls removeFromCart.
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
    }
}
