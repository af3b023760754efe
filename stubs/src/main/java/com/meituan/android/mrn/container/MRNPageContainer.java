// Stand-in for the MRN engine's page container (not in the first commit; the React Native host isn't
// rebuilt): one page that runs on an engine.
package com.meituan.android.mrn.container;

public interface MRNPageContainer {
    /** Loads the page's bundle again. */
    void reload();
}
