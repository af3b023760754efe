/*
 * Binds a TimeListItem.Holder to its row view: the constructor looks up the time text and icon by
 * id and stores them on the holder, and unbind() later clears those fields.
 */
package com.priratia.xgfe.android.kmall.common.view;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;

public class TimeListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeRedirect;

    private TimeListItem.Holder target;

    public TimeListItem$Holder_ViewBinding(TimeListItem.Holder target, View source) {
        // When PatchProxy.isSupport accepts this call, accessDispatch handles it and the lookups
        // below are skipped.
        if (PatchProxy.isSupport(new Object[]{target, source}, this, changeRedirect, false, "0332b2c9f9b02b0ebf95f4a848ef0461", 4611686018427387904L, new Class[]{TimeListItem.Holder.class, View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{target, source}, this, changeRedirect, false, "0332b2c9f9b02b0ebf95f4a848ef0461", new Class[]{TimeListItem.Holder.class, View.class}, Void.TYPE);
            return;
        }
        this.target = target;

        // Fails with an exception naming "field 'timeTv'" if R.id.time_text is missing or is not a
        // TextView.
        target.timeTv = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeTv'", TextView.class);
        target.timeIcon = Utils.findRequiredView(source, R.id.time_icon, "field 'timeIcon'");
    }

    @Override
    public void unbind() {
        TimeListItem.Holder target = this.target;
        this.target = null;

        target.timeTv = null;
        target.timeIcon = null;
    }

}
