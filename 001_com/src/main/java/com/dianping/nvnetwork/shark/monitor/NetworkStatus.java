package com.dianping.nvnetwork.shark.monitor;

/**
 * The network's quality as the shark monitor rates it; UNKNOWN until something is measured,
 * OFFLINE without a network.
 */
public enum NetworkStatus {
    UNKNOWN,
    GOOD,
    MODERATE,
    BAD,
    OFFLINE
}
