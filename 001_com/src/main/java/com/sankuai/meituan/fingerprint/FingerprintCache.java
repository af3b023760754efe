/*
 * Keeps one process-wide, publicly mutable list of AccelerometerInfo objects, with no locking.
 */
package com.sankuai.meituan.fingerprint;

import com.meituan.android.common.fingerprint.info.AccelerometerInfo;

import java.util.ArrayList;
import java.util.List;

public class FingerprintCache {

  public static final List<AccelerometerInfo> accelerometerInfos = new ArrayList<>();
}
