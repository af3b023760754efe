package com.dianping.util;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * HashMap capped at mSizeLimit entries. mKeys holds the keys in the order they were added and
 * picks which entry is dropped to make room.
 */
public class LruHashMap<K, V> extends HashMap<K, V> {
  
  public static ChangeQuickRedirect changeQuickRedirect;
  private LinkedList<K> mKeys;
  private int mSizeLimit;
  
  
  public LruHashMap(int maxSize) {
    super(maxSize);
    
    Object[] objArr = new Object[]{maxSize};
    ChangeQuickRedirect changeQuickRedirect = LruHashMap.changeQuickRedirect;
    // When PatchProxy reports a patch for this call, the patch runs and the body below is skipped.
    // The same guard opens every method here.
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "06a3d3a9d2116a9c17772026b9ac826f",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "06a3d3a9d2116a9c17772026b9ac826f");
      return;
    }
    mKeys = new LinkedList<K>();
    mSizeLimit = maxSize;
  }
  
  @Override
  public V put(K key, V value) {
    Object[] objArr = new Object[]{key, value};
    ChangeQuickRedirect changeQuickRedirect = LruHashMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d090d6494246ee1e14e045b85509878f",
        4611686018427387904L)) {
      return (V) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "d090d6494246ee1e14e045b85509878f");
    }
    // Frees one slot before adding. With a limit of 3 and 3 keys held, the oldest key goes, then the
    // new one is added, leaving 3.
    if (mKeys.size() >= mSizeLimit) {
      super.remove(mKeys.removeFirst());
    }
    mKeys.add(key);
    return super.put(key, value);
  }
  
  @Override
  public void putAll(Map<? extends K, ? extends V> map) {
    
    Object[] objArr = new Object[]{map};
    ChangeQuickRedirect changeQuickRedirect = LruHashMap.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "ec4ef154b7f934966f6946f35f8dcb9c",
        4611686018427387904L)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false,
          "ec4ef154b7f934966f6946f35f8dcb9c");
      return;
    }
    final int size = map.size();
    
    // the size of incoming map is too big, only put [mSizeLimit] items into this map
    if (size >= mSizeLimit) {
      for(Entry<? extends K, ? extends V> entry : map.entrySet()) {
        if (mKeys.size() < mSizeLimit) {
          mKeys.add(entry.getKey());
          super.put(entry.getKey(), entry.getValue());
        } else {
          break;
        }
      }
    }
    else {
      // Drops the oldest keys until the batch fits below the limit. With a limit of 10, 6 held and 5
      // incoming, it removes 2, ending at 9 entries.
      while (mKeys.size() + size >= mSizeLimit) {
        super.remove(mKeys.removeFirst()); 
      }
      mKeys.addAll(map.keySet());
      super.putAll(map);  
    } 
  }
}
