/*
 * Adds public parameters and a SHA-1 sign to each request that passes through this OkHttp
 * interceptor. intercept checks the URL against a fixed list of path fragments and, on a match,
 * fetches the stored login token from EPassportSDK. appendPublicParams then adds a fingerprint
 * field to form bodies and merges fixed public parameters with the URL's own query parameters. It
 * sorts them by key, hashes the app secret plus the key/value pairs, and writes every parameter
 * and the sign back into the query string.
 */
package com.meituan.epassport.network.interceptor;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.epassport.EPassportSDK;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class EPassportInterceptor implements Interceptor {
    private Context mContext;
    /**
     * Path fragments whose requests carry bizlogintoken. They are matched as substrings of the
     * whole URL, so any URL that contains one of them also matches.
     */
    private List<String> mBizLoginTokenWriteList;

    public EPassportInterceptor(Context context) {
        this.mContext = context;
        this.mBizLoginTokenWriteList = new ArrayList<String>();
        this.mBizLoginTokenWriteList.add("/bizapi/logout");
        this.mBizLoginTokenWriteList.add("/bizapi/resetlogin");
        this.mBizLoginTokenWriteList.add("/bizapi/resetpassword");
        this.mBizLoginTokenWriteList.add("/bizapi/bizinfo");
        this.mBizLoginTokenWriteList.add("/bizverify/verifyLoggedInAccountSmsCode");
        this.mBizLoginTokenWriteList.add("/bizverify/sendLoggedInAccountSmsCode");
        this.mBizLoginTokenWriteList.add("/bizapi/bindmobile");
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Stays null when the URL is not listed or no token is stored, and bizlogintoken is then
        // left out of the parameters.
        String tempBizLoginToken = null;
        if (this.isInLoginTokenWriteList(chain.request())) {
            final String token = EPassportSDK.getInstance().getToken(this.mContext);
            if (!TextUtils.isEmpty(token)) {
                tempBizLoginToken = token;
            }
        }
        Request newRequest;
        // Any exception from rebuilding the request, and below that a SecurityException from the
        // rest of the chain, is rethrown as an IOException, the only checked type intercept
        // declares.
        try {
            newRequest = appendPublicParams(chain, tempBizLoginToken);
        } catch (final Exception e1) {
            throw new IOException(e1);
        }
        try {
            return chain.proceed(newRequest);
        } catch (final SecurityException e) {
            throw new IOException(e);
        }
    }

    private Request appendPublicParams(final Chain chain, final String bizLoginToken) {
        Request request = chain.request();
        final Request.Builder newRequest = request.newBuilder();
        final BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
        final RequestBody reqBody = chain.request().body();
        // Other body types, or no body, pass through unchanged. Fields are copied with addEncoded
        // so that text which is already encoded is not encoded twice.
        if (reqBody instanceof FormBody) {
            final FormBody.Builder bodyBuilder = new FormBody.Builder();
            final FormBody oldBody = (FormBody) reqBody;
            for (int i = 0; i < oldBody.size(); ++i) {
                bodyBuilder.addEncoded(oldBody.encodedName(i), oldBody.encodedValue(i));
            }
            // The fingerprint goes only into the body, so the sign, which is built from query
            // parameters alone, does not cover it.
            bodyBuilder.addEncoded("fingerprint", TextUtils.isEmpty(initParams.getFingerPrint()) ? "" : initParams.getFingerPrint());
            newRequest.method(request.method(), bodyBuilder.build());
            request = newRequest.build();
        }
        final Map<String, String> params = new HashMap<String, String>();
        params.put("utm_medium", "android");
        params.put("uuid", TextUtils.isEmpty(initParams.getUuid()) ? "" : initParams.getUuid());
        params.put("utm_campaign", "uisdk1.0");
        params.put("appkey", initParams.getAppKey());
        params.put("utm_term", initParams.getUtmTerm());
        // Seconds since the epoch, so two otherwise equal requests get a different sign each
        // second.
        params.put("reqtime", String.valueOf(System.currentTimeMillis() / 1000L));
        params.put("bg_source", String.valueOf(initParams.getBgSource()));
        if (!TextUtils.isEmpty(bizLoginToken)) {
            params.put("bizlogintoken", bizLoginToken);
        }
        final HttpUrl httpUrl = request.url();
        // URL parameters are put after the public ones, so a URL parameter with the same name
        // wins. queryParameter keeps only the first value of a repeated name and gives null for a
        // name without a value.
        final Set<String> paramKeys = httpUrl.queryParameterNames();
        for (final String name : paramKeys) {
            final String value = httpUrl.queryParameter(name);
            params.put(name, value);
        }
        final Map<String, String> sortedMap = this.sortMapByKey(params);
        // Sign string: app secret followed by key+value of every non-empty, non-"0" parameter in key order
        String signStr = initParams.getAppSecret();
        for (final Map.Entry<String, String> entry : sortedMap.entrySet()) {
            // Skipped values are still sent, just not signed. Example with secret S and sorted
            // a=1, b=0, c=x: the hashed string is Sa1cx.
            if (entry.getValue() != null && entry.getValue().length() != 0 && !entry.getValue().equals("0")) {
                signStr += entry.getKey() + entry.getValue();
            }
        }
        String sign = null;
        try {
            final MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(signStr.getBytes());
            sign = this.byte2hex(md.digest());
        } catch (final NoSuchAlgorithmException e) {
            sign = signStr;
        }
        // Added after hashing so the sign is not part of its own input; the TreeMap still places
        // it in key order for the URL.
        sortedMap.put("sign", sign);
        final HttpUrl.Builder httpBuilder = request.url().newBuilder();
        for (final Map.Entry<String, String> entry2 : sortedMap.entrySet()) {
            // Removing first leaves exactly one value per name and replaces any copies already on
            // the URL.
            httpBuilder.removeAllQueryParameters(entry2.getKey());
            httpBuilder.addQueryParameter(entry2.getKey(), entry2.getValue());
        }
        request = request.newBuilder().url(httpBuilder.build()).build();
        return request;
    }

    /**
     * Writes each byte as two lowercase hex digits, high nibble first; & 0xF drops the bits that
     * >>> shifts in from a negative byte. Example: 0xAF (-81) gives 10 -> 'a' and 15 -> 'f', so
     * "af", and a 20-byte SHA-1 digest becomes 40 characters.
     */
    private String byte2hex(final byte[] bytes) {
        final StringBuilder sign = new StringBuilder();
        for (final byte aByte : bytes) {
            final byte temp = aByte;
            byte i = (byte) (temp >>> 4 & 0xF);
            int j = 0;
            while (true) {
                if (0 <= i && i <= 9) {
                    sign.append((char) (48 + i));
                } else {
                    sign.append((char) (97 + (i - 10)));
                }
                i = (byte) (temp & 0xF);
                if (j >= 1) {
                    break;
                }
                ++j;
            }
        }
        return sign.toString().toLowerCase(Locale.getDefault());
    }

    private boolean isInLoginTokenWriteList(final Request request) {
        final String url = request.url().toString();
        if (!TextUtils.isEmpty(url)) {
            for (final String u : this.mBizLoginTokenWriteList) {
                if (url.contains(u)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Orders keys by String.compareTo, that is by UTF-16 code unit, so uppercase keys come before
     * lowercase ones. The null for an empty map is never reached from appendPublicParams, which
     * always adds the public parameters first.
     */
    private Map<String, String> sortMapByKey(final Map<String, String> oriMap) {
        if (oriMap == null || oriMap.isEmpty()) {
            return null;
        }
        final Map<String, String> sortedMap = new TreeMap<String, String>(new MapKeyComparator());
        sortedMap.putAll(oriMap);
        return sortedMap;
    }

    private class MapKeyComparator implements Comparator<String> {
        @Override
        public int compare(final String str1, final String str2) {
            return str1.compareTo(str2);
        }
    }
}
