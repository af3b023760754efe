package com.sankuai.waimai.mach.component;

import android.content.Context;

import com.sankuai.waimai.mach.component.base.MachComponent;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.widget.MachViewGroup;

/**
 * The "view" tag: a container whose children are placed where the layout put them.
 */
public class ViewComponent extends MachComponent<MachViewGroup> {
    @Override
    public MachViewGroup createView(Context context, RenderNode<MachViewGroup> node) {
        return new MachViewGroup(context);
    }
}
