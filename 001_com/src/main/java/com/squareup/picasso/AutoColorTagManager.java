/*
 * Lazily created singleton that decides whether an automatic color tag may be applied on the
 * current page. The tag string is parsed as a URI and checked in order: the page is enabled, the
 * tag is not excluded by substring, the call falls inside the time window, and the count is under
 * the page's limit. All tags share one counter stored under AUTO_DEFAULT, so the limit counts
 * every allowed tag together.
 */
package com.squareup.picasso;

import android.net.Uri;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

class AutoColorTagManager {
    private static volatile AutoColorTagManager instance;
    private final AutoColorTagConfig colorTagConfig = new AutoColorTagConfig();
    private final ConcurrentHashMap<String, ColorTagWindow> counters = new ConcurrentHashMap<>();

    private Uri currentUri;
    private static final Object lock = new Object();

    /**
     * Double-checked locking; the volatile field keeps other threads from seeing a partly built
     * instance.
     */
    public static AutoColorTagManager getInstance() {
        if (instance == null) {
            synchronized (AutoColorTagManager.class) {
                if (instance == null) {
                    instance = new AutoColorTagManager();
                }
            }
        }
        return instance;
    }
    private AutoColorTagManager() {

    }

    public boolean isTagAllowed(String colorTag) {
        if (colorTag == null || colorTag.trim().isEmpty()) {
            return false;
        }
        Uri supplierUri = Uri.parse(colorTag);
        List<String> exclude = colorTagConfig.getExclude(currentUri, colorTagConfig.exclude);
        return canApplyAutoColorTag(supplierUri, currentUri, colorTagConfig, counters, exclude);
    }

    public AutoColorTagConfig getColorTagConfig() {
        return colorTagConfig;
    }

    public Uri getCurrentUri() {
        return currentUri;
    }

    public static boolean canApplyAutoColorTag(Uri supplierUri, Uri currentUri, AutoColorTagConfig config, ConcurrentHashMap<String, ColorTagWindow> counters, List<String> exclude) {
        if (supplierUri == null || currentUri == null || config == null || counters == null) {
            return false;
        }

        if (!config.isEnabled(currentUri)) {
            return false;
        }

        if (!AutoColorTagConfig.isAllowed(supplierUri, exclude)) {
            return false;
        }

        // Checked again under the lock so that two threads racing on first use end up with a
        // single window.
        ColorTagWindow cnt = counters.get("AUTO_DEFAULT");
        if (cnt == null) {
            synchronized (lock) {
                cnt = counters.get("AUTO_DEFAULT");
                if (cnt == null) {
                    cnt = new ColorTagWindow();
                    counters.put("AUTO_DEFAULT", cnt);
                }
            }
        }
        int limit = config.getMaxColorTagCount(currentUri);
        // The window is never replaced here, so once the time window has passed since its creation
        // every later call returns false; checking time before incrementing keeps late calls from
        // using up the count.
        boolean isWithinTime = cnt.isWithinWindow(config.getTimeWindowMs(currentUri));
        if (!isWithinTime) {
            return false;
        }
        return cnt.tryIncrement(limit);
    }
}
