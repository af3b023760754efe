/*
 * Supplies a swiper's RecyclerView with one page per child render node. onCreateViewHolder makes
 * only an empty FrameLayout. onBindViewHolder clears it and adds a view the render engine builds
 * from the node at that position, so a recycled page never shows an earlier node. setData swaps
 * the whole list.
 */
package com.sankuai.waimai.mach.component.swiper;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.render.RenderEngine;

import java.util.List;

/**
 * The pages of a swiper: one a child render node, each page's views made by the render engine
 * when it is bound.
 */
public class SwiperAdapter extends RecyclerView.Adapter<SwiperAdapter.PageHolder> {
    private List<RenderNode> data;
    private final RenderEngine renderEngine;

    static class PageHolder extends RecyclerView.ViewHolder {
        PageHolder(View itemView) {
            super(itemView);
        }
    }

    public SwiperAdapter(List<RenderNode> data, RenderEngine renderEngine) {
        this.data = data;
        this.renderEngine = renderEngine;
    }

    public void setData(List<RenderNode> data) {
        this.data = data;
        // The entire list is rebound, since old and new lists are not compared.
        notifyDataSetChanged();
    }

    @Override
    public PageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        FrameLayout page = new FrameLayout(parent.getContext());
        // Wrap-content on both axes so the page takes the size of the node view placed inside it.
        page.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PageHolder(page);
    }

    @Override
    public void onBindViewHolder(PageHolder holder, int position) {
        FrameLayout page = (FrameLayout) holder.itemView;
        // A recycled holder still holds its previous page's view, and removing it keeps exactly
        // one view per page.
        page.removeAllViews();
        View view = renderEngine.createView(data.get(position));
        // Uses the node's laid-out size when positive, else wrap-content; e.g. width 300 and
        // height 0 give 300 by WRAP_CONTENT.
        page.addView(view, new FrameLayout.LayoutParams(data.get(position).getLayoutWidth() > 0 ? data.get(position).getLayoutWidth()
                : ViewGroup.LayoutParams.WRAP_CONTENT, data.get(position).getLayoutHeight() > 0 ? data.get(position).getLayoutHeight()
                : ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
