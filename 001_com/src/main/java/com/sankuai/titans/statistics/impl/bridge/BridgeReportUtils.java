/*
 * Checks whether a bridge request has a non-empty method and callbackId and brace-wrapped args,
 * and reports a parameter exception through the shared bridge report service when it does not. One
 * reportInvalidProtocol overload takes the three parts directly. The other takes a whole URI-style
 * message and parses those query parameters out of it. reportInvalidBridgeCall instead sends a
 * BridgeInfo to the statistics service with empty method, param and callbackId. The checks and
 * reportInvalidBridgeCall swallow their own exceptions, but the report step used by
 * reportInvalidProtocol does not.
 */
package com.sankuai.titans.statistics.impl.bridge;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.titans.protocol.services.statisticInfo.BridgeInfo;
import com.sankuai.titans.protocol.utils.ServiceManagerUtil;
import com.sankuai.titans.statistics.impl.TitansStatisticsUtil;

public class BridgeReportUtils {

    /**
     * 校验桥的值
     * @param message
     * @return
     */
    private static  boolean checkBridgeProtocolValid(String message) {
        try {
            // On a non-hierarchical URI, Android's getQueryParameter throws. The catch turns that
            // into false, so such a message is reported as invalid.
            Uri uri = Uri.parse(message);
            String method = uri.getQueryParameter("method");
            String callbackId = uri.getQueryParameter("callbackId");
            String args = uri.getQueryParameter("args");
            return checkBridgeProtocolValid(method, args, callbackId);
        } catch (Exception e) {
        }
        return false;
    }


    public static void reportInvalidBridgeCall(String pageUrl, String originalMessage, String containerName) {
        try {
            BridgeInfo bridgeInfo = new BridgeInfo()
                    .setMethod("")
                    .setSource("TITANS")
                    .setPageUrl(pageUrl)
                    .setCallbackId("")
                    .setParam("")
                    .setOriginalMessage(originalMessage)
                    .setContainerName(containerName);
            ServiceManagerUtil.getStatisticsService().reportBridgeInfo(bridgeInfo);
        } catch (Exception e) {
        }
    }

    public static void reportInvalidProtocol(String method, String args, String callbackId, String pageUrl){
      if(!checkBridgeProtocolValid(method, args, callbackId)){
          StringBuilder stringBuilder = new StringBuilder();
          // Builds text such as "method:foo,callbackId:7,args:null" when args is null, and this
          // text becomes the report's message.
          stringBuilder.append("method").append(":").append(method).append(",")
                  .append("callbackId").append(":").append(callbackId).append(",")
                      .append("args").append(":").append(args);
          reportValidInfo(stringBuilder.toString(), pageUrl);
      }
    }

    private static void reportValidInfo(String method, String pageUrl) {
        // pageUrl is passed as the second argument, which bridgeParamsException stores in the
        // source field.
        BridgeExceptionInfo bridgeExceptionInfo = BridgeExceptionInfo.bridgeParamsException(method,  pageUrl);
        TitansStatisticsUtil.bridgeReportService().bridgeException(bridgeExceptionInfo);
    }

    public static void reportInvalidProtocol(String message, String pageUrl){
       if(!checkBridgeProtocolValid(message)){
           reportValidInfo(message, pageUrl);
       }
    }

    private static  boolean checkBridgeProtocolValid(String method, String args, String callbackId) {
        try {
            // TextUtils.isEmpty treats null as empty. The args test checks only the outer braces
            // and does not parse JSON, so "{a}" passes while "[1]" and "" fail.
            return !TextUtils.isEmpty(method)
                    && !TextUtils.isEmpty(callbackId)
                    && !TextUtils.isEmpty(args)
                    && args.startsWith("{")
                    && args.endsWith("}");
        } catch (Exception e) {
        }
        return false;
    }
}
