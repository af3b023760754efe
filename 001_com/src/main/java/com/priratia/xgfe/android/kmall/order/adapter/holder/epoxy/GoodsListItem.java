/*
 * Describes one confirm-order row with a count line built from orderCount and goodsTotal, above a
 * horizontal strip of goods thumbnails. Tapping the title container or any thumbnail reports a
 * click and opens the full goods list. Epoxy hands bind a Holder whose bindView has already
 * created a GoodsAdapter and attached it to the RecyclerView. bind then flattens orders into
 * GoodsThumb entries and gives them to that adapter, together with the shared reportAction. The
 * context captured in bind is the one onGoodsListClick later navigates with. equals and hashCode
 * let Epoxy tell when the row's data has changed.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.component.utils.EqualsUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.lint.utils.ClickLintUtils;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

@EpoxyModelClass(layout = R.layout.item_confirm_order_goods_list)
public abstract class GoodsListItem extends EpoxyModelWithHolder<GoodsListItem.Holder> {
    /**
     * Static hook passed to each PatchProxy check in this model.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Not rendered in this row; it is only forwarded to the goods-list page and compared in
     * equals.
     */
    @EpoxyAttribute
    public List<GiftInfo> giftInfos;

    @EpoxyAttribute
    public List<KMConfirmOrder> orders;

    /**
     * goodsTotal and orderCount are supplied by the caller, not counted from orders, and feed both
     * the count text and the goods-list page.
     */
    @EpoxyAttribute
    public int goodsTotal;

    @EpoxyAttribute
    public int orderCount;

    /**
     * Set as a side effect of bind from the item view; onGoodsListClick navigates only when it is
     * non-null.
     */
    public Context context;

    /**
     * One handler per model, shared by the title container and every thumbnail cell, so each of
     * those taps ends in onGoodsListClick.
     */
    public Action1<Void> reportAction;

    public GoodsListItem() {
        // When the patch hook takes the constructor, it returns early and reportAction is never
        // assigned here.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d51e2dad7777ef8059abcc08acbab8e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d51e2dad7777ef8059abcc08acbab8e8");
            return;
        }
        reportAction = v -> onGoodsListClick(v);
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "eb943a9752df2c25982c023d26579784", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "eb943a9752df2c25982c023d26579784");
            return;
        }
        super.bind(holder);

        // The assignment inside the condition stores the context for later clicks; if the item
        // view or its context is null, nothing is bound and no exposure is reported.
        if (holder.itemView != null && (context = holder.itemView.getContext()) != null) {
            final int size;
            // The resource format string receives orderCount first and goodsTotal second, so its
            // placeholders must follow that order.
            holder.tvGoodsCount.setText(String.format(
                    context.getString(R.string.all_goods_desc),
                    orderCount, goodsTotal));
            // adapter is null only if Holder.bindView did not create it; size then stays 0, which
            // keeps the mask hidden.
            if (holder.adapter != null) {
                holder.adapter.setClickHandler(reportAction);
                // Thumbnails are rebuilt from orders on every bind and replace the adapter's whole
                // list.
                final List<GoodsThumb> items = buildThumbs();
                size = items.size();
                holder.adapter.setItems(items);
            } else {
                size = 0;
            }
            // The title container uses the same reportAction as the thumbnails, wrapped by
            // RxLogger before binding.
            ClickLintUtils.bindClick(holder.llGoodsListTitleContainer, RxLogger.wrap(reportAction));
            // The mask shows only with more than four thumbnails: 5 thumbs gives VISIBLE, and 4 or
            // fewer give GONE.
            holder.viewMask.setVisibility(size <= 4 ? View.GONE : View.VISIBLE);

            // Runs on every bind that passes the null check, so rebinding the same row reports
            // another exposure.
            reportExposure();
        }
    }

    private void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cec5fbcdf7bdf16503740f012662072c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cec5fbcdf7bdf16503740f012662072c");
            return;
        }
        ReportUtils.reportView(this, "b_kuailv_lqfqnscz_mv", "page_order_confirm", null);
    }

    private void reportClick() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b4b9f9e15667a362bb61b618ef6f2ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5b4b9f9e15667a362bb61b618ef6f2ac");
            return;
        }
        ReportUtils.reportClick(this, "b_kuailv_lqfqnscz_mc", "page_order_confirm", null);
    }

    /**
     * Flattens orders into one thumbnail per goods entry. A package order adds one entry for each
     * non-null package goods, and any other order adds a single entry. Each entry uses the first
     * picture URL, or null when there is none. For example, a package order with goods [a, null,
     * b] plus one plain order yields three thumbs. orders must be non-null, since the loop
     * iterates it directly.
     */
    private List<GoodsThumb> buildThumbs() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8f6669c69758572f30736496778a0daa", 4611686018427387904L)) {
            return (List<GoodsThumb>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8f6669c69758572f30736496778a0daa");
        }
        final List<GoodsThumb> result = new ArrayList<>();
        for (KMConfirmOrder order : orders) {
            if (order.isPkgGoodsList()) {
                for (KMConfirmOrder.PkgGoods goods : order.pkgGoodsList) {
                    if (goods == null) {
                        continue;
                    }
                    // goods.quantity is passed as is; only the plain-order branch below maps a
                    // null quantity to 0.
                    result.add(new GoodsThumb((String) ListUtils.firstOrDefault(goods.picUrl, null), goods.quantity));
                }
            } else {
                result.add(new GoodsThumb((String) ListUtils.firstOrDefault(order.picUrls, null),
                        order.quantity == null ? 0 : order.quantity));
            }
        }
        return result;
    }

    // Reports the click and opens the full goods list.
    public final void onGoodsListClick(Void v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "35fd72a2733ba1b1983b04649684283b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "35fd72a2733ba1b1983b04649684283b");
            return;
        }
        // The click is reported even when context is null and navigation is skipped.
        reportClick();

        if (context != null) {
            // context is only set by bind, so navigation happens only after the row has been bound
            // at least once; the last two arguments are an empty string and a fresh empty list.
            Router.getInstance().openGoodsList(context, orderCount, goodsTotal, orders, giftInfos, "", new ArrayList<>());
        }
    }

    @Override
    public boolean equals(final Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "da476e07fc206bff7bc2b6a44a7c2ad6", 4611686018427387904L))
            return (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "da476e07fc206bff7bc2b6a44a7c2ad6");
        if (this == o) return true;
        if (!(o instanceof GoodsListItem)) return false;
        // Base-class equality must hold before the row's own data is compared.
        if (!super.equals(o)) return false;
        final GoodsListItem item = (GoodsListItem) o;
        // context and reportAction are left out, so models with the same data compare equal
        // regardless of the view they were bound to.
        return EqualsUtils.isEqual(orders, item.orders)
                && EqualsUtils.isEqual(giftInfos, item.giftInfos)
                && goodsTotal == item.goodsTotal
                && orderCount == item.orderCount;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ae6587f18fe1e1053b0cf5cca86b3ff", 4611686018427387904L))
            return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ae6587f18fe1e1053b0cf5cca86b3ff");
        // Only the two lists are added to the base hash; goodsTotal and orderCount are compared in
        // equals but not hashed, which still gives equal models equal hashes.
        return super.hashCode() + EqualsUtils.hash(new Object[]{orders}) + EqualsUtils.hash(new Object[]{giftInfos});
    }

    /**
     * Views of one thumbnail cell inflated from item_confirm_order_goods, looked up once when the
     * cell is created.
     */
    private static final class GoodsViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public CustomImageView image;
        public TextView quantityText;

        private GoodsViewHolder(@NonNull final View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_goods_image);
            quantityText = itemView.findViewById(R.id.tv_goods_quantity);
        }

        private void bind(@NonNull final GoodsThumb item) {
            if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "1806ccba2f1408c5866bbfcd4af724fd", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "1806ccba2f1408c5866bbfcd4af724fd");
                return;
            }
            image.setImageUrl(item.picUrl);
            // The quantity is shown with an x prefix; for example, 3 becomes x3.
            quantityText.setText(String.format("x%d", item.quantity));
        }
    }

    /**
     * Feeds the thumbnail strip; GoodsListItem.bind sets both items and clickHandler, and every
     * bound cell gets that same handler.
     */
    private static final class GoodsAdapter extends RecyclerView.Adapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<GoodsThumb> items;

        public Action1<Void> clickHandler;

        private void setItems(List<GoodsThumb> items) {
            if (PatchProxy.isSupport(new Object[]{items}, this, changeQuickRedirect, false, "a81c0f0a75357afcf8b5ae7c751c5971", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{items}, this, changeQuickRedirect, false, "a81c0f0a75357afcf8b5ae7c751c5971");
                return;
            }
            this.items = items;
            // The list is replaced wholesale, so every cell is rebound.
            notifyDataSetChanged();
        }

        /**
         * Does not refresh existing cells by itself; bind calls it before setItems, so the
         * notifyDataSetChanged there rebinds cells with the new handler.
         */
        private void setClickHandler(final Action1<Void> clickHandler) {
            this.clickHandler = clickHandler;
        }

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "ff34861829e23203c6f6603e76a3ecb7", 4611686018427387904L))
                return (GoodsViewHolder) PatchProxy.accessDispatch(new Object[]{parent, viewType}, this, changeQuickRedirect, false, "ff34861829e23203c6f6603e76a3ecb7");
            // Inflated without attaching to parent because RecyclerView attaches the cell itself.
            return new GoodsViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_confirm_order_goods, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
            if (PatchProxy.isSupport(new Object[]{holder, position}, this, changeQuickRedirect, false, "e7c4970fce8fc4d8dfbed2c39b0a1aee", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, position}, this, changeQuickRedirect, false, "e7c4970fce8fc4d8dfbed2c39b0a1aee");
                return;
            }
            // If no item comes back for this position, the cell keeps its previous content and
            // click binding.
            final GoodsThumb item = ListUtils.getOrDefault(items, position, null);
            if (null == item) {
                return;
            }
            ((GoodsViewHolder) holder).bind(item);

            // Each tap on a cell goes through the shared handler, wrapped by RxLogger, to
            // GoodsListItem.onGoodsListClick.
            ClickLintUtils.bindClick(holder.itemView, RxLogger.wrap(clickHandler));
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "985294b749ee7949c49ba96c50cfd6a8", 4611686018427387904L)) {
                return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "985294b749ee7949c49ba96c50cfd6a8");
            }
            return items.size();
        }
    }

    /**
     * Picture URL, possibly null, and quantity for one thumbnail cell.
     */
    private static final class GoodsThumb {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String picUrl;
        public int quantity;

        private GoodsThumb(final String picUrl, final int quantity) {
            this.picUrl = picUrl;
            this.quantity = quantity;
        }
    }

    /**
     * Its view fields are filled by the generated binding. bindView then creates one GoodsAdapter
     * per holder, which is kept and reused by every later bind of the model.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GoodsAdapter adapter;

        @BindView(R.id.ll_goods_list_title_container)
        public LinearLayout llGoodsListTitleContainer;

        @BindView(R.id.tv_goods_count)
        public TextView tvGoodsCount;

        @BindView(R.id.rv_goods_list)
        public RecyclerView rvGoodsList;

        @BindView(R.id.view_mask)
        public View viewMask;

        public Holder() {}

        @Override
        public void bindView(final View itemView) {
            if (PatchProxy.isSupport(new Object[]{itemView}, this, changeQuickRedirect, false, "d12c4726bf05788fd02c09115e512131", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{itemView}, this, changeQuickRedirect, false, "d12c4726bf05788fd02c09115e512131");
                return;
            }
            super.bindView(itemView);

            adapter = new GoodsAdapter();
            // The strip scrolls horizontally, in normal left-to-right order (reverseLayout false).
            rvGoodsList.setLayoutManager(new LinearLayoutManager(itemView.getContext(),
                    LinearLayoutManager.HORIZONTAL, false));
            rvGoodsList.setAdapter(adapter);
        }
    }
}
