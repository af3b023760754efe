/*
 * Wraps a failure from the request chain and carries the HTTP details recorded for it, exposed as
 * a map through getRelatedInfo. The constructor reads HttpErrorInfoHolder.ERROR_INFO and then
 * calls remove() on the holder. getRelatedInfo copies each non-null detail into the map. When the
 * cause is a MalformedJsonException, the response body is replaced by the failing line with a
 * caret under the reported column.
 */
package com.priratia.xgfe.android.kmall.utils.http.errorcatcher;

import android.support.v4.util.ArrayMap;

import com.google.gson.stream.MalformedJsonException;
import com.priratia.xgfe.android.common.exception.base.XGRuntimeException;
import com.priratia.xgfe.android.common.logger.RelatedInfoProvider;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 对Reqchain模块的错误做包装，目的是减少reqchain模块对上层的依赖
 */
public class HttpReqChainErrorException extends XGRuntimeException implements RelatedInfoProvider {
    private static final Pattern LINE_COLUMN = Pattern.compile("\\d+\\.?\\d*");

    private final Throwable cause;
    private final transient Map errorInfoMap = new ArrayMap();

    private final transient HttpErrorInfo errorInfo;

    public HttpReqChainErrorException(String msg, Throwable cause) {
        super(msg, cause);
        this.cause = cause;
        this.errorInfo = HttpErrorInfoHolder.ERROR_INFO.get();
        HttpErrorInfoHolder.ERROR_INFO.remove();
    }

    public HttpReqChainErrorException(Throwable e) {
        this(null, e);
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private String locationErrorString(Throwable cause, final String raw) throws IOException {
        if (cause instanceof MalformedJsonException) {
            String msg = cause.getMessage();
            Matcher m = LINE_COLUMN.matcher(msg);
            int[] linePos = new int[2];
            int k = 0;
            while (m.find()) {
                linePos[k] = Integer.parseInt(m.group(0));
                k += 1;
                if (k == 2) {
                    break;
                }
            }

            BufferedReader br = new BufferedReader(new StringReader(raw));
            String beError = raw;
            for (int i = 0; i < linePos[0]; i++) {
                beError = br.readLine();
            }
            br.close();

            StringBuilder sb = new StringBuilder("line:");

            if (beError != null) {
                // Tabs become single spaces so that each character takes one column above the
                // caret.
                beError = beError.replaceAll("\\t", " ");
                sb.append(linePos[0]).append(beError).append("\n");
                int len = String.valueOf(linePos[0]).length() + 5 + linePos[1];
                for (int i = 0; i <= len; i++) {
                    sb.append(" ");
                }
                sb.append("^");
                beError = sb.toString();
            }

            return beError;
        }
        return raw;
    }

    public String getPath() {
        return errorInfo != null ? errorInfo.getPath() : null;
    }

    @Override
    public Map<String, String> getRelatedInfo() {
        if (errorInfo != null) {
            if (errorInfo.getPath() != null) {
                errorInfoMap.put("Path", errorInfo.getPath());
            }

            if (errorInfo.getMethod() != null) {
                errorInfoMap.put("Method", errorInfo.getMethod());
            }

            if (errorInfo.getUrl() != null){
                errorInfoMap.put("Url",errorInfo.getUrl());
            }

            if (errorInfo.getContentType() != null) {
                errorInfoMap.put("ContentType", errorInfo.getContentType());
                // ContentLength is added only together with ContentType.
                errorInfoMap.put("ContentLength", errorInfo.getContentLength());
            }

            if (errorInfo.getRequestBody() != null) {
                errorInfoMap.put("RequestBody", errorInfo.getRequestBody());
            }

            if(errorInfo.getResponseBody()!=null){
                String raw = errorInfo.getResponseBody();
                String finalValue = raw;
                try {
                    finalValue = locationErrorString(cause, errorInfo.getResponseBody());
                } catch (IOException ex) {
                    // 定位失败时保留原始响应体
                } finally {
                    // Putting the value in finally keeps the raw body when locating fails with
                    // IOException.
                    errorInfoMap.put("ResponseBody", finalValue);
                }

            }

            if (errorInfo.getServer() != null) {
                errorInfoMap.put("Server", errorInfo.getServer());
            }

            if (errorInfo.getDate() != null) {
                errorInfoMap.put("Date", errorInfo.getDate());
            }
        }

        return errorInfoMap;
    }
}
