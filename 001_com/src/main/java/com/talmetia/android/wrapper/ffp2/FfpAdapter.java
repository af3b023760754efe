/*
 * Starts the page-load weaver in the main process and four mini-app processes, after config init,
 * service loader setup and BabelTask have run. If no shell is autowired, a default shell supplies
 * the weaver with view matchers found through the service loader. Every IViewMatcherProvider token
 * except the two reserved mrn tokens adds one matcher built for the native end the weaver passes
 * in. The reserved tokens are served on their own, as the MRN root finder and the MRN class
 * matcher, built with a null native end.
 */
package com.talmetia.android.wrapper.ffp2;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.meituan.android.common.weaver.impl.IFFPConfig;
import com.meituan.android.common.weaver.impl.IShell;
import com.meituan.android.common.weaver.impl.WeaverProxy;
import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class FfpAdapter {

    static {
        PaladinLoader.record(-1291687734523543497L);
    }

    /**
     * Used only when no ffpShell is autowired. Fragment paths are never resolved here, because
     * fragmentPathHelper returns null.
     */
    private static class DefaultShell implements IShell {
        @NonNull
        @Override
        public List<AbstractViewMatcher> additionalViewMatcher(@NonNull INativeEnd nativeEnd) {
            final List<AbstractViewMatcher> result = new ArrayList<>();

            // Only the key set of this map is read below: the tokens under which providers of the
            // interface are registered.
            final Map<String, String> all = (Map) ServiceLoaderManager.getAllMeta().get(IViewMatcherProvider.class.getName());
            // With no registered providers, an empty immutable list is returned instead of the
            // mutable result list.
            if (all == null || all.isEmpty()) {
                return Collections.emptyList();
            }

            for (String token : all.keySet()) {
                // These two tokens are kept out of the list because the weaver gets them through
                // newMRNRootFinder and newMRNCLSViewMatcher.
                if ("mrn".equals(token) || "mrn_cls".equals(token)) {
                    continue;
                }

                // A token with no loadable provider yields null and is dropped. Example: tokens
                // map, mrn and foo, where only map has a provider, give a list of one matcher.
                final AbstractViewMatcher matcher = findMatcher(token, nativeEnd);
                if (matcher != null) {
                    result.add(matcher);
                }
            }

            return result;
        }

        @Nullable
        @Override
        public PagePathHelper fragmentPathHelper(@NonNull Activity activity, @NonNull Object fragment, @NonNull View view) {
            return null;
        }

        @Nullable
        @Override
        public AbstractViewMatcher newMRNCLSViewMatcher() {
            return findDefaultMatcher("mrn_cls");
        }

        @Nullable
        @Override
        public AbstractViewMatcher newMRNRootFinder() {
            return findDefaultMatcher("mrn");
        }

        private static AbstractViewMatcher findMatcher(String token, INativeEnd nativeEnd) {
            // When several providers share a token, only the first in the loader's returned order
            // creates a matcher.
            final List<IViewMatcherProvider> providers = ServiceLoaderManager.loadAll(IViewMatcherProvider.class, token);
            return providers.isEmpty() ? null : providers.get(0).createMatcher(nativeEnd);
        }

        private static AbstractViewMatcher findDefaultMatcher(String token) {
            // Reserved matchers are created without a native end, so their providers receive null
            // for it.
            return findMatcher(token, null);
        }
    }

    @Init(id = "ffp2.init",
            supportMultipleProcess = true,
            dependsInitIds = {
                    "config.init",
                    "serviceloader.setup",
                    "BabelTask",
            },
            onlyRunOnProcess = {
                    "main",
                    ":miniApp0",
                    ":miniApp1",
                    ":miniApp2",
                    ":miniApp3",
            })
    public static void init(
            final Context context,
            @AutoWired(id = "ffpShell", optional = true) IShell shell,
            @AutoWired(id = "ffpConfig", optional = true) IFFPConfig config) {

        // An autowired shell replaces the default entirely. The optional config may be null and is
        // passed on unchanged.
        WeaverProxy.init(context, shell == null ? new DefaultShell() : shell, config);
    }
}
