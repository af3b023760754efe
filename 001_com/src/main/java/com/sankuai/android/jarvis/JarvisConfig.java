package com.sankuai.android.jarvis;

/**
 * What the app hands to {@link Jarvis#init(JarvisConfig)}: where the pools report overloads and
 * stalled queues.
 */
public abstract class JarvisConfig {

    protected abstract JarvisReporter getReporter();
}
