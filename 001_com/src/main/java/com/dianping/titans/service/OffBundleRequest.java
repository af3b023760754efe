/*
 * Describes a request for one offline bundle, identified by scope and group, carrying diff-update
 * data, a download size, an auto-register flag and a completion listener. Builder fills scope,
 * group, listener and autoRegister; the remaining fields are assigned directly. Equality and
 * hashing look only at scope and group, so two requests for the same scope and group compare equal
 * whatever their other fields hold.
 */
package com.dianping.titans.service;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

final public class OffBundleRequest {
    public interface IRequestListener { void onFinished(final OffBundleRequest req, final Throwable tr); }

    public static ChangeQuickRedirect changeQuickRedirect;
    public String scope;
    public String group;
    public boolean isDiffUpdate;
    public long downloadSize;
    public IRequestListener listener;
    public boolean autoRegister;
    /** The local bundle's hash that a diff update patches, or null for a full download. */
    public String hash;

    public OffBundleRequest() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ae771754c88d642c631288a8cf7767e9", 4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ae771754c88d642c631288a8cf7767e9", new Class[0], void.class);
        }
    }

    public static class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * The single instance every setter writes to; build returns it without copying, so calls
         * on the builder after build still change that request.
         */
        private OffBundleRequest request;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a3d63235f53af203f4bcfb3f8e774760", 4611686018427387904L, new Class[0], void.class)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a3d63235f53af203f4bcfb3f8e774760", new Class[0], void.class);
                return;
            }
            request = new OffBundleRequest();
        }

        public OffBundleRequest build() {
            return request;
        }

        public Builder autoRegister(final boolean reg) {
            request.autoRegister = reg;
            return this;
        }

        public Builder scope(final String scope) {
            request.scope = scope;
            return this;
        }

        public Builder group(final String group) {
            request.group = group;
            return this;
        }

        public Builder listener(final IRequestListener listener) {
            request.listener = listener;
            return this;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, false, "49885977f7f642dd0a2141a90456f75f", 4611686018427387904L, new Class[]{Object.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, false, "49885977f7f642dd0a2141a90456f75f", new Class[]{Object.class}, Boolean.TYPE))
                    .booleanValue();
        }
        if (obj instanceof OffBundleRequest) {
            final OffBundleRequest def = (OffBundleRequest) obj;
            // TextUtils.equals treats two nulls as equal, so requests with neither scope nor group
            // match each other.
            return TextUtils.equals(scope, def.scope) && TextUtils.equals(group, def.group);
        }
        return false;
    }

    @Override
    public int hashCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7dffadba2d2094643613ad011df8ca40", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7dffadba2d2094643613ad011df8ca40", new Class[0], Integer.TYPE)).intValue();
        }
        // Null and empty strings add nothing, which keeps the hash consistent with equals.
        // Example: scope "a" with no group gives 97; no scope with group "b" gives 0 * 31 + 98 =
        // 98; scope "a" with group "b" gives 97 * 31 + 98 = 3105.
        int code = 0;
        if (!TextUtils.isEmpty(scope)) {
            code += scope.hashCode();
        }
        if (!TextUtils.isEmpty(group)) {
            code = code * 31 + group.hashCode();
        }
        return code;
    }

    public String getGroup() {
        return this.group;
    }

    public String getScope() {
        return this.scope;
    }
}
