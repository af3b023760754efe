/*
 * Rebuilds all rows from its own fields each time updateItems runs. buildItems appends an optional
 * header space, then either a single state row and nothing more, or the guide, one OftenGoodsItem
 * per kept goods entry and an optional next-category footer. Paging is driven by a
 * NearEndScrollListener added on attach, which calls loadMore. loadMore asks the listener for the
 * page mark held in taken only while no state shows, a next page exists and none is in flight.
 * appendGoodsList, setGoodsList and loadMoreFailed each clear the in-flight flag. Goods rows
 * report an exposure each time they bind, using the report fields set by setReportParams or
 * setCategory.
 */
package com.priratia.xgfe.android.kmall.oftenbuy.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.component.multiadapter.AdapterItem;
import com.priratia.xgfe.android.kmall.component.multiadapter.ItemDecorationSpace;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterEmptyState;
import com.priratia.xgfe.android.kmall.component.multiadapter.MultiItemRecyclerAdapter;
import com.priratia.xgfe.android.kmall.component.multiadapter.NearEndScrollListener;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.homepage.component.GoodsListComponent;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResOftenGoodsCategory;
import com.priratia.xgfe.android.kmall.kahome.adapter.GoodsListAdapter;
import com.priratia.xgfe.android.kmall.oftenbuy.viewmodel.OftenBuyListViewModel;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;
import com.priratia.xgfe.android.kmall.utils.Triple;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * The often-buy page's goods: the space under the floating filter, the guide of a buyer with no
 * often-bought goods (on the "all" filter), one goods card a row (a long press offers to remove
 * it), the next page asked for as the list nears its end, and on the last page of a category that
 * is not the last one a footer naming the next category. While it loads, fails or holds nothing it
 * shows that state in place of the goods.
 */
public class OftenBuyGoodsListAdapter extends MultiItemRecyclerAdapter {

    /**
     * Called on a long press with the row's adapter position, the goods' csu code in a one-element
     * list, and the goods' index within goods as text.
     */
    private final Action1<Triple<Integer, List<Long>, String>> longClickAction;
    /**
     * The goods from every page loaded for the current category or filter, kept only when they
     * carry a usable csu card; goods rows are built from it in order.
     */
    private final List<KMGoodsList> goods = new ArrayList<>();
    /**
     * Non-null while a loading, error or empty state shows; it hides all goods, and loadMore asks
     * for nothing while it is set.
     */
    private MultiAdapterEmptyState state;
    private ItemDecorationSpace headerSpace;
    private KMResOftenGoodsCategory.NoOftenBuyGuide guide;
    private boolean lastPage;
    private boolean lastCategory;
    private String nextCategoryName;
    private boolean hasNextPage;
    /**
     * The page mark from the last answer, passed unchanged to the listener when the next page is
     * requested.
     */
    private String taken;
    /**
     * Set when a page is requested and cleared by the next goods answer or by loadMoreFailed, so
     * scrolling near the end asks only once per page.
     */
    private boolean loadingMore;
    /**
     * Created together with the field so that its callback exists before the adapter is attached;
     * its threshold is set later by setLoadMore.
     */
    private final NearEndScrollListener nearEnd = new NearEndScrollListener(this::loadMore);
    private Action1<String> loadMoreListener;
    private String cid;
    private String strategies;
    private String tabName;
    private String categoryId;
    private String pageSource;

    public OftenBuyGoodsListAdapter(Action1<Triple<Integer, List<Long>, String>> longClickAction) {
        this.longClickAction = longClickAction;
    }

    /**
     * The listener gets the page mark of the next page once the last visible row is within
     * {@code threshold} of the end (the list pages downward: {@code ascending} is false).
     */
    public void setLoadMore(boolean ascending, int threshold, Action1<String> listener) {
        nearEnd.threshold = threshold;
        this.loadMoreListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener follows the scrolling of the list this adapter is attached to, so paging
        // starts only after the adapter has been attached.
        recyclerView.addOnScrollListener(nearEnd);
    }

