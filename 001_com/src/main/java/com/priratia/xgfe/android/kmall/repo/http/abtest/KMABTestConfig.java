/*
 * Models an A/B test configuration reply: on top of the shared response base, data holds the list
 * of experiments the client hit, each an ABTestExp with three string fields. ABTestExp gives value
 * equality over klabKey, strategyKey and desc, and builds hashCode from the same three fields, so
 * equal experiments hash alike and can be deduplicated in hash-based sets.
 */
package com.priratia.xgfe.android.kmall.repo.http.abtest;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

public class KMABTestConfig extends KMResBase {
  /**
   * Multiplier that folds each field's hash into the running total in ABTestExp.hashCode.
   */
  public static final int HASH_BASE = 31;
  public static ChangeQuickRedirect changeQuickRedirect;
  public NWABTestEntity data;

  static {
    b.c(-9154746784708375044L);
  }

  public static class NWABTestEntity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<ABTestExp> hitABKeys;
  }

  public static class ABTestExp {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String klabKey;
    public String strategyKey;
    public String desc;

    @Override
    public boolean equals(Object obj) {
      // When a hot patch is registered for this method id, the patched code runs and its result is
      // returned instead; the same guard recurs in the methods below.
      if (PatchProxy.isSupport(new Object[]{obj}, this, changeQuickRedirect, 10679388)) {
        return (Boolean) PatchProxy.accessDispatch(new Object[]{obj}, this, changeQuickRedirect, 10679388);
      }
      if (obj instanceof ABTestExp) {
        ABTestExp abTestExp = (ABTestExp) obj;
        // Each null field equals only a null field; null or any non-ABTestExp argument falls
        // through to false.
        return (klabKey == null ? abTestExp.klabKey == null : klabKey.equals(abTestExp.klabKey))
            && (strategyKey == null ? abTestExp.strategyKey == null : strategyKey.equals(abTestExp.strategyKey))
            && (desc == null ? abTestExp.desc == null : desc.equals(abTestExp.desc));
      }
      return false;
    }

    @Override
    public int hashCode() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12550231)) {
        return (Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12550231);
      }
      // For klabKey hash a, strategyKey hash s and null desc, the result is 31*(31*a + s) + 0; int
      // overflow simply wraps, which hashing tolerates.
      int hash = klabKey == null ? 0 : klabKey.hashCode();
      hash = HASH_BASE * hash + (strategyKey == null ? 0 : strategyKey.hashCode());
      hash = HASH_BASE * hash + (desc == null ? 0 : desc.hashCode());
      return hash;
    }

    @Override
    public String toString() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13218303)) {
        return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13218303);
      }
      // Prints only klabKey and strategyKey; desc is not included.
      return "kladbKey is " + klabKey + ", strategyKey is " + strategyKey;
    }
  }

}
