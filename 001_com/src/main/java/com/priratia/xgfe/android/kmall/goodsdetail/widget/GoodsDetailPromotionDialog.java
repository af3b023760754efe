/*
 * Lists a goods item's promotions in a bottom sheet built with Epoxy. showPromotions takes a
 * KMPromotionInfo, keeps a copy of its promotion list, hands the whole info to PromotionController
 * and opens the dialog if it is not already showing. The controller rebuilds its models from that
 * info: an optional tip row, then one row per non-null promotion, where tapping any row dismisses
 * the dialog. One controller instance serves the dialog for its whole life and is attached to the
 * list in initViews.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.annimon.stream.IntPair;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMPromotionInfo;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.android.kmall.aftersale.widget.DrawableDividerDecoration;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nonnull;

public class GoodsDetailPromotionDialog extends BaseDialog {
    /**
     * When PatchProxy.isSupport accepts this redirect, the guarded methods run accessDispatch
     * instead of their own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @BindView(R.id.recycler_view)
    public EpoxyRecyclerView recyclerView;
    /**
     * Refilled on each showPromotions call, and left empty when the info or its list is null.
     */
    public final List<KMPromotionInfo.PromotionListData> promotions;
    /**
     * Created in the constructor so that initViews can attach it; it holds a back reference to
     * this dialog for row clicks.
     */
    public final PromotionController controller;

    public GoodsDetailPromotionDialog(Context context) {
        super(context);
        this.promotions = new ArrayList<>();
        this.controller = new PromotionController(this);
    }

    @OnClick({R.id.iv_close})
    public void dismissPromotionDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2838d31263e5268023c9a13b95035e4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2838d31263e5268023c9a13b95035e4b");
        } else {
            dismiss();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_detail_promotion;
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
    public boolean isCancelableOnOutside() {
        return true;
    }

    @Override
    public int getDialogHeight() {
        return getDefaultHeight();
    }

    @Override
    public void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Draws the divider drawable between rows.
        recyclerView.addItemDecoration(new DrawableDividerDecoration(getContext(), R.drawable.divider));
        recyclerView.setController(this.controller);
        setCancelable(true);
    }

    /**
     * A null info or a null promotionList clears promotions and returns early, so the controller
     * keeps its previous models and the dialog's visibility does not change. Unlike the coupon
     * dialog, a call made while the dialog is showing refreshes the rows.
     */
    public void showPromotions(@Nullable KMPromotionInfo promotionInfo) {
        if (PatchProxy.isSupport(new Object[]{promotionInfo}, this, changeQuickRedirect, false, "a203ab02f24c6b7a63332669e645bd2d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promotionInfo}, this, changeQuickRedirect, false, "a203ab02f24c6b7a63332669e645bd2d");
            return;
        }
        this.promotions.clear();
        if (promotionInfo == null) {
            return;
        }
        if (promotionInfo.promotionList == null) {
            return;
        }
        this.promotions.addAll(promotionInfo.promotionList);
        // setData makes the controller rebuild its models from this info; it is called before the
        // dialog is shown.
        this.controller.setData(promotionInfo);
        if (!isShowing()) {
            show();
        }
    }

    /**
     * Builds the dialog's rows from one KMPromotionInfo.
     */
    public static class PromotionController extends TypedEpoxyController<KMPromotionInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used only to dismiss the dialog when a promotion row is clicked.
         */
        public GoodsDetailPromotionDialog dialog;

        public PromotionController(GoodsDetailPromotionDialog goodsDetailPromotionDialog) {
            if (PatchProxy.isSupport(new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false, "a981feded4d8d7ed4ffe40d69fedc95b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false, "a981feded4d8d7ed4ffe40d69fedc95b");
            } else {
                this.dialog = goodsDetailPromotionDialog;
            }
        }

        /**
         * Runs on each setData. A null info or list adds no models, which leaves the list empty.
         * The tip check uses the raw list size with nulls included, so a list of one promotion
         * plus one null entry still shows the tip over a single row.
         */
        @Override
        public void buildModels(KMPromotionInfo promotionInfo) {
            if (PatchProxy.isSupport(new Object[]{promotionInfo}, this, changeQuickRedirect, false, "d183aa2ad31aca129f3ddc026fa02710", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{promotionInfo}, this, changeQuickRedirect, false, "d183aa2ad31aca129f3ddc026fa02710");
            } else if (promotionInfo != null && promotionInfo.promotionList != null) {
                // 提示语仅在不为空且活动多于一个时展示
                new PromotionTipModel().id("KMPromotionInfoTip").tip(promotionInfo.tip)
                        .addIf((promotionInfo.tip == null || promotionInfo.tip.isEmpty() || promotionInfo.promotionList.size() <= 1) ? false : true, this);
                // Nulls are filtered out before indexed(), so the indexes count only real
                // promotions: for [A, null, B] the rows get ids KMPromotionInfo-0 and
                // KMPromotionInfo-1. Epoxy needs unique ids, and these position-based ids are
                // unique.
                Stream.of(promotionInfo.promotionList).filter(promotion -> promotion != null).indexed()
                        .forEach(this::addToController);
            }
        }

        /**
         * Adds one row for an (index, promotion) pair. The id joins the fixed prefix with the
         * index, and a tap on the row dismisses the dialog through a debounced listener.
         */
        private void addToController(@Nonnull IntPair<KMPromotionInfo.PromotionListData> promotionList) {
            if (PatchProxy.isSupport(new Object[]{promotionList}, this, changeQuickRedirect, false, "7560e91141bb0267273cda1a1327cc83", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{promotionList}, this, changeQuickRedirect, false, "7560e91141bb0267273cda1a1327cc83");
            } else {
                new PromotionItemModel().id(new StringBuilder().append("KMPromotionInfo-").append(promotionList.getFirst()).toString()).promotion(promotionList.getSecond()).clickListener(new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        PromotionController.this.dialog.dismiss();
                    }
                }).addTo(this);
            }
        }
    }
}
