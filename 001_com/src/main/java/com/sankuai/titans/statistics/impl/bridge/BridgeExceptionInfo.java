/*
 * Builds three kinds of bridge error report, each stamped with a type name, a code and the current
 * time: a failed whitelist check, a method with no implementation, and bad parameters. The
 * whitelist and no-implementation factories fill method, callbackId, param and source from their
 * arguments. The two parameter factories both go through getBridgeExceptionInfo and set only
 * message and source. There are no setters, so any other value has to be written to the public
 * fields afterwards.
 */
package com.sankuai.titans.statistics.impl.bridge;

public class BridgeExceptionInfo extends BridgeBaseInfo{


    //Bridge方法没有找到实现
    private static final String BRIDGE_NO_IMPLEMENT = "BridgeNoImplement";

    // 新桥和旧桥都找不到对应的方法
    private static final String BRIDGE_NO_IMPLEMENT_CODE = "12180";

    // 桥参数异常
    private static final String BRIDGE_PARAMS_EXCEPTION = "BridgeParamsException";
    private static final String BRIDGE_PARAMS_EXCEPTION_CODE = "12130";

    /**
     * Paired with the code constant below, whose name begins with a doubled B.
     */
    private static final String BRIDGE_WHITE_LIST_INVALID = "BridgeWhiteListInvalid";

    // bridge白名单校验不通过
    private static final String BBRIDGE_WHITE_LIST_INVALID_CODE = "12155";

    /**
     * Bridge白名单校验失败信息
     * @param method
     * @param callbackId
     * @param param
     * @param source
     * @param errorMessage
     * @return
     */
    public static BridgeExceptionInfo bridgeWhiteListInvalid(String method, String callbackId, String param, String source, String errorMessage){
        BridgeExceptionInfo bridgeExceptionInfo = new BridgeExceptionInfo();
        bridgeExceptionInfo.method = method;
        bridgeExceptionInfo.callbackId = callbackId;
        bridgeExceptionInfo.param = param;
        bridgeExceptionInfo.source = source;
        bridgeExceptionInfo.type = BRIDGE_WHITE_LIST_INVALID;
        bridgeExceptionInfo.code = BBRIDGE_WHITE_LIST_INVALID_CODE;
        bridgeExceptionInfo.recordTime = System.currentTimeMillis();
        // Here message comes from the caller, whereas bridgeNoImplement fills it with a fixed
        // Chinese text.
        bridgeExceptionInfo.message = errorMessage;
        return bridgeExceptionInfo;
    }

    /**
     * Bridge调用没有找到实现方法
     * @param method
     * @param callbackId
     * @param param
     * @param source
     * @return
     */
    public static BridgeExceptionInfo bridgeNoImplement(String method, String callbackId, String param, String source) {
        BridgeExceptionInfo bridgeExceptionInfo = new BridgeExceptionInfo();
        bridgeExceptionInfo.method = method;
        bridgeExceptionInfo.callbackId = callbackId;
        bridgeExceptionInfo.param = param;
        bridgeExceptionInfo.source = source;
        bridgeExceptionInfo.type = BRIDGE_NO_IMPLEMENT;
        bridgeExceptionInfo.code = BRIDGE_NO_IMPLEMENT_CODE;
        bridgeExceptionInfo.recordTime = System.currentTimeMillis();
        bridgeExceptionInfo.message =  "新桥和旧桥都找不到实现方法";
        return bridgeExceptionInfo;
    }

    /**
     * Shared by both parameter factories, and it leaves method, callbackId and param null.
     */
    private static BridgeExceptionInfo getBridgeExceptionInfo(String message, String source) {
        BridgeExceptionInfo bridgeExceptionInfo = new BridgeExceptionInfo();
        bridgeExceptionInfo.type = BRIDGE_PARAMS_EXCEPTION;
        bridgeExceptionInfo.code = BRIDGE_PARAMS_EXCEPTION_CODE;
        bridgeExceptionInfo.recordTime = System.currentTimeMillis();
        bridgeExceptionInfo.message = message;
        bridgeExceptionInfo.source = source;
        return bridgeExceptionInfo;
    }


    /**
     * 桥参数异常
     */
    public static BridgeExceptionInfo bridgeParamsException(String message, String source) {
        return getBridgeExceptionInfo(message, source);
    }

    /**
     * 桥参数异常 - 消息不以js://_开头
     */
    public static BridgeExceptionInfo bridgeParamsSchemeException(String message) {
        return getBridgeExceptionInfo("without js://_ opening message is " + message, "TITANS");
    }
}
