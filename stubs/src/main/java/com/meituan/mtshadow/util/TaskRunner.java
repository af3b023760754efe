// Stand-in for the environment-check SDK's task runner (not served): the native engine queues no tasks here.
package com.meituan.mtshadow.util;

public class TaskRunner {
    public static void run() {
    }
}
