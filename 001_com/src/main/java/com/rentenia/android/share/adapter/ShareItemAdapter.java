/*
 * Binds a list of share channel entries to cells that each show an icon and a name, and turns a
 * tap on a cell into a share dispatch. setShareData has to run before any cell appears, because it
 * stores the copied entries, the share parameters and the listener that every later click reads. A
 * tap sends the entry's channel and the stored parameters to ShareDispatcher.dispatch and then
 * reports the channel through onChannelSelected. In ShareView that listener forwards the channel
 * and dismisses the sheet.
 */
package com.rentenia.android.share.adapter;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.rentenia.android.share.ShareDispatcher;
import com.rentenia.android.share.data.KLShareParam;
import com.rentenia.android.share.data.ShareItemData;
import com.rentenia.android.share.listener.ShareListener;
import com.meituan.android.paladin.b;
import com.priratia.xgfe.android.kmall.R;

import java.util.ArrayList;
import java.util.List;

public class ShareItemAdapter extends RecyclerView.Adapter<ShareItemAdapter.ShareItemViewHolder> {

    /**
     * Owned copy of the entries: setShareData refills this list instead of keeping the caller's
     * list, so later edits to that list only show after another setShareData call.
     */
    private List<ShareItemData> items = new ArrayList<>();

    /**
     * Read when a cell is tapped, not when it is bound, so a newer setShareData call also changes
     * what already-bound cells send.
     */
    private KLShareParam shareParam;

    /**
     * May be null; onItemClick checks it only before calling onChannelSelected.
     */
    private ShareListener listener;

    static {
        b.c(5047483603317425370L);
    }

    public static class ShareItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView nameView;

        /**
         * Inflates with attachToRoot false because RecyclerView attaches the item view itself, and
         * looks up the icon and name views once per holder.
         */
        public ShareItemViewHolder(ViewGroup container, @LayoutRes int layoutId) {
            super(LayoutInflater.from(container.getContext()).inflate(layoutId, container, false));
            iconView = itemView.findViewById(R.id.kl_share_item_image);
            nameView = itemView.findViewById(R.id.kl_share_item_name);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ShareItemViewHolder holder, int position) {
        final ShareItemData shareItemData = items.get(position);
        // Holders are recycled, so an unusable entry must clear the icon, text and click listener;
        // otherwise the cell would keep an earlier entry's content and still dispatch that entry's
        // channel when tapped.
        if (shareItemData == null || TextUtils.isEmpty(shareItemData.channel)) {
            holder.iconView.setImageDrawable(null);
            holder.nameView.setText(null);
            holder.itemView.setOnClickListener(null);
            return;
        }
        holder.iconView.setImageResource(shareItemData.channelIconResourceId);
        holder.nameView.setText(shareItemData.channelName);
        // The lambda captures the entry bound here, so a tap shares this entry even if the list is
        // replaced later.
        holder.itemView.setOnClickListener(view -> onItemClick(holder, shareItemData, view));
    }

    @Override
    @NonNull
    public ShareItemAdapter.ShareItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ShareItemViewHolder(parent, b.d(R.layout.kl_share_item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setShareData(@NonNull List<ShareItemData> list, @NonNull KLShareParam param, ShareListener shareListener) {
        this.items.clear();
        this.items.addAll(list);
        this.shareParam = param;
        this.listener = shareListener;
        // Rebinds every visible cell, since the whole list may have changed.
        notifyDataSetChanged();
    }

    private void onItemClick(ShareItemViewHolder holder, ShareItemData data, View view) {
        // The dispatch happens before onChannelSelected, so the share is started before
        // ShareView's wrapper listener schedules its dismissal.
        ShareDispatcher.dispatch(holder.iconView.getContext(), data.channel, shareParam, listener);
        if (listener != null) {
            listener.onChannelSelected(data.channel);
        }
    }
}
