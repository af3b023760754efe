/*
 * Draws one step of an after-sale progress timeline as an Epoxy model. bind first sets the node
 * icons and connector lines from the step fields, then the title and time text. Node drawing hides
 * every node and line, then shows the pieces that fit the step's place in the timeline: first,
 * last, middle, or the only step. equals and hashCode cover the same five attributes plus the base
 * model's state, so two models compare equal only when all of them match. The nested Holder
 * receives its views from the matching view binding class.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.epoxy.EpoxyAttribute;
import com.airbnb.epoxy.EpoxyModelClass;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.epoxy.BaseEpoxyHolder;

@EpoxyModelClass(layout = R.layout.adapter_after_sale_step_item_layout)
public abstract class AfterSaleFlowItem extends EpoxyModelWithHolder<AfterSaleFlowItem.Holder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    @EpoxyAttribute
    public String title;
    @EpoxyAttribute
    public String time;
    /**
     * Total number of steps in the timeline. Below 1 nothing is drawn, and exactly 1 draws a
     * single plain node.
     */
    @EpoxyAttribute
    public int stepCount;
    /**
     * Zero-based position of this row: 0 is the top step and stepCount - 1 is the last. Any other
     * value, including one beyond the range, takes the middle-step layout.
     */
    @EpoxyAttribute
    public int currentStep;
    /**
     * Read only for the first step (currentStep 0), where it swaps the plain node for the finished
     * node.
     */
    @EpoxyAttribute
    public boolean finished;


    @Override
    public void bind(@NonNull Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "2c2db7f91f6eca8fae77fba60a3317d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "2c2db7f91f6eca8fae77fba60a3317d5");
            return;
        }
        super.bind(holder);
        updateNodes(holder);
        holder.tvFlowTitle.setText(title);
        holder.tvFlowTime.setText(time);
    }

    private void hideNodes(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "2ba3edc8b948eea572691326cb4cbff0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "2ba3edc8b948eea572691326cb4cbff0");
            return;
        }
        holder.ivFinishedNode.setVisibility(View.GONE);
        holder.ivNormalNode.setVisibility(View.GONE);
        holder.vUpperLine.setVisibility(View.GONE);
        holder.vLowerLine.setVisibility(View.GONE);
    }

    private void updateNodes(Holder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, false, "e65b654f25620ec72e4d2f64d889de32", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, false, "e65b654f25620ec72e4d2f64d889de32");
            return;
        }

        // Resetting all four views to GONE first gives each branch below a known starting state,
        // so a recycled holder never keeps a line or icon from the row it showed before.
        hideNodes(holder);

        // With zero or negative steps everything stays hidden.
        if (stepCount < 1) {
            return;
        }

        // For a single step the upper line is made INVISIBLE rather than GONE, so it still takes
        // up layout space. The lower line stays GONE from hideNodes.
        if (stepCount == 1) {
            // only show normal node;
            holder.vUpperLine.setVisibility(View.INVISIBLE);
            holder.ivNormalNode.setVisibility(View.VISIBLE);
            return;
        }

        // First step: no line above (invisible but still taking space) and a line down to the next
        // step. Example: stepCount 3, currentStep 0, finished true shows the finished node and the
        // lower line.
        if (currentStep == 0) {
            holder.vUpperLine.setVisibility(View.INVISIBLE);
            holder.vLowerLine.setVisibility(View.VISIBLE);
            if (finished) {
                holder.ivFinishedNode.setVisibility(View.VISIBLE);
                holder.ivNormalNode.setVisibility(View.GONE);
            } else {
                holder.ivNormalNode.setVisibility(View.VISIBLE);
                holder.ivFinishedNode.setVisibility(View.GONE);
            }
        } else if (currentStep == stepCount - 1) {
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
    public boolean equals(Object o) {
        if (PatchProxy.isSupport(new Object[]{o}, this, changeQuickRedirect, false, "57b00af106e5c0587826d6f01ecd36a5", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{o}, this, changeQuickRedirect, false, "57b00af106e5c0587826d6f01ecd36a5");
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // The base model's equality is checked before the five attributes. title and time are
        // compared null-safely.
        if (!super.equals(o)) return false;

        AfterSaleFlowItem that = (AfterSaleFlowItem) o;

        if (stepCount != that.stepCount) return false;
        if (currentStep != that.currentStep) return false;
        if (finished != that.finished) return false;
        if (title != null ? !title.equals(that.title) : that.title != null)
            return false;
        return time != null ? time.equals(that.time) : that.time == null;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d0cb9c16a5b9c09599fcac86338b3cb7", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d0cb9c16a5b9c09599fcac86338b3cb7");
        }
        // Combines the same fields that equals checks, in the usual 31-multiplier form, so equal
        // models give equal hashes.
        int result = super.hashCode();
        result = 31 * result + stepCount;
        result = 31 * result + currentStep;
        result = 31 * result + (finished ? 1 : 0);
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        return result;
    }

    /**
     * View references for one timeline row, filled by AfterSaleFlowItem$Holder_ViewBinding and
     * cleared again by its unbind.
     */
    static class Holder extends BaseEpoxyHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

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
    }
}
