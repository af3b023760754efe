package com.sankuai.android.jarvis;

/**
 * Per-pool settings that callers may pass to the {@link Jarvis} factories; it carries no setting
 * that any caller reads.
 */
public class ThreadPoolConfig {
}
