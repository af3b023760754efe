/*
 * Flattens an order preview into one mixed list of rows for a RecyclerView. setData rebuilds the
 * list, and both the view type and the binding are then chosen from each row's runtime class.
 * String rows get a plain TextView, and every other row gets a ConfirmOrderItemView bound
 * according to its type. Until setData runs, the list is empty.
 */
package com.priratia.xgfe.android.kmall.order.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy.ConfirmOrderItemView;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.SellerInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The order preview's goods: the count line, then each seller's name over its goods (all goods
 * when no sellers are given), a package's goods one line each, then the gifts.
 */
public class OrderPreviewGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for the count line and the seller names, which are the String rows.
     * getItemViewType picks it by instanceof, not by position.
     */
    private static final int TYPE_TEXT = 0;
    private static final int TYPE_GOODS = 1;

    private final Context context;

    /**
     * Rows in display order, each a String, KMConfirmOrder, KMConfirmOrder.PkgGoods or GiftInfo.
     */
    private final List<Object> rows = new ArrayList<>();

    public OrderPreviewGoodsAdapter(Context context) {
        this.context = context;
    }

    public void setData(int totalSkuNum, int totalNum, List<KMConfirmOrder> goodsList, List<GiftInfo> giftList,
            List<SellerInfo> sellerInfoList) {
        // Clearing first makes each call replace the earlier rows instead of appending to them.
        rows.clear();
        // The count line is always row 0, even when the goods and gift lists are null.
        rows.add(context.getString(R.string.order_total_quantity, String.valueOf(totalNum)));
        if (goodsList != null) {
            if (sellerInfoList == null || sellerInfoList.isEmpty()) {
                addGoods(goodsList, null);
            } else {
                // Each seller gets its name row and then a fresh scan of the whole goods list.
                // With sellers A and B, one goods each, and one gift, the rows are: count, A, A's
                // goods, B, B's goods, gift (six rows). Goods of a seller missing from
                // sellerInfoList get no row.
                for (SellerInfo seller : sellerInfoList) {
                    rows.add(seller.sellerName);
                    addGoods(goodsList, seller.sellerId);
                }
            }
        }
        if (giftList != null) {
            rows.addAll(giftList);
        }
        notifyDataSetChanged();
    }

    /**
     * Appends rows in goodsList order. A null sellerId takes every goods; otherwise goods whose
     * sellerId compares unequal (!=) to it are skipped.
     */
    private void addGoods(List<KMConfirmOrder> goodsList, Long sellerId) {
        for (KMConfirmOrder goods : goodsList) {
            if (sellerId != null && goods.sellerId != sellerId) {
                continue;
            }
            // A package is expanded into its pkgGoodsList items, one row each, and the package
            // itself gets no row.
            if (goods.isPkgGoodsList()) {
                rows.addAll(goods.pkgGoodsList);
            } else {
                rows.add(goods);
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_TEXT : TYPE_GOODS;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(viewType == TYPE_TEXT ? new TextView(context)
                : new ConfirmOrderItemView(context)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Object row = rows.get(position);
        // This chain must cover every type rows can hold, because the last branch casts to
        // GiftInfo without a check.
        if (row instanceof String) {
            ((TextView) holder.itemView).setText((String) row);
        } else if (row instanceof KMConfirmOrder) {
            ((ConfirmOrderItemView) holder.itemView).bindOrder((KMConfirmOrder) row, ((KMConfirmOrder) row).depositInfo);
        } else if (row instanceof KMConfirmOrder.PkgGoods) {
            ((ConfirmOrderItemView) holder.itemView).bindGoods((KMConfirmOrder.PkgGoods) row);
        } else {
            ((ConfirmOrderItemView) holder.itemView).bindGift((GiftInfo) row, null);
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }
}
