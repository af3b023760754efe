/*
 * Raises ApiException for failed responses. An HTTP 403 always throws, with a fixed message and
 * the request URL wrapped as the cause. When shouldThrowBizError is set, the JSON body must also
 * hold status 1 and code 200, or processException throws with the body's own code and message.
 * Under that flag, a body that is not valid JSON becomes an ApiException with code
 * Integer.MIN_VALUE.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.response;

import android.support.annotation.NonNull;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.repo.http.ApiException;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

public class KLCommonErrorInterceptor extends KLBaseResponseInterceptor {

  public static final String RISK_CONTROL_ERROR_MESSAGE = "签名校验失败，拒绝访问";

  /**
   * When false, only the HTTP 403 check runs and the body is never parsed.
   */
  public boolean shouldThrowBizError;

  public KLCommonErrorInterceptor(boolean shouldThrowBizError) {
    super(true);
    this.shouldThrowBizError = shouldThrowBizError;
  }

  @Override
  public void handleIntercept(@NonNull Interceptor.Chain chain, String responseBody, int statusCode) {
    try {
      String requestUrl = parseRequestUrl(chain);
      // This check runs before the flag is read, so a 403 throws even when business errors are
      // turned off.
      if (statusCode == HttpURLConnection.HTTP_FORBIDDEN) {
        throw new ApiException(RISK_CONTROL_ERROR_MESSAGE, new Exception(requestUrl),
            HttpURLConnection.HTTP_FORBIDDEN, getMtTraceId());
      }
      if (shouldThrowBizError) {
        JSONObject result = new JSONObject(responseBody);
        int code = result.optInt("code", Integer.MIN_VALUE);
        int status = result.optInt("status", 0);
        // Both values must match. For example, status 1 with code 500 throws, and so does code 200
        // with status 0. A missing status defaults to 0 and so counts as a failure.
        if (status != 1 || code != 200) {
          processException(result, requestUrl);
        }
      }
    } catch (JSONException e) {
      // Data parsing error
      throw new ApiException("数据解析错误", e, Integer.MIN_VALUE, getMtTraceId());
    }
  }

  /**
   * 处理异常
   */
  private void processException(JSONObject result, String requestUrl) {
    int code = result.optInt("code", Integer.MIN_VALUE);
    String message;
    // A body code of 403 gets the same fixed message as the HTTP 403 case, in place of the
    // server's message.
    if (code == HttpURLConnection.HTTP_FORBIDDEN) {
      message = RISK_CONTROL_ERROR_MESSAGE;
    } else {
      message = result.optString("message");
    }
    throw new ApiException(message, new Exception(requestUrl), code, getMtTraceId());
  }

}
