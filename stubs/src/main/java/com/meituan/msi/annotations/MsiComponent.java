// Stand-in for the MSI container SDK's annotation (not in the first commit): names a native component of the page.
package com.meituan.msi.annotations;

import com.meituan.msi.bean.ComponentType;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MsiComponent {
    String name();

    Class<?> property();

    String scope() default "default";

    ComponentType type() default ComponentType.WEB_VIEW;
}
