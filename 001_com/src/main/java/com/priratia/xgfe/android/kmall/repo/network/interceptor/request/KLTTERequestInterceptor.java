/*
 * Encrypts sensitive request data before sending, but only for paths that TteManager marks as
 * privacy URLs; other requests pass through untouched. For a matching path, the request is rebuilt
 * in three separate steps. A JSON body with any sensitive top-level key is replaced whole by an
 * encrypted wrapper. Sensitive query parameters are pulled out and re-added as one encrypted
 * kl-e-params value, and sensitive headers are moved into one encrypted kl-e-params header. Each
 * step that changes something adds a marker header, and TteManager decides both which keys are
 * sensitive and how text is encrypted.
 */
package com.priratia.xgfe.android.kmall.repo.network.interceptor.request;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Request;
import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodies;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.meituan.retrofit2.Header2;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.priratia.xgfe.android.kmall.tte.TteManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;
import com.priratia.xgfe.android.kmall.utils.UrlUtils2;

import java.io.IOException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okio.Buffer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 加密请求中的敏感参数（body、query、header）
 */
public class KLTTERequestInterceptor implements Interceptor {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(7069680220844037841L);
    }

    /**
     * Returns true when any top-level key of the JSON body is sensitive. Nested keys are not
     * examined. Empty text, a body that is not an object, or a parse error all give false.
     */
    private boolean isPrivacyBody(@NonNull RequestBody body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, 5091449)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, 5091449);
        }
        try {
            Buffer requestBuffer = new Buffer();
            requestBuffer.clear();
            body.writeTo(requestBuffer.outputStream());
            String bodyText = requestBuffer.readUtf8();
            if (TextUtils.isEmpty(bodyText)) {
                return false;
            }
            JSONObject jsonObject = new JSONObject(bodyText.trim());
            JSONArray array = jsonObject.names();
            if (array == null) {
                return false;
            }
            for (int i = 0; i < array.length(); i++) {
                Object key = array.get(i);
                if (key instanceof String) {
                    String keyName = (String) key;
                    if (TteManager.getInstance().isSensitiveKey(keyName)) {
                        return true;
                    }
                }
            }
            return false;
        } catch (Exception ex) {
            LogUtils2.logErrorWithThrowable(ex, "KLTTERequestInterceptor isPrivacyBody error");
            return false;
        }
    }

    @Override
    public RawResponse intercept(Interceptor.Chain chain) throws IOException {
        if (PatchProxy.isSupport(new Object[]{chain}, this, changeQuickRedirect, 1883456)) {
            return (RawResponse) PatchProxy.accessDispatch(new Object[]{chain}, this, changeQuickRedirect, 1883456);
        }
        Request request = chain.request();
        // new URL throws MalformedURLException, which is an IOException, outside the try below. A
        // malformed URL therefore fails the call instead of falling back to the original request.
        String path = new URL(request.url()).getPath();
        //不是需要参与风控的接口
        if (!TteManager.getInstance().isPrivacyUrl(path)) {
            return chain.proceed(request);
        }
        Request encryptedRequest;
        try {
            Request.Builder builder = request.newBuilder();
            //处理body
            if (request.body() != null && !TextUtils.isEmpty(request.body().contentType()) &&
                    request.body().contentType().contains("application/json") &&
                    isPrivacyBody(request.body())) {
                // The whole original body is encrypted, not only its sensitive fields, and is sent
                // as {"kl-e-params": cipher text} with the original content type. The contains
                // test also accepts values such as application/json; charset=utf-8.
                builder.addHeader("kl-e-encryptedbody", "kl-e-params");
                JSONObject jsonObject = new JSONObject();
                Buffer bodyBuffer = new Buffer();
                request.body().writeTo(bodyBuffer.outputStream());
                jsonObject.put("kl-e-params", TteManager.getInstance().encrypt(bodyBuffer.readUtf8()));
                builder.body(RequestBodies.create(jsonObject.toString().getBytes(), request.body().contentType()));
            }
            //处理query
            String oldUrl = request.url();
            String newUrl = oldUrl;
            Uri uri = Uri.parse(oldUrl);
            Set<String> queryParamNames = uri.getQueryParameterNames();
            // Collects each sensitive query parameter as name to value, using its first value. For
            // example, with ?phone=1&page=2 where phone is sensitive, the object is {"phone":"1"},
            // the URL keeps page=2, and the URL gains kl-e-params set to the encrypted object.
            JSONObject kleObject = new JSONObject();
            if (queryParamNames != null && queryParamNames.size() > 0) {
                for (String queryParamName : queryParamNames) {
                    if (TteManager.getInstance().isSensitiveKey(queryParamName)) {
                        kleObject.put(queryParamName, uri.getQueryParameter(queryParamName));
                        newUrl = UrlUtils2.removeParams(newUrl, queryParamName);
                    }
                }
            }
            if (kleObject.length() > 0) {
                Map<String, String> queryMaps = new HashMap<>();
                queryMaps.put("kl-e-params", TteManager.getInstance().encrypt(kleObject.toString()));
                newUrl = UrlUtils2.appendQueryIfNotExist(newUrl, queryMaps);
                // Added only when at least one query parameter was moved.
                builder.addHeader("kl_encrypt_queryparams", "kl-e-params");
            }
            builder.url(newUrl);
            //处理header
            List<Header2> headers = request.headers();
            // Holds sensitive header pairs; for a repeated header name, put overwrites, so the
            // last value wins.
            JSONObject headerObject = new JSONObject();
            if (CollectionUtils.isNotEmpty(headers)) {
                for (Header2 header : headers) {
                    if (TteManager.getInstance().isSensitiveKey(header.name())) {
                        headerObject.put(header.name(), header.value());
                        builder.removeHeader(header.name());
                    }
                }
            }
            if (headerObject.length() > 0) {
                builder.addHeader("kl_encrypt_headerparams", "kl-e-params");
                // The encrypted header block reuses the name kl-e-params, which is also the name
                // of the body wrapper field and of the query parameter.
                builder.addHeader("kl-e-params", TteManager.getInstance().encrypt(headerObject.toString()));
            }
            encryptedRequest = builder.build();
        } catch (Exception ex) {
            // Any failure while preparing the changes sends the original request, so none of the
            // body, query or header changes apply.
            LogUtils2.logErrorWithThrowable(ex, "KLTTERequestInterceptor intercept error");
            return chain.proceed(request);
        }
        return chain.proceed(encryptedRequest);
    }
}
