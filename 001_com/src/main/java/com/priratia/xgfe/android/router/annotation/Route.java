package com.priratia.xgfe.android.router.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a page with its route path; RouteTable holds what the marks declare.
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.CLASS)
public @interface Route {

    String path();

    boolean needLogin() default false;

    boolean clearTopModel() default false;

    int extras() default 0;
}
