/*
 * Exposes an error JSON object through the ServiceInfo2 contract, mapping the inherited token,
 * version and service-name values onto the object's data, message and code strings. It holds the
 * object it is given and calls load() once the object is stored; each override then reads its key
 * from that object whenever it is called. MsiMessage builds one from the message's error member.
 */
package com.meituan.android.sakbus.msi.param;

import com.google.gson.JsonObject;
import com.meituan.android.sakbus.core.param.ServiceInfo2;
import com.meituan.android.sakbus.msi.utils.GsonUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MsiErrorInfo extends ServiceInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public JsonObject json;

    static {
        com.meituan.android.paladin.b.c(-2102000809154149166L);
    }

    public MsiErrorInfo(JsonObject json) {
        Object[] objArr = {json};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15565232)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15565232);
            return;
        }
        // Must precede load(), since the three overrides read json.
        this.json = json;
        load();
    }

    @Override
    public String createToken() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 3727314)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 3727314);
        }
        return GsonUtils.getString(this.json, "data");
    }

    @Override
    public String createVersion() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 16174431)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 16174431);
        }
        return GsonUtils.getString(this.json, "message");
    }

    @Override
    public String getServiceName() {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect2, 7108583)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect2, 7108583);
        }
        // The service name carries the error code, read through GsonUtils as a string.
        return GsonUtils.getString(this.json, "code");
    }
}
