/*
 * A shopping-cart row that shows one goods item, or one item inside a suit, and sends the user's
 * taps to the cart view model, the host activity and the reporting helpers. The owner sets edit
 * mode, position, animation flag and view model, then calls bindData, which runs a fixed chain of
 * update steps that rebuild every child view from the bound CartCsuGoodsData. Click handlers read
 * that same bound data and the current edit mode. They toggle selection, open goods detail, start
 * a similar-goods search, change the chosen activity or delete the item after a confirm dialog.
 */
package com.priratia.xgfe.android.kmall.cart.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;
import android.support.v4.app.FragmentActivity;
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

import com.google.common.collect.Lists;
import com.priratia.xgfe.android.common.DensityUtil;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.CartHost;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.data.bean.OpenGoodsDetailData;
import com.priratia.xgfe.android.kmall.cart.ui.CartActivitySelectDialog;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.commonwidget.DialogHelper;
import com.priratia.xgfe.android.kmall.commonwidget.RmbView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.CartButtonBase;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewCartCartButton;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.projectw.ProjectWService;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.TagView;
import com.priratia.xgfe.android.kmall.utils.ActivityUtils;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtil;
import com.priratia.xgfe.android.kmall.utils.ViewUtils;
import com.priratia.xgfe.android.kmall.utils.widget.GoodsListAssistTagLayout;
import com.priratia.xgfe.lint.utils.ViewClickHelper;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CartCsuGoodsView extends FrameLayout {
    /**
     * Values for funcJumpType, recording which action the function-jump text last offered so
     * exposure reporting picks the matching code.
     */
    private static final int FUNC_JUMP_TYPE_SIMILAR = 1;
    private static final int FUNC_JUMP_TYPE_GO_BUY  = 2;
    @BindView(R.id.ivImage)
    public ImageView ivImage;
    @BindView(R.id.ivPick)
    public ImageView ivPick;
    @BindView(R.id.csu_assist_tag)
    public GoodsListAssistTagLayout goodsListAssistTagLayout;
    @BindView(R.id.tvGoodsName)
    public TextView tvGoodsName;
    @BindView(R.id.vRmbPrice)
    public RmbView vRmbPrice;
    @BindView(R.id.vOriginRmbPrice)
    public RmbView vOriginRmbPrice;
    @BindView(R.id.tvSkuUnit)
    public TextView tvSkuUnit;
    @BindView(R.id.tvRareStockMsg)
    public TextView tvRareStockMsg;
    @BindView(R.id.tvDisableReason)
    public TextView tvDisableReason;
    @BindView(R.id.tvCoverInfo)
    public TextView tvCoverInfo;
    @BindView(R.id.tvPkgBaseCount)
    public TextView tvPkgBaseCount;
    @BindView(R.id.tvFuncJump)
    public TextView tvFuncJump;
    @BindView(R.id.tvModifyActivity)
    public TextView tvModifyActivity;
    @BindView(R.id.vCartButton)
    public NewCartCartButton vCartButton;
    @BindView(R.id.vShortDivider)
    public View vShortDivider;
    //一行活动描述+修改
    @BindView(R.id.vActivityLayout)
    public View vActivityLayout;
    @BindView(R.id.tvActivityDesc)
    public TextView tvActivityDesc;
    @BindView(R.id.vTagView)
    public TagView vTagView;

    /**
     * Read by every update step and click handler, so it must be set before bindData for the row
     * to render in the right mode.
     */
    private boolean editMode;
    private CartViewModel cartViewModel;
    private int adapterPosition;
    private boolean allowAddAnim;
    private int nameMaxWidth;
    private CartCsuGoodsData goodsData;
    /**
     * Time of the last accepted modify-activity click, used to drop repeat clicks within 500 ms;
     * starting at 0 lets the first click through.
     */
    private long lastModifyClickTime;
    /**
     * Keeps its last value when the function-jump text is hidden; reporting reads it only after
     * checking that text is visible.
     */
    private int funcJumpType;

    public CartCsuGoodsView(Context context) {
        //noinspection ConstantConditions
        this(context, null);
    }

    public CartCsuGoodsView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    /**
     * The layout is inflated into this FrameLayout before ButterKnife.bind, because binding looks
     * up the inflated child ids.
     */
    public CartCsuGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        allowAddAnim = false;
        LayoutInflater.from(getContext()).inflate(R.layout.view_shopping_cart_csu_goods, this);
        ButterKnife.bind(this);
        // Widest the goods name may measure before assist tags are hidden; for example, if dp2px
        // gives 471 px for 157dp on a 1080 px screen, the cap is 609 px.
        nameMaxWidth = DensityUtil.getScreenWidth(context) - DensityUtil.dp2px(context, 157f);
    }

    @OnClick
    public void onModifyActivityClicked() {
        // Invisible means there is no selected activity or edit mode is on, so the click is
        // ignored.
        if (tvModifyActivity.getVisibility() != View.VISIBLE) {
            return;
        }
        LogUtil.info("click [modifyActivity]");
        long now = System.currentTimeMillis();
        // Debounce: clicks at 1000, 1300 and 1600 ms give gaps of 300 (dropped, stored time kept
        // at 1000) and 600 (accepted).
        if (now - lastModifyClickTime >= 500) {
            lastModifyClickTime = now;
        } else {
            return;
        }
        // The dialog is shown through a FragmentActivity's fragment manager, so any other context
        // skips both the dialog and the report.
        if (goodsData != null && getContext() instanceof FragmentActivity) {
            showSelectActivityDialog2();
            reportModifyActivity(goodsData);
        }
    }

    public final void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    public final void setAllowAddAnim(boolean allowAddAnim) {
        this.allowAddAnim = allowAddAnim;
    }

    public final void setAdapterPosition(int position) {
        adapterPosition = position;
    }

    public final void setCartViewModel(CartViewModel viewModel) {
        cartViewModel = viewModel;
    }

    /**
     * A null argument hides the row but leaves the previously bound data in place. The update
     * steps run in this order so that updateTexts sets the function-jump state before
     * reportExposure reads it.
     */
    public final void bindData(CartCsuGoodsData goods) {
        if (goods == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        goodsData = goods;
        updatePickIcon();
        updateImage();
        updateTexts();
        updateCartButton();
        updateTagView();
        updateActivity();
        reportExposure();
    }

    /**
     * Suit items never show a pick box. In edit mode the icon follows editSelected; otherwise it
     * follows selected, and goods that cannot be bought get a disabled icon and a disabled view.
     */
    private void updatePickIcon() {
        int icon = R.drawable.icon_pick;
        // Reset first because a rebind of buyable goods must undo the disabled state left by
        // earlier data.
        ivPick.setEnabled(true);
        if (goodsData.isSuitItem()) {
            ivPick.setVisibility(INVISIBLE);
            ivPick.setEnabled(false);
        } else if (editMode) {
            ivPick.setVisibility(VISIBLE);
            ivPick.setImageResource(goodsData.editSelected ? icon : R.drawable.icon_unpick);
        } else {
            ivPick.setVisibility(VISIBLE);
            if (goodsData.canBuy()) {
                ivPick.setImageResource(goodsData.selected ? icon : R.drawable.icon_unpick);
            } else {
                ivPick.setImageResource(R.drawable.icon_disable_pick);
                ivPick.setEnabled(false);
            }
        }
    }

    private void updateImage() {
        // Any nonempty salesTypeErrorInfo dims the picture to 30% and shows the text over it; an
        // empty or null value restores full opacity.
        ImageLoadStrategy.loadImage(ivImage, goodsData.picUrls,
                ImageLoadStrategy.GOODS_THUMBNAIL);
        String coverInfo = goodsData.salesTypeErrorInfo;
        if (TextUtils.isEmpty(coverInfo)) {
            tvCoverInfo.setVisibility(GONE);
            ivImage.setAlpha(1.0f);
        } else {
            ivImage.setAlpha(0.3f);
            tvCoverInfo.setText(coverInfo);
            tvCoverInfo.setVisibility(VISIBLE);
        }
    }

    private void updateTexts() {
        Resources res = getContext().getResources();
        tvGoodsName.setText(goodsData.spuTitle);
        tvSkuUnit.setText(goodsData.skuUnitDesc);

        // The per-suit base count shows only for a buyable suit item outside edit mode, formatted
        // from quantity.
        if (goodsData.isSuitItem() && goodsData.isSuitCanBuy() && !editMode) {
            tvPkgBaseCount.setVisibility(VISIBLE);
            tvPkgBaseCount.setText(res.getString(R.string.shopping_cart_pkg_item_base_count, goodsData.quantity));
        } else {
            tvPkgBaseCount.setVisibility(GONE);
        }

        if (shouldHideRareStock()) {
            tvRareStockMsg.setVisibility(GONE);
        } else {
            tvRareStockMsg.setVisibility(VISIBLE);
            tvRareStockMsg.setText(goodsData.rareStockMsg);
        }
        updatePrice();
        updateDisableReason();
        updateFuncJump();
    }

    /**
     * The current price uses INVISIBLE rather than GONE so the row keeps its layout space when the
     * price is null.
     */
    private void updatePrice() {
        if (goodsData.price != null) {
            vRmbPrice.setPrice(goodsData.price, goodsData.skuUnit);
            vRmbPrice.setVisibility(VISIBLE);
        } else {
            vRmbPrice.setVisibility(INVISIBLE);
        }

        // pricingTag is a nullable Boolean, so the null check comes first to avoid unboxing null;
        // the origin price shows only when the tag is true and a value exists.
        if (goodsData.pricingTag != null && goodsData.pricingTag && goodsData.originPrice != null) {
            vOriginRmbPrice.setVisibility(VISIBLE);
            vOriginRmbPrice.setRmbValue(goodsData.originPrice);
        } else {
            vOriginRmbPrice.setVisibility(INVISIBLE);
            // Zero is written when hidden so a rebound row does not keep the previous goods'
            // origin price.
            vOriginRmbPrice.setRmbValue(BigDecimal.ZERO);
        }
    }

    private void updateDisableReason() {
        String disableReason = goodsData.disableReason;
        if (TextUtils.isEmpty(disableReason)) {
            tvDisableReason.setVisibility(GONE);
        } else {
            tvDisableReason.setText(disableReason);
            tvDisableReason.setVisibility(VISIBLE);
        }
    }

    /**
     * Three outcomes: hidden in edit mode or for buyable non-suit goods, "go buy" for a suit item
     * whose suit cannot be bought, and "check similar" for goods that cannot be bought.
     */
    private void updateFuncJump() {
        if (editMode) {
            tvFuncJump.setVisibility(GONE);
            return;
        }

        boolean canBuy = goodsData.canBuy();
        if (canBuy) {
            if (goodsData.isSuitItem() && !goodsData.isSuitCanBuy()) {
                tvFuncJump.setText(getContext().getString(R.string.shopping_cart_go_buy));
                tvFuncJump.setVisibility(VISIBLE);
                funcJumpType = FUNC_JUMP_TYPE_GO_BUY;
            } else {
                tvFuncJump.setVisibility(GONE);
            }
        } else {
            tvFuncJump.setText(getContext().getString(R.string.shopping_cart_check_similar));
            tvFuncJump.setVisibility(VISIBLE);
            funcJumpType = FUNC_JUMP_TYPE_SIMILAR;
        }
        // The click is rebound on every bind with the current canBuy, which onFuncJumpClicked
        // receives as its flag. When canBuy is true the only visible label is "go buy".
        ViewClickHelper.bindClick(tvFuncJump, RxLogger.wrapAction(new SimilarClickCallback(this, canBuy)));
    }

    /**
     * flag true reports and opens goods detail; false starts a search with similarKeyword, and an
     * empty keyword is only logged, with no report or navigation.
     */
    public final void onFuncJumpClicked(boolean flag, Void unused) {
        LogUtil.info("click [{0}]", tvFuncJump.getText());
        if (flag) {
            reportGoBuyClick();
            openGoodsDetail3();
        } else {
            String keyword = goodsData.similarKeyword;
            if (TextUtils.isEmpty(keyword)) {
                LogUtil.error("CartCsuGoodsView SimilarKeyword Invalid");
                return;
            }
            reportSimilarKeyword(keyword);
            XGRouterHelps.getInstance().routeToSearch(1, getContext(), keyword);
        }
    }

    /**
     * Rare-stock text is hidden when the message is empty or null, or while editing.
     */
    private boolean shouldHideRareStock() {
        return TextUtils.isEmpty(goodsData.rareStockMsg) ||
                editMode;
    }

    /**
     * Suit items hide the button and return early, so its data, callbacks and reporter keep
     * whatever an earlier bind set.
     */
    private void updateCartButton() {
        if (goodsData.isSuitItem()) {
            vCartButton.setVisibility(GONE);
            return;
        }
        // The button shows only for buyable goods outside edit mode, but its data and callbacks
        // are still set when hidden.
        vCartButton.setVisibility(goodsData.canBuy() && !editMode ? VISIBLE : GONE);
        vCartButton.setPageCode("0011");
        vCartButton.setGoodsData(goodsData);
        vCartButton.setOnChangeItemCallBack(new ItemChangeCallback(this));
        // The add callback is cleared when animation is not allowed, so a rebound row does not
        // keep the callback from an earlier bind.
        if (allowAddAnim) {
            vCartButton.setOnAddCartCallBack(AddCartCallback.INSTANCE);
        } else {
            vCartButton.setOnAddCartCallBack(null);
        }
        // The reporter reads goods data and position through the static accessors at click time,
        // so it reports the row's current binding rather than the one present when it was created.
        vCartButton.setReporter(new CartButtonBase.CartButtonReporter() {
            @Override
            public void onAddClick() {
                ReportHelper.reportAddClick(this, "page_shop", getGoodsData(CartCsuGoodsView.this).csuId, getAdapterPosition(CartCsuGoodsView.this), "", "", null, null);
                trackCartItem(CartCsuGoodsView.this, vCartButton.getGoodsId());
            }

            @Override
            public void onSubtractClick() {
                ReportHelper.reportSubtractClick(this, "page_shop", getGoodsData(CartCsuGoodsView.this).csuId, getAdapterPosition(CartCsuGoodsView.this), "", "", null, null);
            }

            @Override
            public void onInputNumber(int i) {
                ReportHelper.reportInputNumber(this, "page_shop", getGoodsData(CartCsuGoodsView.this).csuId,
                        getAdapterPosition(CartCsuGoodsView.this), "", i, "", null, null, "",
                        "", "", "");
            }
        });
    }

    /**
     * Re-runs the whole bind with the current data, picking up edit-mode or other flag changes; if
     * nothing was bound yet, the row is hidden.
     */
    public final void refresh() {
        bindData(goodsData);
    }

    private void trackCartItem(Long goodsId) {
        ProjectWService.getInstance().onAddCart(goodsId, "page_shop", "");
    }

    private void updateTagView() {
        vTagView.bindGoods(goodsData);
        updateAssistTags();
    }

    /**
     * An empty or null title uses nameMaxWidth as its width, which is not greater than the cap, so
     * tags can still show. A title measuring 700 px against a 609 px cap hides them.
     */
    private void updateAssistTags() {
        Paint paint = tvGoodsName.getPaint();
        float width = TextUtils.isEmpty(goodsData.spuTitle) ? nameMaxWidth : paint.measureText(goodsData.spuTitle);
        if (ListUtils.isEmpty(goodsData.assistTagList)) {
            goodsListAssistTagLayout.setVisibility(GONE);
            goodsListAssistTagLayout.setTags(goodsData.assistTagList);
        } else if (width > nameMaxWidth) {
            goodsListAssistTagLayout.setVisibility(GONE);
        } else {
            goodsListAssistTagLayout.setVisibility(VISIBLE);
            goodsListAssistTagLayout.setTags(goodsData.assistTagList);
        }
    }

    /**
     * With a selected activity the description row replaces the short divider, and the modify
     * control is INVISIBLE while editing so the row keeps its layout space.
     */
    private void updateActivity() {
        if (goodsData.selectedActivity != null) {
            vActivityLayout.setVisibility(VISIBLE);
            vShortDivider.setVisibility(GONE);
            tvActivityDesc.setText(goodsData.selectedActivity.activityTitle);
            tvModifyActivity.setVisibility(editMode ? INVISIBLE : VISIBLE);
        } else {
            vActivityLayout.setVisibility(GONE);
            vShortDivider.setVisibility(VISIBLE);
            tvModifyActivity.setVisibility(INVISIBLE);
        }
        // Widens the small modify text's touch target by 15dp.
        ViewUtils.expandTouchArea(tvModifyActivity, DensityUtil.dp2px(getContext(), 15f));
    }

    /**
     * Without a view model the tap only logs. In edit mode the edit selection is toggled with flag
     * true, otherwise the purchase selection with flag false.
     */
    @OnClick
    public void onSelectClicked() {
        LogUtil.info("CartCsuGoodsView onSelectClicked(), editMode: {0}", editMode);
        if (cartViewModel != null) {
            if (editMode) {
                cartViewModel.changeItemSelected(goodsData.cartItemId, !goodsData.editSelected, true);
            } else {
                cartViewModel.changeItemSelected(goodsData.cartItemId, !goodsData.selected, false);
            }
        }
    }

    /**
     * In edit mode a tap toggles edit selection, using the suit's cart item id and suit edit state
     * for suit items. Outside edit mode it records a goods click and opens detail.
     */
    @OnClick
    public void onGoodsLayoutClicked() {
        LogUtil.info("CartCsuGoodsView onGoodsLayoutClicked(), editMode: {0}", editMode);
        if (editMode) {
            if (goodsData.isSuitItem()) {
                cartViewModel.changeItemSelected(goodsData.getSuitCartItemId(), !goodsData.isSuitEditSelected(), true);
            } else {
                cartViewModel.changeItemSelected(goodsData.cartItemId, !goodsData.editSelected, true);
            }
        } else {
            ProjectWService.getInstance().onGoodsClick(goodsData.csuId, "page_shop", "");
            openGoodsDetail3();
        }
    }

    /**
     * Returning false when no cart item id exists leaves the long press unconsumed and shows no
     * dialog. Otherwise a confirm dialog is shown and its show event is reported.
     */
    @OnLongClick
    public boolean onGoodsLayoutLongClicked() {
        LogUtil.info("CartCsuGoodsView onGoodsLayoutLongClicked(), editMode: {0}", editMode);
        boolean canBuy;
        Long cartItemId;
        String title;
        // Suit items delete the whole suit by its cart item id and use the suit's buyable state in
        // the reports.
        if (goodsData.isSuitItem()) {
            canBuy = goodsData.isSuitCanBuy();
            cartItemId = goodsData.getSuitCartItemId();
            title = getContext().getString(R.string.delete_suit_goods);
        } else {
            canBuy = goodsData.canBuy();
            cartItemId = goodsData.getCartItemId();
            title = getContext().getString(R.string.delete_current_goods);
        }
        if (cartItemId == null) {
            LogUtil.error("CartCsuGoodsView onGoodsLayoutLongClicked() error: {0}", "cartItemId = null");
            return false;
        } else {
            // The dialog listeners carry this single-id list and canBuy, then call onConfirmDelete
            // or onCancelDelete with them.
            List<Long> itemIds = Lists.newArrayList(cartItemId);
            DialogHelper.show(DialogHelper.create(getContext(), new DialogHelper.DialogBuilder()
                    .setMessage(title)
                    .setPositiveButton(getContext().getString(R.string.sure), new DeleteConfirmListener(this, itemIds, canBuy))
                    .setNegativeButton(getContext().getString(R.string.cancel2), new DeleteCancelListener(this, canBuy))));
            ReportHelper.reportDeleteDialogShow(this, goodsData.csuId, goodsData.getSuitId(), canBuy);
        }
        return true;
    }

    /**
     * Passes editMode through to the view model with the ids chosen when the dialog opened; the
     * report reads goodsData as bound at confirm time.
     */
    public final void onConfirmDelete(List<Long> cartItemIds, boolean canBuy, View view) {
        LogUtil.info("CartCsuGoodsView onGoodsLayoutLongClicked() confirm delete");
        cartViewModel.deleteItems(cartItemIds, editMode);
        ReportHelper.reportDeleteConfirm(this, goodsData.csuId, goodsData.getSuitId(), canBuy);
    }

    public final void onCancelDelete(boolean canBuy, View view) {
        LogUtil.info("CartCsuGoodsView onGoodsLayoutLongClicked() cancel delete");
        ReportHelper.reportDeleteCancel(this, goodsData.csuId, goodsData.getSuitId(), canBuy);
    }

    /**
     * Only a context that implements CartHost can open detail; any other context makes this a
     * no-op.
     */
    private void openGoodsDetail3() {
        if (getContext() instanceof CartHost) {
            OpenGoodsDetailData data = new OpenGoodsDetailData(goodsData.csuId, goodsData.activityId);
            // The open source is computed from the current context before the host receives the
            // request.
            data.setOpenSource(data.generateOpenSource(getContext()));
            ((CartHost) getContext()).openGoodsDetail(data);
        }
    }

    /**
     * The only caller checks that the context is a FragmentActivity before calling, and this cast
     * relies on that check.
     */
    @SuppressLint({"TypeForceCastDetector"})
    private void showSelectActivityDialog2() {
        // No dialog is created for a finished activity or missing data.
        if (!ActivityUtils.isAlive((FragmentActivity) getContext()) || goodsData == null) {
            return;
        }
        CartActivitySelectDialog dialog = new CartActivitySelectDialog();
        dialog.setViewModel(cartViewModel);
        dialog.setGoods(goodsData);
        // Exceptions thrown while showing the dialog are logged and not rethrown, so a failed show
        // does not crash the click.
        try {
            dialog.show(((FragmentActivity) getContext()).getSupportFragmentManager(), CartActivitySelectDialog.class.getSimpleName());
        } catch (Exception e) {
            LogUtil.error("CartCsuGoodsView showSelectActivityDialog() error: {0}", e);
        }
    }

    /**
     * Sends the chosen activity id and csuId; without data or a selected activity it only logs a
     * warning.
     */
    private void reportModifyActivity(CartCsuGoodsData data) {
        if (data != null && data.selectedActivity != null) {
            Map<String, Object> valMap = new HashMap<>();
            valMap.put("promotion_id", data.selectedActivity.activityId);
            valMap.put("csu_id", data.csuId);
            ReportHelper.reportModuleClick(this, "b_kuailv_m5gnpsqi_mc", "page_shop", valMap);
        } else {
            LogUtil.warn("点击活动修改上报错误,csuId为{0}", data == null ? "" : String.valueOf(data.csuId));
        }
    }

    /**
     * The reported flag lives on the data object, so rebinding the same object, for example via
     * refresh, does not report it again. Suit items skip the goods exposure but still report the
     * function-jump exposure.
     */
    private void reportExposure() {
        if (goodsData == null || goodsData.isReported()) {
            return;
        }

        goodsData.setReported(true);
        if (!goodsData.isSuitItem()) {
            ReportHelper.reportGoodsExposure(this, goodsData.csuId, goodsData.activityId, goodsData.canBuy());
        }
        reportFuncJumpExposure();
    }

    /**
     * Values are nested under a "custom" key, and a null suit id is sent as an empty string.
     */
    private void reportSimilarKeyword(String keyword) {
        if (goodsData == null) {
            return;
        }
        Map<String, Object> val = new HashMap<>();
        val.put("csu_id", goodsData.csuId);
        val.put("suit_id", goodsData.getSuitId() == null ? "" : String.valueOf(goodsData.getSuitId()));
        val.put("keyword", keyword);

        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", val);

        ReportHelper.reportModuleClick(this, "b_kuailv_481agb1c_mc", "page_shop", valMap);
    }

    /**
     * Same nested "custom" layout as the similar-keyword report, carrying only csuId.
     */
    private void reportGoBuyClick() {
        if (goodsData == null) {
            return;
        }

        Map<String, Object> val = new HashMap<>();
        val.put("csu_id", goodsData.csuId);

        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", val);

        ReportHelper.reportModuleClick(this, "b_kuailv_kg8714nx_mc", "page_shop", valMap);
    }

    /**
     * Relies on updateFuncJump having run in the same bind, since the visibility and funcJumpType
     * it reads are set there. Similar reports include a suit id; go-buy reports only csuId.
     */
    private void reportFuncJumpExposure() {
        if (tvFuncJump.getVisibility() != VISIBLE) {
            return;
        }
        String code = null;
        Map<String, Object> val = new HashMap<>();
        if (funcJumpType == FUNC_JUMP_TYPE_SIMILAR) {
            code = "b_kuailv_hqa9mzoo_mv";
            val.put("csu_id", goodsData.csuId);
            val.put("suit_id", goodsData.getSuitId() == null ? "" : String.valueOf(goodsData.getSuitId()));
        } else if (funcJumpType == FUNC_JUMP_TYPE_GO_BUY) {
            code = "b_kuailv_kg8714nx_mv";
            val.put("csu_id", goodsData.csuId);
        } else {
            return;
        }
        Map<String, Object> valMap = new HashMap<>();
        valMap.put("custom", val);

        ReportHelper.reportModuleView(this, code, "page_shop", valMap);
    }

    /**
     * Static accessors read the row's current state; the cart-button reporter uses them to get
     * data and position at click time.
     */
    public static CartCsuGoodsData getGoodsData(CartCsuGoodsView view) {
        return view.goodsData;
    }

    public static void trackCartItem(CartCsuGoodsView view, Long goodsId) {
        view.trackCartItem(goodsId);
    }

    public static int getAdapterPosition(CartCsuGoodsView view) {
        return view.adapterPosition;
    }
}
