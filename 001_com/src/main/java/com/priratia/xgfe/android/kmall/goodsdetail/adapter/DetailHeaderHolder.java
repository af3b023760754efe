/*
 * A view holder built from layout adapter_goods_detail_header that shows the header of a goods
 * detail page. The constructor binds the layout's views through ButterKnife and fetches the shared
 * GoodsDetailViewModel from the hosting ObjectContainerActivity. bind then hands one KMGoodsDetail
 * to each header widget and fills the horizontal suggestion list. The seckill view and the spec
 * list get small listener objects that hold this holder; when they fire, they push a KMGoodsDetail
 * back into the view model. Each method of the holder first asks PatchProxy whether a patch covers
 * it, and if so dispatches to the patch and skips its own body.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.ObjectContainerActivity;
import com.priratia.xgfe.android.kmall.component.report.ReportBuilder;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.viewmodel.GoodsDetailViewModel;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.CouponPromotionLayout;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailImageLoopView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailPacketRemedyView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailPriceLoginShow;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailQualityInfoView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.DetailTitleView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.SecKillView;
import com.priratia.xgfe.android.kmall.goodsdetail.widget.SpecificationListLayout;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.DetailPkgGoodsCardView;

import rx.functions.Action0;
import rx.functions.Action1;

public class DetailHeaderHolder extends com.priratia.xgfe.android.widget.BaseViewHolder {
    /**
     * Static hook passed to every PatchProxy check in this class, together with the call's
     * arguments, receiver and parameter types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These ids must stay in step with the lookups for the same fields in
     * DetailHeaderHolder_ViewBinding, which is what assigns the fields.
     */
    @BindView(R.id.detailImageBanner)
    public DetailImageLoopView detailImageLoopView;

    @BindView(R.id.detailTitleView)
    public DetailTitleView detailTitleView;

    @BindView(R.id.specList)
    public SpecificationListLayout vSpecLayout;

    @BindView(R.id.vSecKillView)
    public SecKillView vSecKillView;

    @BindView(R.id.vDetailPriceLogin)
    public DetailPriceLoginShow vDetailPriceLogin;

    @BindView(R.id.coupon_promotion_layout)
    public CouponPromotionLayout couponPromotionLayout;

    @BindView(R.id.quality_info_view)
    public DetailQualityInfoView qualityInfoView;

    @BindView(R.id.llDetailPkgView)
    public LinearLayout llDetailPkgView;

    @BindView(R.id.vDetailPkgGoodsCardView)
    public DetailPkgGoodsCardView detailGoodsPkgView;

    @BindView(R.id.rvSuggestGoods)
    public RecyclerView rvSuggest;

    @BindView(R.id.suggestTitle)
    public TextView tvSuggestTitle;

    @BindView(R.id.vDetailPacketRemedyView)
    public DetailPacketRemedyView vDetailPacketRemedy;

    @BindView(R.id.divideSuggest)
    public View vDivideSuggest;

    /**
     * Stays null when the parent's context is not an ObjectContainerActivity; bind then does
     * nothing at all.
     */
    public GoodsDetailViewModel detailViewModel;

    /**
     * Kept from the constructor only so bind can forward it to the packet remedy view.
     */
    private Action1 callback;

    /**
     * Made on the first bindSuggestList call and then reused across every later bind of this
     * holder.
     */
    public SuggestGoodsAdapter suggestAdapter;

    public DetailHeaderHolder(final ViewGroup viewGroup, Action1 callback) {
        super(viewGroup, R.layout.adapter_goods_detail_header);
        // When a patch handles construction, the views are never bound and the view model and
        // callback are never set here.
        if (PatchProxy.isSupport(new Object[]{viewGroup, callback}, this, changeQuickRedirect, false, "b1526cf1cb2bfac354779d1077ea289e", 4611686018427387904L, new Class[]{ViewGroup.class, Action1.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{viewGroup, callback}, this, changeQuickRedirect, false, "b1526cf1cb2bfac354779d1077ea289e", new Class[]{ViewGroup.class, Action1.class}, Void.TYPE);
            return;
        }
        // Must run before any field use, since bind and bindSuggestList read the bound views
        // directly.
        ButterKnife.bind(this, itemView);
        if (viewGroup.getContext() instanceof ObjectContainerActivity) {
            detailViewModel = ((ObjectContainerActivity) viewGroup.getContext()).getObjectByType(GoodsDetailViewModel.class);
        }
        ReportBuilder.getInstance().attachView(this.itemView, viewGroup);
        this.callback = callback;
    }

    public void bind(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "5f5190fca84af52dde7d3e65526afcbe", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, changeQuickRedirect, false, "5f5190fca84af52dde7d3e65526afcbe", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        // Both listeners below are created only past this check, so refreshViewModel and
        // syncViewModel are reached only when a view model was found.
        if (detailViewModel == null) {
            return;
        }

        detailImageLoopView.bindGoodsDetail(goodsDetail);
        detailTitleView.bindDetail(goodsDetail);
        // The listener captures this goodsDetail, so a later countdown callback sends back the
        // detail from this bind, not whatever is bound by then.
        vSecKillView.setSecKillData(goodsDetail, new SecKillUpdateListener(this, goodsDetail));
        vDetailPriceLogin.bindDetail(goodsDetail);
        vDetailPacketRemedy.bind(goodsDetail, callback);
        vSpecLayout.bindDetail(goodsDetail, new SpecUpdateListener(this));
        qualityInfoView.setData(goodsDetail);
        // Visibility is set both ways because the holder is reused: a detail with two packages
        // shows the block and binds them with its csu code, and a later detail with none must hide
        // it again.
        if (ListUtils.isNotEmpty(goodsDetail.getPkgList())) {
            llDetailPkgView.setVisibility(View.VISIBLE);
            detailGoodsPkgView.bindPackages(goodsDetail.getPkgList(), goodsDetail.getCsuCode());
        } else {
            llDetailPkgView.setVisibility(View.GONE);
        }
        couponPromotionLayout.bindDetail(goodsDetail);
        // The suggestion list runs last, after every header widget has been bound.
        bindSuggestList(goodsDetail);
    }


    /**
     * Called from SecKillUpdateListener; it does no null check of its own and depends on bind
     * having found a view model.
     */
    public final void refreshViewModel(final KMGoodsDetail data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "19143547511e92ed7badef30180aa1f8", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "19143547511e92ed7badef30180aa1f8", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        detailViewModel.updateGoodsDetail(data);
    }


    /**
     * Called from SpecUpdateListener with the goods of the chosen spec; it does the same update as
     * refreshViewModel.
     */
    public final void syncViewModel(final KMGoodsDetail data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "e215a84029545c579a35859b0207cdf0", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "e215a84029545c579a35859b0207cdf0", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        detailViewModel.updateGoodsDetail(data);
    }

    private void bindSuggestList(KMGoodsDetail data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "101c120d76d0e2b1b677d3335d4dcd72", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "101c120d76d0e2b1b677d3335d4dcd72", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        // A null detail leaves the suggestion views as they were from the previous bind.
        if (data == null) return;
        if (suggestAdapter == null) {
            suggestAdapter = new SuggestGoodsAdapter();
        }
        // The adapter and a new horizontal, non-reversed LinearLayoutManager are set again on each
        // bind.
        rvSuggest.setAdapter(suggestAdapter);
        rvSuggest.setLayoutManager(new LinearLayoutManager(rvSuggest.getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Title, list and divider change visibility together: no similar goods hides all three,
        // and a list such as two items shows all three.
        if (!ListUtils.isNotEmpty(data.getSimilarGoods())) {
            tvSuggestTitle.setVisibility(View.GONE);
            rvSuggest.setVisibility(View.GONE);
            vDivideSuggest.setVisibility(View.GONE);
        } else {
            tvSuggestTitle.setVisibility(View.VISIBLE);
            rvSuggest.setVisibility(View.VISIBLE);
            vDivideSuggest.setVisibility(View.VISIBLE);
        }
        // A non-null empty list is still passed to setData, while a null list skips it and leaves
        // the adapter's data from the previous bind.
        if (data.getSimilarGoods() != null) {
            suggestAdapter.setData(data.getSimilarGoods(),data);
        }
    }

    /** The seckill countdown ran out: the detail bound at that time goes back to the shared view model. */
    static final class SecKillUpdateListener implements Action0 {
        private final DetailHeaderHolder holder;
        private final KMGoodsDetail goodsDetail;

        SecKillUpdateListener(DetailHeaderHolder holder, KMGoodsDetail goodsDetail) {
            this.holder = holder;
            this.goodsDetail = goodsDetail;
        }

        @Override
        public void call() {
            holder.refreshViewModel(goodsDetail);
        }
    }

    /** Another spec was chosen: its goods detail goes to the shared view model. */
    static final class SpecUpdateListener implements SpecificationListLayout.OnSpecSelectedListener {
        private final DetailHeaderHolder holder;

        SpecUpdateListener(DetailHeaderHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onSelected(KMGoodsDetail goods) {
            holder.syncViewModel(goods);
        }
    }
}
