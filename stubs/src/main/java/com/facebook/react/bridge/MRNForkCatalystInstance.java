// Stand-in for the MRN fork of React Native's CatalystInstanceImpl member getLoadedJSList() (the fork
// isn't served; React Native 0.63.5 is): the JS files an instance loaded. Served React Native keeps
// only its main bundle's source URL, so that is the list.
package com.facebook.react.bridge;

import java.util.Collections;
import java.util.List;

public final class MRNForkCatalystInstance {
    private MRNForkCatalystInstance() {
    }

    public static List<String> getLoadedJSList(CatalystInstanceImpl instance) {
        String source = instance.getSourceURL();
        return source == null ? Collections.<String>emptyList() : Collections.singletonList(source);
    }
}
