/*
 * Binds a TimeListItem.Holder to its two views. The constructor looks up the time text and icon by
 * id under the given root and stores them in the holder, and unbind clears them. If PatchProxy
 * reports a redirect, accessDispatch runs instead of the constructor body.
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

public class TimeListItem$Holder_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TimeListItem.Holder target;

    @UiThread
    public TimeListItem$Holder_ViewBinding(TimeListItem.Holder holder, View view) {
        if (PatchProxy.isSupport(new Object[]{holder, view}, this, changeQuickRedirect, false, "509cb864ddb394c7f5fbaa1ddb1dabd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{holder, view}, this, changeQuickRedirect, false, "509cb864ddb394c7f5fbaa1ddb1dabd9");
            return;
        }
        this.target = holder;
        // Throws if either id is missing under the root. timeTv must also be a TextView, while
        // timeIcon is accepted as any View.
        holder.timeTv = Utils.findRequiredViewAsType(view, R.id.time_text, "field 'timeTv'", TextView.class);
        holder.timeIcon = Utils.findRequiredView(view, R.id.time_icon, "field 'timeIcon'");
    }

    // Releases the bound views.
    @Override
    public void unbind() {
        TimeListItem.Holder holder = this.target;
        if (holder == null) {
            return;
        }
        // Clearing target first makes a repeated unbind return early at the null check.
        this.target = null;
        holder.timeTv = null;
        holder.timeIcon = null;
    }
}
