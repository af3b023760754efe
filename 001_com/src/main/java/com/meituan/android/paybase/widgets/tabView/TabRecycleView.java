/*
 * Shows a horizontal, scrollable row of tabs and tracks which adapter position is selected.
 * selectedPosition is the shared state: onClick and setSelection write it and call invalidate, and
 * onDraw reads it on each pass, attaching this view as click listener to each laid-out child and
 * marking the TabItem whose adapter position matches as selected. A click also scrolls the tapped
 * child toward the center and reports the view and position to the TabClickListener, while
 * setSelection only redraws. setDefaultAdapterWithData builds a TabAdapter of SimpleTabItem labels
 * from a list of strings.
 */
package com.meituan.android.paybase.widgets.tabView;

import android.content.Context;
import android.graphics.Canvas;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.meituan.android.paybase.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TabRecycleView extends RecyclerView implements View.OnClickListener {

    /**
     * Static redirect hook read by the PatchProxy checks that open most methods.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Adapter position, not child index, of the selected tab; it starts at 0, so the first tab is
     * highlighted until another is chosen, and becomes -1 when getChildAdapterPosition finds no
     * position for a clicked child.
     */
    private int selectedPosition;
    private TabClickListener tabClickListener;

    private void enableDrawing() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "910f1c1d1723d3cc1354d317b4932425", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "910f1c1d1723d3cc1354d317b4932425", new Class[0], Void.TYPE);
        } else {
            // With this flag set, onDraw would not be called, and onDraw below is where tabs get
            // their selected state.
            setWillNotDraw(false);
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (PatchProxy.isSupport(new Object[]{adapter}, this, patchRedirect, false, "c2fc8a46347ffa6378dc865609485eed", 4611686018427387904L, new Class[]{Adapter.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{adapter}, this, patchRedirect, false, "c2fc8a46347ffa6378dc865609485eed", new Class[]{Adapter.class}, Void.TYPE);
        } else {
            // A fresh horizontal manager is set on every call, replacing any manager set earlier,
            // before the adapter is attached.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(linearLayoutManager);
            super.setAdapter(adapter);
        }
    }

    public TabRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "5b141e0af3fe38c63b53c22efe3f323a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "5b141e0af3fe38c63b53c22efe3f323a", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            // Sole constructor, so instances are always built with an AttributeSet.
            enableDrawing();
        }
    }

    public void setTabClickListener(TabClickListener tabClickListener) {
        this.tabClickListener = tabClickListener;
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, patchRedirect, false, "fb0ea8f3040b44c4235f62b9b1200efb", 4611686018427387904L, new Class[]{Canvas.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, patchRedirect, false, "fb0ea8f3040b44c4235f62b9b1200efb", new Class[]{Canvas.class}, Void.TYPE);
        } else {
            super.onDraw(canvas);
            int count = getChildCount();
            for (int i = 0; i < count; i++) {
                View v = getChildAt(i);
                // Listeners are reattached on each draw, so children that RecyclerView creates or
                // rebinds while scrolling get the click handler without help from the adapter.
                v.setOnClickListener(this);
                if (v instanceof TabItem) {
                    TabItem view = (TabItem) v;
                    // Compares adapter positions, because after scrolling child index 0 may hold,
                    // say, adapter position 3.
                    if (getPositionAt(i) == selectedPosition) {
                        view.setTabSelected(true);
                    } else {
                        view.setTabSelected(false);
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "c9320694dd1d41467d7697211ee0ff39", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "c9320694dd1d41467d7697211ee0ff39", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Read from the tapped child before the redraw and the callback, which both use the new
        // value.
        selectedPosition = getChildAdapterPosition(v);
        invalidate();
        // Even when the tab is already selected, the view is recentered and the listener is called
        // again.
        scrollToView(v);
        if (tabClickListener != null) {
            tabClickListener.onTabClick(v, selectedPosition);
        }
    }

    public void setDefaultAdapterWithData(List<String> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, patchRedirect, false, "bd8f6f656385c1862334c0370d96fe11", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, patchRedirect, false, "bd8f6f656385c1862334c0370d96fe11", new Class[]{List.class}, Void.TYPE);
        } else {
            // Goes through the overridden setAdapter, so the horizontal layout manager is
            // installed too.
            setAdapter(new TabAdapter(list));
        }
    }

    private int getPositionAt(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, patchRedirect, false, "948b05ead32fdd662d4155393a9b730a", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, patchRedirect, false, "948b05ead32fdd662d4155393a9b730a", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        return getChildAdapterPosition(getChildAt(index));
    }

    // scrolls so that the given child ends up in the horizontal center of this view
    private void scrollToView(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "cec3d113e18bff055d1cadb46844a434", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "cec3d113e18bff055d1cadb46844a434", new Class[]{View.class}, Void.TYPE);
        } else {
            // dx is the child's center minus this view's center in its own coordinates, which
            // subtracting getLeft produces from the parent-based value; e.g. left 0, right 1000
            // and no padding give center 500, and a child spanning 700 to 900 has center 800, so
            // dx is 300.
            smoothScrollBy(-(getViewCenter(this) - this.getLeft()) + getViewCenter(view), 0);
        }
    }

    private int getViewCenter(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "5f06db5bc0c4b22aaa57f00b86499230", 4611686018427387904L, new Class[]{View.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "5f06db5bc0c4b22aaa57f00b86499230", new Class[]{View.class}, Integer.TYPE)).intValue();
        }
        // Midpoint of the padded content area in the view's parent's coordinates, e.g. left 100,
        // right 300, padding 10 left and 20 right gives (280 + 110) / 2 = 195; integer division
        // drops any half.
        return (view.getRight() - view.getPaddingRight() + (view.getLeft() + view.getPaddingLeft())) / 2;
    }

    public void setSelection(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "9ddaa945a6c63e6060bf315142eaf9d0", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "9ddaa945a6c63e6060bf315142eaf9d0", new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        selectedPosition = position;
        // Only redraws: no scroll and no TabClickListener call, unlike onClick.
        invalidate();
    }

    public int getmSelectedPosition() {
        return selectedPosition;
    }

    private class TabAdapter extends RecyclerView.Adapter {

        public static ChangeQuickRedirect patchRedirect;
        /**
         * The adapter keeps the list it was given and reads it on each count and bind rather than
         * copying it.
         */
        public List<String> items;

        public TabAdapter(List<String> items) {
            // The outer TabRecycleView is passed first because it is the implicit first
            // constructor argument of this inner class.
            if (PatchProxy.isSupport(new Object[]{TabRecycleView.this, items}, this, patchRedirect, false, "17f54b798de1f6acd13d749f0c540db5", 4611686018427387904L, new Class[]{TabRecycleView.class, List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{TabRecycleView.this, items}, this, patchRedirect, false, "17f54b798de1f6acd13d749f0c540db5", new Class[]{TabRecycleView.class, List.class}, Void.TYPE);
            } else {
                this.items = items;
            }
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Each holder wraps a new SimpleTabItem in an anonymous ViewHolder subclass, since
            // RecyclerView.ViewHolder is abstract.
            return PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "eb2253d41dbc84ee10347d0a74fc18f3", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class) ? (ViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "eb2253d41dbc84ee10347d0a74fc18f3", new Class[]{ViewGroup.class, Integer.TYPE}, ViewHolder.class) : new ViewHolder(new SimpleTabItem(TabRecycleView.this.getContext())) {};
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "2f9e8bc561e7eb478449faded5ec4d41", 4611686018427387904L, new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "2f9e8bc561e7eb478449faded5ec4d41", new Class[]{ViewHolder.class, Integer.TYPE}, Void.TYPE);
            } else {
                SimpleTabItem tabItem = (SimpleTabItem) holder.itemView;
                // Looks up the label by the same id SimpleTabItem caches, then sets only its text;
                // selection styling is left to onDraw.
                TextView textView = (TextView) tabItem.findViewById(R.id.tab_item_name);
                textView.setText(items.get(position));
            }
        }

        @Override
        public int getItemCount() {
            return PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "a444ea1845c17403743846b5fef1c778", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "a444ea1845c17403743846b5fef1c778", new Class[0], Integer.TYPE)).intValue() : items.size();
        }
    }

    /**
     * position is the adapter position of the clicked tab and may be -1 as described for
     * selectedPosition.
     */
    public interface TabClickListener {
        /**
         * @param view     : TabItem
         * @param position : TabItem position
         */
        void onTabClick(View view, int position);
    }
}
