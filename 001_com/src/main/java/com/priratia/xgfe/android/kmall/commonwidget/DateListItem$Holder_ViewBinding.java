/*
 * Butter Knife view binding for DateListItem.Holder. The constructor finds the required date
 * TextView by id in the inflated row and stores it on the holder. It also keeps the holder so that
 * unbind can later clear that reference. A second unbind does nothing, because the stored holder
 * is already null by then.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class DateListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public DateListItem.Holder holder;

    @UiThread
    public DateListItem$Holder_ViewBinding(DateListItem.Holder holder, View view) {
        // When PatchProxy reports a patch for this constructor, the patched code runs instead and
        // no view is bound here.
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "e5809defef1e1a4a72c0e859a548fc6a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "e5809defef1e1a4a72c0e859a548fc6a");
            return;
        }
        this.holder = holder;
        // findRequiredViewAsType throws if the id is missing or the view is not a TextView, and
        // the quoted field name appears in that error.
        holder.dateTv = Utils.findRequiredViewAsType(view, R.id.time_dialog_date, "field 'dateTv'", TextView.class);
    }

    @Override
    public void unbind() {
        DateListItem.Holder target = holder;
        if (target == null) {
            return;
        }
        holder = null;
        target.dateTv = null;
    }
}
