/*
 * Turns a list of ShareCallback channels into a grid of plain TextView cells built in code, with
 * no layout file. setData replaces the adapter's own copy and rebinds every cell. Each bind sets
 * the cell's label from labelOf and a click handler that passes that cell's channel to the
 * listener given to setOnItemClickListener.
 */
package com.priratia.xgfe.android.kmall.screenshot.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.sankuai.android.share.interfaces.ShareTarget.ShareCallback;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

/**
 * The channel grid of the screenshot share sheet: one labelled cell a channel; a tap hands the
 * channel to the listener.
 */
public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ChannelHolder> {

    private final List<ShareCallback> channels = new ArrayList<>();
    private Action1<ShareCallback> onItemClickListener;

    public void setOnItemClickListener(Action1<ShareCallback> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * A null list empties the grid. The caller's list is copied, so later changes to it show only
     * after another setData.
     */
    public void setData(List<ShareCallback> data) {
        channels.clear();
        if (data != null) {
            channels.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ChannelHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        // The same dimension pads all four sides, so the label stays centred in its cell.
        int padding = parent.getResources().getDimensionPixelSize(R.dimen.screen_share_channel_padding);
        view.setPadding(padding, padding, padding, padding);
        return new ChannelHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelHolder holder, int position) {
        ShareCallback channel = channels.get(position);
        holder.label.setText(labelOf(channel));
        // The listener is read at click time, so one set after binding still gets the tap, and a
        // tap with none set does nothing.
        holder.label.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.call(channel);
            }
        });
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }

    /**
     * Returns a string resource id, which setText(int) resolves; any channel not named in the
     * cases gets the default label.
     */
    private static int labelOf(ShareCallback channel) {
        switch (channel) {
            case WEIXIN_FRIEDN:
                return R.string.screen_share_weixin_friend;
            case WEIXIN_CIRCLE:
                return R.string.screen_share_weixin_circle;
            case COPY:
                return R.string.screen_share_save;
            default:
                return R.string.screen_share_copy;
        }
    }

    static class ChannelHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ChannelHolder(TextView itemView) {
            super(itemView);
            label = itemView;
        }
    }
}
