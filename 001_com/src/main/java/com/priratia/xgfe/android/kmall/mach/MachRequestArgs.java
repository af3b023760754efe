/*
 * Holds one request's path, method, parameters, JSON body and login option. Each of these has a
 * setter, and each except the option has a getter; the option's flag is read through isNeedLogin
 * instead. @Keep marks the class to be kept during code shrinking.
 */
package com.priratia.xgfe.android.kmall.mach;

import android.support.annotation.Keep;
import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

@Keep
public class MachRequestArgs {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String SLASH = "/";
    private String path;

    private String method;

    private Map<String, Object> parameters;

    private JsonElement data;
    public String getPath() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c65e76888c9a3e9fa015495e80d44eba", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c65e76888c9a3e9fa015495e80d44eba");
        } else {
            // One leading slash is stripped and the result is written back into the field. For
            // example, "/a/b" becomes "a/b", while "//a" gives "/a" on the first call and "a" on a
            // second call. Null and empty paths are returned unchanged.
            if (!TextUtils.isEmpty(path) && path.startsWith(SLASH)) {
                path = path.substring(1);
            }
            return path;
        }
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public Map<String, Object> getParameters() {
        return parameters;
    }

    public void setParameters(Map<String, Object> parameters) {
        this.parameters = parameters;
    }

    public JsonElement getData() {
        return data;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    private RequestOption option;

    /**
     * needLogin has no setter in this class and starts out false.
     */
    public static class RequestOption {
        private boolean needLogin;
        public static boolean getNeedLogin(RequestOption op) {
            return op.needLogin;
        }
    }

    public void setOption(RequestOption option) {
        this.option = option;
    }
    public boolean isNeedLogin() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "34f3577dfa1c3aa7c5954ee60b45890d", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "34f3577dfa1c3aa7c5954ee60b45890d");
        } else {
            // A null option counts as not needing login.
            return option != null ? RequestOption.getNeedLogin(option) : false;
        }
    }
}
