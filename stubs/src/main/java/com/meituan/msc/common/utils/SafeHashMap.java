// Stand-in for the MSC SDK's map (not in the first commit): a hash map that several threads may read
// and write, null keys included.
package com.meituan.msc.common.utils;

import java.util.HashMap;

public class SafeHashMap<K, V> extends HashMap<K, V> {
    @Override
    public synchronized V get(Object key) {
        return super.get(key);
    }

    @Override
    public synchronized V put(K key, V value) {
        return super.put(key, value);
    }

    @Override
    public synchronized V remove(Object key) {
        return super.remove(key);
    }
}
