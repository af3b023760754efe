/*
 * Describes one step of an after-sale progress timeline: a node icon between an upper and a lower
 * connector line, plus a title and a time. bind first sets the node views from the step's
 * position, nodeIndex out of nodeCount steps, and from the finished flag. It then sets the two
 * texts. updateNodeViews always starts with resetNodeViews, so a reused holder keeps no visibility
 * from an earlier step. equals and hashCode cover all five attributes.
 */
package com.priratia.xgfe.android.kmall.view.aftersale.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.view.common.list.BaseListHolder;

public abstract class AfterSaleFlowItem extends EpoxyModelWithHolder<AfterSaleFlowItem.Holder> {

    /**
     * View references filled by the generated binding. They are valid only until unbind sets them
     * to null.
     */
    static class Holder extends BaseListHolder {
        @BindView(R.id.iv_finished_node)
        public ImageView ivFinishedNode;
        @BindView(R.id.v_upper_line)
        public View vUpperLine;
        @BindView(R.id.iv_normal_node)
        public ImageView ivNormalNode;
        @BindView(R.id.v_lower_line)
        public View vLowerLine;
        @BindView(R.id.tv_flow_title)
        public TextView tvFlowTitle;
        @BindView(R.id.tv_flow_time)
        public TextView tvFlowTime;

        public Holder() {
        }
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Total number of steps and this row's zero-based position. updateNodeViews compares the two
     * to choose the single-step, first, last or middle layout.
     */
    @EpoxyAttribute
    public int nodeCount;
    @EpoxyAttribute
    public int nodeIndex;
    /**
     * Read only for the first step of several. Every other position shows the normal icon.
     */
    @EpoxyAttribute
    public boolean finished;
    @EpoxyAttribute
    public String title;
    @EpoxyAttribute
    public String time;

    public AfterSaleFlowItem() {
        // The constructor sets nothing. If a redirect is present, it runs in place of the empty
        // body.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "eea0c6534caa1f02302ccfc62ceb535a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "eea0c6534caa1f02302ccfc62ceb535a", new Class[0], Void.TYPE);
        }
    }

    /**
     * Hides all four node views with GONE. Each case in updateNodeViews starts from this state.
     */
    private void resetNodeViews(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "6ab06f40b77ddde029162bcc34c4964c", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "6ab06f40b77ddde029162bcc34c4964c", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        holder.ivFinishedNode.setVisibility(View.GONE);
        holder.ivNormalNode.setVisibility(View.GONE);
        holder.vUpperLine.setVisibility(View.GONE);
        holder.vLowerLine.setVisibility(View.GONE);
    }

    private void updateNodeViews(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "b137778194c2666c16467de8744adbef", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "b137778194c2666c16467de8744adbef", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        resetNodeViews(holder);
        // A nodeCount of zero or less leaves every node view hidden.
        if (nodeCount < 1) {
            return;
        }
        if (nodeCount == 1) {
            // A single step keeps the upper line's space but hides it, shows the normal icon and
            // leaves the lower line GONE. finished is ignored here.
            holder.vUpperLine.setVisibility(View.INVISIBLE);
            holder.ivNormalNode.setVisibility(View.VISIBLE);
        } else if (nodeIndex == 0) {
            holder.vUpperLine.setVisibility(View.INVISIBLE);
            holder.vLowerLine.setVisibility(View.VISIBLE);
            if (finished) {
                holder.ivFinishedNode.setVisibility(View.VISIBLE);
                holder.ivNormalNode.setVisibility(View.GONE);
            } else {
                holder.ivNormalNode.setVisibility(View.VISIBLE);
                holder.ivFinishedNode.setVisibility(View.GONE);
            }
        } else if (nodeIndex == nodeCount - 1) {
            holder.ivNormalNode.setVisibility(View.VISIBLE);
            holder.vUpperLine.setVisibility(View.VISIBLE);
            holder.vLowerLine.setVisibility(View.GONE);
            holder.ivFinishedNode.setVisibility(View.GONE);
        } else {
            holder.ivNormalNode.setVisibility(View.VISIBLE);
            holder.vUpperLine.setVisibility(View.VISIBLE);
            holder.vLowerLine.setVisibility(View.VISIBLE);
            holder.ivFinishedNode.setVisibility(View.GONE);
        }
    }

    @Override
    public void bind(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "7d5e9928ed1db5c2d1be617bd825ccf3", 4611686018427387904L, new Class[]{Holder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "7d5e9928ed1db5c2d1be617bd825ccf3", new Class[]{Holder.class}, Void.TYPE);
            return;
        }
        super.bind(holder);
        updateNodeViews(holder);
        // The title and time are set even when nodeCount is below 1, so a row with no node
        // graphics still shows its texts.
        holder.tvFlowTitle.setText(title);
        holder.tvFlowTime.setText(time);
    }

    @Override
    public boolean equals(Object o) {
        boolean result = false;
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "b067b1b35d6572fe18885834b7b83a1c", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            result = (Boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "b067b1b35d6572fe18885834b7b83a1c", new Class[]{Object.class}, Boolean.TYPE);
        } else if (this == o) {
            result = true;
        } else if (o != null && getClass() == o.getClass() && super.equals(o)) {
            AfterSaleFlowItem item = (AfterSaleFlowItem) o;
            // Compares the three primitive attributes first, then title and time. A null value
            // matches only null.
            if (nodeCount == item.nodeCount && nodeIndex == item.nodeIndex && finished == item.finished
                    && (title != null ? title.equals(item.title) : item.title == null)) {
                result = time != null ? time.equals(item.time) : item.time == null;
            }
        }
        return result;
    }

    @Override
    public int hashCode() {
        int result;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4970d6cc19313010e1fa3f274359f968", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            result = (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4970d6cc19313010e1fa3f274359f968", new Class[0], Integer.TYPE);
        } else {
            result = super.hashCode();
            // nodeCount and nodeIndex are added as plain ints. For example, with base b, nodeCount
            // 3 and nodeIndex 1, these two steps give 31*(31*b+3)+1.
            result = 31 * result + nodeCount;
            result = 31 * result + nodeIndex;
            result = 31 * result + (finished ? 1 : 0);
            result = 31 * result + (title != null ? title.hashCode() : 0);
            result = 31 * result + (time != null ? time.hashCode() : 0);
        }
        return result;
    }
}
