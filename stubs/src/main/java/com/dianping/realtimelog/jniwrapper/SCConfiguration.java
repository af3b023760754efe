// Stand-in for the realtime log native SDK's collector settings (outside code, not served): queue
// and retry limits, when to upload, where to, and the Java modules it calls.
package com.dianping.realtimelog.jniwrapper;

public class SCConfiguration {
    public static class SCRequestLimits {
        public int maxNumRetries;
        public int queueCapacity;
        public int maxConcurrentRequest;
    }

    public static class SCTriggerConditions {
        /** Seconds between uploads. */
        public long interval;
        /** Signals that make an upload. */
        public int count;
    }

    public static class SCServiceConfiguration {
        public String endpoint;
    }

    public SCRequestLimits limits;
    public SCServiceConfiguration serviceConfiguration;
    public SCTriggerConditions triggerConditions;
    public JavaModuleWrapper httpPostModule;
    public JavaModuleWrapper metricsReportModule;
    public JavaModuleWrapper nativeInternalLoggerModule;
}
