/*
 * One host mapping in a debug environment: requests for the source host are sent to the
 * destination host, optionally with another scheme and extra headers. Headers are kept in a map
 * that doExtend can fill in, and the interceptor reads them as a Header2 list that is built on
 * demand.
 */
package com.rentenia.android.debug.switchenv.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.retrofit2.Header2;

import java.util.ArrayList;
import java.util.HashMap;

@Keep
public class KLEnvHost {
    private String host; // dsthost
    private HashMap<String, String> header;
    private String scheme;
    private String targetHost; // srchost
    private ArrayList<Header2> listHeaders;

    static {
        b.c(-544663591039569298L);
    }

    public KLEnvHost(String srcHost, String scheme, String host, HashMap<String, String> header) {
        this.targetHost = srcHost;
        this.scheme = scheme;
        this.host = host;
        this.header = header;
    }

    public void addHeader(String key, String value) {
        // Creates the map on first use, so a host built with a null map can still receive headers.
        if (header == null) {
            header = new HashMap<>();
        }
        header.put(key, value);
    }


    /**
     * Built once from the map and then cached, so headers added through addHeader or setMapHeadrs
     * after the first call do not appear in it; returns null while the map is null or empty.
     */
    public ArrayList<Header2> getListHeaders() {
        if (listHeaders == null && header != null && header.size() > 0) {
            listHeaders = new ArrayList<>();

            for (String key : header.keySet()) {
                listHeaders.add(new Header2(key, header.get(key)));
            }
        }
        return listHeaders;
    }

    public String getDsthost() {
        return host;
    }

    public HashMap<String, String> getMapHeadrs() {
        return header;
    }

    public String getScheme() {
        return scheme;
    }

    public String getSrchost() {
        return targetHost;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMapHeadrs(HashMap<String, String> header) {
        this.header = header;
    }

    public void setScheme(String scheme) {
        this.scheme = scheme;
    }
}
