/*
 * Wires the holder's etComment field to the EditText under R.id.order_comment_content in the
 * inflated source view, and sets it back to null on unbind.
 */
package com.priratia.xgfe.android.kmall.view.order.items;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class CommentItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect patchRedirect;
    private CommentItem.Holder holder;

    public CommentItem$Holder_ViewBinding(CommentItem.Holder holder, View source) {
        // A supported PatchProxy redirect handles the call and returns early, leaving both holder
        // fields unset.
        if (PatchProxy.isSupport(new Object[]{holder, source}, this, patchRedirect, false, "8bc7f98f8d440b86c93c8f8df73a9d1c", 4611686018427387904L, new Class[]{CommentItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, source}, this, patchRedirect, false, "8bc7f98f8d440b86c93c8f8df73a9d1c", new Class[]{CommentItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.holder = holder;
        holder.etComment = Utils.a(source, R.id.order_comment_content, "field 'etComment'", EditText.class);
    }

    @Override
    public void unbind() {
        // Because of the null check, a repeated unbind does nothing; clearing both references
        // stops this binder from holding the holder or its EditText.
        if (this.holder != null) {
            this.holder.etComment = null;
            this.holder = null;
        }
    }
}
