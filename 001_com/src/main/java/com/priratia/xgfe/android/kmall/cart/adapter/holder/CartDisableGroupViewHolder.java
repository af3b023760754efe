/*
 * Binds the header row of the cart's unavailable-goods group and handles its clear-all action.
 * bindData stores the group's count and shows it in the title. A click on clear-all, wired by the
 * matching _ViewBinding class, opens a confirmation dialog that repeats that count. Confirming
 * calls onClearAll, which asks the shared CartViewModel to delete the unavailable goods.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartDisableGroupData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.widget.BaseViewHolder;

public class CartDisableGroupViewHolder extends BaseViewHolder {
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvClearAll)
    public TextView tvClearAll;

    private CartViewModel cartViewModel;

    /**
     * Cached by bindData so the dialog can show the same count without the data object; it is zero
     * until the first non-null bind.
     */
    private long selectedCount;

    public CartDisableGroupViewHolder(View itemView, CartViewModel cartViewModel) {
        super(itemView);
        this.cartViewModel = cartViewModel;
    }

    public final void bindData(CartDisableGroupData disableGroupData,
                               boolean isEdit) {
        // With null data nothing changes, so a recycled holder keeps its previous title,
        // visibility and count.
        if (disableGroupData != null) {
            selectedCount = disableGroupData.count;
            tvTitle.setText(getContext()
                    .getString(R.string.shopping_cart_disable_header_title, selectedCount));
            // Clear-all is shown only outside edit mode, e.g. isEdit true gives GONE.
            tvClearAll.setVisibility(isEdit ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * No view id is given here; the click on tvClearAll is routed to this method by the
     * _ViewBinding class.
     */
    @OnClick
    public void removeDisableGoods() {
        // Without a view model there is nothing to delete, so no dialog is opened.
        if (cartViewModel == null) {
            return;
        }
        DialogHelper.show(
                DialogHelper.create(
                        getContext(),
                        new DialogHelper.DialogBuilder()
                                .setMessage(getContext().getString(R.string.delete_selected, selectedCount))
                                .setPositiveButton("确定", this::onClearAll)
                                .setNegativeButton("取消", null)));
    }

    // Called once the user confirms the removal dialog
    public final void onClearAll(View view) {
        // cartViewModel is non-null here because the dialog that calls this is only shown after
        // the null check in removeDisableGoods.
        cartViewModel.deleteDisableGoods();
    }
}
