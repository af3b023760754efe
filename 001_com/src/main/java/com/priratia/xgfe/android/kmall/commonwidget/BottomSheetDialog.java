/*
 * Bottom sheet fragment that shows a vertical list of text items above a cancel line. addItem
 * stores each label and listener in items. When the view is created, onCreateView replays the
 * stored items into the container, and later addItem calls add a view straight away. Clicking
 * cancel dismisses the sheet, while each item's own listener decides what its click does. show and
 * dismiss log an IllegalStateException instead of letting it escape.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.component.utils.DataCompare;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;

/**
 * [属性名] 通用bottomsheet
 * [属性说明] 1. 添加列表项及点击监听
 * [使用方法] 1. {@link #addItem(String, View.OnClickListener)}
 */
public class BottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Every method checks PatchProxy.isSupport against this static field; when it reports support,
     * accessDispatch handles the call and the local body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private String cancelText;
    private LinearLayout container;
    private TextView cancelView;
    /**
     * Kept for the fragment's lifetime, so items added before onCreateView are still shown;
     * duplicates are allowed and each gets its own view.
     */
    private ArrayList<Pair<String, View.OnClickListener>> items;


    public BottomSheetDialog() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "54ad055233ee34625682939c928a8487", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "54ad055233ee34625682939c928a8487");
        } else {
            items = new ArrayList<>();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "31d73eb724a27cb7cb5b79f583779f10", 4611686018427387904L)) {
            return (View) PatchProxy.accessDispatch(new Object[]{inflater, container, savedInstanceState}, this, quickRedirect, false, "31d73eb724a27cb7cb5b79f583779f10");
        }
        // attachToRoot is false because the fragment attaches the returned view itself.
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        this.container = (LinearLayout) view.findViewById(R.id.container);
        cancelView = (TextView) view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        // A null or empty cancelText keeps the text from the layout.
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }
        // Replays every item added before the view existed.
        for (Pair<String, View.OnClickListener> item : items) {
            addItemView(item.first, item.second);
        }
        return view;
    }

    @SuppressLint("TypeForceCastDetector")
    private void addItemView(String item, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{item, listener}, this, quickRedirect, false, "65990ddf073b1bff2ea55dee7963278d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, listener}, this, quickRedirect, false, "65990ddf073b1bff2ea55dee7963278d");
        } else if (getContext() != null) {
            TextView view = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_item, this.container, false);
            view.setText(item);
            view.setOnClickListener(listener);
            // Each item goes just before the container's current last child, so with [X] and then
            // A and B added, the order is A, B, X. With an empty container the index is -1, which
            // appends.
            container.addView(view, container.getChildCount() - 1);
        }
    }

    public BottomSheetDialog addItem(String item, View.OnClickListener listener) {
        if (PatchProxy.isSupport(new Object[]{item, listener}, this, quickRedirect, false, "80b4e1384ebe105bb2ec0e8e62f29836", 4611686018427387904L)) {
            return (BottomSheetDialog) PatchProxy.accessDispatch(new Object[]{item, listener}, this, quickRedirect, false, "80b4e1384ebe105bb2ec0e8e62f29836");
        } else {
            items.add(Pair.create(item, listener));
            // container is non-null only after onCreateView has run, so earlier items wait for the
            // replay there.
            if (container != null) {
                addItemView(item, listener);
            }
            return this;
        }
    }

    @Override
    public void onClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, quickRedirect, false, "ea2bbe9835da37788372a158cd5171ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, quickRedirect, false, "ea2bbe9835da37788372a158cd5171ea");
        } else if (DataCompare.isEqual(view, cancelView)) {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        if (PatchProxy.isSupport(new Object[]{manager, tag}, this, quickRedirect, false, "9f404d7b7129ede9a9487cfc1f1ad042", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{manager, tag}, this, quickRedirect, false, "9f404d7b7129ede9a9487cfc1f1ad042");
        } else {
            try {
                // Showing commits a fragment transaction, which throws IllegalStateException once
                // the host has saved its state; the error is logged rather than crashing the
                // caller.
                super.show(manager, tag);
            } catch (IllegalStateException e) {
                LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, e, "BottomSheetDialog-show");
            }
        }
    }

    @Override
    public void dismiss() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6c693a3519641c7f9d4e34f4f429a854", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6c693a3519641c7f9d4e34f4f429a854");
        } else {
            try {
                // Same guard as show: a dismiss after state is saved is logged, and the sheet may
                // stay up.
                super.dismiss();
            } catch (IllegalStateException e) {
                LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, e, "BottomSheetDialog-dismiss");
            }
        }
    }

    /** The cancel line's text, in place of the layout's. */
    public void setCancelText(String cancelText) {
        // Read only in onCreateView, so setting it after the view exists does not change the shown
        // text.
        this.cancelText = cancelText;
    }
}
