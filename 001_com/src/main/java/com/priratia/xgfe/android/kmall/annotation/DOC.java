/*
 * Compile-time marker for fields and methods that carries optional notes (a local flag, since,
 * description, deprecation text); it is dropped from class files.
 */
package com.priratia.xgfe.android.kmall.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 仅保留在源码中的文档注解
 */
@Target({ElementType.FIELD, ElementType.METHOD}) // 字段和方法生效
@Retention(RetentionPolicy.SOURCE)
public @interface DOC {
    boolean local() default false;
    String since() default "";
    String desc() default "";
    String deprecated() default "";
}
