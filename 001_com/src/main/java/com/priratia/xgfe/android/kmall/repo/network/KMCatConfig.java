/*
 * Holds the numeric codes the monitor reports and a map from network and TLS exception classes to
 * negative codes. It also has two helpers: getErrorCode turns a thrown exception into a code, and
 * getResCode shifts a server's JSON code by END_TO_END_BUSINESS_CODE_BASE. KLSharkCatMonitor uses
 * both, so codes from a JSON body land at 10000 and above, while local failures stay negative. The
 * map is filled in the static block when the class initializes, and lookups use the exact class.
 */
package com.priratia.xgfe.android.kmall.repo.network;

import com.annimon.stream.Optional;
import com.google.common.collect.Maps;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.Map;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;
import javax.net.ssl.SSLKeyException;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLProtocolException;

public final class KMCatConfig {
    /**
     * Equals 400 plus END_TO_END_BUSINESS_CODE_BASE and is the lowest value in the 10400–10599
     * failure range.
     */
    public static final int CODE_FAIL = 10400;
    /**
     * Negative codes mark failures raised on the device. -500 to -512 cover I/O, socket, URL and
     * host errors. -551 to -555 cover TLS. -597 and -599 cover cancelled and unmapped errors.
     * -993, -997 and -999 cover body and JSON problems.
     */
    public static final int CODE_JSON_EXCEPTION_MALFORMED_JSON_EXCEPTION = -993;
    public static final int CODE_LOAD_H5_ERROR_OF_PAY = 10401;
    public static final int CODE_NET_EXCEPTION_BIND_EXCEPTION = -502;
    public static final int CODE_NET_EXCEPTION_CONNECT_EXCEPTION = -503;
    public static final int CODE_NET_EXCEPTION_EXCEPTION = -599;
    public static final int CODE_NET_EXCEPTION_HTTP_RETRY_EXCEPTION = -504;
    public static final int CODE_NET_EXCEPTION_IOEXCEPTION_CANCELED = -597;
    public static final int CODE_NET_EXCEPTION_IO_EXCEPTION = -500;
    public static final int CODE_NET_EXCEPTION_MALFORMED_URL_EXCEPTION = -505;
    public static final int CODE_NET_EXCEPTION_NO_ROUTE_TO_HOST_URL_EXCEPTION = -506;
    public static final int CODE_NET_EXCEPTION_PORT_UNREACHABLE_EXCEPTION = -507;
    public static final int CODE_NET_EXCEPTION_PROTOCOL_EXCEPTION = -508;
    public static final int CODE_NET_EXCEPTION_SOCKET_EXCEPTION = -501;
    public static final int CODE_NET_EXCEPTION_SOCKET_TIME_OUT_EXCEPTION = -509;
    public static final int CODE_NET_EXCEPTION_SSL_EXCEPTION = -551;
    public static final int CODE_NET_EXCEPTION_SSL_HANDSHAKE_EXCEPTION = -552;
    public static final int CODE_NET_EXCEPTION_SSL_KEY_EXCEPTION = -553;
    public static final int CODE_NET_EXCEPTION_SSL_PEER_UNVERIFIED_EXCEPTION = -554;
    public static final int CODE_NET_EXCEPTION_SSL_PROTOCOL_EXCEPTION = -555;
    public static final int CODE_NET_EXCEPTION_UNKNOWN_HOST_EXCEPTION = -510;
    public static final int CODE_NET_EXCEPTION_UNKNOWN_SERVICE_EXCEPTION = -511;
    public static final int CODE_NET_EXCEPTION_URI_SYNTAX_EXCEPTION = -512;
    /**
     * Returned when a JSON body has no numeric code. At 10001 it lies outside every failure range
     * in KLSharkCatMonitor, so with a 2xx status it is not logged.
     */
    public static final int CODE_NO_CODE_KEY_IN_JSON = 10001;
    public static final int CODE_RESPONSE_JSON_PARSE_FAILED_EXCEPTION = -997;
    public static final int CODE_JSON_NULL_FAIL = -999;
    /**
     * 200 shifted by the base, which is the value a JSON body with code 200 produces.
     */
    public static final int CODE_SUCESS = 10200;
    public static final String COMMAND_MTFLEXBOX = "mtflexbox";
    public static final String COMMAND_PAY = "pay";
    /**
     * getResCode adds this to each code read from a JSON body, keeping those codes apart from
     * plain HTTP statuses and from the negative local codes.
     */
    public static final int END_TO_END_BUSINESS_CODE_BASE = 10000;
    public static final int INT_CODE_200 = 200;
    public static final int INT_CODE_400 = 400;
    public static final int INT_CODE_401 = 401;
    public static final int TUNNEL_HTTP = 0;
    public static final int TUNNEL_HTTPS = 8;
    /**
     * Keys are exact exception classes. A subclass not listed has no entry of its own, so
     * getErrorCode gives it CODE_NET_EXCEPTION_EXCEPTION.
     */
    public static final Map<Class, Integer> NET_ERROR_CODE_MAP = Maps.newHashMap();

