/*
 * Renders the header row of a cart suit and turns the user's touches into cart actions. bindData
 * stores the suit and sets the pick icon, title, failure state and tip from it. A tap toggles the
 * suit's selection through the view model: the edit selection in edit mode, the purchase selection
 * otherwise. A long press asks in a dialog whether to delete the suit's cart item. The handlers
 * read editMode, cartViewModel, eventCallback and suitData when the event happens, so these must
 * be set before the user touches the row.
 */
package com.priratia.xgfe.android.kmall.cartv2.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.google.common.collect.Lists;
import com.meituan.peacock.widget.dialog.PeacockDialog;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.cartv2.CartEventCallback;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import java.util.List;

public class CartSuitGoodsHeaderViewV2 extends LinearLayout {

    /**
     * Holds the suit most recently bound, for the handlers to act on. It is null until bindData
     * runs, and bindData(null) sets it back to null, which makes both handlers return without
     * acting.
     */
    public CartSuitGoodsData suitData;
    public View rootView;
    public TextView stateView;
    public ImageView pickIcon;
    public TextView titleView;
    public TextView tipView;
    public boolean editMode;
    public CartViewModel cartViewModel;
    public CartEventCallback eventCallback;

    public CartSuitGoodsHeaderViewV2(Context context) {
        this(context, null);
    }

    public CartSuitGoodsHeaderViewV2(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CartSuitGoodsHeaderViewV2(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation must come before initViews, whose lookups search the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_shopping_cart_suit_v2_goods_header, this);
        initViews();
    }

    private void initViews() {
        rootView = findViewById(R.id.rootView);
        stateView = findViewById(R.id.tvState);
        pickIcon = findViewById(R.id.ivPick);
        titleView = findViewById(R.id.tvTitle);
        tipView = findViewById(R.id.tvTip);
        // The listeners are attached once, at construction, and read the fields at event time, so
        // binding new data needs no new listeners.
        bindListeners();
    }

