/*
 * Connects a ReceiverViewHolder to the views inside its row layout: the constructor fills the
 * holder's six view fields from the source view by resource id, and unbind sets the same six
 * fields back to null. It keeps the target between the two calls, so each binding can be undone
 * exactly once.
 */
package com.priratia.xgfe.android.kmall.view.address;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class ReceiverListAdapter$ReceiverViewHolder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ReceiverListAdapter.ReceiverViewHolder target;

    public ReceiverListAdapter$ReceiverViewHolder_ViewBinding(ReceiverListAdapter.ReceiverViewHolder target, View source) {
        // When PatchProxy reports a redirect for this constructor, the call is dispatched there
        // and no field of the holder is bound.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "88edb4689febf6777a03d5f929cbd29f", 4611686018427387904L, new Class[]{ReceiverListAdapter.ReceiverViewHolder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "88edb4689febf6777a03d5f929cbd29f", new Class[]{ReceiverListAdapter.ReceiverViewHolder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        target.ivItemPick = butterknife.internal.b.a(source, R.id.ivItemPick, "field 'ivItemPick'", ImageView.class);
        target.tvReceiverStore = butterknife.internal.b.a(source, R.id.tvReceiverStore, "field 'tvReceiverStore'", TextView.class);
        target.tvReceiverName = butterknife.internal.b.a(source, R.id.tvReceiverName, "field 'tvReceiverName'", TextView.class);
        target.tvReceiverTel = butterknife.internal.b.a(source, R.id.tvReceiverTel, "field 'tvReceiverTel'", TextView.class);
        target.tvReceiverAddress = butterknife.internal.b.a(source, R.id.tvReceiverAddress, "field 'tvReceiverAddress'", TextView.class);
        // btnEditReceiver is looked up without a class argument, which matches its plain View
        // field type in the holder.
        target.btnEditReceiver = butterknife.internal.b.a(source, R.id.btnEditReceiver, "field 'btnEditReceiver'");
    }

    @Override
    public void unbind() {
        ReceiverListAdapter.ReceiverViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first means a second unbind hits the null check above and throws instead
        // of touching the holder again.
        this.target = null;
        target.ivItemPick = null;
        target.tvReceiverStore = null;
        target.tvReceiverName = null;
        target.tvReceiverTel = null;
        target.tvReceiverAddress = null;
        target.btnEditReceiver = null;
    }
}
