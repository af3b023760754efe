/*
 * Assigns the progressBar and tvMore fields of a LoadingItem.Holder from a source view, using the
 * progress_more and tv_more ids with ProgressBar and TextView as their classes. unbind() clears
 * the stored holder and nulls both fields, so a second call finds no holder and throws
 * IllegalStateException.
 */
package com.priratia.xgfe.android.kmall.view.common.list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class LoadingItem$Holder_ViewBinding implements Unbinder {

    public static ChangeQuickRedirect changeQuickRedirect;
    private LoadingItem.Holder target;

    public LoadingItem$Holder_ViewBinding(LoadingItem.Holder target, View source) {
        // A patch found by PatchProxy.isSupport takes over the whole constructor and leaves target
        // and both holder fields unset, so a later unbind() would throw.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "d7a5ef90f850d3e8fe45a7c01340bfbc", 4611686018427387904L, new Class[]{LoadingItem.Holder.class, View.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "d7a5ef90f850d3e8fe45a7c01340bfbc", new Class[]{LoadingItem.Holder.class, View.class}, void.class);
        } else {
            this.target = target;

            target.progressBar = Utils.a(source, R.id.progress_more, "field 'progressBar'", ProgressBar.class);
            target.tvMore = Utils.a(source, R.id.tv_more, "field 'tvMore'", TextView.class);
        }
    }

    @Override
    public void unbind() {
        LoadingItem.Holder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.progressBar = null;
        target.tvMore = null;
    }
}
