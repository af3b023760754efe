package com.sankuai.android.jarvis;

/**
 * The priority a task asks of the thread pool that runs it.
 */
public enum JarvisTaskPriority {
    PRIORITY_DEFAULT, PRIORITY_HIGH
}
