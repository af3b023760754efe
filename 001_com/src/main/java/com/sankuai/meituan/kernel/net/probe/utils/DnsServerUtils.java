/*
 * Finds the DNS server addresses the device uses and returns them as IP strings. Below Android O
 * it first reads the net.dns1 to net.dns4 system properties through reflection. When that yields
 * nothing, and always on O and later, it asks ConnectivityManager, trying the active network
 * first, then connected networks with a default route, then any other connected network. IPv6
 * addresses are rewritten without a scope ID suffix, and addresses of other families are dropped.
 */
package com.sankuai.meituan.kernel.net.probe.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.RouteInfo;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Method;
import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 帮助类,用于获取当前设备使用的DNS 服务器.
 */
public class DnsServerUtils {
    private static final String TAG = "";

    /**
     * A collection of dns servers from the system properties
     */
    private static List<String> getSystemPropertyDnsServers() {
        // Properties are read in order and empty values are skipped; any reflection failure is
        // logged and whatever was already collected is returned, unmodifiable.
        ArrayList<String> dnsList = new ArrayList<>();
        try {
            Class SystemProperties = Class.forName("android.os.SystemProperties");
            Method method = SystemProperties.getMethod("get", new Class[] { String.class });
            List<String> servers = Arrays.asList(new String[] { "net.dns1", "net.dns2", "net.dns3", "net.dns4" });
            for (String propertyName : servers) {
                Object value = method.invoke(SystemProperties, new Object[] {propertyName});
                if(!TextUtils.isEmpty((String) value)) {
                    dnsList.add((String)value);
                }
            }
        } catch (Exception e) {
            Log.e(TAG,"failed to get properties from SystemProperties", e);
        }
        return Collections.unmodifiableList(dnsList);
    }

    /**
     *
     * @param context 可为空.
     * @return DNS server IP 列表.
     */
    public static List<String> getDnsServers(Context context) {
        // The list may come back unmodifiable from the property path, so callers should not add to
        // it.
        List<String> result = new ArrayList<>();
        // As of O, Android no longer exposes getting system properties.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            result = getSystemPropertyDnsServers();
        }
        // An empty property result also falls through here, as does every O-or-later device.
        if (result.isEmpty()) {
            result = getActiveNetworkDnsServers(context);
        }
        return result;
    }

    @RequiresApi(api = 21)
    private static List<String> getActiveNetworkDnsServers(Context context) {
        List<String> dnsList = new ArrayList<>();
        // A null context gives an empty list instead of an exception.
        if (context == null) {
            return dnsList;
        }

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return dnsList;
        }
        //当前使用的网络直接读取
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network activeNetwork = cm.getActiveNetwork();
            NetworkInfo networkInfo = cm.getNetworkInfo(activeNetwork);
            // A disconnected active network adds nothing, and the scan of all networks below runs
            // instead.
            if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
                LinkProperties linkProperties = cm.getLinkProperties(activeNetwork);
                dnsList.addAll(collectDnsFromLinkProperties(linkProperties));
            }
        }

        if (!dnsList.isEmpty()) {
            return dnsList;
        }
        //优先选择使用默认路由的网络的servers
        List<String> chooseDnsList = new ArrayList<>();
        // Example: a connected network with a default route and DNS [A], plus a connected one
        // without a default route and DNS [B], returns [A]; with no default route anywhere, [B] is
        // returned. Entries from several networks are appended without removing duplicates.
        for (Network network : cm.getAllNetworks()) {
            //可能目前有多个网络
            NetworkInfo networkInfo = cm.getNetworkInfo(network);
            if (networkInfo == null) continue;
            if (networkInfo.isConnectedOrConnecting()) {
                LinkProperties linkProperties = cm.getLinkProperties(network);
                if (hasDefaultRoute(linkProperties)) {
                    chooseDnsList.addAll(collectDnsFromLinkProperties(linkProperties));
                } else {
                    dnsList.addAll(collectDnsFromLinkProperties(linkProperties));
                }
            }
        }

        return chooseDnsList.isEmpty() ? dnsList : chooseDnsList;
    }


    /**
     * False for null properties; true as soon as any route is a default route.
     */
    private static boolean hasDefaultRoute(LinkProperties linkProperties) {
        if (linkProperties == null) return false;
        for (RouteInfo route : linkProperties.getRoutes()) {
            if (route.isDefaultRoute()) {
                return true;
            }
        }
        return false;
    }

    private static List<String> collectDnsFromLinkProperties(LinkProperties link) {
        List<String> servers = new ArrayList<>();
        if (link != null) {
            for (InetAddress address: link.getDnsServers()) {
                //类似：fe80::6c19:c0ff::fe97:7420%lo, 可能会有复杂的Scope ID 此处就需要去除Scope ID
                if (address instanceof Inet6Address) {
                    //直接使用getHostAddress() 会带上例如 %lo 这样的Scope ID后缀.
                    try {
                        // Rebuilding from the raw bytes with no interface sets no scope, so the
                        // text has no % suffix; a failure is logged and that address is skipped.
                        servers.add(Inet6Address.getByAddress(null, address.getAddress(), null).getHostAddress());
                    } catch (UnknownHostException e) {
                        Log.e(TAG, "failed to get Inet6Address", e);
                    }
                } else if (address instanceof Inet4Address){
                    servers.add(address.getHostAddress());
                }
            }
        }
        return servers;
    }
}
