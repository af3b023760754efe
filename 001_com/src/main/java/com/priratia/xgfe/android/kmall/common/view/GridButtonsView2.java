/*
 * Shows a list of label strings as a four-column grid of tappable text buttons, and stays hidden
 * while the list is empty. Construction sets up the grid layout manager and a ButtonAdapter, and
 * setDisplayNames copies the labels into the adapter and switches visibility. With more than eight
 * labels the adapter folds the grid to seven labels plus a toggle cell, and a tap on that cell
 * switches between the folded and full grid. A tap on any other cell passes its index to the
 * OnTextViewClickListener. After a layout pass that changes bounds, the new height goes to the
 * OnHeightChangeListener; most methods first ask PatchProxy whether a replacement is registered
 * through changeQuickRedirect and, if so, run it and return.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.BaseViewHolder;

import java.util.List;

public class GridButtonsView2 extends RecyclerView {

    /**
     * Static, so one value applies to all instances; it is handed to PatchProxy on every guarded
     * call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once in initView; setDisplayNames and setOnTextViewClickListener use it without a
     * null check, so both rely on a constructor having run initView.
     */
    public ButtonAdapter adapter;
    /**
     * Optional; onLayout skips the callback while it is null.
     */
    public GridButtonsView2.OnHeightChangeListener heightChangeListener;

    /**
     * Only AttributeSet constructors exist, so the view is built with attributes, and each one
     * finishes in initView.
     */
    public GridButtonsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2abe5865f0147a93db1f9f7731710adc", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "2abe5865f0147a93db1f9f7731710adc", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
            return;
        }
        initView();
    }

    public GridButtonsView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f8b8f6834c0295f4cc08e10d5d91a63a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "f8b8f6834c0295f4cc08e10d5d91a63a", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        initView();
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ddf4f223b58689a10ae1c2df5c44a00d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ddf4f223b58689a10ae1c2df5c44a00d", new Class[0], Void.TYPE);
            return;
        }
        // Four columns: twelve labels fill three rows, and the collapsed grid of eight cells fills
        // exactly two.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.c(true);
        setLayoutManager(gridLayoutManager);
        adapter = new GridButtonsView2.ButtonAdapter();
        setAdapter(adapter);
        // Starts hidden; setDisplayNames is the only place here that makes it visible, and only
        // for a non-empty list.
        setVisibility(GONE);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "a2f243cb4cd81cd323b825dfaee2c3c3", 4611686018427387904L, new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "a2f243cb4cd81cd323b825dfaee2c3c3", new Class[]{Boolean.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The superclass positions the children first, so the height is reported after the grid
        // itself is laid out.
        super.onLayout(changed, l, t, r, b);
        // Fires only when the bounds changed, so repeated layouts at the same size stay silent; b
        // - t is the height in pixels, for example t = 0 and b = 240 reports 240.
        if (heightChangeListener != null && changed) {
            heightChangeListener.onHeightChanged(b - t);
        }
    }

    public void setDisplayNames(List<String> displayNames) {
        if (PatchProxy.isSupport(new Object[]{displayNames}, this, changeQuickRedirect, false, "c11f9b7bfc425a660d6227d014296801", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{displayNames}, this, changeQuickRedirect, false, "c11f9b7bfc425a660d6227d014296801", new Class[]{List.class}, Void.TYPE);
            return;
        }
        // The adapter copies the labels into its own list, so later edits to the caller's list are
        // not seen until this is called again.
        adapter.setDisplayNames2(displayNames);
        setVisibility(ListUtils.isEmpty(displayNames) ? GONE : VISIBLE);
    }

    /**
     * Holds the labels in displayNames, uses foldable and expanded to decide how many cells
     * getItemCount reports, and marks a highlighted label with selectedPosition. It is also the
     * click listener of every button it creates, which is how both toggle taps and label taps
     * reach onClick.
     */
    static class ButtonAdapter extends Adapter implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public List<String> displayNames;
        public GridButtonsView2.OnTextViewClickListener textClickListener;
        public boolean expanded;
        public boolean foldable;
        /**
         * -1 matches no cell, so no label is highlighted until the field is given a valid index.
         */
        public int selectedPosition;

        public ButtonAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fcd5f08a0adc293be3137a4c48725172", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fcd5f08a0adc293be3137a4c48725172", new Class[0], Void.TYPE);
                return;
            }
            // The list made here is cleared and refilled in place by setDisplayNames2 rather than
            // replaced.
            displayNames = Lists.a();
            expanded = false;
            selectedPosition = -1;
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a744751ed333d7c78105eb12cb4ef80b", 4611686018427387904L, new Class[0], Integer.TYPE)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a744751ed333d7c78105eb12cb4ef80b", new Class[0], Integer.TYPE)).intValue();
            }
            // Without folding, one cell per label. Folded and collapsed, always 8 cells: 7 labels
            // plus the toggle. Expanded, every label plus the toggle. For example, 12 labels give
            // 8 cells collapsed and 13 cells expanded.
            return foldable ? (expanded ? displayNames.size() + 1 : 8) : displayNames.size();
        }

        @Override
        public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder gets this adapter as the click listener of its text view.
            return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "aaa7a89eb47c7eee57c5b75381010829", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ButtonViewHolder.class) ? (ButtonViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "aaa7a89eb47c7eee57c5b75381010829", new Class[]{ViewGroup.class, Integer.TYPE}, ButtonViewHolder.class) : new ButtonViewHolder(parent, this);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            // Casts without a check, so every holder here must come from onCreateViewHolder.
            bindButton((ButtonViewHolder) holder, position);
        }

        public void bindButton(ButtonViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "2eed0568ef19fe5a65a23f1153c13300", 4611686018427387904L, new Class[]{ButtonViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "2eed0568ef19fe5a65a23f1153c13300", new Class[]{ButtonViewHolder.class, Integer.TYPE}, Void.TYPE);
                return;
            }
            TextView textView = holder.textView;
            ImageView imageView = holder.iconView;
            // In a foldable grid the last cell is always the toggle: position 7 when collapsed,
            // and position 12 when 12 labels are expanded.
            if (foldable && position == getItemCount() - 1) {
                // Both states show the same label and differ only in the arrow drawable.
                if (expanded) {
                    textView.setText("更多");
                    textView.setCompoundDrawablePadding(100);
                    imageView.setImageResource(R.drawable.icon_category_foldbutton_arrow_up);
                    imageView.setVisibility(VISIBLE);
                } else {
                    textView.setText("更多");
                    imageView.setImageResource(R.drawable.icon_category_foldbutton_arrow_down);
                    imageView.setVisibility(VISIBLE);
                }
                // Selection is cleared because a recycled holder may still carry the selected
                // state of a label cell.
                holder.itemView.setSelected(false);
                // -1 is the marker onClick uses to tell the toggle cell from a label.
                textView.setTag(R.id.tag_position, -1);
            } else {
                // Position indexes displayNames directly; collapsed, positions 0 to 6 are labels,
                // so labels from index 7 on appear only when expanded.
                textView.setText(displayNames.get(position));
                textView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                // Selection, tag and icon visibility are reset on every bind because holders are
                // recycled between label cells and the toggle cell.
                holder.itemView.setSelected(selectedPosition == position);
                textView.setTag(R.id.tag_position, position);
                imageView.setVisibility(GONE);
            }
        }

        public void setTextViewClickListener(GridButtonsView2.OnTextViewClickListener textClickListener) {
            this.textClickListener = textClickListener;
        }

        public void setDisplayNames2(List<String> names) {
            if (PatchProxy.isSupport(new Object[]{names}, this, changeQuickRedirect, false, "518776389f5d594af348267b88e62cc2", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{names}, this, changeQuickRedirect, false, "518776389f5d594af348267b88e62cc2", new Class[]{List.class}, Void.TYPE);
                return;
            }
            // foldable follows the new count, but expanded keeps its old value, so a grid that was
            // open stays open after new labels arrive.
            displayNames.clear();
            displayNames.addAll(names);
            // 分类个数大于8 显示更多按钮
            foldable = names.size() > 8;
            notifyDataSetChanged();
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "d431564d339b4fcf3a786660bccc657f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "d431564d339b4fcf3a786660bccc657f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // Reads the index stored by bindButton; every bind sets the tag, so the cast always
            // meets a boxed int.
            int position = (int) v.getTag(R.id.tag_position);
            if (position == -1) {
                // Flipping expanded changes getItemCount, so the whole list is redrawn; with 12
                // labels it goes from 8 cells to 13 and back.
                expanded = !expanded;
                notifyDataSetChanged();
            } else {
                // Passes the label's index in displayNames; the listener is called without a null
                // check, so it must be set before any label is tapped.
                textClickListener.onTextViewClick(position);
            }
        }

        class ButtonViewHolder extends BaseViewHolder {

            public TextView textView;
            public ImageView iconView;

            /**
             * Inflates the grid button layout, keeps its text and icon views, and attaches the
             * adapter's click listener to the text view only.
             */
            public ButtonViewHolder(ViewGroup parent, OnClickListener clickListener) {
                super(parent, R.layout.layout_main_grid_button);
                textView = (TextView) itemView.findViewById(R.id.buttonText);
                iconView = (ImageView) itemView.findViewById(R.id.buttonIcon);
                textView.setOnClickListener(clickListener);
            }
        }

    }

    /**
     * Stored on the view itself and read on the next layout pass that changes bounds.
     */
    public void setOnHeightChangeListener(GridButtonsView2.OnHeightChangeListener listener) {
        heightChangeListener = listener;
    }

    public void setOnTextViewClickListener(GridButtonsView2.OnTextViewClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "883d5a2396b8e9af70345aacf369114f", 4611686018427387904L, new Class[]{GridButtonsView2.OnTextViewClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "883d5a2396b8e9af70345aacf369114f", new Class[]{GridButtonsView2.OnTextViewClickListener.class}, Void.TYPE);
            return;
        }
        // Forwarded to the adapter, which holds the listener that label taps call.
        adapter.setTextViewClickListener(listener);
    }

    public interface OnHeightChangeListener {

        /**
         * Height in pixels, computed in onLayout as bottom minus top.
         */
        void onHeightChanged(int height);
    }

    public interface OnTextViewClickListener {

        /**
         * index is the label's position in the list last passed to setDisplayNames.
         */
        void onTextViewClick(int index);
    }
}
