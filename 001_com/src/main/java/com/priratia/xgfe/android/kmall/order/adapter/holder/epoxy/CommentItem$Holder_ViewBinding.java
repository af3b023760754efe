/*
 * Connects a CommentItem.Holder to its inflated row. The constructor looks up the comment TextView
 * and the view_root view inside source, keeps the root view, and sends its clicks to Holder.click
 * through a debouncing listener. unbind undoes each of these steps and may run only once per
 * binding, because a second call finds target null and throws.
 */
package com.priratia.xgfe.android.kmall.order.adapter.holder.epoxy;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommentItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CommentItem.Holder target;
    public View rootView;

    @UiThread
    public CommentItem$Holder_ViewBinding(final CommentItem.Holder target, View source) {
        Object[] objArr = {target, source};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement registered in changeQuickRedirect, the call is
        // handed to it and none of the lookups below run, so target's fields stay unset.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "146a60eb946c9b11da8dc894617e9ab0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "146a60eb946c9b11da8dc894617e9ab0");
            return;
        }
        this.target = target;
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.order_comment_content, "field 'tvComment'", TextView.class);

        // findRequiredView fails with the given description if view_root is absent, so the layout
        // must contain it. The view is kept so that unbind can detach the listener later.
        View view1 = Utils.findRequiredView(source, R.id.view_root, "method 'click'");
        this.rootView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    public void unbind() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "721fd9ee9a158fa9a8d21f2c53f095e5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "721fd9ee9a158fa9a8d21f2c53f095e5");
            return;
        }
        CommentItem.Holder target = this.target;
        if (target != null) {
            this.target = null;
            target.tvComment = null;
            // Detaching the listener drops the anonymous listener's captured reference to target,
            // so the row view no longer keeps the holder reachable.
            this.rootView.setOnClickListener(null);
            this.rootView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
