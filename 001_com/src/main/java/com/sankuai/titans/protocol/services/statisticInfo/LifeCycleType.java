package com.sankuai.titans.protocol.services.statisticInfo;

/**
 * Which of a plugin's lifecycles a plugin error came from.
 */
public enum LifeCycleType {
    CONTAINER,
    WEB_PAGE
}
