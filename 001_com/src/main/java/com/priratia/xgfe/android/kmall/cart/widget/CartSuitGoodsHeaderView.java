/*
 * Shows the header row of a suit entry in the cart, with its title, tags, buy tips and a pick
 * icon, and lets the user select the suit or delete it with a long press. The host sets edit mode
 * and the CartViewModel, then calls bindSuitGoods, which stores the data, redraws the title, tags
 * and pick icon, and then sends an exposure report. A click on the pick icon asks the view model
 * to toggle selection. A long press opens a confirmation dialog whose buttons report the choice,
 * and on confirm the suit's cart item is deleted through the view model.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.annimon.stream.Optional;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.widget.CartGoodsTagLayout;

import java.util.List;

public class CartSuitGoodsHeaderView extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.ivPick)
    public ImageView ivPick;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.tvBuyTips)
    public TextView tvBuyTips;
    @BindView(R.id.vTagLayout)
    public CartGoodsTagLayout vTagLayout;

    /**
     * Holds the last non-null data passed to bindSuitGoods; a null bind hides the view but leaves
     * this value unchanged, and the click and dialog handlers read it directly, so they depend on
     * an earlier non-null bind.
     */
    private CartSuitGoodsData suitData;
    private CartViewModel cartViewModel;
    /**
     * Chooses which flag the pick icon shows and toggles: the edit selection in edit mode, the
     * purchase selection otherwise.
     */
    private boolean editMode;

    public CartSuitGoodsHeaderView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "cf9d9304efe28e5539c801b75433fa33", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "cf9d9304efe28e5539c801b75433fa33", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CartSuitGoodsHeaderView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr to FrameLayout; the chain ends in the three-argument
        // constructor, which inflates and binds.
        this(context, attrs, -1);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2dfa76999fb8c4dd45c2eda275751aba", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2dfa76999fb8c4dd45c2eda275751aba", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CartSuitGoodsHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // On a PatchProxy redirect this constructor returns before inflating, so in that case no
        // child views exist and none are bound.
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "45ca3159ed525c1ec06e3444fdcf115d", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "45ca3159ed525c1ec06e3444fdcf115d", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflates the layout into this FrameLayout first; ButterKnife.bind must follow, because
        // it looks the ids up under this view to fill ivPick, tvTitle, tvBuyTips and vTagLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart_suit_goods_header, this);
        ButterKnife.bind(this);
    }

    /**
     * Only stores the flag; the icon is not redrawn until bindSuitGoods runs again.
     */
    public final void setEditMode(boolean isEditMode) {
        this.editMode = isEditMode;
    }

    public final void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    public final void bindSuitGoods(CartSuitGoodsData cartSuitGoodsData) {
        if (PatchProxy.isSupport(new Object[]{cartSuitGoodsData}, this, changeQuickRedirect, false, "a7d9ebb0ea0aa9799760b87467860774", 4611686018427387904L, new Class[]{CartSuitGoodsData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartSuitGoodsData}, this, changeQuickRedirect, false, "a7d9ebb0ea0aa9799760b87467860774", new Class[]{CartSuitGoodsData.class}, Void.TYPE);
        } else if (cartSuitGoodsData == null) {
            // A null suit hides the whole header with GONE, so the header takes no layout space.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            suitData = cartSuitGoodsData;
            // The title and pick icon are drawn before the exposure report, which skips itself
            // when suitInfo is null.
            bindTitleAndTags();
            bindPick();
            reportExposure();
        }
    }

    private void bindTitleAndTags() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "330969c63d03df782bfebd30577c3ca1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "330969c63d03df782bfebd30577c3ca1", new Class[0], Void.TYPE);
        } else if (suitData.suitInfo != null) {
            tvTitle.setText(suitData.suitInfo.title);
            // Tags appear only for buyable suits; INVISIBLE rather than GONE keeps the space the
            // tag layout occupies.
            if (suitData.canBuy()) {
                vTagLayout.setVisibility(VISIBLE);
                vTagLayout.bind(suitData);
            } else {
                vTagLayout.setVisibility(INVISIBLE);
            }
            String buyTips = suitData.suitInfo.buyTips;
            // Null or empty tips remove the tips line entirely.
            if (TextUtils.isEmpty(buyTips)) {
                tvBuyTips.setVisibility(GONE);
            } else {
                tvBuyTips.setText(buyTips);
                tvBuyTips.setVisibility(VISIBLE);
            }
        } else {
            // Without suitInfo the header shows an empty title, hidden tags and no tips.
            tvTitle.setText("");
            vTagLayout.setVisibility(INVISIBLE);
            tvBuyTips.setVisibility(GONE);
        }
    }

    private void bindPick() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "413161bb62abed8986873c0a3a23eb29", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "413161bb62abed8986873c0a3a23eb29", new Class[0], Void.TYPE);
            return;
        }
        // The enabled state is reset first because only the not-buyable branch disables the icon;
        // without the reset, a header once bound to a not-buyable suit would keep a disabled icon.
        ivPick.setEnabled(true);
        ivPick.setVisibility(VISIBLE);
        // Edit mode is checked before canBuy, so in edit mode even a not-buyable suit gets an
        // enabled icon that follows isEditSelected; with editMode false and canBuy false the
        // result is icon_disable_pick on a disabled icon.
        if (editMode) {
            ivPick.setImageResource(suitData.isEditSelected() ? R.drawable.icon_pick : R.drawable.icon_unpick);
        } else if (suitData.canBuy()) {
            ivPick.setImageResource(suitData.isSelected() ? R.drawable.icon_pick : R.drawable.icon_unpick);
        } else {
            ivPick.setImageResource(R.drawable.icon_disable_pick);
            ivPick.setEnabled(false);
        }
    }

    @OnLongClick(R.id.vRootView)
    public boolean onRootViewLongClicked() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "09626254be536e7ac91db30dd61ff670", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "09626254be536e7ac91db30dd61ff670", new Class[0], Boolean.TYPE)).booleanValue();
        }

        LogUtil.debug("CartSuitGoodsHeaderView onRootViewLongClicked(), editMode: {0}", editMode);
        Long cartItemId = suitData.getCartItemId();
        // Without a cart item id there is nothing to delete, so the press is logged and false is
        // returned, leaving the long click unconsumed.
        if (cartItemId == null) {
            LogUtil.error("CartSuitGoodsHeaderView onRootViewLongClicked() error: {0}", "cartItemId = null");
            return false;
        }

        List<Long> cartItemIds = Lists.newArrayList(cartItemId);
        // Optional skips getActivityId when suitInfo is null, which gives a null activityId that
        // is passed to the reports unchanged.
        final Long activityId = (Long) Optional.ofNullable(suitData.suitInfo).map(CartSuitGoodsHeaderView::getActivityId).orElse(null);
        // The dialog callbacks capture activityId and cartItemIds from this press, so a later
        // rebind does not change which ids a pending confirm deletes.
        DialogHelper.show(DialogHelper.create(getContext(), new DialogHelper.DialogBuilder()
                .setMessage(getContext().getString(R.string.delete_suit_goods))
                .setPositiveButton(getContext().getString(R.string.sure),
                        v -> onConfirmDelete(activityId, cartItemIds, v))
                .setNegativeButton(getContext().getString(R.string.cancel2),
                        v -> onCancelDelete(activityId, v))));
        // The long-click report is sent once the dialog is shown, before the user answers;
        // returning true marks the long press as handled.
        ReportHelper.reportLongClick(this, null, activityId, suitData.canBuy());
        return true;
    }

    /**
     * Serves as the mapping function for the Optional above; it dereferences suitInfo and is
     * reached there only with a non-null value.
     */
    public static final Long getActivityId(final CartSuitGoodsData.SuitInfo suitInfo) {
        if (PatchProxy.isSupport(new Object[]{suitInfo}, null, changeQuickRedirect, true, "ab6599d361846cf149a4f8b39ac36d6b", 4611686018427387904L, new Class[]{CartSuitGoodsData.SuitInfo.class}, Long.class)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{suitInfo}, null, changeQuickRedirect, true, "ab6599d361846cf149a4f8b39ac36d6b", new Class[]{CartSuitGoodsData.SuitInfo.class}, Long.class);
        } else {
            return suitInfo.activityId;
        }
    }

    public final void onConfirmDelete(Long activityId, List<Long> cartItemIds, View v) {
        if (PatchProxy.isSupport(new Object[]{activityId, cartItemIds, v}, this, changeQuickRedirect, false, "3cd5a4b6b604a3ae67e13a6c11777116", 4611686018427387904L, new Class[]{Long.class, List.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityId, cartItemIds, v}, this, changeQuickRedirect, false, "3cd5a4b6b604a3ae67e13a6c11777116", new Class[]{Long.class, List.class, View.class}, Void.TYPE);
            return;
        }
        LogUtil.debug("CartSuitGoodsHeaderView onRootViewLongClicked() confirm delete");
        ReportHelper.reportDeleteConfirm(this, null, activityId, suitData.canBuy());
        // Passes editMode on with the captured ids; cartViewModel is called directly here, so
        // setCartViewModel must have run before the dialog can be confirmed.
        cartViewModel.deleteCartItems(cartItemIds, editMode);
    }

    public final void onCancelDelete(Long activityId, View v) {
        if (PatchProxy.isSupport(new Object[]{activityId, v}, this, changeQuickRedirect, false, "a921318528e451703e63f51747a40965", 4611686018427387904L, new Class[]{Long.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityId, v}, this, changeQuickRedirect, false, "a921318528e451703e63f51747a40965", new Class[]{Long.class, View.class}, Void.TYPE);
        } else {
            LogUtil.debug("CartSuitGoodsHeaderView onRootViewLongClicked() cancel delete");
            // Cancel only reports; the cart is left unchanged.
            ReportHelper.reportDeleteCancel(this, null, activityId, suitData.canBuy());
        }
    }

    @OnClick(R.id.ivPick)
    public void onSelectClicked() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8393526fd29e6a51918b8036a033b80a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8393526fd29e6a51918b8036a033b80a", new Class[0], Void.TYPE);
            return;
        }

        LogUtil.debug("CartSuitGoodsHeaderView onSelectClicked()");
        // With no view model, the click is logged and then ignored.
        if (cartViewModel != null) {
            if (editMode) {
                // Sends the inverse of the current flag and does not redraw the icon itself, so
                // the icon changes only after new data is bound; for example, in edit mode with
                // isEditSelected true this sends false with the edit flag true.
                cartViewModel.selectCartItem(suitData.cartItemId, !suitData.isEditSelected(), true);
            } else {
                cartViewModel.selectCartItem(suitData.cartItemId, !suitData.isSelected(), false);
            }
        }

    }

    private void reportExposure() {
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "b9e6f6872c3f24bab3812455a6de0b7a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9e6f6872c3f24bab3812455a6de0b7a", new Class[0], Void.TYPE);
            return;
        }
        if (suitData == null || suitData.suitInfo == null) {
            return;
        }

        // Sends the suit's activityId as the promotion_id parameter of the exposure event.
        ReportHelper.reportExposure(this, "b_d20virvq", "page_shop",
            ReportHelper.buildParams("promotion_id",
                suitData.suitInfo.activityId));
    }
}
