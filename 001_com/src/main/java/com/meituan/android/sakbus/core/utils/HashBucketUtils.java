/*
 * Puts an id into one of 1000 buckets from its string hash and tests that bucket against an
 * inclusive range. This lets a share of users be picked by id, and the same id always lands in the
 * same bucket.
 */
package com.meituan.android.sakbus.core.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HashBucketUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(-5969514436685380631L);
    }

    //判断该用户是否处于某个范围内
    public static boolean isInHashRange(List<Integer> hashRangeList, String uid) {
        ChangeQuickRedirect changeQuickRedirect = HashBucketUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{hashRangeList, uid}, null, changeQuickRedirect, 8924109)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{hashRangeList, uid}, null, changeQuickRedirect, 8924109);
        }
        boolean inHash = false;

        // A null list or one with fewer than two entries means no range, so every user is
        // admitted. Otherwise only the first and last entries are read as inclusive bounds; for
        // example, [0, 199] admits buckets 0 to 199, about a fifth of ids.
        if (hashRangeList != null && hashRangeList.size() > 1) {
            // A null or empty uid gets bucket -1, so it falls outside any range that starts at 0
            // or above.
            int uidBucket = hashBucket(uid);
            int start = hashRangeList.get(0);
            int end = hashRangeList.get(hashRangeList.size() - 1);
            inHash = uidBucket >= start && uidBucket <= end;
        } else {
            inHash = true;
        }
        return inHash;
    }

    // Maps a non-empty key to a bucket in [0, 999]; -1 for null or empty keys
    public static int hashBucket(String key) {
        ChangeQuickRedirect changeQuickRedirect = HashBucketUtils.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{key}, null, changeQuickRedirect, 12817425)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{key}, null, changeQuickRedirect, 12817425);
        } else if (key != null && !key.isEmpty()) {
            // Masking the sign bit keeps the value non-negative before the modulo. For example, a
            // hash of -5 becomes 2147483643, which lands in bucket 643.
            return (key.hashCode() & 0x7FFFFFFF) % 1000;
        } else {
            return -1;
        }
    }
}
