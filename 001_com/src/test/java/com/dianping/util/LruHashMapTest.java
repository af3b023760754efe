/*
 * Checks that a map built with room for two entries drops the entry put first when a third key
 * arrives, so its size stays at two.
 */
package com.dianping.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LruHashMapTest {

    @Test
    public void aFullMapDropsItsOldestEntryForANewOne() {
        LruHashMap<String, Integer> map = new LruHashMap<>(2);
        map.put("a", 1);
        map.put("b", 2);
        // The third put goes past the capacity of 2, so "a", the first key put, is the one
        // expected to be gone.
        map.put("c", 3);
        assertEquals(2, map.size());
        assertFalse(map.containsKey("a"));
        assertTrue(map.containsKey("b"));
        assertTrue(map.containsKey("c"));
    }
}
