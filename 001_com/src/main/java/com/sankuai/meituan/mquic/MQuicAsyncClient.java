/*
 * Wraps a native QUIC client in a Java object that keeps the native client's address as a long
 * handle. startConnecion creates the handle and closeConn releases it. Each per-connection method
 * first checks the handle for zero and returns a failure value (false, -1 or null) instead of
 * calling native code. Events come back through processQuicEvent, which records the id of the
 * first thread that delivers one and forwards every event to the EventCallback. exeTask uses that
 * thread id to decide whether a task needs the lock. A static block turns on native logging when
 * switched on and fetches the shared p object that the static storage helpers delegate to.
 */
package com.sankuai.meituan.mquic;

import com.meituan.android.cipstorage.p;

import dianping.com.nvlinker.NVLinker;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.HashMap;

public class MQuicAsyncClient {


    private static final String TAG = "MQuicAsyncClient";
    private static p mCipStorageCenter;
    private final EventCallback mQuicEventCallback;
    private final Object mLock = new Object();
    /**
     * Holds -1 until the first event arrives; processQuicEvent sets it only once, and volatile
     * lets other threads see the new value.
     */
    private volatile long mTid = -1;
    /**
     * Zero means there is no live client. It is volatile because the unsynchronized accessors read
     * it while the synchronized start and close methods set or clear it.
     */
    private volatile long mQuicClientAddr;

    public static native void nativeSetConfig(MQuicConfig mQuicConfig);

    public static native void nativeSetSwitch(int type, int value);


    static {
        // Checked once at class load, so later changes to LogSwitch.enabled do not affect native
        // logging here.
        if (LogSwitch.enabled) {
            nativeInitLog(true);
        }

        mCipStorageCenter = p.a(NVLinker.getContext(), "mquic");
    }

    public MQuicAsyncClient(EventCallback callback) {
        this.mQuicEventCallback = callback;
    }

    /**
     * Each call closes the previous native client, then creates a new one and stores its handle.
     * A zero handle means init failed, so no connect is attempted.
     */
    public synchronized void startConnecion(String serverHost, int serverPort, byte[] sessionCache) {
        // Closing first means a repeated call does not keep the previous native client open once
        // its handle is overwritten.
        closeConn();
        mQuicClientAddr = nativeInitQuicClient();
        if (mQuicClientAddr != 0) {
            nativeStartConnect(mQuicClientAddr, serverHost, serverPort, sessionCache);
        }
    }

    public boolean canWrite(long streamId) {
        if (mQuicClientAddr == 0) {
            return false;
        }
        return nativeCanWrite(mQuicClientAddr, streamId);
    }

    /**
     * Returns -1 when there is no client; otherwise it returns whatever nativeWriteRealData
     * reports for this stream.
     */
    public int write(long streamId, byte[] data, int len, boolean finish) {
        if (mQuicClientAddr == 0) {
            return -1;
        }
        return nativeWriteRealData(mQuicClientAddr, streamId, data, len, finish);
    }

    public boolean canRead(int streamId) {
        if (mQuicClientAddr == 0) {
            return false;
        }
        return nativeCanRead(mQuicClientAddr, streamId);
    }


    /**
     * Static, so it can be called before any client exists.
     */
    public static boolean is0rttCompliant() {
        return nativeIs0rttCompliant();
    }

    public int read(int streamId, byte[] data, int maxLen) {
        if (mQuicClientAddr == 0) {
            return -1;
        }
        return nativeReadData(mQuicClientAddr, streamId, data, maxLen);
    }

    /**
     * Reads into the buffer's backing array from index 0 and ignores the current position. A
     * zero-capacity buffer returns -1 without calling native code. After a read of 300 bytes into
     * a 1024-byte buffer, the position becomes 300.
     */
    public int read(int streamId, ByteBuffer byteBuffer) {
        int maxLen = byteBuffer.capacity();
        if (maxLen <= 0) {
            return -1;
        }

        int readLen = read(streamId, byteBuffer.array(), maxLen);
        if (readLen > 0 && readLen <= maxLen) {
            ((Buffer) byteBuffer).position(readLen);
        }
        return readLen;
    }

    private boolean isQuicNativeThread() {
        return android.os.Process.myTid() == mTid;
    }

    /**
     * Runs the task inline on the thread recorded in mTid and serializes every other caller
     * through mLock. Until the first event arrives, mTid is -1, so every caller takes the lock.
     */
    private void exeTask(Runnable runnable) {
        if (isQuicNativeThread()) {
            runnable.run();
        } else {
            synchronized (mLock) {
                runnable.run();
            }
        }
    }

