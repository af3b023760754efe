/*
 * Loads the home feed page by page and shows each item's first CSU as a row of a RecyclerView
 * built in code. load starts from the first page, and a scroll listener added by onAttached asks
 * for the next page once the last row shows. Each response appends to the goods and cards lists
 * that the adapter rebuilds from. At most one request is in flight: loading holds it, a new
 * request cancels the old one, and retire cancels whatever is pending. updateGoods swaps a row's
 * CSU for another CSU of the same card.
 */
package com.priratia.xgfe.android.kmall.homepage.component;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.AddCartView;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.NewListCartButton;
import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.homepage.PriceFormatter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.req.KMReqHomeFeed;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHomeFeed;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.repo.http.KMResPage;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;

/**
 * The home tab's goods list: the home feed from the back end (api/home/goods/list/feed), a page at
 * a time as the list nears its end, one row a goods card with the list card's cart button. The home page
 * retires it when it goes.
 */
public class GoodsListComponent extends ServiceCardStore {

    private final RecyclerView listView;
    private final GoodsAdapter adapter = new GoodsAdapter();
    /**
     * goods and cards run in parallel: index i holds the shown CSU and the goods card it came
     * from, so both lists grow and clear together.
     */
    private final List<KMGoodsCard.CsuGoodsCard> goods = new ArrayList<>();
    private final List<KMGoodsCard> cards = new ArrayList<>();
    /**
     * The last response's paging, which holds whether another page exists and the taken token for
     * asking for it; null before the first response.
     */
    private KMResPage page;
    /**
     * Non-null only while a request is pending; loadMore checks it so scrolling does not stack
     * requests.
     */
    private Subscription loading;
    private AppBarCallback appBarCallback;
    private Fragment searchFragment;
    private CoordinatorLayout coordinatorLayout;
    private AppBarLayout appBarLayout;
    private LinearLayout headerContainer;
    private View searchTitleContainer;

    public GoodsListComponent(Context context) {
        listView = new RecyclerView(context);
        // A linear layout manager is required, because the scroll listener casts to
        // LinearLayoutManager to find the last visible row.
        listView.setLayoutManager(new LinearLayoutManager(context));
        listView.setAdapter(adapter);
    }

    public View getView() {
        return listView;
    }

    public RecyclerView getScrollView() {
        return listView;
    }

    /** The list's adapter, for the goods-card binder that keeps its cards up to date. */
    public MultiItemRecyclerAdapter getCardHandler() {
        return adapter;
    }

    /** The home feed has no bar that sticks while the list scrolls. */
    public View getSuspendedView() {
        return null;
    }

    public boolean isSuspendedOnTop() {
        return false;
    }

    public int getSuspendedBackground() {
        return R.color.white;
    }

    public void setAppBarCallback(AppBarCallback appBarCallback) {
        this.appBarCallback = appBarCallback;
    }

