/*
 * Caches network channels in a process-wide map so callers asking with the same settings share one
 * NetworkChannelImpl. getChannel keys a channel by the flag, the rx interceptor and the plain
 * interceptors, while getDefaultChannel uses one fixed key and the no-argument constructor. Both
 * do a lookup, take the class lock, then look up again, so only one channel is built per key.
 */
package com.sankuai.meituan.mapfoundation.starship;

import com.sankuai.meituan.mapfoundation.starship.interceptor.RxRequestInterceptor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final public class ChannelRegistry {
    /**
     * Keys are the strings built in getChannel plus the default key; nothing here removes an entry
     * once stored.
     */
    private static volatile Map<String, NetworkChannel> channels = new ConcurrentHashMap<>();
    /**
     * Handed to each channel getChannel builds, but it takes no part in the key.
     */
    private static NetworkChannel.Config config;

    static {
        com.meituan.android.paladin.b.c(6644910782468037048L);
    }

    /**
     * The key relies on each interceptor's toString and on their order; e.g. flag true, no rx
     * interceptor and one interceptor printing "A" give "key:true;null;A;", and any two instances
     * printing the same text share a channel.
     */
    public static NetworkChannel getChannel(final boolean flag, final RxRequestInterceptor rxInterceptor, final Interceptor... interceptors) {
        StringBuilder sb = new StringBuilder();
        sb.append("key");
        sb.append(":");
        sb.append(flag);
        sb.append(";");
        sb.append(rxInterceptor == null ? "null" : rxInterceptor.toString());
        sb.append(";");
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                sb.append(interceptor.toString());
                sb.append(";");
            }
        }
        final String key = sb.toString();
        NetworkChannel channel = channels.get(key);
        if (channel == null) {
            // The second lookup under the class lock stops two threads that both missed from
            // building two channels for one key.
            synchronized (ChannelRegistry.class) {
                channel = channels.get(key);
                if (channel == null) {
                    channel = new NetworkChannelImpl(config, flag, rxInterceptor, interceptors);
                    channels.put(key, channel);
                }
            }
        }
        return channel;
    }

    public static NetworkChannel getDefaultChannel() {
        NetworkChannel channel = channels.get("default_network_channel_key");
        if (channel == null) {
            synchronized (ChannelRegistry.class) {
                channel = channels.get("default_network_channel_key");
                if (channel == null) {
                    channel = new NetworkChannelImpl();
                    channels.put("default_network_channel_key", channel);
                }
            }
        }
        return channel;
    }
}
