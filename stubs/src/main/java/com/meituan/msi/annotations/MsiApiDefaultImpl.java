// Stand-in for the MSI container SDK's annotation (outside code, not served): marks an API method
// that keeps the SDK base's default implementation.
package com.meituan.msi.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MsiApiDefaultImpl {
}
