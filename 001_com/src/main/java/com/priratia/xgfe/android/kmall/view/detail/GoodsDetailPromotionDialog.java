/*
 * Shows a list of promotions in a dialog through an Epoxy recycler view, and closes the dialog
 * when the close icon or any promotion row is tapped. setPromotions copies the given list into the
 * dialog's own list, hands it to the nested PromotionController and shows the dialog. Given null,
 * it only empties that list. initViews attaches the controller to the recycler view and pushes the
 * current list again, so promotions set before the views existed are built. The controller keeps
 * the dialog so that a row tap can dismiss it. Most methods first ask PatchProxy whether to
 * dispatch the call elsewhere.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.internal.DebouncingOnClickListener;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.priratia.xgfe.android.kmall.utils.widget.DividerDecoration;

import java.util.ArrayList;
import java.util.List;

public class GoodsDetailPromotionDialog extends BaseDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once in the constructor and fed the promotions list by setPromotions and initViews.
     */
    private PromotionController controller;
    /**
     * The dialog's own list, cleared and refilled in place. The controller is always handed this
     * instance, not the caller's list.
     */
    private List<KMGoodsDetail.PromotionListData> promotions;
    /**
     * Assigned by GoodsDetailPromotionDialog_ViewBinding and set back to null by its unbind.
     */
    @BindView(R.id.recycler_view)
    public EpoxyRecyclerView recyclerView;

    public GoodsDetailPromotionDialog(Context context) {
        super(context);
        // A patched call returns through accessDispatch before the list and controller are
        // created.
        if (PatchProxy.isSupport(
                new Object[]{context}, this, changeQuickRedirect, false,
                "9e355f6ccbd8269889b514d79efcb6c1",
                4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(
                    new Object[]{context}, this, changeQuickRedirect, false,
                    "9e355f6ccbd8269889b514d79efcb6c1",
                    new Class[]{Context.class}, Void.TYPE);
            return;
        }
        this.promotions = new ArrayList();
        this.controller = new PromotionController(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_detail_promotion;
    }

    /**
     * Rebuilding and showing happen only inside the null check. A null list empties the stored
     * list but neither calls setData nor shows the dialog, so rows already built remain until the
     * controller next gets data. For example, setting three promotions and then null keeps three
     * rows until initViews or a later non-null call runs setData.
     */
    public void setPromotions(List<KMGoodsDetail.PromotionListData> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false,
                "87c336b3e77614424b9468a8c549e89f",
                4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                    "87c336b3e77614424b9468a8c549e89f", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // Clearing before adding makes each call replace the promotions. Only element references
        // are copied, so the caller may go on changing its own list.
        this.promotions.clear();
        if (list != null) {
            this.promotions.addAll(list);
            this.controller.setData(this.promotions);
            // The isShowing check keeps a refresh of an already visible dialog from calling show
            // again.
            if (!isShowing()) {
                show();
            }
        }
    }

    /**
     * Needs the bound recyclerView. The layout manager, the DividerDecoration built from
     * R.drawable.divider (passed to recyclerView.a) and the controller are set before setData, so
     * promotions stored earlier become rows.
     */
    @Override
    public void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "34bc667fc44045d56b61bd900c9d9603",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "34bc667fc44045d56b61bd900c9d9603", new Class[0], Void.TYPE);
            return;
        }
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), 1, false));
        this.recyclerView.a(new DividerDecoration(getContext(), R.drawable.divider));
        this.recyclerView.setController(this.controller);
        this.controller.setData(this.promotions);
        // Lets the back key cancel the dialog. Taps outside it are governed separately by
        // isCancelableOnOutside.
        setCancelable(true);
    }

    @Override
    public boolean isCancelableOnOutside() {
        return true;
    }

    @Override
    public int getGravity() {
        return 80;
    }

    /**
     * GoodsDetailPromotionDialog_ViewBinding calls this from the close icon's debounced listener
     * and passes in the tapped view.
     */
    @OnClick(R.id.iv_close)
    public void dismissPromotionDialog(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false,
                "9a18db629e1aafba5593145daeb097a2",
                4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false,
                    "9a18db629e1aafba5593145daeb097a2", new Class[]{View.class}, Void.TYPE);
        } else {
            dismiss();
        }
    }

    @Override
    public int getAnimStyle() {
        return R.style.BottomDialogAnimStyle;
    }

    @Override
    public int getDialogHeight() {
        // A patch may return the height as a boxed Integer; without a patch, BaseDialog's
        // getDefaultHeight is used.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "b3e36710dd60007c76ac82ceddc06279",
                4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy
                .accessDispatch(new Object[0], this, changeQuickRedirect, false,
                        "b3e36710dd60007c76ac82ceddc06279", new Class[0], Integer.TYPE))
                .intValue() : getDefaultHeight();
    }

    /**
     * Rebuilds one PromotionItemBuilder model per non-null promotion whenever setData is called.
     * It holds the dialog so that any row tap can close it.
     */
    static class PromotionController extends
            TypedEpoxyController<List<KMGoodsDetail.PromotionListData>> {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Set once in the constructor and read by the row click listener to dismiss the dialog.
         */
        public GoodsDetailPromotionDialog dialog;

        public PromotionController(GoodsDetailPromotionDialog goodsDetailPromotionDialog) {
            if (PatchProxy.isSupport(
                    new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false,
                    "8819c44c5a4a5b1f1bf6b4d4607e0e2b",
                    4611686018427387904L,
                    new Class[]{GoodsDetailPromotionDialog.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(
                        new Object[]{goodsDetailPromotionDialog}, this, changeQuickRedirect, false,
                        "8819c44c5a4a5b1f1bf6b4d4607e0e2b",
                        new Class[]{GoodsDetailPromotionDialog.class}, Void.TYPE);
                return;
            }
            this.dialog = goodsDetailPromotionDialog;
        }

        /**
         * A null list builds nothing, which empties the recycler view. Null promotions are
         * dropped, and each remaining one goes to addToController.
         */
        @Override
        public void buildModels(List<KMGoodsDetail.PromotionListData> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false,
                    "b76a8fad339d83ec9f876a86fd2aa616",
                    4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false,
                        "b76a8fad339d83ec9f876a86fd2aa616", new Class[]{List.class}, Void.TYPE);
            } else if (list != null) {
                // Filter the promotions, pair each with its index and add one model per promotion
                com.annimon.stream.i.a(list)
                        .a((KMGoodsDetail.PromotionListData promotion) -> promotion != null).c()
                        .a(this::addToController);
            }
        }

        /**
         * Builds one row whose id joins the fixed prefix with indexedPromotion.a(). Epoxy matches
         * models by id across rebuilds, so ids within one build must not repeat. The finished
         * model is added to this controller by addTo(this).
         */
        private void addToController(com.annimon.stream.c<KMGoodsDetail.PromotionListData> indexedPromotion) {
            if (PatchProxy.isSupport(new Object[]{indexedPromotion}, this, changeQuickRedirect, false,
                    "ebefae2bad287a854b3056d59e39c93d",
                    4611686018427387904L, new Class[]{com.annimon.stream.c.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{indexedPromotion}, this, changeQuickRedirect, false,
                        "ebefae2bad287a854b3056d59e39c93d", new Class[]{com.annimon.stream.c.class}, Void.TYPE);
            } else {
                new PromotionItemBuilder().id("GoodsDetailPromotion-" + indexedPromotion.a())
                        .promotion(indexedPromotion.b())
                        .clickListener(new DebouncingOnClickListener() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void doClick(View view) {
                                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect,
                                        false, "0be7ab7cc4e82676b5242c7dae847348",
                                        4611686018427387904L, new Class[]{View.class},
                                        Void.TYPE)) {
                                    PatchProxy
                                            .accessDispatch(new Object[]{view}, this,
                                                    changeQuickRedirect, false,
                                                    "0be7ab7cc4e82676b5242c7dae847348",
                                                    new Class[]{View.class}, Void.TYPE);
                                    return;
                                }
                                // Tapping any promotion row closes the whole dialog. The
                                // debouncing listener filters out rapid repeated taps before this
                                // runs.
                                PromotionController.this.dialog.dismiss();
                            }
                        }).addTo(this);
            }
        }
    }

}
