/*
 * Lays out a coupon page's store groups as one flat list. setData puts the usable groups first and
 * the disabled ones after them, remembering where that split falls. Each bound MyCouponGroupView
 * is told whether it is the very last disabled group. Every view shares the adapter's view model
 * and list type, handed over once when the view is created.
 */
package com.priratia.xgfe.android.kmall.mycoupon.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.priratia.xgfe.android.kmall.mycoupon.data.bean.MyCouponGroupData;
import com.priratia.xgfe.android.kmall.mycoupon.data.resp.MyCouponGroupResData;
import com.priratia.xgfe.android.kmall.mycoupon.viewmodel.CouponViewModel;
import com.priratia.xgfe.android.kmall.mycoupon.widget.MyCouponGroupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Coupon groups, one {@link MyCouponGroupView} a store: the usable groups, then the disabled ones
 * (the last of which scrolls the list when it opens).
 */
public class CouponGroupAdapter extends RecyclerView.Adapter<CouponGroupAdapter.Holder> {

    private final CouponViewModel viewModel;
    private final int couponListType;
    private final List<MyCouponGroupData> groups = new ArrayList<>();
    /**
     * Count of usable groups at the head of groups; every position from this index on holds a
     * disabled group.
     */
    private int enableCount;

    public CouponGroupAdapter(CouponViewModel viewModel, int couponListType) {
        this.viewModel = viewModel;
        this.couponListType = couponListType;
    }

    public void setData(MyCouponGroupResData.Data data) {
        groups.clear();
        // Reset before reading the answer, so a null answer leaves an empty list rather than the
        // previous groups.
        enableCount = 0;
        if (data != null) {
            // Runs before the groups are copied, so each group already carries its extra info when
            // it is bound.
            data.bindExtraInfoToSubNodes(true);
            if (data.couponGroup != null) {
                groups.addAll(data.couponGroup);
            }
            // Taken after the usable groups are added and before the disabled ones; for example, 3
            // usable and 2 disabled groups give 3, so positions 3 and 4 are disabled.
            enableCount = groups.size();
            if (data.disableGroup != null) {
                groups.addAll(data.disableGroup);
            }
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MyCouponGroupView view = new MyCouponGroupView(parent.getContext());
        view.setViewModel(viewModel);
        view.setCouponListType(couponListType);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // True only for the last position when it lies in the disabled part: with 3 usable and 2
        // disabled only position 4 is marked, and with no disabled groups the last index is below
        // enableCount, so none is.
        holder.view.setLastDisableItem(position >= enableCount && position == groups.size() - 1);
        holder.view.bindData(groups.get(position));
    }

    @Override
    public int getItemCount() {
        return groups.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final MyCouponGroupView view;

        Holder(MyCouponGroupView view) {
            super(view);
            this.view = view;
        }
    }
}
