/*
 * Lets first-level and second-level filter items report their position through one type.
 */
package com.priratia.xgfe.android.kmall.category.data.resp;

import android.util.Pair;

public interface IFilter {
    /**
     * Returns a pair of ints that the implementations keep as a field.
     */
    Pair<Integer, Integer> getBeanPosition();
}
