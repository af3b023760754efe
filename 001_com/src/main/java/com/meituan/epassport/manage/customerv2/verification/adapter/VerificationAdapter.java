/*
 * Shows VerificationAdapterInfo rows in a RecyclerView, taking the view type from each row's
 * itemType. Title and way rows share one holder class. A row acts as a way only when its inflated
 * layout has a hint view, and only then does it get a click handler that hands its item to the
 * listener.
 */
package com.meituan.epassport.manage.customerv2.verification.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.epassport.manage.customerv2.model.VerificationAdapterInfo;
import com.priratia.xgfe.android.kmall.R;

import java.util.List;

/**
 * The verification ways of an account: group titles, and ways that tell the listener their row
 * when tapped.
 */
public class VerificationAdapter extends RecyclerView.Adapter<VerificationAdapter.Holder> {
    public interface OnItemClickListener {
        void onItemClick(VerificationAdapterInfo verificationAdapterInfo);
    }

    /**
     * The list is kept as given, not copied, so changes to it appear only after the caller
     * notifies the adapter.
     */
    private final List<VerificationAdapterInfo> items;
    /**
     * This may stay null, and taps are then ignored. The field is read at tap time, so a listener
     * set after binding still receives taps.
     */
    private OnItemClickListener listener;

    public VerificationAdapter(List<VerificationAdapterInfo> items) {
        this.items = items;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? R.layout.customer_verification_title_item : R.layout.customer_verification_way_item;
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        VerificationAdapterInfo info = items.get(position);
        holder.name.setText(info.getFindCategoryModeName());
        // A null hint means the inflated layout has no verification_way_hint view. Such rows get
        // no hint text and no click handler.
        if (holder.hint != null) {
            holder.hint.setText(info.getFindCategoryHint());
            // The lambda captures this position's item, so a recycled holder gets a new listener
            // on every bind.
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onItemClick(info);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView hint;

        Holder(View itemView) {
            super(itemView);
            // The name view is used without a null check, so both row layouts need
            // verification_way_name. Only the hint may be missing.
            name = itemView.findViewById(R.id.verification_way_name);
            hint = itemView.findViewById(R.id.verification_way_hint);
        }
    }
}
