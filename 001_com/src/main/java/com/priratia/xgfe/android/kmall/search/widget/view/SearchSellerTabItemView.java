/*
 * Renders one seller entry in a search result list: a seller header above a row of goods cards.
 * bindSellerInfo stores the seller, binds the header with a click that opens the seller page and
 * reports it, then rebuilds the goods row. When the seller has any goods, the row gets three
 * equal-weight slots, with blank views filling slots that have no goods. Goods and blank slots are
 * requested from two ViewPools. Seller exposure is guarded by a flag on the seller data, so a
 * seller already reported is not reported again; goods exposure is reported on each bind.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.SearchTracker2;
import com.priratia.xgfe.android.kmall.search.data.resp.KMResSearchResult;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.widget.ViewPool;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * 商家tab下每一个item的view
 */
public class SearchSellerTabItemView extends LinearLayout implements Reportable {
    /**
     * Both view fields are filled by ButterKnife.bind in the constructor and stay null before it
     * runs.
     */
    @BindView(R.id.search_seller_info_header_view)
    public SearchSellerInfoView searchSellerInfoView;

    @BindView(R.id.ll_goods)
    public LinearLayout llGoodsLayout;

    /**
     * Read by the click handler and the exposure methods; reportExposure expects bindSellerInfo to
     * have set it.
     */
    public KMResSearchResult.SellerInfo sellerInfo;

    /**
     * Slots are requested from these pools with newGoodsView and newPlaceholderView passed in as
     * factories.
     */
    public final ViewPool<SearchSellerGoodsView> goodsViewPool = new ViewPool<>();
    public final ViewPool<View> placeholderViewPool = new ViewPool<>();

    public SearchSellerTabItemView(Context context) {
        this(context, null);
    }

    public SearchSellerTabItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchSellerTabItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with this view as parent, so the bind on the next line can find
        // its ids.
        LayoutInflater.from(context).inflate(R.layout.view_search_seller_list, this);
        ButterKnife.bind(this);
        // Vertical orientation stacks the seller header above the goods row.
        setOrientation(LinearLayout.VERTICAL);
    }

    public void bindSellerInfo(KMResSearchResult.SellerInfo sellerInfo) {
        this.sellerInfo = sellerInfo;
        searchSellerInfoView.bindSellerInfo(sellerInfo);
        // The listener captures this call's sellerInfo, so each rebind installs a listener for the
        // newly bound seller.
        searchSellerInfoView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Router.getInstance().openSellerPage(v.getContext(), sellerInfo.getSellerId());
                SearchTracker2.reportSellerClick(SearchSellerTabItemView.this, sellerInfo);
            }
        });

        // Old slots are removed first so rebinding does not append to them; with a null goods list
        // the row is left empty and its visibility is not touched.
        llGoodsLayout.removeAllViews();
        List<KMGoodsCard> list = sellerInfo.getGoodsList();
        if (list != null) {
            // Drops every null entry from the list returned by getGoodsList, so for [a, null, b]
            // card b moves up into slot 1.
            list.removeAll(Collections.singleton(null));

            final long sellerId = sellerInfo.getSellerId();
            if (ListUtils.isNotEmpty(list)) {
                llGoodsLayout.setVisibility(VISIBLE);
                // 6dp converted to pixels, used as the left and right margin of every slot.
                int margin = (int) DensityUtils.dpToPx(getContext(), 6);
                // always three slots; missing goods are filled with empty placeholders
                for (int i = 0; i < 3; i++) {
                    // Indexes past the end yield the null default: with two cards, slots 0 and 1
                    // get goods and slot 2 a placeholder; cards after the third are not shown.
                    KMGoodsCard card = ListUtils.get(list, i, null);
                    if (card == null) {
                        addPlaceholderView(margin);
                    } else {
                        addGoodsView(margin, i, card, sellerId);
                    }
                }
            } else {
                llGoodsLayout.setVisibility(GONE);
            }
        }
    }

    /**
     * position is the slot index, passed to both the click report and the exposure report.
     */
    private void addGoodsView(final int margin, final int position, final KMGoodsCard card, final long sellerId) {
        SearchSellerGoodsView goodsView = obtainGoodsView(margin);
        llGoodsLayout.addView(goodsView);

        goodsView.bindCard(card);
        // Only the first CSU of the card drives the click and the exposure; a card without one is
        // still displayed but gets neither.
        final KMGoodsCard.CsuGoodsCard goodsCard = ListUtils.get(card.getGoodsCsuList(), 0, null);
        if (goodsCard != null) {
            goodsView.setOnClickListener(v -> onGoodsClick(sellerId, goodsCard, position, v));
            SearchTracker2.reportGoodsExposure(SearchSellerTabItemView.this, position, goodsCard);
        } else {
            LogUtils2.logInfo("SearchSellerInfoItem addGoodsView goodsCard is null");
        }
    }

    /**
     * Opens the goods detail by the CSU code and then reports the click with the slot position.
     */
    public final void onGoodsClick(long sellerId, KMGoodsCard.CsuGoodsCard goodsCard, int position, View v) {
        Router.getInstance().openGoodsDetail(goodsCard.csuCode, getContext());
        SearchTracker2.reportGoodsClick(SearchSellerTabItemView.this, position, goodsCard);
    }

    @NotNull
    private SearchSellerGoodsView obtainGoodsView(int margin) {
        // Layout params are set on every obtain, so a reused view gets the same margins and weight
        // as a new one.
        SearchSellerGoodsView goodsView = goodsViewPool.obtain(getContext(), this::newGoodsView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        lp.weight = 1;
        goodsView.setLayoutParams(lp);
        return goodsView;
    }

    public final SearchSellerGoodsView newGoodsView() {
        return new SearchSellerGoodsView(getContext());
    }

    /**
     * Placeholders get the same margins and weight as goods views, so an empty slot takes the same
     * share of the row as a filled one.
     */
    private void addPlaceholderView(int margin) {
        View placeholderView = placeholderViewPool.obtain(getContext(), this::newPlaceholderView);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(margin, 0, margin, 0);
        lp.weight = 1;
        placeholderView.setLayoutParams(lp);
        llGoodsLayout.addView(placeholderView);
    }

    public final View newPlaceholderView() {
        return new View(getContext());
    }

    @Override
    public void reportExposure() {
        reportSellerExposure();
    }

    private void reportSellerExposure() {
        // The flag lives on the seller data rather than on this view, so binding the same seller
        // to another item view does not report it twice.
        if (sellerInfo.isReported()) {
            return;
        }
        // The flag is set before the report call, so the report runs at most once for a given
        // seller object.
        sellerInfo.setReported(true);
        SearchTracker2.reportSellerExposure(this, sellerInfo);
    }

    @Override
    public boolean isReported() {
        // Null-safe, so it returns false before any seller has been bound.
        return sellerInfo != null && sellerInfo.isReported();
    }

}
