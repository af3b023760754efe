// Stand-in for the web container SDK's bridge manager (outside code, not served): holds the app's performer.
package com.dianping.titans.js;

import com.dianping.titansadapter.AbstractJSBPerformer;

public class BridgeManager {

    private static AbstractJSBPerformer jsbPerformer;

    public static AbstractJSBPerformer getJSBPerformer() {
        return jsbPerformer;
    }

    public static void setJSBPerformer(AbstractJSBPerformer performer) {
        jsbPerformer = performer;
    }
}
