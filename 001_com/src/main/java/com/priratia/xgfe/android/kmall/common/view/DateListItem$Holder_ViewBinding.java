/*
 * Butter Knife binding for DateListItem.Holder. The constructor looks up the required date
 * TextView in the item view and stores it in the holder; unbind clears the holder's reference and
 * this binding's reference to the holder.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DateListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    private DateListItem.Holder target;

    public DateListItem$Holder_ViewBinding(DateListItem.Holder target, View source) {
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeQuickRedirect, false, "cd444285329671a2b8174eb95957a55e", 4611686018427387904L, new Class[]{DateListItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeQuickRedirect, false, "cd444285329671a2b8174eb95957a55e", new Class[]{DateListItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;
        // findRequiredViewAsType throws if R.id.time_dialog_date is missing or is not a TextView;
        // the quoted field name is used in that error message.
        target.dateTv = Utils.findRequiredViewAsType(source, R.id.time_dialog_date, "field 'dateTv'", TextView.class);
    }

    // Releases the bound holder and its view reference
    @Override
    public void unbind() {
        DateListItem.Holder holder = this.target;
        // A second unbind finds target already null and returns, so repeated calls do nothing.
        if (holder == null) {
            return;
        }
        this.target = null;
        holder.dateTv = null;
    }
}
