/*
 * Source-only int constants that stand for true as 1 and false as 0.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface BooleanInt {

    int TRUE = 1;
    int FALSE = 0;

}
