/*
 * Fills a ConfirmOrderAdapter.FolderViewHolder with its two clickable views, found by id in
 * source. unbind nulls them again so the holder lets go of the row.
 */
package com.priratia.xgfe.android.kmall.view.order;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.priratia.xgfe.android.kmall.R;

public class ConfirmOrderAdapter$FolderViewHolder_ViewBinding<T extends ConfirmOrderAdapter.FolderViewHolder> implements Unbinder {
    protected T target;

    public ConfirmOrderAdapter$FolderViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // The folder_root view is the one held as expandAll and must be a LinearLayout; expand_all
        // is kept as a plain View.
        target.expandAll = Utils.findRequiredViewAsType(source, R.id.folder_root, "field 'expandAll'", LinearLayout.class);
        target.expandAllTv = Utils.findRequiredView(source, R.id.expand_all, "field 'expandAllTv'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.expandAll = null;
        target.expandAllTv = null;

        this.target = null;
    }
}
