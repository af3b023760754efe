/*
 * Returns an id persisted in CIP storage, generating and saving a random one on first use. getId
 * is synchronized within the process. It also holds an exclusive lock on a lock file around the
 * storage read and write, so processes using the same file take turns. After that the id is served
 * from memory.
 */
package com.sankuai.meituan.router;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.common.utils.CloseUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.Random;
import java.util.UUID;

public class UniqueIdStore {

    static {
        PaladinLoader.record(-3854936144287424106L);
    }

    /**
     * Written only inside synchronized getId. Once it is non-empty, it is returned without
     * touching storage or the lock file.
     */
    private volatile static String cachedId;
    private static String storeName = "arbiter";
    private static String keyName = "key";

    private static String generateId() {
        UUID id = UUID.randomUUID();
        if (id != null) {
            return id.toString();
        }
        // The fallback id is two random doubles joined by a dash.
        return new Random().nextDouble() + "-" + new Random().nextDouble();
    }

    private static FileChannel openLockChannel(File lockFile) {
        try {
            if (!lockFile.getParentFile().exists()) {
                lockFile.getParentFile().mkdirs();
            }
            // Only the channel is returned, and getId closes it. Any failure returns null, and
            // getId then proceeds without a lock.
            FileOutputStream stream = new FileOutputStream(lockFile);
            return stream.getChannel();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }

    public synchronized static String getId(Context context) {
        if (!TextUtils.isEmpty(cachedId)) {
            return cachedId;
        }
        File lockFile = CIPStorageCenter.requestFilePath(context, storeName, storeName + ".lock");
        FileChannel channel = openLockChannel(lockFile);
        FileLock lock = null;
        if (channel != null) {
            try {
                // Blocks until no other holder has the lock. If locking fails, the id is still
                // read or created, only without the lock.
                lock = channel.lock();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try {
            // Reads the stored id. A missing or empty one is replaced by a fresh id and written
            // back, so later calls see the same value.
            CIPStorageCenter storage = CIPStorageCenter.instance(context, storeName, 2);
            cachedId = storage.getString(keyName, null);
            if (TextUtils.isEmpty(cachedId)) {
                cachedId = generateId();
                storage.setString(keyName, cachedId);
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            if (lock != null) {
                try {
                    lock.release();
                } catch (Throwable e1) {
                    e1.printStackTrace();
                }
            }
            // The lock is released before its channel is closed.
            CloseUtils.closeQuietly(channel);
        }
        return cachedId;
    }
}
