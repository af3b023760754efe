// Stand-in for the MRN fork's developer support manager (React Native's own is final): React Native's
// developer support with the element inspector set on or off, not only toggled.
package com.facebook.react.devsupport;

import android.content.Context;

public class MRNDevSupportManagerImpl extends DevSupportManagerBase {

    public MRNDevSupportManagerImpl(Context applicationContext, ReactInstanceManagerDevHelper reactInstanceManagerHelper,
                                    String packagerPathForJSBundleName, boolean enableOnCreate, int minNumShakes) {
        super(applicationContext, reactInstanceManagerHelper, packagerPathForJSBundleName, enableOnCreate, minNumShakes);
    }

    public void toggleElementInspector(boolean enabled) {
        if (getDevSettings().isElementInspectorEnabled() != enabled) {
            toggleElementInspector();
        }
    }
}
