/*
 * Hands out sockets that, each time one of their connect methods runs, store the target's host
 * name and IP address in the shared DnsCache before connecting. Every createSocket overload
 * returns a TrackingSocket built with the matching Socket constructor and the same arguments. Only
 * the two connect overrides add behaviour. The no-argument socket starts unconnected, so its entry
 * is written when the caller connects it later.
 */
package com.sankuai.meituan.common.net;

import com.meituan.android.paladin.b;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;

import javax.net.SocketFactory;

public class CachingSocketFactory extends SocketFactory {

    static {
        b.c(-2805610253821197353L);
    }

    /**
     * A non-static inner class, so each socket keeps a reference to the factory that made it,
     * though it never reads any factory state.
     */
    private class TrackingSocket extends Socket {
        // ---- 父类构造器的透传 ----
        public TrackingSocket() {
            super();
        }

        public TrackingSocket(String host, int port) throws IOException {
            super(host, port);
        }

        public TrackingSocket(InetAddress address, int port) throws IOException {
            super(address, port);
        }

        public TrackingSocket(final String host, final int port,
                              final InetAddress localAddr, final int localPort) throws IOException {
            super(host, port, localAddr, localPort);
        }

        public TrackingSocket(final InetAddress address, final int port,
                              final InetAddress localAddr, final int localPort) throws IOException {
            super(address, port, localAddr, localPort);
        }

        // ---- 在连接时把“IP↔域名”映射缓存到 DnsCache ----
        @Override
        public void connect(final SocketAddress remoteAddr) throws IOException {
            // The cache is written before super.connect, so the entry is stored even if the
            // connect then fails.
            DnsCache.getInstance().cacheSocketAddress(remoteAddr); // 记录映射（如果是 InetSocketAddress）
            super.connect(remoteAddr);                              // 真正发起连接
        }

        @Override
        public void connect(final SocketAddress remoteAddr, final int timeoutMillis) throws IOException {
            // Same order as the untimed overload; in Socket.connect a timeout of zero means
            // waiting with no limit.
            DnsCache.getInstance().cacheSocketAddress(remoteAddr); // 先缓存
            super.connect(remoteAddr, timeoutMillis);              // 再带超时连接
        }
    }

    /**
     * This unconnected socket is the case where caching clearly happens, because the caller later
     * goes through the overridden connect methods.
     */
    @Override
    public Socket createSocket() throws IOException {
        return new TrackingSocket();
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException, UnknownHostException {
        return new TrackingSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddress, int localPort)
            throws IOException, UnknownHostException {
        return new TrackingSocket(host, port, localAddress, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return new TrackingSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort)
            throws IOException {
        return new TrackingSocket(address, port, localAddress, localPort);
    }
}