    private void loadMore() {
        // For example, with no state, hasNextPage true and no load in flight, the first near-end
        // scroll calls the listener with taken; further scrolls do nothing until the answer or a
        // failure clears loadingMore.
        if (state == null && hasNextPage && !loadingMore && loadMoreListener != null) {
            loadingMore = true;
            loadMoreListener.call(taken);
        }
    }

    /**
     * Sets only the page fields; it neither redraws nor requests a page itself.
     */
    public void setPageInfo(boolean hasNextPage, String taken) {
        this.hasNextPage = hasNextPage;
        this.taken = taken;
    }

    /** A next page that failed (or came without page info): the list asks no further. */
    public void loadMoreFailed() {
        loadingMore = false;
        // Clearing hasNextPage stops further requests until setPageInfo sets it again, for example
        // with the next category's first page.
        hasNextPage = false;
    }

    /** Shows the state in place of the goods. */
    public void setState(MultiAdapterEmptyState state) {
        this.state = state;
        // The state is stored before updateItems runs, so buildItems shows only the state row
        // after any header space.
        updateItems();
    }

    public void setReportParams(String cid, String strategies, String tabName, String categoryId, String pageSource) {
        this.cid = cid;
        this.strategies = strategies;
        this.tabName = tabName;
        this.categoryId = categoryId;
        this.pageSource = pageSource;
    }

    /** The guide shows above the goods of the "all" filter only. */
    public void setNoOftenBuyGuide(boolean allFilter, KMResOftenGoodsCategory.NoOftenBuyGuide guide) {
        // Any filter other than "all" drops the guide, even when one is passed in.
        this.guide = allFilter ? guide : null;
    }

    public void setNextCategoryName(String nextCategoryName) {
        this.nextCategoryName = nextCategoryName;
    }

    public void setHeaderSpace(ItemDecorationSpace headerSpace) {
        this.headerSpace = headerSpace;
    }

    /** The first page of a category or filter, in place of what the list held. */
    public void setGoodsList(List<KMGoodsList> list, boolean lastPage, boolean lastCategory) {
        goods.clear();
        // goods is cleared first; appendGoodsList then removes any state, resets the flags, adds
        // the new page and redraws.
        appendGoodsList(list, lastPage, lastCategory);
    }

    public void appendGoodsList(List<KMGoodsList> list, boolean lastPage, boolean lastCategory) {
        // Any goods answer ends a state that is showing and the load that was in flight.
        state = null;
        loadingMore = false;
        this.lastPage = lastPage;
        this.lastCategory = lastCategory;
        if (list != null) {
            for (KMGoodsList item : list) {
                // Entries with no goods card or an empty csu list are dropped here, so every
                // OftenGoodsItem has a card to show.
                if (csuOf(item) != null) {
                    goods.add(item);
                }
            }
        }
        updateItems();
    }

    /** The goods of the row at the adapter position; null for a row that holds none. */
    public KMGoodsList getGoods(int position) {
        // Positions also count the header, guide and footer rows, so they are not indexes into
        // goods; with a header space and a guide, the first goods row sits at position 2.
        return position >= 0 && position < items.size() && items.get(position) instanceof OftenGoodsItem
                ? ((OftenGoodsItem) items.get(position)).entry : null;
    }

    /** The list's goods are reported under the category's id, tab and strategies. */
    public void setCategory(KMResOftenGoodsCategory.OftenGoodsCategory category) {
        // Keeps cid and pageSource as they were, and replaces the strategies, tab name and
        // category id, with the id turned into text.
        setReportParams(cid, category.strategies, category.tabName, String.valueOf(category.catId), pageSource);
    }

    /** Takes the goods row at the adapter position out of the list (after its removal). */
    public void removeItem(int position) {
        if (position >= 0 && position < items.size() && items.get(position) instanceof OftenGoodsItem) {
            // Removes the entry that the row holds, then rebuilds; later rows move up, and their
            // index values shrink by one.
            goods.remove(((OftenGoodsItem) items.get(position)).entry);
            updateItems();
        }
    }

