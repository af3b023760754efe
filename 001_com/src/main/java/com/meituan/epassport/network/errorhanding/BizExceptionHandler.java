/*
 * Maps any throwable from a request into a BizApiException with a category code and a user-facing
 * message. The branches are checked in order: HTTP status errors, then server-reported errors,
 * which keep the server's own code, then parse failures, connection failures, timeouts, SSL
 * handshake failures, and finally anything else. Callers such as RxSubscriber read the result's
 * code and message.
 */
package com.meituan.epassport.network.errorhanding;

import com.google.gson.JsonParseException;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.adapter.rxjava.HttpException;

public class BizExceptionHandler {

    /**
     * 对服务器返回的错误进行解析，解析成可供界面提示的异常
     * @param e 服务器返回的错误异常
     * @return 异常
     */
    public static BizApiException handleException(Throwable e) {
        BizApiException ex;
        // HttpException is the RxJava adapter's exception for responses with a non-2xx status.
        if (e instanceof HttpException) {
            //HTTP错误
            HttpException httpException = (HttpException) e;
            ex = new BizApiException(e, ERROR.HTTP_ERROR);

            // All the listed statuses fall through to default, so every HTTP status, listed or
            // not, gets the same retry-later message; the named cases have no separate behavior.
            switch (httpException.code()) {
                case UNAUTHORIZED:
                case FORBIDDEN:
                case NOT_FOUND:
                case REQUEST_TIMEOUT:
                case GATEWAY_TIMEOUT:
                case INTERNAL_SERVER_ERROR:
                case BAD_GATEWAY:
                case SERVICE_UNAVAILABLE:
                default:
                    ex.setShowMessage("服务器异常，请稍后重试");
                    break;
            }
        } else if (e instanceof ServerException) {

            //服务器返回的错误
            ServerException serverException = (ServerException) e;
            // The server's own error code becomes the exception code, so these codes share the
            // field with the local ERROR categories.
            ex = new BizApiException(serverException, serverException.getErrorCode());
            // Weak password (1006), no bound phone (1007) and account risk (2015) get the same
            // fixed instruction that BizErrorHelper.getErrorMsg returns for them.
            if (serverException.code == 1006
                    || serverException.code == 1007
                    || serverException.code == 2015) {
                // 弱密码、未绑定手机、账号风险需联系客服
                ex.setShowMessage("请拨打商服电话");
            } else {
                ex.setShowMessage(serverException.getErrorMsg());
            }
        } else if (e instanceof JsonParseException
                || e instanceof JSONException
                || e instanceof ParseException) {
            //解析数据错误
            ex = new BizApiException(e, ERROR.PARSE_ERROR);
            ex.setShowMessage("数据解析错误");
        } else if (e instanceof ConnectException || e instanceof SocketException || e instanceof UnknownHostException) {
            //网络连接失败
            ex = new BizApiException(e, ERROR.NETWORK_ERROR);
            ex.setShowMessage("网络连接失败，请检查设置");
        } else if (e instanceof SocketTimeoutException) {
            //网络连接超时
            ex = new BizApiException(e, ERROR.TIMEOUT_ERROR);
            ex.setShowMessage("网络请求超时，请稍后重试");
        } else if (e instanceof SSLHandshakeException) {
            //网络时间不对
            ex = new BizApiException(e, ERROR.SSL_ERROR);
            ex.setShowMessage("网络连接失败，请检查系统日期、时间是否正确");
        } else {
            ex = new BizApiException(e, ERROR.UNKNOWN);
            ex.setShowMessage("系统内部出现未知错误");
        }
        return ex;
    }

    /**
     * Standard HTTP status values, used only as case labels in the switch above.
     */
    public static final int UNAUTHORIZED = 401;
    public static final int FORBIDDEN = 403;
    public static final int NOT_FOUND = 404;
    public static final int REQUEST_TIMEOUT = 408;
    public static final int INTERNAL_SERVER_ERROR = 500;
    public static final int BAD_GATEWAY = 502;
    public static final int SERVICE_UNAVAILABLE = 503;
    public static final int GATEWAY_TIMEOUT = 504;

    /**
     * 约定异常
     */
    public static class ERROR {
        /**
         * 未知错误
         */
        public static final int UNKNOWN = 1000;
        /**
         * 解析错误
         */
        public static final int PARSE_ERROR = 1001;
        /**
         * 网络错误
         */
        public static final int NETWORK_ERROR = 1002;
        /**
         * 协议出错
         */
        public static final int HTTP_ERROR = 1003;

        /**
         * 网络超时
         */
        public static final int TIMEOUT_ERROR = 1004;

        /**
         * 网络证书有问题 (系统时间不对)
         */
        public static final int SSL_ERROR = 1005;
    }
}
