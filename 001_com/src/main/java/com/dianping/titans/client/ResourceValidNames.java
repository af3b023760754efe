/*
 * Decides whether a URL's resources may be intercepted by matching its host against a fixed list
 * of suffixes, which the static initializer sets once. Empty, unparsable or hostless URLs yield
 * false. Each entry point first asks PatchProxy whether a replacement is registered and, if so,
 * returns the dispatched result instead of running the local logic.
 */
package com.dianping.titans.client;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

public final class ResourceValidNames {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Host suffixes whose resources may be intercepted
    private static List<String> names;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b34c4d1e16f6a7e9168c761dc7da1c18", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b34c4d1e16f6a7e9168c761dc7da1c18", new Class[0], Void.TYPE);
        } else {
            // Entries without a leading dot, like the two shopsite ones, also match hosts that
            // merely end in that text.
            names = Arrays.asList(".shopnet.example", "s0.shopsite.example", "s1.shopsite.example");
        }
    }

    public ResourceValidNames() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ed2fb10204e3809766963c8d7e9bf619", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ed2fb10204e3809766963c8d7e9bf619", new Class[0], Void.TYPE);
        }
    }

    public static boolean shouldIntercept(String url) {
        boolean intercept = true;
        if (PatchProxy.isSupport(new Object[]{url}, null, changeQuickRedirect, true, "068156139b6bd6c885f3f69b41d31699", 4611686018427387904L, new Class[]{String.class}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{url}, null, changeQuickRedirect, true, "068156139b6bd6c885f3f69b41d31699", new Class[]{String.class}, Boolean.TYPE)).booleanValue();
        } else if (TextUtils.isEmpty(url)) {
            return false;
        } else {
            String host;
            Uri uri = null;
            // A parse failure or null result means the URL is not intercepted, so no exception
            // reaches the caller.
            try {
                uri = Uri.parse(url);
                if (uri == null) {
                    return false;
                }
            } catch (Exception e) {
                return false;
            }
            host = uri.getHost();
            // Relative or opaque URIs have no host and are never intercepted.
            if (TextUtils.isEmpty(host)) {
                return false;
            }
            // Case-sensitive suffix match: "cdn.shopnet.example" matches the first entry, but bare
            // "shopnet.example" does not, because it lacks the leading dot.
            for (String validName : names) {
                if (host.endsWith(validName)) {
                    return intercept;
                }
            }
            intercept = false;
            return intercept;
        }
    }
}
