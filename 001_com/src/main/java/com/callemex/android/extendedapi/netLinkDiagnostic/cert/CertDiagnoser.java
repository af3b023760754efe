/*
 * Probes an HTTPS URL on a background handler thread to capture the server's certificate chain and
 * report it to a callback. requestDiagnostic marks the URL in pendingHosts and posts a message.
 * The handler resolves the address and calls sendRequest, whose trust manager feeds the chain to
 * onCertificateReceived. Whichever of onCertificateReceived or sendRequest's finally block removes
 * the map entry first answers the callback, so a request that reaches sendRequest answers its
 * callback once.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.cert;

import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import com.meituan.metrics.traffic.hurl.UrlConnectionWrapper;

import java.io.OutputStream;
import java.net.InetAddress;
import java.net.URL;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class CertDiagnoser implements CertReceivedListener {

    /**
     * Message code that marks diagnostic requests for the handler.
     */
    private final int messageWhat = 10211;
    private final AtomicBoolean initialized = new AtomicBoolean(false);
    private HandlerThread handlerThread = null;
    private Handler handler = null;
    /**
     * Keyed by URL. The value is "" while queued and the resolved IP once the request runs. An
     * entry is removed when a certificate chain arrives for that URL or when its request ends.
     */
    private ConcurrentHashMap<String, String> pendingHosts = new ConcurrentHashMap<>();
    private final String getMethod = "GET";
    private final String postMethod = "POST";

    public CertDiagnoser() {
        initHandlerThread();
    }

    public static String resolveIpAddress(String URL) {

        String ipAddress = "Unknown";
        try {
            if (!TextUtils.isEmpty(URL)) {
                String host = Uri.parse(URL).getHost();
                InetAddress inetAddress = InetAddress.getByName(host);
                if (null != inetAddress) {
                    ipAddress = inetAddress.getHostAddress();
                    if (!TextUtils.isEmpty(ipAddress)) {
                        ipAddress = ipAddress.replace(".", "#");
                    }
                }
            }
        } catch (Throwable ex) {
        }
        return ipAddress;
    }

    private void initHandlerThread() {

        // The flag stops repeat calls early. The null check under the class-wide lock keeps
        // concurrent first callers from starting a second thread.
        if (initialized.get()) {
            return;
        }

        initialized.set(true);

        if (null == handlerThread) {
            synchronized (CertDiagnoser.class) {
                if (null != handlerThread) {
                    return;
                }

                handlerThread = new HandlerThread("RetailNetCertDiagnostic");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg == null) {
                            return;
                        }
                        try {
                            if (msg.what == messageWhat) {
                                DiagnosticRequest diagnosticRequest = (DiagnosticRequest) msg.obj;
                                if (null != diagnosticRequest) {
                                    String host = diagnosticRequest.url;
                                    if (!TextUtils.isEmpty(host)) {
                                        String pendingHostIPAddress = pendingHosts.get(host);

                                        // Runs when the entry is absent or still holds the empty
                                        // marker. Storing the resolved address turns a later
                                        // message for the same URL into a no-op.
                                        if (TextUtils.isEmpty(pendingHostIPAddress)) {
                                            String ipAddress = CertDiagnoser.this.resolveIpAddress(host);
                                            pendingHosts.put(host, ipAddress);
                                            sendRequest(diagnosticRequest, getMethod, null);
                                        }
                                    }
                                }
                                // Diagnostic messages stop here. Other codes, and throwables from
                                // this block, fall through to the default handling.
                                return;
                            }
                        } catch (Throwable ignored) {
                        }
                        super.handleMessage(msg);
                    }
                };
            }
        }
    }

    /**
     * Builds a per-request SSL context whose sole trust manager is tagged with this request, so
     * the handshake reports the chain back here. GET connects directly; other methods write
     * mContent as UTF-8 when it is given. Opening and closing the input stream forces the
     * exchange. Returns "ignore" on success and "" on any failure, which is swallowed.
     */
    private String sendRequest(DiagnosticRequest diagnosticRequest, String mMethod, String mContent) {

        String result = "";
        HttpsURLConnection urlConnection = null;
        try {
            // the trust manager collects the server chain for diagnosis before validating it
            TrustManager[] tm = {new CertCollectingTrustManager(this, diagnosticRequest)};
            SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, tm, new SecureRandom());
            SSLSocketFactory ssf = sslContext.getSocketFactory();

            URL url = new URL(diagnosticRequest.url);
            urlConnection = (HttpsURLConnection) UrlConnectionWrapper.wrap(url.openConnection());
            urlConnection.setSSLSocketFactory(ssf);

            urlConnection.setDoOutput(true);
            urlConnection.setDoInput(true);
            urlConnection.setUseCaches(false);
            urlConnection.setRequestMethod(mMethod);
            urlConnection.setConnectTimeout(30000);
            urlConnection.setReadTimeout(10000);

            if (getMethod.equalsIgnoreCase(mMethod)) {
                urlConnection.connect();
            } else {
                if (null != mContent) {
                    OutputStream output = urlConnection.getOutputStream();
                    output.write(mContent.getBytes("UTF-8"));
                    output.close();
                }
            }

            urlConnection.getInputStream().close();
            result = "ignore";

        } catch (Throwable ex) {
        } finally {
            if (null != urlConnection) {
                urlConnection.disconnect();
            }
            // A non-null removal means no chain was reported, for example because the lookup or
            // connect failed before the handshake, so the callback gets null. If
            // onCertificateReceived already removed the entry, nothing more is sent.
            if (null != pendingHosts.remove(diagnosticRequest.url) && null != diagnosticRequest.callback) {
                diagnosticRequest.callback.onDiagnosticResult(null);
            }
        }
        return result;
    }

    /**
     * Runs inside the handshake on the handler thread, with the request as extInfo. Removing the
     * URL first keeps sendRequest's finally block from also answering null. A null callback ends
     * here.
     */
    @Override
    public void onCertificateReceived(X509Certificate[] chain, String authType, Object extInfo) {

        try {
            DiagnosticCallback callback = null;
            String host = null;
            if (null != extInfo) {

                DiagnosticRequest diagnosticRequest = (DiagnosticRequest) extInfo;
                callback = diagnosticRequest.callback;
                host = diagnosticRequest.url;

                if (!TextUtils.isEmpty(host)) {
                    pendingHosts.remove(host);
                }
            }

            if (null == callback) {
                return;
            }
            CertDiagnosticInfo diagnosticInfo = new CertDiagnosticInfo(chain, host);

            callback.onDiagnosticResult(diagnosticInfo);
        } catch (Throwable r) {
        }
    }

    /**
     * An empty or already pending URI is answered with null at once. The empty marker is stored
     * before the message is sent, so a repeat call made before the handler runs is also refused.
     */
    public void requestDiagnostic(String uri, DiagnosticCallback callback) {
        initHandlerThread();
        if (TextUtils.isEmpty(uri) || pendingHosts.containsKey(uri)) {
            if (null != callback) {
                callback.onDiagnosticResult(null);
            }
            return;
        }
        Message msg = Message.obtain();
        msg.what = messageWhat;
        msg.obj = new DiagnosticRequest(uri, callback);
        if (null != handler) {
            pendingHosts.put(uri, "");
            handler.sendMessage(msg);
        }
    }
}