    static {
        // Parent and child classes both need entries because lookup does not walk the class
        // hierarchy. A SocketTimeoutException maps to -509, not to SocketException's -501 or
        // IOException's -500.
        NET_ERROR_CODE_MAP.put(IOException.class, CODE_NET_EXCEPTION_IO_EXCEPTION);
        NET_ERROR_CODE_MAP.put(SocketException.class, CODE_NET_EXCEPTION_SOCKET_EXCEPTION);
        NET_ERROR_CODE_MAP.put(BindException.class, CODE_NET_EXCEPTION_BIND_EXCEPTION);
        NET_ERROR_CODE_MAP.put(ConnectException.class, CODE_NET_EXCEPTION_CONNECT_EXCEPTION);
        NET_ERROR_CODE_MAP.put(HttpRetryException.class, CODE_NET_EXCEPTION_HTTP_RETRY_EXCEPTION);
        NET_ERROR_CODE_MAP.put(MalformedURLException.class, CODE_NET_EXCEPTION_MALFORMED_URL_EXCEPTION);
        NET_ERROR_CODE_MAP.put(NoRouteToHostException.class, CODE_NET_EXCEPTION_NO_ROUTE_TO_HOST_URL_EXCEPTION);
        NET_ERROR_CODE_MAP.put(PortUnreachableException.class, CODE_NET_EXCEPTION_PORT_UNREACHABLE_EXCEPTION);
        NET_ERROR_CODE_MAP.put(ProtocolException.class, CODE_NET_EXCEPTION_PROTOCOL_EXCEPTION);
        NET_ERROR_CODE_MAP.put(SocketTimeoutException.class, CODE_NET_EXCEPTION_SOCKET_TIME_OUT_EXCEPTION);
        NET_ERROR_CODE_MAP.put(UnknownHostException.class, CODE_NET_EXCEPTION_UNKNOWN_HOST_EXCEPTION);
        NET_ERROR_CODE_MAP.put(UnknownServiceException.class, CODE_NET_EXCEPTION_UNKNOWN_SERVICE_EXCEPTION);
        NET_ERROR_CODE_MAP.put(URISyntaxException.class, CODE_NET_EXCEPTION_URI_SYNTAX_EXCEPTION);

        // TLS failures sit in the -55x band, again with a separate entry for each subclass.
        NET_ERROR_CODE_MAP.put(SSLException.class, CODE_NET_EXCEPTION_SSL_EXCEPTION);
        NET_ERROR_CODE_MAP.put(SSLHandshakeException.class, CODE_NET_EXCEPTION_SSL_HANDSHAKE_EXCEPTION);
        NET_ERROR_CODE_MAP.put(SSLKeyException.class, CODE_NET_EXCEPTION_SSL_KEY_EXCEPTION);
        NET_ERROR_CODE_MAP.put(SSLPeerUnverifiedException.class, CODE_NET_EXCEPTION_SSL_PEER_UNVERIFIED_EXCEPTION);
        NET_ERROR_CODE_MAP.put(SSLProtocolException.class, CODE_NET_EXCEPTION_SSL_PROTOCOL_EXCEPTION);

    }

    public static int getErrorCode(Throwable e) {
        // The checks run in order. Gson's MalformedJsonException is an IOException, so it is
        // tested first and gives -993 even if its message is Canceled. After that, any IOException
        // whose message is Canceled, in any case, gives -597 whatever its class.
        if (e instanceof MalformedJsonException) {
            return CODE_JSON_EXCEPTION_MALFORMED_JSON_EXCEPTION;
        } else if (e instanceof IOException && "Canceled".equalsIgnoreCase(e.getMessage())) {
            return CODE_NET_EXCEPTION_IOEXCEPTION_CANCELED;
        } else {
            // Lookup is by exact class. An EOFException is absent from the map, so it yields -599
            // even though IOException itself maps to -500. Optional turns the missing entry into
            // that default.
            return Optional.ofNullable(NET_ERROR_CODE_MAP.get(e.getClass()))
                    .orElse(CODE_NET_EXCEPTION_EXCEPTION);
        }
    }

    public static String getCatMapId() {
        return "mapping4" + ".46.144601";
    }

    /**
     * This is plain int addition: 0 gives 10000 and 404 gives 10404. Values within 10000 of
     * Integer.MAX_VALUE wrap to negative.
     */
    public static int getResCode(final int code) {
        return code + END_TO_END_BUSINESS_CODE_BASE;
    }

}
