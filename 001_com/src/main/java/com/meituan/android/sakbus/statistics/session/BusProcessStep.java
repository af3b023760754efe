/*
 * Records one step of a launch process. The constructor stamps the wall-clock start time and
 * captures the calling class, method and line from the current stack. The session that receives
 * the step later fills in the durations, service id and other fields through chained setters.
 * getDescription joins the start time and all these fields into one log line.
 */
package com.meituan.android.sakbus.statistics.session;

import android.support.annotation.Keep;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 步骤记录类，用于记录某一步的相关关键数据
 */
@Keep
public class BusProcessStep {
    /**
     * Shared by all instances and used only by getDescription to print startTimeStamp down to the
     * millisecond.
     */
    public static final SimpleDateFormat sFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    /**
     * The constructor sets this default again, and the error and success subclasses replace it
     * with setType after super returns.
     */
    public BusProcessStepType type = BusProcessStepType.PROCESS_STEP_DEFAULT;
    public long startTimeStamp;
    /**
     *  耗时毫秒数：等同于该步骤的开始毫秒时间戳-上个步骤的开始毫秒时间戳
     */
    public long stepDuration;
    /**
     *  启动开始到当前的总毫秒数：等同于该步骤的开始毫秒时间戳-第一个步骤的开始毫秒时间戳
     */
    public long totalDuration;

    public String name;
    /**
     * 大于0，等于-1为异常步骤，小于0表示异常，没有固定顺序
     */
    public int order;
    public String callMethod;
    public String callClass;
    public int callLineNumber;
    public String serviceId;
    public String traceId;
    public String methodName;


    public BusProcessStep(String name, int order) {
        this.type = BusProcessStepType.PROCESS_STEP_DEFAULT;
        this.name = name;
        this.order = order;
        // Milliseconds since the epoch at construction, not when the step is added to a session,
        // so session durations are differences of this value.
        this.startTimeStamp = System.currentTimeMillis();
        StackTraceElement[] stackTraceElements = Thread.currentThread().getStackTrace();
        // Index 3 is taken as the caller, and the length check keeps a shallow stack from
        // throwing, leaving the call fields null and 0. A subclass constructor adds one frame
        // between this constructor and its caller, so which method lands at index 3 depends on the
        // class being built.
        if (stackTraceElements.length > 3) {
            StackTraceElement stackTraceElement = stackTraceElements[3];
            callClass = stackTraceElement.getClassName();
            callMethod = stackTraceElement.getMethodName();
            callLineNumber = stackTraceElement.getLineNumber();
        }
    }


    public String getDescription() {
        return sFormatter.format(new Date(startTimeStamp)) + " "
                + callClass + "." + callMethod + "(" + callClass + ":" + callLineNumber + ") [name:"
                + name + ",serviceId:"+serviceId+",traceId:"+traceId+ "," +
                "methodName"+methodName+"," +
                "type:" + type + "," +
                "duration" + stepDuration + "," +
                "totalDuration"+totalDuration+"]";
    }

    public String getMethodName() {
        return methodName;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getServiceId() {
        return serviceId;
    }

    public long getStartTimeStamp() {
        return startTimeStamp;
    }

    public long getStepDuration() {
        return stepDuration;
    }

    public long getTotalDuration() {
        return totalDuration;
    }

    public String getTraceId() {
        return traceId;
    }

    public BusProcessStepType getType() {
        return type;
    }

    /**
     * Each setter returns this so a session can chain them, as ProcessSession.addStep does.
     */
    public BusProcessStep setMethodName(String methodName) {
        this.methodName = methodName;
        return this;
    }

    public BusProcessStep setServiceId(String serviceId) {
        this.serviceId = serviceId;
        return this;
    }

    public BusProcessStep setStepDuration(long stepDuration) {
        this.stepDuration = stepDuration;
        return this;
    }

    public BusProcessStep setTotalDuration(long totalDuration) {
        this.totalDuration = totalDuration;
        return this;
    }

    public BusProcessStep setTraceId(String traceId) {
        this.traceId = traceId;
        return this;
    }

    public BusProcessStep setType(BusProcessStepType type) {
        this.type = type;
        return this;
    }
}
