// Stand-in for the init framework's builder annotation (outside code, not served): marks a method
// that builds the parameter targetParameter of targetType's task or builder targetMethod.
package com.meituan.android.mmpaas.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Builder {
    String id() default "";

    Class<?> targetType();

    String targetMethod();

    String targetParameter() default "";

    String[] dependsInitIds() default {};
}