    //used by QUIC callback
    private static void processQuicGlobalEvent(int module, int evtType, byte[] data, int ret, HashMap<String, String> kvEntry) {
        QuicGlobalEvents.dispatchEvent(module, evtType, data, ret, kvEntry);
    }

    /**
     * The first thread to deliver an event becomes the one exeTask treats as the native thread.
     * Later calls from other threads do not change mTid. If the callback is null, events are
     * dropped.
     */
    private void processQuicEvent(int code, final int evt, byte[] data, int len) {
        if (mTid == -1) {
            mTid = android.os.Process.myTid();
        }

        if (mQuicEventCallback != null) {
            mQuicEventCallback.onEvent(code, evt, data, len);
        }
    }

    /**
     * The handle is copied and the field is zeroed before the native close, so accessors that
     * check the field stop using the handle first. A second call returns at once.
     */
    public synchronized void closeConn() {
        if (mQuicClientAddr == 0) {
            return;
        }
        long oldQuicClientAddr = mQuicClientAddr;
        mQuicClientAddr = 0;
        nativeCloseConn(oldQuicClientAddr);
    }

    public long createStream() {
        if (mQuicClientAddr == 0) {
            return -1;
        }
        return nativeCreateStream(mQuicClientAddr);
    }

    public boolean isConnected() {
        if (mQuicClientAddr == 0) {
            return false;
        }
        return nativeIsConnected(mQuicClientAddr);
    }

    public byte[] getMquicMonitorData(long cid1) {
        if (mQuicClientAddr == 0) {
            return null;
        }
        return nativeGetMquicMonitorData(mQuicClientAddr, cid1);
    }

    public byte[] getMquicHandshakeData() {
        if (mQuicClientAddr == 0) {
            return null;
        }
        return nativeGetMquicHandshakeData(mQuicClientAddr);
    }

    private static boolean storageWriteString(String key, String value) {
        mCipStorageCenter.a(key, value);
        return false;
    }

    private static String storageReadString(String key) {
        return mCipStorageCenter.b(key, (String) null);
    }

    private static boolean storageWriteData(String key, byte[] value) {
        return mCipStorageCenter.a(key, value);
    }

    private static byte[] storageReadData(String key) {
        return mCipStorageCenter.b(key, (byte[]) null);
    }

    private static boolean storageIsExist(String key) {
        return mCipStorageCenter.a(key);
    }

    private static boolean storageRemove(String key) {
        return mCipStorageCenter.b(key);
    }

    public byte[] getMquicHandshakeTrace() {
        if (mQuicClientAddr == 0) {
            return null;
        }
        return nativeGetMquicHandshakeTrace(mQuicClientAddr);
    }

    private native long nativeInitQuicClient();

    private native void nativeStartConnect(long clientAddr, String host, int port, byte[] sessionCache);

    private native boolean nativeCanWrite(long clientAddr, long streamId);

    private native void nativeWriteData(long clientAddr, byte[] data, int len, boolean finish);

    private native int nativeWriteRealData(long clientAddr, long streamId, byte[] data, int len, boolean finish);

    private native boolean nativeCanRead(long clientAddr, long streamId);

    private native int nativeReadData(long clientAddr, long streamId, byte[] data, int maxLen);

    private native void nativeCloseConn(long clientAddr);

    private native boolean nativeIsConnected(long clientAddr);

    private native long nativeCreateStream(long clientAddr);

    private native byte[] nativeGetMquicMonitorData(long clientAddr, long cid1);

    private native byte[] nativeGetMquicHandshakeData(long clientAddr);

    private static native boolean nativeIs0rttCompliant();

    private native byte[] nativeGetMquicHandshakeTrace(long clientAddr);

    private static native void nativeInitLog(boolean enable);

    private static final int QUIC_EVENT_CONN_ERROR = 100;
    private static final int QUIC_EVENT_CONN_SUCCESS = 101;
    private static final int QUIC_EVENT_CONN_CLOSED = 102;
    private static final int QUIC_EVENT_READ_DATA = 103;
    private static final int QUIC_EVENT_STREAM_CLOSED = 104;
    private static final int QUIC_EVENT_STREAM_WRITABLE = 105;
    private static final int QUIC_EVENT_CONN_MIGRATE = 106;
    private static final int QUIC_EVENT_EARLY_DATA_ACCEPTED = 107;

    private static final int QUIC_EVENT_LOG = 200;
    private static final int QUIC_EVENT_CUSTOM_REPORT = 201;

    /**
     * Receives code, evt, data and len exactly as processQuicEvent got them.
     */
    public interface EventCallback {
        void onEvent(int code, int evt, byte[] extra, int len);
    }
}
