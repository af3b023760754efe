/*
 * Sends dfp reports through BaseReporter, always with the JSON content type. The nested Builder
 * returns itself typed as DFPReporter.Builder from the chaining methods, so new
 * Builder().addContext(ctx).addResponseParser(parser).build() yields a DFPReporter with no cast.
 * build runs the base build and then wraps this builder in a new reporter. report drops an empty
 * uri and otherwise forwards to the base class with application_json.
 */
package com.meituan.android.common.dfingerprint;

import android.content.Context;

import com.meituan.android.common.utils.mtguard.network.BaseReporter;
import com.meituan.android.common.utils.mtguard.network.IResponseParser;
import com.meituan.android.common.utils.mtguard.network.MTGContentType;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DFPReporter extends BaseReporter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Java requires super(builder) first, so the base setup always runs before the patch check.
     */
    public DFPReporter(DFPReporter.Builder builder) {
        super(builder);
        // Unlike the methods below, no return follows the dispatch, so the constructor ends
        // normally either way.
        if (PatchProxy.isSupport(new Object[]{builder}, this, changeQuickRedirect, false, "c474872619d570a9d5eaa5e6f257217b", 4611686018427387904L, new Class[]{DFPReporter.Builder.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{builder}, this, changeQuickRedirect, false, "c474872619d570a9d5eaa5e6f257217b", new Class[]{DFPReporter.Builder.class}, Void.TYPE);
        }
    }

    /**
     * The type argument is ignored. For example, a non-empty uri passed with any type is sent as
     * application_json. An empty uri returns false and no request is made.
     */
    @Override
    public boolean report(String uri, MTGContentType type) {
        if (PatchProxy.isSupport(new Object[]{uri, type}, this, changeQuickRedirect, false, "c0f3e4288ae2f0bf1adb05907f8fed80", 4611686018427387904L, new Class[]{String.class, MTGContentType.class}, Boolean.TYPE)) {
            return ((Boolean)PatchProxy.accessDispatch(new Object[]{uri, type}, this, changeQuickRedirect, false, "c0f3e4288ae2f0bf1adb05907f8fed80", new Class[]{String.class, MTGContentType.class}, Boolean.TYPE)).booleanValue();
        }
        if (uri.isEmpty()) {
            return false;
        }
        return super.report(uri, MTGContentType.application_json);
    }

    /**
     * Each override calls the base method for its effect and returns this, so a chain of calls
     * keeps the subclass type through to build.
     */
    public static final class Builder extends BaseReporter.Builder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public Builder() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54a4a1df53c5a038f4c2031edf200ff5", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54a4a1df53c5a038f4c2031edf200ff5", new Class[0], Void.TYPE);
            }
        }

        @Override
        public DFPReporter.Builder addResponseParser(IResponseParser parser) {
            // A patched version returns its own builder, cast to this type, in place of this.
            if (PatchProxy.isSupport(new Object[]{parser}, this, changeQuickRedirect, false, "8e3e0ff0a69d69945419fba9282d04d6", 4611686018427387904L, new Class[]{IResponseParser.class}, DFPReporter.Builder.class)) {
                return (DFPReporter.Builder)PatchProxy.accessDispatch(new Object[]{parser}, this, changeQuickRedirect, false, "8e3e0ff0a69d69945419fba9282d04d6", new Class[]{IResponseParser.class}, DFPReporter.Builder.class);
            }
            super.addResponseParser(parser);
            return this;
        }

        @Override
        public DFPReporter.Builder addContext(Context context) {
            if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "46cb8ee9a3dc7df7c14012866f4f2009", 4611686018427387904L, new Class[]{Context.class}, DFPReporter.Builder.class)) {
                return (DFPReporter.Builder)PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "46cb8ee9a3dc7df7c14012866f4f2009", new Class[]{Context.class}, DFPReporter.Builder.class);
            }
            super.addContext(context);
            return this;
        }

        @Override
        public DFPReporter build() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f4300768e9eee866caa36d02f35875f7", 4611686018427387904L, new Class[0], DFPReporter.class)) {
                return (DFPReporter)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f4300768e9eee866caa36d02f35875f7", new Class[0], DFPReporter.class);
            }
            // The value returned by the base build is not used. The reporter handed back is built
            // from this builder, so the settings added above are what it receives.
            super.build();
            return new DFPReporter(this);
        }
    }
}
