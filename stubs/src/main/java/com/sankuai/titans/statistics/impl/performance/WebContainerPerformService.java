// Stand-in for the web container SDK's performance report service (outside code, not served): the app reports through none of its methods.
package com.sankuai.titans.statistics.impl.performance;

public interface WebContainerPerformService {
}