    public void setSearchFragment(Fragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    public void setCoordinatorLayout(CoordinatorLayout coordinatorLayout) {
        this.coordinatorLayout = coordinatorLayout;
    }

    public void setAppBarLayout(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    public void setHeaderContainer(LinearLayout headerContainer) {
        this.headerContainer = headerContainer;
    }

    public void setSearchTitleContainer(View searchTitleContainer) {
        this.searchTitleContainer = searchTitleContainer;
    }

    /** Once in its container the list asks for the next page when its last row shows. */
    public void onAttached() {
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // a drag puts the home's pops away
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING && appBarCallback != null) {
                    appBarCallback.dismissPopup();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Only downward scrolls count. With 20 rows, a last visible position of 19 meets
                // 20 - 1 and asks for more; loadMore ignores the call when no next page exists or
                // a request is pending.
                if (dy > 0 && manager.findLastVisibleItemPosition() >= adapter.getItemCount() - 1) {
                    loadMore();
                }
            }
        });
    }

    /** The feed's first page, in place of what the list held. */
    public void load() {
        // Offset 0 with the first-page token; onFeed recognises this same constant and clears both
        // lists before adding.
        request(KMResPage.FIRST_PAGE_TAKEN, 0);
    }

    private void loadMore() {
        if (page != null && page.hasNextPage && loading == null) {
            // The offset is the count of rows kept so far, so entries skipped in earlier pages do
            // not count.
            request(page.taken, goods.size());
        }
    }

    private void request(final String taken, int goodsOffset) {
        // Cancels a pending call so its late response never lands after this one, e.g. a refresh
        // during a load-more.
        if (loading != null) {
            loading.unsubscribe();
        }
        loading = HttpModule.getInstance().kMallApiRepo()
                .getHomeFeed(new KMReqHomeFeed(taken, goodsOffset, null, 0))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .subscribe(feed -> onFeed(taken, feed), this::onFeedError);
    }

    private void onFeed(String taken, KMResHomeFeed feed) {
        // Cleared first, even for an empty response, so the next scroll may ask again.
        loading = null;
        if (feed == null || feed.data == null) {
            return;
        }
        if (taken == KMResPage.FIRST_PAGE_TAKEN) {
            goods.clear();
            cards.clear();
        }
        // The new paging replaces the old before the items are added, so the next loadMore uses
        // this page's taken token.
        page = feed.data.page;
        if (feed.data.list != null) {
            for (HomeFeedData data : feed.data.list) {
                // Feed entries without a goods card or CSUs are skipped. Of the rest, only the
                // first CSU is shown, and its card is kept for updateGoods.
                if (data != null && data.goodsCard != null && data.goodsCard.goodsCsuList != null
                        && !data.goodsCard.goodsCsuList.isEmpty()) {
                    goods.add(data.goodsCard.goodsCsuList.get(0));
                    cards.add(data.goodsCard);
                }
            }
        }
        adapter.updateItems();
    }

    private void onFeedError(Throwable error) {
        // Clearing loading lets the next scroll to the end retry the same page, since page is
        // unchanged.
        loading = null;
        LogUtils2.logError("GoodsListComponent load error {0}", error);
    }

    public void scrollToTop() {
        listView.scrollToPosition(0);
    }

    /** The detail page chose another csu of the goods at this position: the row shows that one. */
    public void updateGoods(int position, long csuCode) {
        // Out-of-range positions, such as one from a list since refreshed to fewer rows, are
        // ignored.
        if (position < 0 || position >= cards.size()) {
            return;
        }
        // goodsCsuList is non-null here, because onFeed keeps only cards with a non-empty list.
        for (KMGoodsCard.CsuGoodsCard csu : cards.get(position).goodsCsuList) {
            // Stops at the first matching CSU; when that CSU is already shown, nothing changes and
            // no rebuild runs.
            if (csu.csuCode == csuCode && csu != goods.get(position)) {
                goods.set(position, csu);
                adapter.updateItems();
                return;
            }
        }
    }

    @Override
    public void retire() {
        // Cancelling drops a response that would otherwise update a list whose page has gone.
        super.retire();
        if (loading != null) {
            loading.unsubscribe();
            loading = null;
        }
    }

    private class GoodsAdapter extends MultiItemRecyclerAdapter {
        @Override
        public void buildItems() {
            // One item per entry of goods, in order, so a row's position matches the index into
            // goods and cards that updateGoods takes.
            for (KMGoodsCard.CsuGoodsCard csu : goods) {
                appendItem(new GoodsItem(csu));
            }
        }
    }

    /** One goods card: its name, price and unit, and the cart button that adds it. */
    public static class GoodsItem extends AdapterItem<KMGoodsCard.CsuGoodsCard> {

        public GoodsItem(KMGoodsCard.CsuGoodsCard data) {
            super(data);
        }

        @Override
        public int computeLayoutId() {
            return R.layout.item_home_feed_goods;
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<KMGoodsCard.CsuGoodsCard> createViewHolder(View itemView) {
            return new GoodsHolder(itemView);
        }
    }

    static class GoodsHolder extends MultiItemRecyclerAdapter.ItemViewHolder<KMGoodsCard.CsuGoodsCard> {
        final TextView nameView;
        final TextView priceView;
        final NewListCartButton cartButton;

        GoodsHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_goods_name);
            priceView = itemView.findViewById(R.id.tv_price);
            cartButton = itemView.findViewById(R.id.listCartButton);
        }

        @Override
        public void bindData(KMGoodsCard.CsuGoodsCard csu) {
            nameView.setText(csu.spuTitle);
            // A null sales price reaches PriceFormatter as null rather than failing on
            // toPlainString.
            priceView.setText(PriceFormatter.format(itemView.getContext(),
                    csu.salesPrice == null ? null : csu.salesPrice.toPlainString(), csu.skuUnit));
            // The callback and goods card are set again on every bind because the holder is reused
            // for other rows.
            cartButton.setOnAddCartCallBack(AddCartView.VisibleRectPublisher.INSTANCE::publishVisibleRect);
            cartButton.setGoodsCard(csu);
        }
    }
}