    /**
     * The csu card that an entry shows, or null when it has none; used both to filter entries and
     * to feed each OftenGoodsItem.
     */
    private static KMGoodsCard.CsuGoodsCard csuOf(KMGoodsList item) {
        if (item == null || item.goodsCard == null || item.goodsCard.goodsCsuList == null
                || item.goodsCard.goodsCsuList.isEmpty()) {
            return null;
        }
        List<KMGoodsCard.CsuGoodsCard> csus = item.goodsCard.goodsCsuList;
        // A csuIndex outside the list falls back to the first csu: with 3 csus, a csuIndex of 5 or
        // -1 picks index 0.
        return csus.get(item.csuIndex >= 0 && item.csuIndex < csus.size() ? item.csuIndex : 0);
    }

    @Override
    public void buildItems() {
        // The header space comes first even while a state shows, so the state row still sits below
        // the floating filter's space.
        if (headerSpace != null) {
            appendItem(new HeaderSpaceItem(headerSpace));
        }
        if (state != null) {
            appendItem(new StateItem(state));
            return;
        }
        if (guide != null) {
            appendItem(new GuideItem(guide));
        }
        for (int i = 0; i < goods.size(); i++) {
            appendItem(new OftenGoodsItem(goods.get(i), i));
        }
        // The footer shows only on the last page of a category that is not the last one and has a
        // next name set; before the last page, or on the last category, no footer is added.
        if (lastPage && !lastCategory && nextCategoryName != null) {
            appendItem(new GoodsListAdapter.NextCategoryItem(nextCategoryName));
        }
    }

    /** A goods card whose long press offers to remove it from the often-buy list. */
    class OftenGoodsItem extends GoodsListComponent.GoodsItem {
        final KMGoodsList entry;
        /**
         * The entry's place in goods when the rows were built, not its adapter position; it is
         * reported on exposure and passed on a long press.
         */
        final int index;

