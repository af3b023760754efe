/*
 * Keeps one list of goods cards plus paging flags: hasMore decides whether a footer row follows
 * the goods, and loading stops the footer from asking twice. failed turns the footer into a retry
 * button, and taken is the page token passed back to the listener. setData and addData fill the
 * list and clear loading and failed. updatePage stores the next token and whether more pages
 * remain, and loadMoreFail marks a failed page. taken changes only in updatePage, so the footer
 * asks for the page after the token that call last stored, or after null before any call.
 */
package com.priratia.xgfe.android.kmall.search.comparepricesdialog;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.data.bean.GoodsStatisticData;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.search.comparepricesdialog.bean.KMResGoodsGroupListWithSort;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods of the compare dialog: a row each (seller, spec, price; a tap opens the goods), then,
 * while the group has a next page, a footer that asks for it when shown, or offers a retry after
 * a failed page. Each row reports its exposure once and its tap under the dialog's statistics.
 */
public class CompareGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** Asked for the page after {@code taken}. */
    public interface LoadMoreListener {
        void onLoadMore(String taken);
    }

    private static final int TYPE_GOODS = 0;
    private static final int TYPE_FOOTER = 1;

    private final List<KMGoodsCard.CsuGoodsCard> goods = new ArrayList<>();
    private GoodsStatisticData statisticData;
    /**
     * Whether the footer row exists; set by setLoadMore and updatePage.
     */
    private boolean hasMore;
    /**
     * True from a request until a page, a page update or a failure comes in; while it is true, a
     * rebound footer doesn't ask again.
     */
    private boolean loading;
    /**
     * Set by loadMoreFail; the footer then shows a reload label and asks only when tapped.
     */
    private boolean failed;
    private String taken;
    private LoadMoreListener loadMoreListener;

    public void setLoadMore(boolean hasMore, LoadMoreListener listener) {
        this.hasMore = hasMore;
        this.loadMoreListener = listener;
    }

    public void setStatisticData(GoodsStatisticData statisticData) {
        this.statisticData = statisticData;
    }

    /** The first page after a sort or filter: it replaces the rows. */
    public void setData(KMResGoodsGroupListWithSort.Data data, String tabTitle, String orderKey, int csuIndex) {
        // Clearing first makes indexes start again at 0 for the new first page.
        goods.clear();
        append(data, tabTitle);
    }

    /** A next page: its rows follow. */
    public void addData(KMResGoodsGroupListWithSort.Data data) {
        append(data, null);
    }

    private void append(KMResGoodsGroupListWithSort.Data data, String tabTitle) {
        for (KMGoodsCard.CsuGoodsCard card : data.goodsList) {
            if (card != null) {
                // The index is the card's place in the whole list, so numbering carries on across
                // pages: with 20 cards kept, the next page's first card gets 20. Null cards are
                // skipped and take no index.
                card.index = goods.size();
                // Only the first page sets the tab title; addData passes null, so later cards keep
                // the title they came with.
                if (tabTitle != null) {
                    card.tabTitle = tabTitle;
                }
                goods.add(card);
            }
        }
        // An arriving page ends loading and clears any earlier failure.
        loading = false;
        failed = false;
        notifyDataSetChanged();
    }

    public void updatePage(boolean hasNextPage, String taken) {
        this.hasMore = hasNextPage;
        this.taken = taken;
        // failed is left as it is, so after a failure this call still shows the retry footer.
        loading = false;
        notifyDataSetChanged();
    }

    public void loadMoreFail() {
        loading = false;
        failed = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The footer takes one extra position while more pages exist: 20 goods with hasMore gives
        // 21 items, and position 20 is the footer.
        return goods.size() + (hasMore ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return position < goods.size() ? TYPE_GOODS : TYPE_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer is a bare TextView built in code; goods rows inflate a layout holding
        // tv_seller_name, tv_spec and tv_sales_price.
        View view = viewType == TYPE_GOODS
                ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_compare_prices_goods, parent, false)
                : new TextView(parent.getContext());
        if (viewType == TYPE_FOOTER) {
            view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // RecyclerView.ViewHolder is abstract, so an empty subclass is made; rows look their views
        // up on each bind instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_FOOTER) {
            bindFooter((TextView) holder.itemView);
            return;
        }
        final KMGoodsCard.CsuGoodsCard card = goods.get(position);
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.tv_seller_name)).setText(card.sellerInfo == null ? "" : card.sellerInfo.sellerName);
        ((TextView) row.findViewById(R.id.tv_spec)).setText(card.skuSpec);
        ((TextView) row.findViewById(R.id.tv_sales_price)).setText(card.salesPrice == null ? "" : card.salesPrice.toPlainString());
        // The click report goes out before the goods page opens.
        row.setOnClickListener(v -> {
            report(v, card, false);
            Router.getInstance().openGoodsDetail(card.csuCode, v.getContext());
        });
        // The flag lives on the card, so rebinding or recycling doesn't repeat the exposure.
        if (!card.reported) {
            card.reported = true;
            report(row, card, true);
        }
    }

    private void bindFooter(TextView footer) {
        footer.setText(failed ? R.string.button_reload : R.string.loading);
        // Only a failed footer can be tapped: the tap asks again and rebinds at once so the label
        // turns back to loading. Otherwise the listener is cleared.
        footer.setOnClickListener(failed ? v -> {
            requestMore();
            bindFooter(footer);
        } : null);
        // A footer that is neither loading nor failed asks for the next page as soon as it is
        // bound, which is how reaching the end loads more.
        if (!failed && !loading) {
            requestMore();
        }
    }

    private void requestMore() {
        // Without a listener nothing changes: loading stays false and failed keeps its value.
        if (loadMoreListener != null) {
            loading = true;
            failed = false;
            loadMoreListener.onLoadMore(taken);
        }
    }

    private void report(View view, KMGoodsCard.CsuGoodsCard card, boolean exposure) {
        // With no statistics set, neither exposure nor click is reported.
        if (statisticData == null) {
            return;
        }
        // A new map is built from the dialog's data, so adding csu_id and index here leaves the
        // shared data untouched.
        Map<String, Object> custom = new HashMap<>(statisticData.getDataMapCopy());
        custom.put("csu_id", card.csuCode);
        custom.put("index", card.index);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        // Exposure and click share the cid and params but use their own bid.
        if (exposure) {
            ReportHelper.reportView(view, statisticData.getExposureBid(), statisticData.getCid(), params);
        } else {
            ReportHelper.reportClick(view, statisticData.getClickBid(), statisticData.getCid(), params);
        }
    }
}
