/*
 * Declares a member-less marker annotation for fields, retained at runtime so reflection can
 * detect it.
 */
package com.priratia.xgfe.android.kmall.mrn;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface GsonExclude {
}
