// Stand-in for the Recce SDK's bridge method annotation (outside code, not served): names a bridge method's
// parameters and results for the bundle.
package com.meituan.android.recce.bridge;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RecceInterface {
    String[] paramsList();

    String[] resultList();
}
