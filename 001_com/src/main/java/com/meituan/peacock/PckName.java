/*
 * Runtime-visible type annotation carrying a widget name, read reflectively by widgets to fetch
 * their alpha values.
 */
package com.meituan.peacock;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface PckName {
    String name();
}
