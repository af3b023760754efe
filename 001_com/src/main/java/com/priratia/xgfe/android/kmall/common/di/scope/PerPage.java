/*
 * Documented marker annotation with no members, retained at runtime.
 */
package com.priratia.xgfe.android.kmall.common.di.scope;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.RUNTIME)
public @interface PerPage {
}
