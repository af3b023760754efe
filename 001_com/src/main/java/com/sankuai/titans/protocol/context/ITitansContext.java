// Stand-in for the web container SDK's container-wide context (outside code, not served; here because it names the program's service manager): what the plug-in loader hands
// a plug-in; called members only.
package com.sankuai.titans.protocol.context;

import com.sankuai.titans.protocol.services.IServiceManager;

public interface ITitansContext {

    interface AppInfo {
        boolean isDebugMode();
    }

    AppInfo getAppInfo();

    IServiceManager getServiceManager();
}
