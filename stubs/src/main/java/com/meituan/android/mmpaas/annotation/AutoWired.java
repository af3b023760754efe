// Stand-in for the init framework's parameter annotation (outside code, not served): names where
// a task or builder parameter's value comes from.
package com.meituan.android.mmpaas.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.PARAMETER)
public @interface AutoWired {
    String id() default "";

    boolean optional() default false;

    String propArea() default "";

    String propKey() default "";

    String appSupplyOnlyName() default "";
}