        OftenGoodsItem(KMGoodsList entry, int index) {
            super(csuOf(entry));
            this.entry = entry;
            this.index = index;
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<KMGoodsCard.CsuGoodsCard> createViewHolder(View itemView) {
            MultiItemRecyclerAdapter.ItemViewHolder<KMGoodsCard.CsuGoodsCard> holder = super.createViewHolder(itemView);
            itemView.setOnLongClickListener(v -> {
                int position = holder.getAdapterPosition();
                // The position is read at press time; a press on a row that has left the list or
                // now holds a different kind of item is not consumed.
                if (position == RecyclerView.NO_POSITION || !(items.get(position) instanceof OftenGoodsItem)) {
                    return false;
                }
                OftenGoodsItem item = (OftenGoodsItem) items.get(position);
                // The first value is the adapter position, which the caller can pass back to
                // removeItem.
                longClickAction.call(new Triple<>(position,
                        Collections.singletonList(OftenBuyListViewModel.csuCodeOf(item.entry)), String.valueOf(item.index)));
                return true;
            });
            return holder;
        }

        @Override
        public boolean equals(Object obj) {
            // equals and hashCode both go by the identity of entry, so items built for the same
            // goods object compare equal and hash alike.
            return obj instanceof OftenGoodsItem && ((OftenGoodsItem) obj).entry == entry;
        }

        @Override
        public int hashCode() {
            return System.identityHashCode(entry);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // The exposure is reported on every bind, so a row that scrolls back into view is reported
        // again.
        if (items.get(position) instanceof OftenGoodsItem) {
            OftenGoodsItem item = (OftenGoodsItem) items.get(position);
            reportExposure(item.entry, item.index);
        }
    }

    private void reportExposure(KMGoodsList entry, int index) {
        Map<String, Object> custom = new HashMap<>();
        custom.put("csu_code", OftenBuyListViewModel.csuCodeOf(entry));
        custom.put("index", index);
        custom.put("cat1_id", categoryId);
        custom.put("tab_name", tabName);
        custom.put("strategies", strategies);
        custom.put("entrance_from", pageSource);
        Map<String, Object> params = new HashMap<>();
        params.put("custom", custom);
        // Reported under cid with the custom fields; any report field not yet set is sent as null.
        ReportHelper.reportView(this, "", cid, params);
    }

    /** The blank space under the filter that floats over the list's top. */
    static class HeaderSpaceItem extends AdapterItem<ItemDecorationSpace> {

        HeaderSpaceItem(ItemDecorationSpace space) {
            super(space);
        }

        @Override
        public View createView(Context context) {
            View view = new View(context);
            view.setTag("place_holder_item");
            return view;
        }

        @Override
        public ViewGroup.MarginLayoutParams getLayoutParams(View view) {
            // A negative width means full width; the height is taken as given.
            return new RecyclerView.LayoutParams(data.width < 0 ? ViewGroup.LayoutParams.MATCH_PARENT : data.width, data.height);
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<ItemDecorationSpace> createViewHolder(View itemView) {
            return new MultiItemRecyclerAdapter.ItemViewHolder<ItemDecorationSpace>(itemView) {
                @Override
                public void bindData(ItemDecorationSpace space) {
                    // The background colour is resolved from the space's colour resource on each
                    // bind.
                    itemView.setBackgroundColor(ContextCompat.getColor(itemView.getContext(), space.colorRes));
                }
            };
        }
    }

    /** The guide's title and subtitle. */
    static class GuideItem extends AdapterItem<KMResOftenGoodsCategory.NoOftenBuyGuide> {

        GuideItem(KMResOftenGoodsCategory.NoOftenBuyGuide guide) {
            super(guide);
        }

        @Override
        public View createView(Context context) {
            TextView view = new TextView(context);
            int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return view;
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<KMResOftenGoodsCategory.NoOftenBuyGuide> createViewHolder(View itemView) {
            return new MultiItemRecyclerAdapter.ItemViewHolder<KMResOftenGoodsCategory.NoOftenBuyGuide>(itemView) {
                // With an empty subtitle only the title shows; otherwise the title and subtitle
                // appear on two lines.
                @Override
                public void bindData(KMResOftenGoodsCategory.NoOftenBuyGuide guide) {
                    ((TextView) itemView).setText(TextUtils.isEmpty(guide.subTitle) ? guide.title : guide.title + "\n" + guide.subTitle);
                }
            };
        }
    }

    /** Loading (a spinner), error (message and a button to try again) or empty (image and message). */
    static class StateItem extends AdapterItem<MultiAdapterEmptyState> {

        StateItem(MultiAdapterEmptyState state) {
            super(state);
        }

        @Override
        public View createView(Context context) {
            // The children are added in a fixed order, spinner, image, message and button, which
            // bindData reads back by index 0 to 3; changing this order breaks binding.
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            int padding = (int) (40 * context.getResources().getDisplayMetrics().density);
            layout.setPadding(0, padding, 0, padding);
            layout.addView(new ProgressBar(context));
            layout.addView(new ImageView(context));
            layout.addView(new TextView(context));
            layout.addView(new Button(context));
            layout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return layout;
        }

        @Override
        public MultiItemRecyclerAdapter.ItemViewHolder<MultiAdapterEmptyState> createViewHolder(View itemView) {
            return new MultiItemRecyclerAdapter.ItemViewHolder<MultiAdapterEmptyState>(itemView) {
                @Override
                public void bindData(MultiAdapterEmptyState state) {
                    ViewGroup layout = (ViewGroup) itemView;
                    ImageView image = (ImageView) layout.getChildAt(1);
                    TextView message = (TextView) layout.getChildAt(2);
                    Button button = (Button) layout.getChildAt(3);
                    // The spinner shows only for LOADING; the image shows only when imageRes is
                    // nonzero, since 0 means there is no image.
                    layout.getChildAt(0).setVisibility(state.kind == MultiAdapterEmptyState.LOADING ? View.VISIBLE : View.GONE);
                    image.setVisibility(state.imageRes != 0 ? View.VISIBLE : View.GONE);
                    if (state.imageRes != 0) {
                        image.setImageResource(state.imageRes);
                    }
                    // The message and button are hidden when their text is empty; the button's
                    // listener is replaced on each bind, so a listener from an earlier state does
                    // not remain.
                    message.setVisibility(TextUtils.isEmpty(state.message) ? View.GONE : View.VISIBLE);
                    message.setText(state.message);
                    button.setVisibility(TextUtils.isEmpty(state.buttonText) ? View.GONE : View.VISIBLE);
                    button.setText(state.buttonText);
                    button.setOnClickListener(state.onButtonClickListener);
                }
            };
        }
    }
}
