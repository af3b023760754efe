// Stand-in for the web container SDK's service registry (outside code, not served; here because it names the program's report types): called members only.
package com.sankuai.titans.protocol.utils;

import com.sankuai.titans.protocol.services.IServiceManager;
import com.sankuai.titans.protocol.services.IStatisticsService;

public class ServiceManagerUtil {

    private static volatile IServiceManager serviceManager;

    /**
     * Set once the app has initialised the web container.
     */
    public static void setTitansService(IServiceManager manager) {
        serviceManager = manager;
    }

    /**
     * null until setTitansService.
     */
    public static IServiceManager getServiceManager() {
        return serviceManager;
    }

    /**
     * Throws NullPointerException until setTitansService.
     */
    public static IStatisticsService getStatisticsService() {
        return serviceManager.getStatisticsService();
    }
}
