// Stand-in for the MSI container SDK's annotation (not in the first commit): a rule MsiApiDispatcher
// checks on a request field before the API runs.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface MsiParamChecker {
    boolean required() default false;

    String[] in() default {};

    Class<?> genericClass() default Object.class;
}
