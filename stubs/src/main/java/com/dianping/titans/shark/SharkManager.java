// Stand-in for the web container SDK's tunnel network holder (outside code, not served): the network
// module the app hands in at start, if any.
package com.dianping.titans.shark;

public class SharkManager {

    /**
     * The app's tunnel network.
     */
    public interface ISharkModule {
        /**
         * What makes the module's raw calls; null when it cannot make any.
         */
        Object getRawCallFactory();
    }

    private static volatile ISharkModule sSharkModule;

    public static void setSharkModule(ISharkModule sharkModule) {
        sSharkModule = sharkModule;
    }

    /**
     * null when the app handed in none.
     */
    public static ISharkModule getSharkModule() {
        return sSharkModule;
    }
}
