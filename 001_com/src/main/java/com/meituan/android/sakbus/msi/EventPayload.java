/*
 * Carries one event for the script side: a name and a string body. Its JSON keys come from the
 * SerializedName annotations, so renaming the Java fields leaves the wire keys unchanged.
 */
package com.meituan.android.sakbus.msi;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class EventPayload {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2281352714641866051L);
    }

    @SerializedName("eventName")
    public String eventName;

    @SerializedName("data")
    public String data;

    public EventPayload(String eventName, String data) {
        Object[] args = new Object[]{eventName, data};
        ChangeQuickRedirect changeQuickRedirect = EventPayload.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4871711)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4871711);
            return;
        }
        // Values are stored as given; MsiBridge passes an empty string, not null, when an event
        // has no body.
        this.eventName = eventName;
        this.data = data;
    }
}
