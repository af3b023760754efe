/*
 * Bottom sheet dialog that shows a vertical list of text items above its last row. addItem always
 * stores the item in the items list; if the view already exists, it also inflates the item
 * straight away. Otherwise onCreateView inflates every stored item, in order, when it builds the
 * view. Each item is inserted just before the container's last child. Clicking the cancel view
 * dismisses the sheet. show and dismiss log an IllegalStateException instead of letting it
 * propagate.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.component.utils.StringUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

import java.util.ArrayList;
import java.util.Iterator;

public class BottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set in onCreateView; onClick compares the clicked view against it.
     */
    public View cancelView;
    /**
     * Null until onCreateView runs; addItem uses this to decide whether to inflate an item
     * immediately or wait for the view.
     */
    public LinearLayout container;

    /**
     * Every added text/listener pair in add order; each onCreateView call replays all of them into
     * the new container.
     */
    public ArrayList<Pair<String, View.OnClickListener>> items;

    public BottomSheetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f94cf6b792de521b34bbd13b5cf9357f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f94cf6b792de521b34bbd13b5cf9357f", new Class[0], Void.TYPE);
        } else {
            // Created in the constructor so addItem works before the dialog is shown.
            this.items = new ArrayList<>();
        }
    }

    private void addItemView(String text, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "4304135cdffbd3f163037b4733687ba6", 4611686018427387904L, new Class[]{String.class, View.OnClickListener.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "4304135cdffbd3f163037b4733687ba6", new Class[]{String.class, View.OnClickListener.class}, Void.TYPE);
            return;
        }
        // Without a context nothing is inflated, but the item is still kept in items for a later
        // onCreateView.
        if (getContext() != null) {
            // Inflated with attachToRoot false so the container's layout params apply; the view is
            // then added explicitly at the chosen index.
            TextView itemView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_item, this.container, false);
            itemView.setText(text);
            itemView.setOnClickListener(listener);
            // Index childCount - 1 inserts before the last child. For example, with 3 children (2
            // items plus the last view) the new item goes to index 2, so add order is kept and the
            // last view stays last. With an empty container the index is -1, which addView treats
            // as append.
            this.container.addView(itemView, this.container.getChildCount() - 1);
        }
    }

    /**
     * Always records the pair, and inflates it now only when the view exists. Returns this for
     * chaining, for example addItem(a, l1).addItem(b, l2).
     */
    public BottomSheetDialog addItem(String text, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{text, listener}, this, changeQuickRedirect, false, "3da24d4b96a8d2eb109189bbb147bbd7", 4611686018427387904L, new Class[]{String.class, View.OnClickListener.class}, BottomSheetDialog.class)) {
            return (BottomSheetDialog) PatchProxy.accessDispatch(new Object[]{text, listener}, this, changeQuickRedirect, false, "3da24d4b96a8d2eb109189bbb147bbd7", new Class[]{String.class, View.OnClickListener.class}, BottomSheetDialog.class);
        }
        this.items.add(Pair.create(text, listener));
        if (this.container != null) {
            addItemView(text, listener);
            return this;
        }
        return this;
    }

    @Override // android.support.v4.app.DialogFragment
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "620a134aa237ec9ee161b411e7bfb5b6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "620a134aa237ec9ee161b411e7bfb5b6", new Class[0], Void.TYPE);
            return;
        }
        // super.dismiss can throw IllegalStateException, for example once the fragment state has
        // been saved. The exception is logged and the sheet is left as it is.
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            LogUtils.getInstance().logWithThrowable(Logger.Level.E, e, "BottomSheetDialog-dismiss");
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "26cdf292f778c7e2569d65bd0afac7ba", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "26cdf292f778c7e2569d65bd0afac7ba", new Class[]{View.class}, Void.TYPE);
        } else if (StringUtils.isEqual(view, this.cancelView)) {
            dismiss();
        }
    }

    @Override // android.support.v4.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8e5a085271aeaae2f9fd8434038310ba", 4611686018427387904L, new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, changeQuickRedirect, false, "8e5a085271aeaae2f9fd8434038310ba", new Class[]{LayoutInflater.class, ViewGroup.class, Bundle.class}, View.class);
        }
        View root = inflater.inflate(R.layout.dialog_bottom, container, false);
        // Must be assigned before the replay loop below, because addItemView inserts into this
        // field.
        this.container = (LinearLayout) root.findViewById(R.id.container);
        this.cancelView = root.findViewById(R.id.cancel);
        // The dialog itself handles the cancel click; see onClick.
        this.cancelView.setOnClickListener(this);
        // Replays all stored items into the new container in add order, covering items added
        // before the view existed.
        Iterator<Pair<String, View.OnClickListener>> it = this.items.iterator();
        while (it.hasNext()) {
            Pair<String, View.OnClickListener> item = it.next();
            addItemView(item.first, item.second);
        }
        return root;
    }

    @Override // android.support.v4.app.DialogFragment
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, changeQuickRedirect, false, "19791fe6b3526ee3ffe627ba386b4292", 4611686018427387904L, new Class[]{FragmentManager.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, changeQuickRedirect, false, "19791fe6b3526ee3ffe627ba386b4292", new Class[]{FragmentManager.class, String.class}, Void.TYPE);
            return;
        }
        // Same guard as dismiss: an IllegalStateException from showing is logged and the sheet is
        // simply not shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils.getInstance().logWithThrowable(Logger.Level.E, e, "BottomSheetDialog-show");
        }
    }
}
