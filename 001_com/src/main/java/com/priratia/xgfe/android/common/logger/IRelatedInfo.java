package com.priratia.xgfe.android.common.logger;

/**
 * 标记接口：上报时将其作为独立的一类上报
 */
public interface IRelatedInfo {
}
