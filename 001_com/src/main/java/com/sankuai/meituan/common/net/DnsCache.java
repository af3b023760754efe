/*
 * Keeps one process-wide map from host name to the last IP address seen for it. cacheSocketAddress
 * fills it as sockets connect, and getCachedAddress reads it back. resolveHosts is a separate
 * static helper that does a live lookup through InetAddress and never touches the map. The map is
 * a ConcurrentHashMap, so concurrent connects and reads need no further locking.
 */
package com.sankuai.meituan.common.net;

import com.meituan.android.paladin.b;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DnsCache {

    static {
        b.c(2585975608636271320L);
    }

    private static volatile DnsCache instance = null;

    /**
     * Double-checked locking; the volatile field makes sure a thread that sees a non-null instance
     * also sees it fully built.
     */
    public static DnsCache getInstance() {
        if (instance == null) {
            synchronized (DnsCache.class) {
                if (instance == null) {
                    instance = new DnsCache();
                }
            }
        }
        return instance;
    }

    /**
     * One entry per domain; a later connect to the same name overwrites the earlier IP.
     */
    private Map<String, String> addressMap = new ConcurrentHashMap<>();

    private void put(String domain, String ip) {
        // ConcurrentHashMap rejects null keys and values, so this guard also keeps put from
        // throwing.
        if (!isEmpty(domain) && !isEmpty(ip)) {
            addressMap.put(domain, ip);
        }
    }

    /**
     * Returns null for an empty domain or a name that was never cached.
     */
    public String getCachedAddress(String domain) {
        if (!isEmpty(domain) && addressMap.containsKey(domain)) {
            return addressMap.get(domain);
        }
        return null;
    }

    /**
     * Blocks on a name lookup. It returns null for an empty host or an UnknownHostException, and
     * otherwise returns the non-empty textual addresses in the order getAllByName gives them.
     */
    public static List<String> resolveHosts(String host) {
        if (isEmpty(host)) {
            return null;
        }
        try {
            List<String> ipList = new ArrayList<>();
            InetAddress[] addresses = InetAddress.getAllByName(host);
            for (InetAddress address : addresses) {
                String ip = address.getHostAddress();
                if (!isEmpty(ip)) {
                    ipList.add(ip);
                }
            }
            return ipList;
        } catch (UnknownHostException ex) {
            return null;
        }
    }

    /**
     * Package-private, so only code in this package can fill the cache. Non-Inet addresses and
     * unresolved ones, whose getAddress is null, are ignored.
     */
    void cacheSocketAddress(SocketAddress socketAddress) {
        if (socketAddress instanceof InetSocketAddress) {
            InetSocketAddress sa = (InetSocketAddress) socketAddress;
            if (sa.getAddress() != null) {
                // For an address built only from an IP, getHostName may do a reverse lookup, and
                // the key becomes whatever name that yields.
                String domain = sa.getHostName();
                String ip = sa.getAddress().getHostAddress();
                put(domain, ip);
            }
        }
    }

    private static boolean isEmpty(CharSequence s) {
        return (s == null) || (s.length() == 0);
    }
}
