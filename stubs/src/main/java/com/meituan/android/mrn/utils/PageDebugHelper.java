// Stand-in for the MRN engine's page debug helper (not in the first commit): reloads a page, as from
// the developer server now set.
package com.meituan.android.mrn.utils;

import com.meituan.android.mrn.container.MRNPageContainer;

public final class PageDebugHelper {
    private final MRNPageContainer container;

    private PageDebugHelper(MRNPageContainer container) {
        this.container = container;
    }

    public static PageDebugHelper of(MRNPageContainer container) {
        return new PageDebugHelper(container);
    }

    public void reload() {
        container.reload();
    }
}
