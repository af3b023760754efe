/*
 * Holds one list of coupons, replaced by setData or setCouponList and grown by appendData; both
 * paths clear the failure and in-flight flags. Paging is driven from binding. When the last row
 * binds, loading more is enabled, a source is set, nothing is in flight, the last load did not
 * fail and pageNum times pageSize is below totalSize, the adapter marks a load in flight and asks
 * the source for pageNum + 1. The page numbers change only through setPageInfo, so the caller must
 * update them after each page arrives.
 */
package com.priratia.xgfe.android.kmall.mycoupon.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.component.multiadapter.MultiAdapterSource;
import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponItemData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponItemResData;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupons, one {@link MyCouponItemView} a row. With a source set, showing the last row asks it for
 * the next page while the page info says more are left and the last load did not fail.
 */
public class CouponItemAdapter extends RecyclerView.Adapter<CouponItemAdapter.Holder> {

    public final boolean fromShowMore;
    private final List<MyCouponItemData> coupons = new ArrayList<>();
    private int couponListType;
    private boolean loadMoreEnabled;
    private MultiAdapterSource<Integer> source;
    private int pageNum;
    private int pageSize;
    private int totalSize;
    /**
     * Set by showLoadMoreError and cleared by the next setCouponList or appendData, so a failed
     * page is not requested again each time the last row is rebound.
     */
    private boolean loadMoreFailed;
    /**
     * Stops the same page from being requested twice when the last row is rebound before its
     * answer arrives.
     */
    private boolean loadingMore;

    public CouponItemAdapter(boolean fromShowMore) {
        this.fromShowMore = fromShowMore;
    }

    public void setSource(boolean loadMoreEnabled, MultiAdapterSource<Integer> source) {
        this.loadMoreEnabled = loadMoreEnabled;
        this.source = source;
    }

    public void setCouponListType(int couponListType) {
        this.couponListType = couponListType;
        notifyDataSetChanged();
    }

    public void setData(MyCouponItemResData.Data data) {
        setCouponList(data == null ? null : data.couponList);
    }

    public void setCouponList(List<MyCouponItemData> list) {
        coupons.clear();
        if (list != null) {
            coupons.addAll(list);
        }
        loadMoreFailed = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void appendData(List<MyCouponItemData> list) {
        if (list != null) {
            coupons.addAll(list);
        }
        loadMoreFailed = false;
        loadingMore = false;
        notifyDataSetChanged();
    }

    public void clear() {
        setCouponList(null);
    }

    public void setPageInfo(int pageNum, int pageSize, int totalSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.totalSize = totalSize;
    }

    public void showLoadMoreError() {
        loadMoreFailed = true;
        loadingMore = false;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(new MyCouponItemView(parent.getContext()));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // The list type is applied on every bind, since setCouponListType can change it after rows
        // already exist.
        holder.view.setCouponListType(couponListType);
        holder.view.bindData(coupons.get(position));
        // For example, pageNum 2, pageSize 20 and totalSize 45 give 40 < 45, so page 3 is
        // requested; a totalSize of 40 stops paging.
        if (position == coupons.size() - 1 && loadMoreEnabled && source != null && !loadMoreFailed
                && !loadingMore && pageNum * pageSize < totalSize) {
            loadingMore = true;
            source.onLoadMore(true, pageNum + 1);
        }
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final MyCouponItemView view;

        Holder(MyCouponItemView view) {
            super(view);
            this.view = view;
        }
    }
}
