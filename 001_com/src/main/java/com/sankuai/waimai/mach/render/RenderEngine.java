package com.sankuai.waimai.mach.render;

import android.content.Context;
import android.view.View;

import com.sankuai.waimai.mach.component.base.MachBaseViewContainer;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.widget.MachViewGroup;

/**
 * Turns laid-out render nodes into views: each call makes a new view for the node and, for a
 * plain container, for each of its children, placed where the layout put them. A scrolling
 * container (MachBaseViewContainer) makes its children's views itself.
 */
public class RenderEngine {
    private final Context context;

    public RenderEngine(Context context) {
        this.context = context;
    }

    public View createView(RenderNode node) {
        View view = node.onCreateView(context);
        if (view instanceof MachViewGroup) {
            node.runOnUiThread((MachViewGroup) view);
            if (!(view instanceof MachBaseViewContainer)) {
                for (Object child : node.getChildren()) {
                    ((MachViewGroup) view).addView(createView((RenderNode) child));
                }
            }
        }
        return view;
    }
}
