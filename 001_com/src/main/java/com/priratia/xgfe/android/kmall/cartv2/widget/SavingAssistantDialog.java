/*
 * Shows a bottom dialog listing the cart's saving-assistant discount options. showData fills the
 * adapter, records which option started selected and the threshold price, and enables confirm when
 * an option is set. Picking a row calls setDiscountInfo, which stores the choice, refreshes the
 * button and reports an exposure. Confirm dismisses the dialog, applies the choice through the
 * view model and reports whether the choice changed and whether its total is at or under the
 * threshold. Every dismissal reports a close.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.meituan.peacock.widget.button.PckButton;
import com.meituan.peacock.widget.toast.PckToast;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.widget.DrawableDividerDecoration;
import com.priratia.xgfe.android.kmall.cart.data.resp.KMSavingAssistantInfo;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.adapter.SavingAssistantAdapter;
import com.priratia.xgfe.android.kmall.cartv2.utils.CartTipUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.android.kmall.utils.widget.MaxHeightRecyclerView;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

public class SavingAssistantDialog extends BaseDialog {

    @BindView(R.id.recyler_view_assistant)
    public MaxHeightRecyclerView recyclerView;
    @BindView(R.id.view_assistant_close)
    public View viewClose;
    @BindView(R.id.bt_assistant_confirm)
    public PckButton btConfirm;

    public SavingAssistantAdapter adapter;
    /**
     * Nothing in this class assigns it, so reportShow receives 0 unless the owner sets it.
     */
    public int shopIndex;
    public KMSavingAssistantInfo.DiscountInfo discountInfo;
    /**
     * Index of the option flagged selected when data was shown, or -1 if none; at confirm it is
     * compared with the chosen option's position.
     */
    public int selectedPosition;
    /**
     * Total price from the assistant's priceInfo; it is 0.0 when that is missing or unparseable.
     */
    public double threshold;
    public CartViewModel cartViewModel;

    @Override
    public void initViews() {
        LogUtils.error("FlowCheckTag:SavingAssistantDialog", new Object[0]);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new SavingAssistantAdapter(getContext());
        // A row chosen in the adapter goes straight to setDiscountInfo.
        adapter.setItemSelectListener(this::setDiscountInfo);

        recyclerView.addItemDecoration(new DrawableDividerDecoration(getContext(),
                R.drawable.order_list_divider));
        recyclerView.setAdapter(adapter);
    }

    public final void setDiscountInfo(KMSavingAssistantInfo.DiscountInfo discountInfo) {
        this.discountInfo = discountInfo;
        refreshConfirmButton();
        reportExposure();
    }

    /**
     * "12.5" gives 12.5, while null, "" and "abc" all give 0.0, so a bad total never throws.
     */
    private double parsePrice(String totalValue) {
        double result = 0.0;
        try {
            if (TextUtils.isEmpty(totalValue)) {
                return 0.0;
            }
            result = Double.parseDouble(totalValue);
        } catch (Exception e) {
            // Ignore
        }
        return result;
    }

    private void refreshConfirmButton() {
        btConfirm.setEnabled(discountInfo != null);
        // The click is bound again on each refresh, and the lambda reads discountInfo when the
        // click happens, not when it was bound.
        ClickLintUtils.bindClick(btConfirm, RxLogger.wrap(aVoid -> onConfirmClicked()));
    }

    private void onConfirmClicked() {
        // The dialog is dismissed first, so a close is reported on every confirm, including when
        // the toast follows.
        dismiss();
        if (discountInfo == null) {
            PckToast.makeText(getContext(), getContext().getString(R.string.please_select_discount),
                    PckToast.Duration.SHORT).show();
            return;
        }

        if (cartViewModel != null) {
            cartViewModel.applyDiscount(true, discountInfo);
        }

        updateButtonState();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        resetTracking();
    }

    private void reportExposure() {
        CartTipUtils.reportShow(shopIndex);
    }

    private void updateButtonState() {
        double totalValue = parsePrice(discountInfo.totalPrice);
        // For example, selectedPosition 0 and a chosen option at position 2 with totalPrice "88"
        // under a threshold of 90 report (true, true).
        CartTipUtils.reportConfirm(discountInfo.position != selectedPosition, totalValue <= threshold);
    }

    private void resetTracking() {
        CartTipUtils.reportClose();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_saving_assistant;
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    public int getDialogWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    protected SavingAssistantDialog() {
        super(null);
    }

    public SavingAssistantDialog(Context context) {
        super(context);
    }

    public void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /** Lists the assistant's discount options; the one the cart uses starts selected. */
    public void showData(KMSavingAssistantInfo.Data info) {
        show();
        adapter.discountInfos.clear();
        if (info.discountInfoList != null) {
            adapter.discountInfos.addAll(info.discountInfoList);
        }
        selectedPosition = -1;
        // The loop does not stop at the first match, so the last flagged option wins: flags false,
        // true, true give 2.
        for (int i = 0; i < adapter.discountInfos.size(); i++) {
            if (adapter.discountInfos.get(i).selected) {
                selectedPosition = i;
            }
        }
        adapter.selectedPosition = selectedPosition;
        adapter.notifyDataSetChanged();
        // A null priceInfo, or an empty total, sets the threshold to 0.0.
        threshold = parsePrice(info.priceInfo == null ? null : info.priceInfo.totalPrice);
        // The starting choice comes from selectedDiscountInfo, not from the list. setDiscountInfo
        // is not called, so no exposure is reported when the dialog opens.
        discountInfo = info.selectedDiscountInfo;
        refreshConfirmButton();
    }
}
