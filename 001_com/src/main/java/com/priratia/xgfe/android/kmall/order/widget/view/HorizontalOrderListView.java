/*
 * Shows an order's goods as a horizontally scrolling row of thumbnails with per-item counts, plus
 * labels for the number of kinds and the total pieces. The constructors lead into the
 * three-argument one, which inflates the layout and calls initViews to cache the labels and mask
 * and to wire a RecyclerView to a GoodsAdapter. bindOrders is the public entry point: it drops
 * null entries and hides the whole view when nothing remains. Otherwise it hands the list to the
 * adapter, fills the count labels, and shows the mask once more than four items are present. The
 * adapter keeps its own list and has GoodsViewHolder bind each GoodsItem, a small holder of image
 * URL and count.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.search.widget.view.SpacesItemDecoration;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class HorizontalOrderListView extends FrameLayout {

    /**
     * Shared by every instance and by the static nested types' own fields of the same name; a
     * method whose redirect is accepted skips its own body.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Overlay, shown only when the row holds more than four goods.
     */
    private View maskView;
    private TextView skuNumText;
    private TextView totalNumText;
    /**
     * Created once in initViews and reused across bindOrders calls, which replace its contents.
     */
    private GoodsAdapter adapter;

    public HorizontalOrderListView(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "51d1dc9f7280e498faf44beb09a0069b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "51d1dc9f7280e498faf44beb09a0069b");
        }
    }

    public HorizontalOrderListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "1b1ce240c9dff071ead74e215045a671", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "1b1ce240c9dff071ead74e215045a671");
        }
    }

    public HorizontalOrderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "9d1d96e59a75bb87f54c16e3a3994859", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "9d1d96e59a75bb87f54c16e3a3994859");
            return;
        }
        // Attaches the inflated layout to this view before initViews runs, because its
        // findViewById calls depend on it.
        LayoutInflater.from(context).inflate(R.layout.view_horizontal_order_list, this, true);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0eb418f5412a94373a333c894178a5d3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0eb418f5412a94373a333c894178a5d3");
            return;
        }
        maskView = findViewById(R.id.v_mask);
        skuNumText = (TextView) findViewById(R.id.tv_sku_num);
        totalNumText = (TextView) findViewById(R.id.tv_total_num);
        adapter = new GoodsAdapter();
        RecyclerView goodsList = (RecyclerView) findViewById(R.id.v_goods_list);
        // Item spacing of 15dp, converted to pixels for the current screen density before it is
        // handed to the decoration.
        int spacing = DensityUtils.dp2px(getContext(), 15.0F);
        goodsList.addItemDecoration(new SpacesItemDecoration("right_decoration", spacing));
        // Horizontal, non-reversed layout, so goods scroll side by side in list order.
        goodsList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        goodsList.setAdapter(adapter);
    }

    public void bindOrders(List<GoodsItem> geoItems, int skuNum, int totalNum) {
        if (PatchProxy.isSupport(new Object[]{geoItems, new Integer(skuNum), new Integer(totalNum)}, this, patchRedirect, false, "08d98bbf55981fef9ebc6643e6b16ba5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{geoItems, new Integer(skuNum), new Integer(totalNum)}, this, patchRedirect, false, "08d98bbf55981fef9ebc6643e6b16ba5");
            return;
        }
        // Removes every null entry from the caller's own list, so the caller sees the list shrink;
        // for [a, null, b] the list becomes [a, b].
        if (geoItems != null) {
            geoItems.removeAll(Collections.singleton(null));
        }

        // A null list, or one that held only nulls, hides the whole view. The adapter, labels and
        // mask then keep whatever the previous bind left.
        if (ListUtils.isEmpty(geoItems)) {
            setVisibility(GONE);
            return;
        }

        // Visibility is restored here because an earlier bind with no goods may have set it to
        // GONE.
        setVisibility(VISIBLE);
        adapter.setItems(geoItems);
        updateCounts(skuNum, totalNum);
        // The threshold uses the list size after nulls were removed: 5 goods show the mask, 4 hide
        // it.
        setMaskVisible(ListUtils.size(geoItems)>4);
    }

    private void updateCounts(int skuNum, int totalNum) {
        if (PatchProxy.isSupport(new Object[]{new Integer(skuNum), new Integer(totalNum)}, this, patchRedirect, false, "d3ec596b5d70cec683ce337d7edb42f2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(skuNum), new Integer(totalNum)}, this, patchRedirect, false, "d3ec596b5d70cec683ce337d7edb42f2");
            return;
        }
        // skuNum and totalNum are shown as passed and are not derived from the list, so they can
        // differ from the number of thumbnails. totalNum is rendered inside parentheses, so 7
        // appears as "(7" followed by its unit and ")".
        skuNumText.setText(String.format("共%d种", skuNum));
        totalNumText.setText(String.format("(%d个)", totalNum));
    }

    private void setMaskVisible(boolean shouldVisible) {
        // The boolean argument reaches PatchProxy boxed as a Byte of 1 or 0.
        if (PatchProxy.isSupport(new Object[]{new Byte(shouldVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5d7b61ba48a60422af40adb5022187ee", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(shouldVisible ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "5d7b61ba48a60422af40adb5022187ee");
            return;
        }
        maskView.setVisibility(shouldVisible ? VISIBLE : GONE);
    }

    /**
     * Backs the RecyclerView with a private list filled by setItems. getItemCount reads that list,
     * so later changes to the caller's list are not shown until the next setItems.
     */
    private final static class GoodsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect patchRedirect;

        private List<GoodsItem> items;

        private GoodsAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6e92b5ec06ab756ac8ac847586bf11e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6e92b5ec06ab756ac8ac847586bf11e3");
                return;
            }
            items = new ArrayList<>();
        }

        private void setItems(List<GoodsItem> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "e764cfea7c0d86f1ce3f13f54507061a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "e764cfea7c0d86f1ce3f13f54507061a");
                return;
            }
            // Clearing before addAll replaces the contents rather than appending.
            // notifyDataSetChanged then makes the RecyclerView rebind every visible row.
            items.clear();
            items.addAll(list);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "9b0e52a24e4e9ef48af9892ad35d11a1", 4611686018427387904L)) {
                return (GoodsViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "9b0e52a24e4e9ef48af9892ad35d11a1");
            }
            // attachToRoot is false because the RecyclerView attaches item views itself. The
            // parent is still passed so the item layout's params resolve against it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_order_goods_item_with_count, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "6b6163b2dd7756a0b2ea30edb83cf8c9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "6b6163b2dd7756a0b2ea30edb83cf8c9");
                return;
            }
            // Passes null as the fallback to ListUtils.getItem; a null item that reaches bindGoods
            // gets the placeholder treatment.
            GoodsViewHolder.bindHolder((GoodsViewHolder) holder, ListUtils.getItem(items, position, null));
        }

        @Override
        public int getItemCount() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "47bafe2da08dcaf241d0aa5ca3264d12", 4611686018427387904L) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "47bafe2da08dcaf241d0aa5ca3264d12")).intValue() : items.size();
        }
    }

    /**
     * Pairs an image URL with a count. Its accessors are static and read fields of the given item,
     * so a null argument throws; bindGoods avoids this by checking for null first.
     */
    public static class GoodsItem {
        public static ChangeQuickRedirect patchRedirect;
        private String imageUrl;

        private int count;

        public GoodsItem(String imageUrl, int count) {
            if (PatchProxy.isSupport(new Object[]{imageUrl, new Integer(count)}, this, patchRedirect, false, "b24ec98cce2d54f8e46f287e5423ac5b", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{imageUrl, new Integer(count)}, this, patchRedirect, false, "b24ec98cce2d54f8e46f287e5423ac5b");
                return;
            }
            this.imageUrl = imageUrl;
            this.count = count;
        }

        public static String getImageUrl(GoodsItem goodsItem) {
            return goodsItem.imageUrl;
        }

        public static int getCount(GoodsItem goodsItem) {
            return goodsItem.count;
        }
    }

    private static final class GoodsViewHolder extends RecyclerView.ViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        private ImageView imageView;
        private TextView countText;
        /**
         * Context of the item view, kept for Picasso requests.
         */
        private Context context;

        private GoodsViewHolder(View view) {
            super(view);
            if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ebcbf605226f106db13605beed550d08", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ebcbf605226f106db13605beed550d08");
                return;
            }
            context = view.getContext();
            countText = (TextView) view.findViewById(R.id.tv_count);
            imageView = (ImageView) view.findViewById(R.id.iv_image);
        }

        private void bindGoods(GoodsItem geoItem) {
            if (PatchProxy.isSupport(new Object[]{geoItem}, this, patchRedirect, false, "656175f92a2c45dbb049862957dc96db", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{geoItem}, this, patchRedirect, false, "656175f92a2c45dbb049862957dc96db");
                return;
            }
            // A null item hides the count with INVISIBLE, which keeps its space so the row layout
            // does not shift. It then loads the placeholder image directly and logs an error.
            if (geoItem == null) {
                countText.setVisibility(INVISIBLE);
                Picasso.with(context).load(R.drawable.img_ph_list).into(imageView);
                LogUtils2.logError("GoodsItemHolder bind() error, item = null", new Object[0]);
                return;
            }
            countText.setVisibility(VISIBLE);
            // Count is shown with an x prefix, so a count of 3 reads x3.
            countText.setText(String.format("x%d", GoodsItem.getCount(geoItem)));
            // The placeholder shows while the URL loads, so a recycled holder does not keep its
            // previous image in the meantime.
            Picasso.with(context).load(GoodsItem.getImageUrl(geoItem)).placeholder(R.drawable.img_ph_list).into(imageView);
        }

        /**
         * Static entry point the adapter uses to bind a holder; it forwards to the private
         * bindGoods.
         */
        public static void bindHolder(GoodsViewHolder holder, GoodsItem item) {
            holder.bindGoods(item);
        }
    }
}
