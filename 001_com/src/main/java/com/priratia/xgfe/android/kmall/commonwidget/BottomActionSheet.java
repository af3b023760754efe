/*
 * Bottom sheet dialog fragment that lists text action rows above a cancel control. Callers queue
 * rows with addItem, which stores each text and listener in itemList and also inflates a row at
 * once if the view already exists. onCreateView inflates the sheet and replays itemList, so rows
 * added before or after the view is built both appear, and a recreated view gets them all again.
 * Only the cancel view sends clicks through this fragment, while each row gets its own listener
 * directly. show and dismiss log an IllegalStateException instead of letting it propagate.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.BottomSheetDialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rentenia.android.utils.ObjectUtils;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import java.util.ArrayList;

public class BottomActionSheet extends BottomSheetDialogFragment implements View.OnClickListener {
    public ArrayList<Pair<String, View.OnClickListener>> itemList;
    public LinearLayout itemContainer;
    public TextView cancelView;
    /**
     * Read once in onCreateView and applied only when non-empty, so it must be set before the view
     * is created; otherwise the layout's own label stays.
     */
    public String cancelText;

    public BottomActionSheet() {
        itemList = new ArrayList<>();
    }

    public BottomActionSheet addItem(String text, View.OnClickListener listener) {
        itemList.add(Pair.create(text, listener));
        // Before onCreateView the container is null, so the pair is only recorded and onCreateView
        // inflates the row later.
        if (itemContainer != null) {
            addItemView(text, listener);
        }
        return this;
    }

    @SuppressLint("TypeForceCastDetector")
    private void addItemView(String text, View.OnClickListener listener) {
        // With no context the row is skipped here, but it stays in itemList and is inflated on the
        // next onCreateView.
        if (getContext() == null) {
            return;
        }

        TextView textView = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.dialog_bottom_item, itemContainer, false);
        textView.setText(text);
        textView.setOnClickListener(listener);
        // Inserts before the container's current last child so rows stay in addition order ahead
        // of it; in an empty container the index is -1, which ViewGroup treats as append.
        itemContainer.addView(textView, itemContainer.getChildCount() - 1);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_bottom, container, false);
        itemContainer = view.findViewById(R.id.container);

        cancelView = view.findViewById(R.id.cancel);
        cancelView.setOnClickListener(this);
        if (!TextUtils.isEmpty(cancelText)) {
            cancelView.setText(cancelText);
        }

        for (Pair<String, View.OnClickListener> item : itemList) {
            addItemView(item.first, item.second);
        }
        return view;
    }

    @Override
    public void onClick(View v) {
        // Row listeners are set on the rows themselves, so only the cancel view reaches here and
        // dismisses the sheet.
        if (ObjectUtils.objectsEqual(v, cancelView)) {
            dismiss();
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
            LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, e, "BottomSheetDialog-show");
        }
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (IllegalStateException e) {
            LogUtils2.getCompositeLogger().logWithThrowable(Logger2.LogLevel.E, e, "BottomSheetDialog-dismiss");
        }
    }
}
