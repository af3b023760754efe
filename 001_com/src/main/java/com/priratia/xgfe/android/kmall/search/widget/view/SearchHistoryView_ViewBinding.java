/*
 * Binds SearchHistoryView's three @BindView fields to their child views by id; ButterKnife.bind
 * looks up this class for that view. The two-argument constructor does the work, and the
 * one-argument form uses the target itself as the root to search.
 */
package com.priratia.xgfe.android.kmall.search.widget.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class SearchHistoryView_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The view whose fields this binding filled.
     */
    public SearchHistoryView target;

    @UiThread
    public SearchHistoryView_ViewBinding(SearchHistoryView target) {
        this(target, target);
        // Here the patch check runs after the delegated constructor has already bound the fields.
        if (PatchProxy.isSupport(new Object[]{target}, this, changeQuickRedirect, false, "384fe8e61caca63d0324492824b40aba", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target}, this, changeQuickRedirect, false, "384fe8e61caca63d0324492824b40aba");
        }
    }

    @UiThread
    public SearchHistoryView_ViewBinding(SearchHistoryView target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "401f7bb0b058567a505dc636deb3ab0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "401f7bb0b058567a505dc636deb3ab0b");
            return;
        }
        this.target = target;

        // findRequiredViewAsType throws if the id is not found under source or the view is not of
        // the given class. The quoted field name goes into that error message.
        target.rvHistory = Utils.findRequiredViewAsType(source, R.id.rvHistory, "field 'rvHistory'", RecyclerView.class);
        target.clearHistoryIcon = Utils.findRequiredViewAsType(source, R.id.clear_history_icon, "field 'clearHistoryIcon'", ImageView.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'textTitle'", TextView.class);
    }

    @Override
    public void unbind() {

    }
}
