/*
 * A drop-down list shown under an anchor view. attach, setup and the three-argument show store the
 * anchor, items, row layout and offsets. show() builds a new ListView and PopupWindow each time it
 * opens, and only when the list is closed, an anchor and rows exist, and the activity is not
 * finishing. A tap clears every item's selection, marks the tapped item, tells the listener, then
 * closes the window, and the window's dismiss callback reports the close. So anchor and items must
 * be set before show() can open anything.
 */
package com.meituan.epassport.widgets.popupListWindow;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.meituan.epassport.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A list that drops down under a field: it opens only with rows to show, tells its listener when
 * it opens, when a row is picked (and then closes) and when it closes.
 */
public class PopupListWindow<T> {
    private final FragmentActivity activity;
    private PopupListener popupListener;
    private View anchor;
    /**
     * The open window's adapter uses this same list object, so the selection marked on a tap is
     * what getSelectedItem reads.
     */
    private List<PopupListAdapter.PopupListItem> items = new ArrayList<>();
    /**
     * Used until a later show or setup call passes another layout, and it stays in effect for
     * later show() calls.
     */
    private int itemLayout = R.layout.epassport_popup_list_item;
    private int horizontalOffset;
    private int verticalOffset;
    /**
     * Replaced by a new window on each open; null before the first one.
     */
    private PopupWindow window;

    public PopupListWindow(FragmentActivity activity) {
        this.activity = activity;
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    public void setListener(PopupListener<T> popupListener) {
        setPopupListener(popupListener);
    }

    /** Opens the list of items under the anchor, each row drawn with the given layout. */
    public void show(View anchor, List<PopupListAdapter.PopupListItem<T>> items, int itemLayout) {
        this.itemLayout = itemLayout;
        // Copies the list but not the items, so selection flags still land on the caller's items.
        attach(anchor, new ArrayList<PopupListAdapter.PopupListItem>(items));
        show();
    }

    public void init(View anchor, List<PopupListAdapter.PopupListItem<T>> items, int itemLayout) {
        show(anchor, items, itemLayout);
    }

    public void setup(View anchor, List<PopupListAdapter.PopupListItem<T>> items, int itemLayout) {
        show(anchor, items, itemLayout);
    }

    public void init(View anchor, List<PopupListAdapter.PopupListItem> items) {
        // Stores the anchor and items without opening the list.
        attach(anchor, items);
    }

    public void show(boolean showSelector) {
        toggle(showSelector);
    }

    public void dismiss(boolean animate) {
        dismiss();
    }

    /** The row last picked, else the one marked selected, else the first; null with no rows. */
    @SuppressWarnings("unchecked")
    public PopupListAdapter.PopupListItem<T> getSelectedItem() {
        // Checks for null because setData accepts a null list.
        if (items == null || items.isEmpty()) {
            return null;
        }
        // With rows A, B and C where C was tapped last, the result is C; with nothing tapped it is
        // A.
        for (PopupListAdapter.PopupListItem item : items) {
            if (item.selected) {
                return item;
            }
        }
        return items.get(0);
    }

    public PopupListAdapter.PopupListItem<T> getSelection() {
        return getSelectedItem();
    }

    public PopupListAdapter.PopupListItem<T> getSelected() {
        return getSelectedItem();
    }

    /**
     * The offsets go to showAsDropDown, shifting the list from the anchor's bottom-left corner.
     */
    public void setup(View anchor, List<PopupListAdapter.PopupListItem> items, int itemLayout, int horizontalOffset, int verticalOffset) {
        this.itemLayout = itemLayout;
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
        attach(anchor, items);
    }

    public void attach(View anchor, List<PopupListAdapter.PopupListItem> items) {
        this.anchor = anchor;
        setData(items);
    }

    public void setData(List<PopupListAdapter.PopupListItem> items) {
        this.items = items;
    }

    public boolean isShowing() {
        return window != null && window.isShowing();
    }

    public void toggle(boolean showSelector) {
        if (isShowing()) {
            dismiss();
        } else {
            show();
        }
    }

    public void show() {
        // Returns without opening, and without calling onShow, when the list is already open (so
        // no second window appears) or nothing can be shown.
        if (isShowing() || anchor == null || items == null || items.isEmpty() || activity.isFinishing()) {
            return;
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new PopupListAdapter(items, itemLayout));
        list.setOnItemClickListener((parent, view, position, id) -> {
            // Clears every item first so that only one item ends up marked.
            for (PopupListAdapter.PopupListItem item : items) {
                item.selected = false;
            }
            PopupListAdapter.PopupListItem item = items.get(position);
            item.selected = true;
            if (popupListener != null) {
                popupListener.onItemSelected(item);
            }
            // Closing after the listener call means onItemSelected always arrives before
            // onDismiss.
            dismiss();
        });
        // Matches the anchor's width once it has been laid out; a width of 0 falls back to
        // WRAP_CONTENT.
        window = new PopupWindow(list, anchor.getWidth() > 0 ? anchor.getWidth() : ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Together with the background drawable, a touch outside the list closes it.
        window.setOutsideTouchable(true);
        // Runs on every close, whether from a pick, dismiss() or an outside touch.
        window.setOnDismissListener(() -> {
            if (popupListener != null) {
                popupListener.onDismiss();
            }
        });
        window.showAsDropDown(anchor, horizontalOffset, verticalOffset);
        if (popupListener != null) {
            // onShow comes only after the window is on screen.
            popupListener.onShow();
        }
    }

    public void dismiss() {
        // Does nothing when closed, so onDismiss is not reported twice.
        if (isShowing()) {
            window.dismiss();
        }
    }

    /**
     * What the list tells the field it belongs to.
     */
    public abstract static class PopupListener<T> {
        /**
         * Each event passes down a chain of methods (onShow to onOpen to onOpened, onItemSelected
         * to onItemClick, onDismiss to onClose to onClosed). A subclass can override any link, but
         * overriding an earlier link without calling super cuts off the later ones.
         */
        public void onShow() {
            onOpen();
        }

        public void onOpen() {
            onOpened();
        }

        public void onOpened() {
        }

        public void onItemSelected(PopupListAdapter.PopupListItem<T> item) {
            onItemClick(item);
        }

        public void onItemClick(PopupListAdapter.PopupListItem<T> item) {
        }

        public void onDismiss() {
            onClose();
        }

        public void onClose() {
            onClosed();
        }

        public void onClosed() {
        }
    }
}
