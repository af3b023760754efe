package com.sankuai.waimai.mach.component.base;

import android.content.Context;
import android.view.View;

import com.sankuai.waimai.mach.Mach;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.widget.MachViewGroup;

/**
 * The part of a render node that knows one tag: it makes the node's host view and fills it from
 * the node's attributes. A render node's tree of components makes the template's views.
 */
public abstract class MachComponent<V extends View> {
    protected Mach mMach;
    protected RenderNode<V> mRenderNode;
    protected MachViewGroup mGroup;
    private V mHostView;

    public void attachMach(Mach mach) {
        mMach = mach;
    }

    public Mach getMach() {
        return mMach;
    }

    public void bind(RenderNode<V> node, boolean update) {
        mRenderNode = node;
    }

    public abstract V createView(Context context, RenderNode<V> node);

    public boolean isAsync() {
        return false;
    }

    public V getHostView() {
        return mHostView;
    }

    public void setHostView(V hostView) {
        mHostView = hostView;
    }

    /** Lets go of the given view if it is this component's host view. */
    public void removeHostView(V view) {
        if (mHostView == view) {
            mHostView = null;
        }
    }

    /** Takes over another component's host view (a reused node keeps its view). */
    public void copyStateFrom(MachComponent<V> other) {
        mHostView = other.mHostView;
        other.mHostView = null;
    }

    public void attachGroup(MachViewGroup group) {
        mGroup = group;
    }

    public void onLayoutFinished() {
    }

    public void release() {
        mHostView = null;
        mGroup = null;
        mRenderNode = null;
    }
}