    @SuppressLint("ViewClickListenerDetector")
    private void bindListeners() {
        rootView.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A true result consumes the long press, so no click follows it. A false result,
                // when data or the id is missing, leaves the press to normal handling.
                return onRootViewLongClicked();
            }
        });
        rootView.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onSelectClicked();
            }
        });
    }

    public final void setEditMode(final boolean editMode) {
        this.editMode = editMode;
    }

    public final void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * Shows the suit: its pick (the deletion pick in edit mode, else the purchase pick; a suit that
     * can't be bought shows the disabled pick outside edit mode), its title, why it can't be bought
     * and its buying tip.
     */
    public void bindData(CartSuitGoodsData suitData) {
        this.suitData = suitData;
        if (suitData == null) {
            return;
        }
        if (editMode) {
            // Edit mode reflects the deletion selection and ignores whether the suit can be
            // bought. Outside edit mode, a suit that can't be bought always shows the disabled
            // pick, whatever its selection.
            pickIcon.setImageResource(suitData.isEditSelected() ? R.drawable.icon_pick : R.drawable.icon_unpick);
        } else if (!suitData.canBuy()) {
            pickIcon.setImageResource(R.drawable.icon_disable_pick);
        } else {
            pickIcon.setImageResource(suitData.isSelected() ? R.drawable.icon_pick : R.drawable.icon_unpick);
        }
        CartSuitGoodsData.SuitInfo info = suitData.suitInfo;
        titleView.setText(info == null ? null : info.title);
        // The error text shows only for a suit that can't be bought; a buyable suit hides it even
        // if salesTypeErrorInfo is set.
        String state = suitData.canBuy() ? null : suitData.salesTypeErrorInfo;
        stateView.setText(state);
        stateView.setVisibility(TextUtils.isEmpty(state) ? GONE : VISIBLE);
        String tip = info == null ? null : info.buyTips;
        tipView.setText(tip);
        tipView.setVisibility(TextUtils.isEmpty(tip) ? GONE : VISIBLE);
    }

    public void setEventCallback(final CartEventCallback eventCallback) {
        this.eventCallback = eventCallback;
    }

    private boolean onRootViewLongClicked() {
        if (suitData == null) {
            LogUtils.error("CartSuitGoodsFooterViewV2 onRootViewLongClicked() error: {0}", new Object[]{"suitData = null"});
            return false;
        }
        LogUtils.info("CartSuitGoodsHeaderViewV2 onRootViewLongClicked(), editMode: {0}", editMode);
        Long cartItemId = suitData.getCartItemId();
        // Without a cart item id, no dialog is shown and nothing is reported.
        if (cartItemId == null) {
            LogUtils.error("CartSuitGoodsHeaderViewV2 onRootViewLongClicked() error: {0}", new Object[]{"cartItemId = null"});
            return false;
        }
        // deleteCartItems takes a list, so the whole suit goes in as a single cart item id.
        final List<Long> cartItemIds = Lists.newArrayList(cartItemId);
        // The value is null when the suit has no info; it is passed to the reports as is.
        Long activityId = Optional.ofNullable(suitData.suitInfo).map(info -> info.activityId).orElse(null);
        // The dialog builder needs an Activity. Otherwise it is only logged, but the long press is
        // still reported below and still consumed.
        if (getContext() instanceof Activity) {
            new PeacockDialog.Builder((Activity) getContext())
                    .setMessage((CharSequence) getContext().getString(R.string.delete_suit_goods))
                    .setPositiveButton(getContext().getString(R.string.sure), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogUtils.info("CartSuitGoodsHeaderViewV2 onCardLongClicked() Confirm Delete", new Object[0]);
                            // cartItemIds and activityId are fixed when the dialog opens, while
                            // editMode and suitData are read when the button is pressed, so a
                            // rebind in between changes the mode used.
                            cartViewModel.deleteCartItems(cartItemIds, editMode);
                            ReportUtils.reportDeleteConfirm(CartSuitGoodsHeaderViewV2.this, null, activityId, suitData.canBuy(), "", "");
                        }
                    })
                    .setNegativeButton(getContext().getString(R.string.cancel2), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            LogUtils.info("CartSuitGoodsHeaderViewV2 onCardLongClicked() Cancel Delete", new Object[0]);
                            ReportUtils.reportDeleteCancel(CartSuitGoodsHeaderViewV2.this, null, activityId, suitData.canBuy(), "");
                        }
                    })
                    .create()
                    .show();
        } else {
            LogUtils.error("CartSuitGoodsHeaderViewV2 onRootViewLongClicked() error: {0}", new Object[]{"context is not Activity"});
        }
        // Reported for every long press that gets past the id check, whether or not the dialog
        // opened.
        ReportUtils.reportLongClick(this, null, activityId, suitData.canBuy(), "");
        return true;
    }

    private void onSelectClicked() {
        // Suits that cannot be bought ignore taps outside edit mode, and a header with no data
        // bound ignores them always.
        if (suitData == null || (!editMode && !suitData.canBuy())) {
            return;
        }
        LogUtils.info("CartSuitGoodsHeaderViewV2 onSelectClicked()", new Object[0]);
        // Without a view model, the tap is dropped entirely and the callback is not notified
        // either.
        if (cartViewModel != null) {
            if (editMode) {
                // The third argument is true for the edit selection, which is toggled from
                // isEditSelected.
                cartViewModel.selectCartItem(suitData.cartItemId, !suitData.isEditSelected(), true);
            } else {
                // The callback runs before the view model call, so it receives the suit before
                // this toggle.
                Optional.ofNullable(eventCallback).ifPresent(callback -> notifyCallback(callback));
                cartViewModel.selectCartItem(suitData.cartItemId, !suitData.isSelected(), false);
            }
        }
    }

    private void notifyCallback(CartEventCallback callback) {
        callback.onSuitSelectClicked(suitData);
    }
}
