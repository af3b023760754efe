package com.sankuai.titans.statistics.impl.container;

/**
 * Container exception reports; the app reports through none of its methods yet.
 */
public interface WebContainerExceptionService {
}
