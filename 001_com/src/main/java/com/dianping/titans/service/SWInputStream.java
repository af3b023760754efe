/*
 * Reads a response body in two parts: first a snapshot of the bytes already held in the given
 * ByteArrayOutputStream, then the network stream, appending each network byte to that same buffer.
 * On close it tells a weakly held listener whether both parts were read to the end and hands over
 * the buffer. Only the single-byte read is overridden, so InputStream's bulk reads go through it
 * one byte at a time.
 */
package com.dianping.titans.service;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;

public final class SWInputStream extends InputStream {

    interface OnCloseListener {
        void onClose(boolean over, ByteArrayOutputStream outputStream);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    private boolean mMemReadOver;
    private boolean mNetReadOver;
    private BufferedInputStream mMemStream;
    private BufferedInputStream mNetStream;
    private ByteArrayOutputStream mOutputStream;
    /**
     * Weak, so if the listener has been collected by close time, no report is made.
     */
    private WeakReference<OnCloseListener> mCallBack;

    public SWInputStream(final InputStream netInputStream, final ByteArrayOutputStream outputStream,
            final OnCloseListener cb) {
        if (PatchProxy.isSupport(new Object[]{netInputStream, outputStream, cb}, this, changeQuickRedirect, false, "b1a7d3b4a46180b194491ad328963a76", 4611686018427387904L, new Class[]{InputStream.class, ByteArrayOutputStream.class, OnCloseListener.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{netInputStream, outputStream, cb}, this, changeQuickRedirect, false, "b1a7d3b4a46180b194491ad328963a76", new Class[]{InputStream.class, ByteArrayOutputStream.class, OnCloseListener.class}, void.class);
            return;
        }
        // Each flag starts true and becomes false only when its source exists, so a missing source
        // counts as already finished.
        mMemReadOver = true;
        mNetReadOver = true;
        if (null != netInputStream) {
            mNetStream = new BufferedInputStream(netInputStream);
            mNetReadOver = false;
        }
        if (null != outputStream) {
            mOutputStream = outputStream;
            mMemReadOver = false;
            // The snapshot is taken now; bytes added to the buffer later are not part of the
            // replay.
            mMemStream = new BufferedInputStream(new ByteArrayInputStream(outputStream.toByteArray()));
        } else {
            // A fresh 10 KB buffer still collects the network bytes when none was given.
            mOutputStream = new ByteArrayOutputStream(1024 * 10);
        }

        mCallBack = new WeakReference<>(cb);
    }

    @Override
    public int read() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36f82726a29aa0a630ab81ad01afe71c", 4611686018427387904L, new Class[0], Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "36f82726a29aa0a630ab81ad01afe71c", new Class[0], Integer.TYPE)).intValue();
        }
        int intData = -1;

        if (null != mMemStream && !mMemReadOver) {
            intData = mMemStream.read();
        }

        // Falling through in the same call means no -1 is returned between the two parts. Example:
        // with 3 buffered bytes, calls 1 to 3 return them, and call 4 finds the memory stream at
        // its end and returns the first network byte.
        if (-1 == intData) {
            mMemReadOver = true;
            if (null != mNetStream && !mNetReadOver) {
                intData = mNetStream.read();
                if (-1 != intData) {
                    if (null != mOutputStream) {
                        mOutputStream.write(intData);
                    }
                } else {
                    mNetReadOver = true;
                }
            }
        }

        return intData;
    }

    @Override
    public void close() throws IOException {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97e2b329fdb02d9d81fb0452d074447c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97e2b329fdb02d9d81fb0452d074447c", new Class[0], Void.TYPE);
            return;
        }
        if (null != mMemStream) {
            mMemStream.close();
        }
        if (null != mNetStream) {
            mNetStream.close();
        }

        final OnCloseListener cb = mCallBack.get();
        if (null != cb) {
            // over is false when the reader stopped early, for instance before reaching the end of
            // the network stream.
            cb.onClose(mMemReadOver && mNetReadOver, mOutputStream);
        }
    }
}
