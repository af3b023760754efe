/*
 * Shows one line of saving-assistant tip text inside a RelativeLayout. The two-argument
 * constructor inflates the tip layout into this view and then binds tvSavingAssistantTip through
 * ButterKnife. After that, bind copies a response's discount tip into the text view, while the
 * cart view model is only stored and returned.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.text.TextUtils;
import butterknife.ButterKnife;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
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

    public SavingAssistantTipLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become children of this layout and the
        // ButterKnife lookup below can find tv_tip.
        LayoutInflater.from(context).inflate(R.layout.view_saving_assistant_tip, this, true);
        // Must follow inflation, because the binding searches this view itself for tv_tip.
        ButterKnife.bind(this);
    }

    /** Shows the assistant's tip. */
    public void bind(KMSavingAssistantInfo.Data data) {
        // Needs non-null data and a completed constructor binding, otherwise the dereference
        // fails.
        tvSavingAssistantTip.setText(data.discountTip);
    }
}
