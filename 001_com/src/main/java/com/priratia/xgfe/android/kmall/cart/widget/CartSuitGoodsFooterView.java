/*
 * Shows the footer of a suit entry in the cart: its sale and original prices, the cart button and
 * a low-stock message. A long press deletes the suit after a confirmation dialog. Callers set edit
 * mode, add animation, adapter position and the view model, then call bindSuitGoods. Most of these
 * values are read only while binding, so a change takes effect on the next bindSuitGoods or
 * rebind. bindSuitGoods stores the data first and then runs the button, price, stock and reporter
 * steps, which all read the stored suitData. It ends with an exposure report that is sent once per
 * data object.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnLongClick;

import com.annimon.stream.Optional;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartSuitGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewCartCartButton;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWService;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.utils.LogUtil;

import java.util.List;

public class CartSuitGoodsFooterView extends LinearLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read only in bindCartButton, so the add-animation choice is fixed at each bind.
     */
    private boolean allowAddAnim;
    private CartViewModel cartViewModel;
    /**
     * Captured by the reporter at bind time. A new position reaches the report events only after
     * the next bind.
     */
    private int adapterPosition;
    /**
     * Also read at delete time and passed on to deleteCartItems, not only while binding.
     */
    private boolean editMode;
    /**
     * Keeps its last non-null value, because a bind with null data hides the view without
     * overwriting it.
     */
    private CartSuitGoodsData suitData;
    @BindView(R.id.vRmbView)
    public RmbView vRmbView;
    @BindView(R.id.vOriginRmbView)
    public RmbView vOriginRmbView;
    @BindView(R.id.vCartButton)
    public NewCartCartButton vCartButton;
    @BindView(R.id.vSpaceView)
    public Space vSpaceView;
    @BindView(R.id.tvRareStockMsg)
    public TextView tvRareStockMsg;

    /**
     * Static bridge that lets the anonymous reporter reach the private syncCartItem.
     */
    public static void dispatchCartItemSync(CartSuitGoodsFooterView view, Long cartItemId) {
        view.syncCartItem(cartItemId);
    }

    public CartSuitGoodsFooterView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "940b09f962e3bb69af9bec9ff07d5594", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "940b09f962e3bb69af9bec9ff07d5594", new Class[]{Context.class}, Void.TYPE);
        }
    }

    public CartSuitGoodsFooterView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "92d233de0a08435506213fcaa4a784a4", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "92d233de0a08435506213fcaa4a784a4", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        }
    }

    public CartSuitGoodsFooterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "06e8423a82a1616e6497a8271052883f", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "06e8423a82a1616e6497a8271052883f", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Inflates the footer layout into this LinearLayout and then binds the annotated fields.
        // Binding must come second, because the views exist only after inflation.
        LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart_suit_goods_footer, this);
        ButterKnife.bind(this);
    }

    public final void setAllowAddAnim(boolean allowAddAnim) {
        this.allowAddAnim = allowAddAnim;
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final void setAdapterPosition(int adapterPosition) {
        this.adapterPosition = adapterPosition;
    }

    public final void setCartViewModel(CartViewModel cartViewModel) {
        this.cartViewModel = cartViewModel;
    }

    /**
     * Precondition for the click paths: suitData must have been bound once, because the long-press
     * and delete handlers dereference it without a check.
     */
    public final void bindSuitGoods(CartSuitGoodsData suitGoods) {
        if (PatchProxy.isSupport(new Object[]{suitGoods}, this, changeQuickRedirect, false, "d0de1f7e7e77e08ab55b548ce212bf8e", 4611686018427387904L, new Class[]{CartSuitGoodsData.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suitGoods}, this, changeQuickRedirect, false, "d0de1f7e7e77e08ab55b548ce212bf8e", new Class[]{CartSuitGoodsData.class}, Void.TYPE);
            return;
        }
        // Hides the footer (8 is View.GONE) when there is no data or no suit info. This guard is
        // what lets the helper steps below read suitData.suitInfo without null checks.
        if (suitGoods == null || suitGoods.suitInfo == null) {
            setVisibility(8);
            return;
        }
        setVisibility(0);
        // Must be stored before the helpers run, because each of them reads this.suitData rather
        // than the argument.
        this.suitData = suitGoods;
        bindCartButton();
        bindPrices();
        bindStockMsg();
        bindReporter(suitGoods.suitInfo, this.adapterPosition);
        reportExposure();
    }

    private void bindPrices() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "192c5403e59d169a6e503770a83ddbc0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "192c5403e59d169a6e503770a83ddbc0", new Class[0], Void.TYPE);
            return;
        }
        // Uses suitInfo without a null check; bindSuitGoods has already rejected a null suitInfo.
        CartSuitGoodsData.SuitInfo suitInfo = this.suitData.suitInfo;
        this.vRmbView.setRmbValue(suitInfo.salesPrice);
        this.vOriginRmbView.setRmbValue(suitInfo.originPrice);
    }

    private void bindCartButton() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f407adc926c5df112b78484a6eaf90b0", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f407adc926c5df112b78484a6eaf90b0", new Class[0], Void.TYPE);
            return;
        }
        if (this.suitData != null) {
            this.vCartButton.bindData(this.suitData);
        }
        // In edit mode the button is always hidden. Otherwise it shows (0 is View.VISIBLE) only
        // when the suit can be bought, so a non-salable suit also hides it.
        if (this.editMode) {
            this.vCartButton.setVisibility(8);
        } else {
            boolean isSalable = this.suitData != null && this.suitData.canBuy();
            this.vCartButton.setVisibility(isSalable ? 0 : 8);
        }
        // Installed only when the flag is true. Setting false removes a callback installed by an
        // earlier bind.
        if (this.allowAddAnim) {
            this.vCartButton.setOnAddCartCallBack(SuitFooterAddCartCallback.INSTANCE);
        } else {
            this.vCartButton.setOnAddCartCallBack(null);
        }
        // A new change-item callback is installed on every bind, replacing the one from the
        // previous bind.
        this.vCartButton.setOnChangeItemCallBack(new SuitFooterChangeItemCallback(this));
    }

    /**
     * Re-applies the current mode fields to the stored data. If no suit was ever bound, suitData
     * is null and the footer is simply hidden.
     */
    public final void rebind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "01c6fdc97669e863f78cc96c1eaf012b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "01c6fdc97669e863f78cc96c1eaf012b", new Class[0], Void.TYPE);
        } else {
            bindSuitGoods(this.suitData);
        }
    }

    private void bindStockMsg() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10aac629b31a6633753859642657379a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10aac629b31a6633753859642657379a", new Class[0], Void.TYPE);
            return;
        }
        CartSuitGoodsData.SuitInfo suitInfo = this.suitData.suitInfo;
        // The text is set even when the view stays hidden, so it is already correct if a later
        // bind makes it visible.
        this.tvRareStockMsg.setText(suitInfo.rareStockMsg);
        // The message shows only when the suit can be bought and edit mode is off.
        this.tvRareStockMsg.setVisibility((!this.suitData.canBuy() || this.editMode) ? 8 : 0);
        // The spacer depends only on whether the message is empty, not on salability or edit mode.
        // For example, with canBuy true, edit mode off and an empty message, the text view is
        // visible but blank and the spacer is gone.
        if (TextUtils.isEmpty(suitInfo.rareStockMsg)) {
            this.vSpaceView.setVisibility(8);
        } else {
            this.vSpaceView.setVisibility(0);
        }
    }

    /**
     * Replaces the button's reporter on each bind. The reporter captures this suitInfo and
     * position, so events always carry the values from the most recent bind.
     */
    private void bindReporter(final CartSuitGoodsData.SuitInfo suitInfo, final int position) {
        if (PatchProxy.isSupport(new Object[]{suitInfo, new Integer(position)}, this, changeQuickRedirect, false, "448ba701bf707a3372ec3a8a76652a41", 4611686018427387904L, new Class[]{CartSuitGoodsData.SuitInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{suitInfo, new Integer(position)}, this, changeQuickRedirect, false, "448ba701bf707a3372ec3a8a76652a41", new Class[]{CartSuitGoodsData.SuitInfo.class, Integer.TYPE}, Void.TYPE);
        } else {
            this.vCartButton.setReporter(new CartButtonBase.CartButtonReporter() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAdd() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "33ea3d0bc2b0fee7c456a947a6307adf", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "33ea3d0bc2b0fee7c456a947a6307adf", new Class[0], Void.TYPE);
                        return;
                    }
                    // An add is reported as a count change of 1, matching the -1 reported for a
                    // reduce and the typed count reported for a manual input.
                    ReportHelper.reportCartButtonClick(this, "b_4va0oslb", "page_shop", suitInfo.activityId, Integer.valueOf(position), "", 1);
                    // Passes the button's goods id, not a cart item id, into the sync. The value
                    // is read at click time rather than at bind time.
                    CartSuitGoodsFooterView.dispatchCartItemSync(CartSuitGoodsFooterView.this, CartSuitGoodsFooterView.this.vCartButton.getGoodsId());
                }

                @Override
                public void onReduce() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "125c725f92ea296480caeba3766ddc4e", 4611686018427387904L, new Class[0], Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "125c725f92ea296480caeba3766ddc4e", new Class[0], Void.TYPE);
                    } else {
                        ReportHelper.reportCartButtonClick(this, "b_8e1lwjd8", "page_shop", suitInfo.activityId, Integer.valueOf(position), "", -1);
                    }
                }

                @Override
                public void onInputCount(int count) {
                    if (PatchProxy.isSupport(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "a3f22f6307de61ad7e2d8d1f1baa0b9c", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, "a3f22f6307de61ad7e2d8d1f1baa0b9c", new Class[]{Integer.TYPE}, Void.TYPE);
                    } else {
                        ReportHelper.reportCartButtonClick(this, "b_2ct2s6ja", "page_shop", suitInfo.activityId, Integer.valueOf(position), "", count);
                    }
                }
            });
        }
    }

    /**
     * With no id given, ButterKnife attaches this handler to the footer view itself.
     */
    @OnLongClick
    public boolean onRootViewLongClicked() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f50bf8ff0fc6bef8685abfbe96694a9b", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f50bf8ff0fc6bef8685abfbe96694a9b", new Class[0], Boolean.TYPE)).booleanValue();
        }
        LogUtil.info("CartSuitGoodsFooterView onRootViewLongClicked(), editMode: {0}", Boolean.valueOf(this.editMode));
        // Returning false below leaves the long press unconsumed and shows no dialog.
        Long cartItemId = this.suitData.getCartItemId();
        if (cartItemId == null) {
            LogUtil.error("CartSuitGoodsFooterView onRootViewLongClicked() error: {0}", "cartItemId = null");
            return false;
        }
        // Wraps the single cart item id in a list, because the delete call takes a list.
        List<Long> cartItemIds = Lists.newArrayList(new Long[]{cartItemId});
        // Optional skips getActivityId when suitInfo is null, so activityId is then null rather
        // than an exception.
        Long activityId = (Long) Optional.ofNullable(this.suitData.suitInfo).map(CartSuitGoodsFooterView::getActivityId).orElse(null);
        // Confirm routes to onConfirmDelete and cancel routes to onCancelDelete. Both reuse the id
        // list and activity id captured here, so the dialog acts on the suit as it was when it
        // opened.
        DialogHelper.show(DialogHelper.create(getContext(), new DialogHelper.DialogBuilder().setMessage(getContext().getString(R.string.delete_suit_goods)).setPositiveButton(getContext().getString(R.string.sure), v -> onConfirmDelete(cartItemIds, activityId, v)).setNegativeButton(getContext().getString(R.string.cancel2), v -> onCancelDelete(activityId, v))));
        ReportHelper.reportDeleteDialogShow(this, null, activityId, this.suitData.canBuy());
        return true;
    }

    /**
     * Dereferences suitInfo directly. It is safe to call only with a non-null value, which the
     * Optional.map call guarantees.
     */
    public static final Long getActivityId(CartSuitGoodsData.SuitInfo suitInfo) {
        return PatchProxy.isSupport(new Object[]{suitInfo}, null, changeQuickRedirect, true, "6c23f2f1838322a2f3f5894e887a2e8a", 4611686018427387904L, new Class[]{CartSuitGoodsData.SuitInfo.class}, Long.class) ? (Long) PatchProxy.accessDispatch(new Object[]{suitInfo}, null, changeQuickRedirect, true, "6c23f2f1838322a2f3f5894e887a2e8a", new Class[]{CartSuitGoodsData.SuitInfo.class}, Long.class) : suitInfo.activityId;
    }

    public final void onConfirmDelete(List cartItemIds, Long activityId, View view) {
        if (PatchProxy.isSupport(new Object[]{cartItemIds, activityId, view}, this, changeQuickRedirect, false, "8b27a4fc5c6928c91803041bebf42e48", 4611686018427387904L, new Class[]{List.class, Long.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartItemIds, activityId, view}, this, changeQuickRedirect, false, "8b27a4fc5c6928c91803041bebf42e48", new Class[]{List.class, Long.class, View.class}, Void.TYPE);
            return;
        }
        LogUtil.info("CartSuitGoodsFooterView onRootViewLongClicked() confirm delete");
        // Requires setCartViewModel to have been called beforehand. The current edit mode is
        // forwarded along with the ids.
        this.cartViewModel.deleteCartItems(cartItemIds, this.editMode);
        ReportHelper.reportDeleteConfirm(this, null, activityId, this.suitData.canBuy());
    }

    public final void onCancelDelete(Long activityId, View view) {
        if (PatchProxy.isSupport(new Object[]{activityId, view}, this, changeQuickRedirect, false, "a95ffa73266c80baf956f7bbbce37516", 4611686018427387904L, new Class[]{Long.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{activityId, view}, this, changeQuickRedirect, false, "a95ffa73266c80baf956f7bbbce37516", new Class[]{Long.class, View.class}, Void.TYPE);
            return;
        }
        LogUtil.info("CartSuitGoodsFooterView onRootViewLongClicked() cancel delete");
        ReportHelper.reportDeleteCancel(this, null, activityId, this.suitData.canBuy());
    }

    private void syncCartItem(Long cartItemId) {
        if (PatchProxy.isSupport(new Object[]{cartItemId}, this, changeQuickRedirect, false, "3b9d22411876bef940ff0766a24a165c", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cartItemId}, this, changeQuickRedirect, false, "3b9d22411876bef940ff0766a24a165c", new Class[]{Long.class}, Void.TYPE);
        } else {
            // Notifies ProjectWService of an addition for the shop page, with an empty third
            // argument.
            ProjectWService.getInstance().onGoodsAdded(cartItemId, "page_shop", "");
        }
    }

    private void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bd0358b7e4d3d4817fda798f1b3cae66", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bd0358b7e4d3d4817fda798f1b3cae66", new Class[0], Void.TYPE);
        } else if (this.suitData != null && !this.suitData.isReported()) {
            // The flag is set before the report call, so the object is marked as reported even if
            // the report itself fails.
            this.suitData.setReported(true);
            ReportHelper.reportSuitExposure(this, null, this.suitData.getActivityId(), this.suitData.canBuy());
        }
    }
}
