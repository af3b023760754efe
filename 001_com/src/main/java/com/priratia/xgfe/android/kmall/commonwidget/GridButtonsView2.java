/*
 * Shows a list of names as a four-column grid of tappable text buttons inside a RecyclerView, and
 * stays hidden until it receives a non-empty list. The nested adapter holds the names, the
 * selected index and a fold state. With more than eight names, the folded grid is capped at eight
 * cells and the last cell becomes a fold/unfold toggle. Taps on text go through the adapter: the
 * toggle cell flips the fold state and rebinds, and any other cell reports its index to the
 * TextClickListener. After a layout change the new height goes to an optional listener, since
 * folding and unfolding change the grid's height.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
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

/**
 * 一个网格按钮显示组件，全部按钮显示或者收起
 */
public class GridButtonsView2 extends RecyclerView {

    /**
     * When a patch object is installed here, PatchProxy runs it in place of each method body
     * below; otherwise the else branch runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created in setupViews by every constructor, so the setters that forward to it can be called
     * right after construction.
     */
    public GridButtonAdapter adapter;

    public interface HeightChangeListener {
        void onHeightChanged(int newHeight);
    }

    /**
     * Optional; while null, layout changes are not reported.
     */
    public HeightChangeListener heightListener;

    public void setOnHeightChangeListener(HeightChangeListener listener) {
        heightListener = listener;
    }

    public interface TextClickListener {
        void onTextClick(int index);
    }

