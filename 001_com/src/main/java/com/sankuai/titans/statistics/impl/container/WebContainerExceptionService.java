package com.sankuai.titans.statistics.impl.container;

import com.sankuai.titans.statistics.annotation.Body;
import com.sankuai.titans.statistics.annotation.NAME;
import com.sankuai.titans.statistics.impl.Constants;

/**
 * Container exception reports; TitansStatistics turns each call into one entity under the method's name.
 */
public interface WebContainerExceptionService {

    @NAME(Constants.NAME_TITANS_EXCEPTION)
    void receivedError(@Body ResponseFailInfo info);

    @NAME(Constants.NAME_TITANS_EXCEPTION)
    void responseFailure(@Body ResponseFailInfo info);

    @NAME(Constants.NAME_TITANS_EXCEPTION)
    void sslFail(@Body SSLFailInfo info);
}
