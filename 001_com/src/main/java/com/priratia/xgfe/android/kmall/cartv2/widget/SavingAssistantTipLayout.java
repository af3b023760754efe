package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;

/**
 * 提示省钱小助手坐标
 */
public class SavingAssistantTipLayout extends RelativeLayout {
    /**
     * Container for the savings assistant tip. tvSavingAssistantTip is filled by
     * SavingAssistantTipLayout_ViewBinding from R.id.tv_tip.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.tv_tip)
    public TextView tvSavingAssistantTip;

    public CartViewModel cartViewModel;

    public CartViewModel getCartViewModel() {
        return cartViewModel;
    }

    public void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    protected SavingAssistantTipLayout() {
        super(null);
    }
}
