// Stand-in for the MMP mini-program SDK's annotation (outside code, not served): marks the field that lists
// the API names a module answers.
package com.meituan.mmp.main.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface SupportApiNames {
}
