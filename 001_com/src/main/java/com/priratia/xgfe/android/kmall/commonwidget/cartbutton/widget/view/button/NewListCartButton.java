/*
 * Extends MultiSpecSubCartButton with an optional start-add text button, tvAddCart, that can take
 * the place of the default add view. The button also switches the add icons between red and grey
 * by state. setStartAdd stores the text and shows either tvAddCart with that text or the default
 * add view; onTipShown and onAddCartAllowed repeat that choice, and count or package changes hide
 * tvAddCart. In onPackageChanged a negative stock or a count below stock gives the red icon;
 * otherwise the icon is grey.
 */
package com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.UiUtils;

public class NewListCartButton extends MultiSpecSubCartButton {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Start-add label; when it is null or empty, the default add view is used instead of
     * tvAddCart.
     */
    public String startAddText;
    public TextView tvAddCart;
    public View llDiscountNum;

    public NewListCartButton(@NonNull Context context) {
        super(context);
    }

    public NewListCartButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NewListCartButton(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public NewListCartButton(@NonNull Context context, @Nullable AttributeSet attrs,
                             int defStyleAttr,
                             int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        // Only this constructor looks up the views directly; initViews repeats the same lookup.
        collapseSubAddRoot();
    }

    /**
     * Finds tvAddCart and llDiscountNum by id and clears this view's own background.
     */
    private void collapseSubAddRoot() {
        tvAddCart = (TextView) findViewById(R.id.tvAddCart);
        llDiscountNum = findViewById(R.id.llDiscountNum);
        setBackground(null);
    }

    @Override
    public void onStepChanged(int step) {
        super.onStepChanged(step);
        // step is used directly as a visibility value, so it must be VISIBLE, INVISIBLE or GONE.
        llDiscountNum.setVisibility(step);
    }

    @Override
    public void initViews() {
        super.initViews();
        // setStartAdd needs tvAddCart, so the lookup runs before it.
        collapseSubAddRoot();
        setStartAdd(startAddText);

        tvAddCart.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                addToCart();
            }
        });

    }

    @Override
    public void onTipShown(@Nullable String disabledMessage) {
        super.onTipShown(disabledMessage);
        // Switches both add icons to red after the parent has drawn the tip state.
        expandSubAddRoot();
        if (!TextUtils.isEmpty(startAddText)) {
            vDefaultAdd.setVisibility(View.GONE);
            tvAddCart.setVisibility(View.VISIBLE);
        }
        // When the discount and rare-stock messages are both visible, the discount is hidden here,
        // while onPackageChanged hides the rare-stock message instead.
        if (dtvDiscountNum.getVisibility() == View.VISIBLE
                && tvRareStockMsg.getVisibility() == View.VISIBLE) {
            dtvDiscountNum.setVisibility(View.GONE);
        }

    }

    @Override
    public void onAddCartAllowed() {
        super.onAddCartAllowed();
        // With start-add text, the text button replaces the default add view; without it, the
        // default view shows the grey icons.
        if (!TextUtils.isEmpty(startAddText)) {
            vDefaultAdd.setVisibility(View.GONE);
            tvAddCart.setVisibility(View.VISIBLE);
        } else {
            vDefaultAdd.setVisibility(View.VISIBLE);
            tvAddCart.setVisibility(View.GONE);
            showCountDialog();
        }
    }

    /**
     * Puts the red add icon on both the default add view and the plus button.
     */
    private void expandSubAddRoot() {
        vDefaultAdd.setBackgroundResource(R.drawable.icon_cart_new_red_add);
        ivAdd.setBackgroundResource(R.drawable.icon_cart_new_red_add);
    }

    /**
     * Puts the grey add icon on both the default add view and the plus button.
     */
    private void showCountDialog() {
        vDefaultAdd.setBackgroundResource(R.drawable.icon_cart_new_gray_add);
        ivAdd.setBackgroundResource(R.drawable.icon_cart_new_gray_add);
    }

    @Override
    public void onPackageChanged(int count, @Nullable Integer minusQuantity,
                     @Nullable Integer showSubButtonMinCount, @Nullable String skuUnit) {
        super.onPackageChanged(count, minusQuantity, showSubButtonMinCount, skuUnit);
        tvAddCart.setVisibility(View.GONE);
        // Plus stays enabled even at the stock limit, and only the icon colour marks it: with
        // stock 5, a count of 4 is red and a count of 5 is grey.
        ivAdd.setEnabled(true);
        if (dtvDiscountNum.getVisibility() == View.VISIBLE
                && tvRareStockMsg.getVisibility() == View.VISIBLE) {
            tvRareStockMsg.setVisibility(View.GONE);
        }

        // Same limit rule as the detail button: a negative stock means unlimited.
        if (getCartData().stock < 0 || count < getCartData().stock) {
            expandSubAddRoot();
        } else {
            showCountDialog();
        }
    }

    @Override
    public void onCartCountChanged(int count, int limitCount) {
        super.onCartCountChanged(count, limitCount);
        tvAddCart.setVisibility(View.GONE);
    }

    /**
     * Stores the text, then applies it through showStartAddText; if tvAddCart has not been found
     * yet, the else branch runs the runnable that UiUtils.rethrowRunnable builds around a
     * NullPointerException.
     */
    public void setStartAdd(String startAdd) {

        if (PatchProxy.isSupport(new Object[]{startAdd}, this, changeQuickRedirect, false, "49ffe608a69c91c0405bc1ba429b0298", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{startAdd}, this, changeQuickRedirect, false, "49ffe608a69c91c0405bc1ba429b0298");
            return;
        }

        this.startAddText = startAdd;
        Optional.ofNullable(tvAddCart)
                .ifPresentOrElse(view -> showStartAddText(startAdd, view),
                        UiUtils.rethrowRunnable(
                                new NullPointerException("起购文案加购按钮为Null")));
    }

    /**
     * Empty text shows the default add view and hides the text button; otherwise the text button
     * shows the text.
     */
    public final void showStartAddText(String text, TextView tvStartAddCart) {

        if (PatchProxy.isSupport(new Object[]{text, tvStartAddCart}, this, changeQuickRedirect, false, "4ab9a9d09a91f76f55cce48c81800c89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{text, tvStartAddCart}, this, changeQuickRedirect, false, "4ab9a9d09a91f76f55cce48c81800c89");
            return;
        }

        if (TextUtils.isEmpty(text)) {
            tvStartAddCart.setVisibility(View.GONE);
            vDefaultAdd.setVisibility(View.VISIBLE);
        } else {
            vDefaultAdd.setVisibility(View.GONE);
            tvStartAddCart.setVisibility(View.VISIBLE);
            tvStartAddCart.setText(text);
        }
    }

    @Override
    public int getLayout() {
        return R.layout.view_new_list_cartbutton;
    }
}
