/*
 * Maps keys to values held only through weak references, so a stored value can be
 * garbage-collected while its key is still mapped. Each reference is registered with one shared
 * queue and carries its key, which lets checkClean, run at the start of every get, drop entries
 * whose values were collected. Reads and writes of the map lock on the instance, while the queue
 * is polled outside that lock.
 */
package com.meituan.android.common.horn2.storage;

import android.support.annotation.GuardedBy;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * Map holding its values through weak references; entries whose values were collected are purged lazily.
 */
public class WeakValueHashMap<K, V> {

    public static ChangeQuickRedirect changeQuickRedirect;

    @GuardedBy("this")
    public final HashMap<K, WeakReference<V>> map = new HashMap<>();

    public final ReferenceQueue<V> queue = new ReferenceQueue<>();

    public void put(@NonNull K key, @NonNull V value) {
        WeakReferenceWithKey keyedWeak = new WeakReferenceWithKey(key, value, queue);
        synchronized (this) {
            map.put(key, keyedWeak);
        }
    }

    public void checkClean() {
        WeakReferenceWithKey deathTarget;
        while ((deathTarget = (WeakReferenceWithKey) queue.poll()) != null) {
            synchronized (this) {
                WeakReference<V> reference = map.get(deathTarget.key);
                // Removes the entry only if it still holds this exact reference, so a newer value
                // put under the same key is not dropped.
                if (reference == deathTarget) {
                    map.remove(deathTarget.key);
                }
            }
        }
    }

    @Nullable
    public V get(K key) {
        checkClean();
        synchronized (this) {
            WeakReference<V> weakReference = map.get(key);
            // Yields null both for an unknown key and for a value collected before its reference
            // reached the queue.
            return weakReference != null ? weakReference.get() : null;
        }
    }

    /**
     * Keeps the key beside the referent so checkClean can find the map entry once the value is
     * gone.
     */
    private class WeakReferenceWithKey extends WeakReference<V> {

        public static ChangeQuickRedirect changeQuickRedirect;
        public K key;

        public WeakReferenceWithKey(K key, V referent, ReferenceQueue<? super V> q) {
            super(referent, q);
            if (PatchProxy.isSupport(new Object[]{WeakValueHashMap.this, key, referent, q}, this, changeQuickRedirect, false, "40f3c049ad5d345e1325c1496193ce9f", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{WeakValueHashMap.this, key, referent, q}, this, changeQuickRedirect, false, "40f3c049ad5d345e1325c1496193ce9f");
                return;
            }
            this.key = key;
        }
    }
}
