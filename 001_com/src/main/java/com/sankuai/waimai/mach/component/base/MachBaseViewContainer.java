/*
 * Base class for Mach view groups that carry their scroller-style config and render node as public
 * fields, which subclasses set when they are bound. The two shorter constructors chain to the full
 * one with null attributes and a default style of -1.
 */
package com.sankuai.waimai.mach.component.base;

import android.content.Context;
import android.util.AttributeSet;

import com.sankuai.waimai.mach.component.scroller.ScrollerConfig;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.widget.MachViewGroup;

public abstract class MachBaseViewContainer extends MachViewGroup {
    public ScrollerConfig config;
    public RenderNode renderNode;

    public MachBaseViewContainer(Context context) {
        this(context, null);
    }

    public MachBaseViewContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public MachBaseViewContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}
