package com.sankuai.meituan.mtlive.core;

/**
 * Handed to an engine by the host that loads it; the engines keep it for their own use.
 */
public interface EngineCallback {
}
