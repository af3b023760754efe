package com.sankuai.android.share.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * The poster panel's pages: one card a poster, the card at the centre full size and its neighbours
 * smaller, and which page is selected.
 */
public class PosterPagerAdapter extends RecyclerView.Adapter<PosterPagerAdapter.PosterHolder> {
    /** How much smaller a card a whole card's width from the centre is. */
    private static final float SIDE_SHRINK = 0.1f;

    private final Context context;
    private final List<Bitmap> posters;
    private final int cardWidth;
    private int selectedPosition;
    private OnItemListener listener;

    public interface OnItemListener {
        void onItemClick(int position);

        /** The selection went back to this page. */
        void onReset(int position);
    }

    public PosterPagerAdapter(Context context, List<Bitmap> posters, int screenWidth, RecyclerView recyclerView) {
        this.context = context;
        this.posters = posters;
        int margin = BitmapEncoder.dp2px(context, 64);
        cardWidth = Math.max(screenWidth - 2 * margin, BitmapEncoder.dp2px(context, 100));
        // the first and the last card can stand at the centre too
        int side = Math.max(0, (screenWidth - cardWidth) / 2);
        recyclerView.setPadding(side, 0, side, 0);
    }

    public void setOnItemListener(OnItemListener listener) {
        this.listener = listener;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /** Selects the page; one out of range goes back to the first. */
    public void setSelectedPosition(int position) {
        if (position < 0 || position >= posters.size()) {
            selectedPosition = 0;
            if (listener != null) {
                listener.onReset(0);
            }
            return;
        }
        selectedPosition = position;
    }

    /** The selected page, or -1 with no posters. */
    public int getCurrentIndex() {
        return posters.isEmpty() ? -1 : selectedPosition;
    }

    /** Shrinks each shown card by its distance from the list's centre. */
    public void updateItemScale(LinearLayoutManager manager, RecyclerView recyclerView) {
        float center = recyclerView.getWidth() / 2f;
        for (int i = 0; i < manager.getChildCount(); i++) {
            View child = manager.getChildAt(i);
            if (child == null || child.getWidth() == 0) {
                continue;
            }
            float distance = Math.abs(child.getLeft() + child.getWidth() / 2f - center);
            float scale = 1f - SIDE_SHRINK * Math.min(1f, distance / child.getWidth());
            child.setScaleX(scale);
            child.setScaleY(scale);
        }
    }

    @Override
    public PosterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView card = new ImageView(context);
        card.setLayoutParams(new RecyclerView.LayoutParams(cardWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setAdjustViewBounds(true);
        card.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new PosterHolder(card);
    }

    @Override
    public void onBindViewHolder(final PosterHolder holder, int position) {
        holder.card.setImageBitmap(posters.get(position));
        holder.card.setOnClickListener(v -> {
            if (listener != null && holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return posters.size();
    }

    static class PosterHolder extends RecyclerView.ViewHolder {
        final ImageView card;

        PosterHolder(ImageView card) {
            super(card);
            this.card = card;
        }
    }
}
