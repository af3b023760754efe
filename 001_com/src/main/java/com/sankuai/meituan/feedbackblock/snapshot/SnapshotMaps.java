/*
 * Builds a raw Map from exactly six key-value pairs, in argument order, by wrapping each pair in a
 * SimpleEntry and handing the array to MapFromEntries.fromEntries.
 */
package com.sankuai.meituan.feedbackblock.snapshot;

import java.util.AbstractMap;
import java.util.Map;

public final class SnapshotMaps {

  public static Map of(
      Object k1, Object v1,
      Object k2, Object v2,
      Object k3, Object v3,
      Object k4, Object v4,
      Object k5, Object v5,
      Object k6, Object v6) {
    return MapFromEntries.fromEntries(
        new Map.Entry[]{
            new AbstractMap.SimpleEntry<>(k1, v1),
            new AbstractMap.SimpleEntry<>(k2, v2),
            new AbstractMap.SimpleEntry<>(k3, v3),
            new AbstractMap.SimpleEntry<>(k4, v4),
            new AbstractMap.SimpleEntry<>(k5, v5),
            new AbstractMap.SimpleEntry<>(k6, v6)
        });
  }
}
