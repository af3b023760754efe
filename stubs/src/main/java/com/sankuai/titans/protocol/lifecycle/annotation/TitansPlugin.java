// Stand-in for the web container SDK's plug-in annotation (outside code, not served): how the plug-in loader names a
// plug-in.
package com.sankuai.titans.protocol.lifecycle.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface TitansPlugin {
    String name();

    String version();

    String[] events();
}
