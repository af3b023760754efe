/*
 * Extends the clearable input field with a dropdown of preset strings shown in a popup list. Each
 * constructor creates the listener list and then calls initEditorActionListener. That method
 * builds the popup only when the view belongs to a FragmentActivity, wires the show, select and
 * dismiss callbacks, attaches the popup to this view with the current items, and makes a tap on
 * the right compound drawable try to open it. Choosing an entry writes its text into the field and
 * forwards it to every registered OnTextSelectedListener. The items list is shared between this
 * view and the popup, and setItems replaces both together.
 */
package com.meituan.epassport.core.view.basis;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.epassport.R;
import com.meituan.epassport.core.view.InputClearText;
import com.meituan.epassport.core.view.ViewUtils;
import com.meituan.epassport.widgets.popupListWindow.PopupListAdapter;
import com.meituan.epassport.widgets.popupListWindow.PopupListWindow;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class PopWindowInputText extends InputClearText {

    /**
     * Stays null when the view is not hosted in a FragmentActivity.
     */
    protected PopupListWindow popupWindow;
    /**
     * Entries shown in the popup. It starts as an empty list once the popup exists, and setItems
     * replaces it wholesale.
     */
    protected List<PopupListAdapter.PopupListItem> items;
    /**
     * Created in each constructor before initEditorActionListener, so the select callback never
     * finds it null.
     */
    protected List<OnTextSelectedListener> listeners;

    public static ChangeQuickRedirect changeQuickRedirect;

    public PopWindowInputText(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "a77a6bbb60c8a74cd6a53a804388b77f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "a77a6bbb60c8a74cd6a53a804388b77f");
        } else {
            // The listener list must exist before the popup callback that loops over it is
            // registered.
            listeners = new LinkedList<>();
            initEditorActionListener();
        }
    }

    public PopWindowInputText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "13be79a9f10da54581fcf11dc566fa7f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "13be79a9f10da54581fcf11dc566fa7f");
        } else {
            listeners = new LinkedList<>();
            initEditorActionListener();
        }
    }

    public PopWindowInputText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ed2b786f61e34d1ac03f4f4235180cdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "ed2b786f61e34d1ac03f4f4235180cdb");
        } else {
            listeners = new LinkedList<>();
            initEditorActionListener();
        }
    }

    public void initEditorActionListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "99d33d682f9a05adf99b71b08b5c35a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "99d33d682f9a05adf99b71b08b5c35a8");
        } else {
            // A null activity means no popup, no items list and no handling of taps on the right
            // drawable.
            FragmentActivity activity = ViewUtils.getFragmentActivity((View) this);
            if (activity != null) {
                popupWindow = new PopupListWindow<>(activity);
                popupWindow.setPopupListener(new PopupListWindow.PopupListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onShow() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "14854f0ee40344d513b8d9a713b9a2e7", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "14854f0ee40344d513b8d9a713b9a2e7");
                        } else {
                            // The toggle icon points up while the list is open, and onDismiss
                            // turns it back down.
                            setToggleDrawable(getResources().getDrawable(R.drawable.epassport_ic_arrow_up));
                        }
                    }

                    @Override
                    public void onItemSelected(PopupListAdapter.PopupListItem item) {
                        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false, "66ed5e05b9239b2d27cce1e664daed9d", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false, "66ed5e05b9239b2d27cce1e664daed9d");
                        } else if (item != null) {
                            // The field text is set before the listeners run, so they see the
                            // field already holding the chosen value; a null item is ignored.
                            setText(item.getText());
                            if (!listeners.isEmpty()) {
                                for (OnTextSelectedListener listener : listeners) {
                                    listener.onTextSelected(item.getText());
                                }
                            }
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "22f52109a838692569da1b34d730ad0a", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "22f52109a838692569da1b34d730ad0a");
                        } else {
                            setToggleDrawable(getResources().getDrawable(R.drawable.epassport_ic_arrow_down));
                        }
                    }
                });
                // Keeps any list already present and otherwise gives the popup an empty one, so
                // isItemsEmpty reports true until setItems supplies data.
                if (items == null) items = new ArrayList<>();
                // Runs after items is guaranteed non-null, because the popup receives that list
                // here.
                initPaints();
                setRightDrawableListener();
            }
        }
    }

    public void initPaints() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fa049591cd2d72fffe72c7b991651dcf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fa049591cd2d72fffe72c7b991651dcf");
        } else {
            // Binds the popup to this view as its anchor, together with the current entries.
            popupWindow.attach(this, items);
        }
    }

    public void setItems(List<String> itemList) {
        if (PatchProxy.isSupport(new Object[]{itemList}, this, changeQuickRedirect, false, "e7ddc947d8335dd4045ea4735bfaf212", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{itemList}, this, changeQuickRedirect, false, "e7ddc947d8335dd4045ea4735bfaf212");
        } else {
            // Null or empty input is ignored, leaving the previous entries and the popup's data
            // unchanged. For example, setItems of an empty list after setItems(["a","b"]) still
            // shows a and b.
            if (itemList != null && !itemList.isEmpty()) {
                // The field and the popup data are swapped together so that isItemsEmpty and what
                // the popup shows always agree.
                items = PopupListAdapter.toItems(itemList, false);
                popupWindow.setData(items);
            }
        }
    }

    public void setRightDrawableListener() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ec2a28a7417e29e374489e18af108995", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ec2a28a7417e29e374489e18af108995");
            return;
        }
        // A tap on the right compound drawable runs onViewFocus with the tapped view.
        setOnRightCompoundDrawableListen(view -> onViewFocus(view));
    }

    private void onViewFocus(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "6015ec7844025432ac9432235f340190", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "6015ec7844025432ac9432235f340190");
        } else {
            // The hook runs before the show check, so whatever an override changes is already in
            // place when updateRightIconBounds tests focus and items.
            onFocusGained();
            updateRightIconBounds();
        }
    }

    /**
     * Does nothing here; subclasses can override it to act when the right drawable is tapped.
     */
    public void onFocusGained() {

    }

    public void updateRightIconBounds() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b9ebe5c75204a9b36ad226cf0359cd2a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b9ebe5c75204a9b36ad226cf0359cd2a");
        } else {
            // Opens the popup only when the right drawable is showing, the field has focus and at
            // least one entry exists; unlike showPopWindow, this path requires focus.
            if (getRightCompoundDrawableVisible() && hasFocus() && !isItemsEmpty()) {
                popupWindow.show();
            }
        }
    }

    public void showPopWindow() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3892ab383d3e22f7c714499cbfcc5aa9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3892ab383d3e22f7c714499cbfcc5aa9");
        } else {
            // Uses the same checks as updateRightIconBounds minus focus, so callers can open the
            // list from code.
            if (getRightCompoundDrawableVisible() && !isItemsEmpty()) {
                popupWindow.show();
            }
        }
    }

    public boolean isItemsEmpty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "55ed4719a190ab926949af5c1e7dff0b", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "55ed4719a190ab926949af5c1e7dff0b");
        }
        // Treats a null list the same as an empty one.
        return (items == null || items.isEmpty());
    }

    public void setOnTextChangeListener(OnTextSelectedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "ff81dbf4da0990d0a3d2642ea768c48e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "ff81dbf4da0990d0a3d2642ea768c48e");
        } else {
            // Adds without a duplicate check, so a listener added twice is called twice for each
            // selection.
            listeners.add(listener);
        }
    }

    public void removeListener(OnTextSelectedListener listener) {
        if (PatchProxy.isSupport(new Object[]{listener}, this, changeQuickRedirect, false, "cd7efc502580b904af9e1786a7f3bc89", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener}, this, changeQuickRedirect, false, "cd7efc502580b904af9e1786a7f3bc89");
        } else {
            // Removes only the first matching occurrence, compared with equals.
            listeners.remove(listener);
        }
    }

    /**
     * Receives the text of a chosen popup entry after it has been written into the field.
     */
    public interface OnTextSelectedListener {
        public void onTextSelected(String text);
    }

}
