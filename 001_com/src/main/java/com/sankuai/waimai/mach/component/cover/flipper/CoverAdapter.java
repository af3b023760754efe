package com.sankuai.waimai.mach.component.cover.flipper;

import android.view.View;
import android.view.ViewGroup;

import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.render.RenderEngine;

import java.util.List;

/**
 * The cards of a cover: one a child render node. Each getView makes a new view of the card (the
 * flipper shows one card twice at its back while it flips), a position past the end wrapping
 * round to the start.
 */
public class CoverAdapter {
    private List<RenderNode> children;
    private final RenderEngine renderEngine;

    public CoverAdapter(List<RenderNode> children, RenderEngine renderEngine) {
        this.children = children;
        this.renderEngine = renderEngine;
    }

    public void setChildren(List<RenderNode> children) {
        this.children = children;
    }

    public int getCount() {
        return children.size();
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        return renderEngine.createView(children.get(position % children.size()));
    }

    /** The laid-out width of a card (the first one's; the cards share one size). */
    public int getItemWidth() {
        return children.isEmpty() ? 0 : children.get(0).getLayoutWidth();
    }

    /** The room between two cards in an expanded row: a card's left and right margins. */
    public int getItemSpacing() {
        return children.isEmpty() ? 0 : children.get(0).getLeftMargin() + children.get(0).getRightMargin();
    }
}
