// Stand-in for the web container SDK's service manager (outside code, not served; here because it names the program's report types): called members only.
package com.sankuai.titans.protocol.services;

public interface IServiceManager {

    ICookieService getCookieService();

    IThreadPoolService getThreadPoolService();

    IStatisticsService getStatisticsService();
}
