// Stand-in for the MSI container SDK's annotation (not in the first commit): names an API method that
// MsiApiDispatcher calls by name.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiMethod {
    String name();

    String scope() default "default";

    Class<?> request() default Object.class;

    Class<?> response() default Object.class;

    boolean onUiThread() default false;

    boolean onSerializedThread() default false;

    boolean isCallback() default false;
}