    /**
     * Forwards to the adapter, which calls the listener only for name cells, never for the toggle
     * cell.
     */
    public void setOnTextViewClickListener(GridButtonsView2.TextClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "90e2b4edfcdc9a323d0e5fbbb012e7c1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "90e2b4edfcdc9a323d0e5fbbb012e7c1");
        } else {
            this.adapter.setTextClickListener(listener);
        }
    }

    /**
     * All three constructors end in setupViews, so the grid is set up the same way however the
     * view is created.
     */
    public GridButtonsView2(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "c2c5c0939ce81e7794a747925f8e7868", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "c2c5c0939ce81e7794a747925f8e7868");
        } else {
            setupViews();
        }
    }

    public GridButtonsView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a084ea77d4e103b4b09616bc195cfea0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "a084ea77d4e103b4b09616bc195cfea0");
        } else {
            setupViews();
        }
    }

    public GridButtonsView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "203b244d9e4a588966c5d2850517d37d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "203b244d9e4a588966c5d2850517d37d");
        } else {
            setupViews();
        }
    }


    /**
     * Copies the names into the adapter and shows the grid only when the list has entries; an
     * empty list hides it again. The fold state and the selected index are left as they were.
     */
    public void setDisplayNames(List<String> displayNames) {
        if (PatchProxy.isSupport(new Object[]{displayNames}, this, changeQuickRedirect, false, "db16f36fd8b2b6bfeee820bdb3ac77f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{displayNames}, this, changeQuickRedirect, false, "db16f36fd8b2b6bfeee820bdb3ac77f0");
        } else {
            this.adapter.setData(displayNames);
            setVisibility(ListUtils.isNotEmpty(displayNames) ? VISIBLE : GONE);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        if (PatchProxy.isSupport(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "44ba5fc46915a96f927b46dbe818d7fd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(changed ? (byte) 1 : (byte) 0), new Integer(l), new Integer(t), new Integer(r), new Integer(b)}, this, changeQuickRedirect, false, "44ba5fc46915a96f927b46dbe818d7fd");
        } else {
            super.onLayout(changed, l, t, r, b);
            // changed is true when the view's size or position changed, so the listener can
            // receive the same height again after a move; b - t is the laid-out height in pixels.
            if (heightListener != null && changed) {
                heightListener.onHeightChanged(b - t);
            }
        }
    }

    private void setupViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a4668a076b5f3963e0be92cdbaa3dfa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a4668a076b5f3963e0be92cdbaa3dfa2");
        } else {
            // Four columns: with the cap of eight cells, a folded grid fills exactly two rows.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
            // Auto-measure lets the view resize as the cell count changes between the folded and
            // unfolded states.
            gridLayoutManager.setAutoMeasureEnabled(true);
            setLayoutManager(gridLayoutManager);
            adapter = new GridButtonAdapter();
            setAdapter(adapter);
            // Starts hidden; setDisplayNames makes it visible once it receives names.
            setVisibility(GONE);
        }
    }

    static class GridButtonAdapter extends RecyclerView.Adapter<GridButtonAdapter.ButtonViewHolder> implements View
            .OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Owned list that setData refills in place, so later changes to the caller's list do not
         * reach the grid.
         */
        public List<String> displayNames;
        public GridButtonsView2.TextClickListener textClickListener;
        /**
         * Only matters while collapsible; flipped by taps on the toggle cell.
         */
        public boolean expanded;
        /**
         * True when more than eight names are set; with eight or fewer, every name gets a cell and
         * there is no toggle.
         */
        public boolean collapsible;

        /**
         * Index of the highlighted name, or -1 for none; set from outside through
         * setSelectedIndex.
         */
        public int selectedPosition;

        public GridButtonAdapter() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1d8157a3f8b97ae3754bd1ff365a07be", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1d8157a3f8b97ae3754bd1ff365a07be");
            } else {
                displayNames = Lists.newArrayList();
                expanded = false;
                selectedPosition = -1;
            }
        }

        public void setTextClickListener(GridButtonsView2.TextClickListener textClickListener) {
            this.textClickListener = textClickListener;
        }

        public void setData(List<String> data) {
            if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "735c6b05b9a62dbf13b5196377bd92e3", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "735c6b05b9a62dbf13b5196377bd92e3");
                return;
            }
            this.displayNames.clear();
            this.displayNames.addAll(data);
            // For example, 9 names make the grid collapsible: folded it has 8 cells (7 names plus
            // the toggle), unfolded 10 (9 names plus the toggle). With exactly 8 names it is not
            // collapsible and shows 8 name cells.
            collapsible = data.size() > 8;
            notifyDataSetChanged();
        }

        @Override
        public ButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "0fa7ecdd93f48111a5cdcb00979365de", 4611686018427387904L)) {
                return (ButtonViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, "0fa7ecdd93f48111a5cdcb00979365de");
            }
            return new ButtonViewHolder(parent, this);
        }

        @SuppressLint("IndexOutOfBoundsDetector")
        @Override
        public void onBindViewHolder(ButtonViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "bdd2625aa9468b00ffb15fdd3299df96", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, "bdd2625aa9468b00ffb15fdd3299df96");
            } else {
                TextView textView = holder.textView;
                ImageView iconView = holder.iconView;
                // The toggle is always the last cell in both states; it keeps the same label and
                // only the arrow icon changes.
                if (collapsible && position == getItemCount() - 1) {
                    if (expanded) {
                        textView.setText("更多");
                        textView.setCompoundDrawablePadding(100);
                        iconView.setImageResource(R.drawable.icon_category_foldbutton_arrow_up);
                        iconView.setVisibility(View.VISIBLE);
                    } else {
                        textView.setText("更多");
                        iconView.setImageResource(R.drawable.icon_category_foldbutton_arrow_down);
                        iconView.setVisibility(View.VISIBLE);
                    }
                    // Never drawn as selected, and tagged -1 so that onClick recognises it as the
                    // toggle rather than a name.
                    holder.itemView.setSelected(false);
                    textView.setTag(R.id.tag_position, -1);
                } else {
                    textView.setText(displayNames.get(position));
                    // Clears any compound drawables left on a reused text view.
                    textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    holder.itemView.setSelected(selectedPosition == position);
                    // The tag and the selected state are reset on every bind because a recycled
                    // holder may last have shown the toggle or a different name.
                    textView.setTag(R.id.tag_position, position);
                    iconView.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public int getItemCount() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "531d47c74d5a0aa411e5fe48eff58839", 4611686018427387904L)) {
                return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "531d47c74d5a0aa411e5fe48eff58839")).intValue();
            }
            // For example, 12 names folded give 8 cells: positions 0-6 are names, 7 is the toggle,
            // and names 7-11 are hidden. Unfolded they give 13 cells: 0-11 are names and 12 is the
            // toggle.
            return collapsible ? (expanded ? displayNames.size() + 1 : 8) : displayNames.size();
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "98bd79afd8ffbb95ef8ccf0223d52005", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "98bd79afd8ffbb95ef8ccf0223d52005");
            } else {
                // The tag was set in onBindViewHolder and is unboxed from Integer here; -1 marks
                // the toggle cell.
                int position = (int) v.getTag(R.id.tag_position);

                if (position == -1) {
                    // Flipping the state changes getItemCount, so every cell is rebound and the
                    // toggle moves to the new last position.
                    this.expanded = !this.expanded;
                    notifyDataSetChanged();
                } else {
                    // Name cells occupy the leading positions, so the adapter position equals the
                    // index in displayNames.
                    this.textClickListener.onTextClick(position);
                }
            }
        }

        static class ButtonViewHolder extends BaseViewHolder {
            public TextView textView;
            public ImageView iconView;

            public ButtonViewHolder(ViewGroup parent, View.OnClickListener clickListener) {
                super(parent, R.layout.layout_main_grid_button);
                textView = itemView.findViewById(R.id.buttonText);
                iconView = itemView.findViewById(R.id.buttonIcon);
                // Only the text view gets the click handler, so onClick always receives the view
                // that carries the position tag.
                textView.setOnClickListener(clickListener);
            }
        }
    }

    /** Marks the name at index as the chosen one (the older home's category list pages). */
    public void setSelectedIndex(int index) {
        // Rebinds every cell so the old highlight clears and the new one appears; an index past
        // the visible cells highlights nothing until that cell is shown.
        adapter.selectedPosition = index;
        adapter.notifyDataSetChanged();
    }
}
