/*
 * Drives the add-to-cart control on a recommendation card in the home feed: one add icon, a count
 * badge and a low-stock line, all looked up by ButterKnife when initViews runs. A tap shows a
 * minimum-quantity hint if needed, then asks the base class to add the item. The base class
 * reports back through the overridden callbacks, which redraw the three views, toast errors or
 * refresh the cart view model. The card set through setCsuGoodsCard supplies the minimum-quantity
 * data, so it should be set before the first tap.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.peacock.widget.toast.PeacockToast;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.viewmodel.CartButtonViewModel;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.ErrorMessageUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

public class HomeFeedRecommendButton extends CartButtonBase {

    /**
     * Static hook read by every PatchProxy.isSupport check below; when a check passes,
     * accessDispatch runs in place of the method body, which is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.addCart)
    public ImageButton ivAdd;

    @BindView(R.id.cartNum)
    public TextView tvCartNum;

    @BindView(R.id.rareStock)
    public TextView tvRareStock;

    /**
     * Card whose minQuantity and minQuantityInfo drive the tap hint; while null no hint is shown.
     */
    public KMGoodsCard.CsuGoodsCard csuGoodsCard;

    public HomeFeedRecommendButton(@NonNull Context context) {
        super(context);
    }

    public HomeFeedRecommendButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayout() {
        return R.layout.home_feed_recommend_button;
    }

    @Override
    public void initViews() {
        super.initViews();
        // Binding must follow super.initViews so the layout from getLayout is already inflated;
        // otherwise ivAdd is still null at the next line.
        ButterKnife.bind(this);
        ivAdd.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                // The hint is checked before addToCart, so it compares the quantity held before
                // this tap.
                showMinQuantityToast();
                addToCart();
            }
        });
    }

    private void showMinQuantityToast() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "48c3ff69a8acc0b04f17d403a7fc19f4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "48c3ff69a8acc0b04f17d403a7fc19f4");
            return;
        }
        if (getCartData() == null || csuGoodsCard == null) {
            return;
        }
        // A null cart quantity counts as 0: with quantity 2, minQuantity 5 and non-empty info the
        // toast shows, while an empty info string suppresses it.
        if ((getCartData().quantity != null ? getCartData().quantity : 0) < csuGoodsCard.minQuantity && !TextUtils.isEmpty(csuGoodsCard.minQuantityInfo)) {
            //show the min quantity tip
            PeacockToast.makeText(getContext(), csuGoodsCard.minQuantityInfo, PeacockToast.Duration.SHORT).show();
        }

    }

    @Override
    public void onCartCountChanged(int oldQuantity, int newQuantity) {

    }

    @Override
    public void onAddCartAllowed() {
        // Hides both the icon and the count, and removes the low-stock line from layout rather
        // than keeping its space.
        ivAdd.setVisibility(INVISIBLE);
        tvCartNum.setVisibility(INVISIBLE);
        tvRareStock.setVisibility(GONE);
    }

    public final void dispatch(OnAddCartListener binder) {
        if (PatchProxy.isSupport(new Object[]{binder}, this, changeQuickRedirect, false, "db84edcf56c482b1d0ff5924b34681a5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{binder}, this, changeQuickRedirect, false, "db84edcf56c482b1d0ff5924b34681a5");
            return;
        }
        // Hands this button to the listener, so it can read the button's views and data.
        binder.onAddCart(this);
    }

    @Override
    public void onCountUpdated() {
        // Only notifies when the base class holds a callback; with none set, the count update is
        // dropped silently.
        Optional.ofNullable(onAddCartCallBack).ifPresent(this::dispatch);
    }

    @Override
    public void onLoadFailed(boolean isModifyByDialog, Throwable error) {
        // 增加购物车错误
        LogUtils.logFormat("HomeFeedRecommendButton onAddError isModifyByDialog {0}", isModifyByDialog);
        // Only ApiException codes 101301 and 101302 get their own handling; every other error
        // shows the message from ErrorMessageUtils.
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            if (apiException.getErrorCode() == 101301) {
                if (isModifyByDialog) {
                    showToast(apiException.getMessage());
                } else {
                    // Outside the dialog the server message gets an extra hint asking the user to
                    // change the quantity by hand.
                    showToast(apiException.getMessage() + ",请手动修改购买数量");
                }
            } else if (apiException.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(error));
                // After a 101302 failure the view model, if present, is refreshed for this page
                // code.
                Optional.ofNullable(cartViewModel).ifPresent(this::bindViewModel);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    public final void bindViewModel(final CartButtonViewModel cartButtonViewModel) {
        if (PatchProxy.isSupport(new Object[]{cartButtonViewModel}, this, changeQuickRedirect, false, "271035e99a18244b3c5996af65fa4486", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartButtonViewModel}, this, changeQuickRedirect, false, "271035e99a18244b3c5996af65fa4486");
            return;
        }
        // Reloads the model's data for the page code from the base class.
        cartButtonViewModel.refresh(getPageCode());
    }

    @Override
    public void onModifyFailed(boolean isModifyByDialog, Throwable error) {
        LogUtils.log("MultiSpecSubCartButton onSubError");
        if (error instanceof ApiException) {
            ApiException apiException = (ApiException) error;
            // For 101301 outside the dialog the item is set to quantity 0 before the toast,
            // removing it from the cart; from the dialog only the message is shown.
            if (apiException.getErrorCode() == 101301) {
                if (!isModifyByDialog) {
                    LogUtils.log("MultiSpecSubCartButton onSubError delete goods");
                    //自己把自己删除了
                    modifyCartItem(0, getPageCode(), false, false);
                }
                showToast(apiException.getMessage());
            } else if (apiException.getErrorCode() == 101302) {
                showToast(ErrorMessageUtils.getErrorMessage(error));
                // Same 101302 handling as onLoadFailed: show the message, then refresh the view
                // model if one exists.
                Optional.ofNullable(cartViewModel).ifPresent(this::setViewModel);
            } else {
                showToast(ErrorMessageUtils.getErrorMessage(error));
            }
        } else {
            showToast(ErrorMessageUtils.getErrorMessage(error));
        }
    }

    public final void setViewModel(CartButtonViewModel cartButtonViewModel) {
        if (PatchProxy.isSupport(new Object[]{cartButtonViewModel}, this, changeQuickRedirect, false, "07b1092022b9d1a2be277a78520c5218", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cartButtonViewModel}, this, changeQuickRedirect, false, "07b1092022b9d1a2be277a78520c5218");
            return;
        }
        cartButtonViewModel.refresh(getPageCode());
    }

    @Override
    public void onPackageChanged(int quantity, @Nullable Integer repriceStockQuantity, @Nullable Integer
            repriceCurrentQuantity, @Nullable String rareStockMsg) {

        // A zero or negative quantity hides the badge entirely; quantity 3 shows "3".
        if (quantity > 0) {
            tvCartNum.setVisibility(VISIBLE);
            tvCartNum.setText(String.valueOf(quantity));
        } else {
            tvCartNum.setVisibility(GONE);
        }

        // The icon is shown on every package change, whatever its earlier visibility, and only its
        // enabled state varies.
        ivAdd.setVisibility(VISIBLE);
        // a negative maximum means the quantity is unlimited
        if (getCartData().stock < 0) {
            ivAdd.setEnabled(true);
        } else {
            // Adding stays enabled only below the cap: with stock 5, quantity 4 enables the
            // icon and 5 disables it.
            ivAdd.setEnabled(quantity < getCartData().stock);
        }

        updateRareStock(rareStockMsg);
    }


    @Override
    public void reportCartChange(boolean success) {
        // Base reporting runs first, and the success toast shows only when success is true;
        // failures add no toast here.
        super.reportCartChange(success);
        if (success) {
            PeacockToast.makeText(getContext(), getResources().getString(R.string.add_shopping_cart_success), PeacockToast.Duration.SHORT)
                    .show();
        }
    }

    @Override
    public void onTipShown(@Nullable String rareStockMsg) {
        // Shows the icon while hiding the count badge, then applies the low-stock text.
        ivAdd.setVisibility(VISIBLE);
        tvCartNum.setVisibility(GONE);
        updateRareStock(rareStockMsg);

    }

    private void updateRareStock(@Nullable String rareStockMsg) {
        if (PatchProxy.isSupport(new Object[]{rareStockMsg}, this, changeQuickRedirect, false, "b746b1dee27487da02cae3653f347e50", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rareStockMsg}, this, changeQuickRedirect, false, "b746b1dee27487da02cae3653f347e50");
            return;
        }
        // Null or empty text removes the line from layout; any other text is rendered as HTML
        // through UiUtils.
        if (!TextUtils.isEmpty(rareStockMsg)) {
            tvRareStock.setVisibility(VISIBLE);
            UiUtils.setHtmlText(tvRareStock, rareStockMsg);
        } else {
            tvRareStock.setVisibility(GONE);
        }
    }

    public ImageButton getIvAdd() {
        return ivAdd;
    }

    public void setIvAdd(ImageButton ivAdd) {
        this.ivAdd = ivAdd;
    }

    public KMGoodsCard.CsuGoodsCard getCsuGoodsCard() {
        return csuGoodsCard;
    }

    public void setCsuGoodsCard(KMGoodsCard.CsuGoodsCard csuGoodsCard) {
        this.csuGoodsCard = csuGoodsCard;
    }
}
