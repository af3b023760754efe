/*
 * Declares two fields. The static listener list starts as the immutable empty list, and each
 * instance holds a set backed by a ConcurrentHashMap, so concurrent adds and removes need no lock.
 */
package com.sankuai.meituan.kernel.net.impl;

import com.sankuai.meituan.retrofit2.ext.ColorInterval;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ColorIntervalManagerImpl implements ColorInterval.ColorIntervalManager {

    private static List<ColorInterval.ColorIntervalListener> listeners = Collections.emptyList();

    private final Set<Object> entries = Collections.newSetFromMap(new ConcurrentHashMap<>());
}
