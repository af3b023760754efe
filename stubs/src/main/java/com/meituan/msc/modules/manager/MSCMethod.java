// Stand-in for the MSC mini-program engine (outside code, not served; the engine is not rebuilt): marks a method that mini-program scripts may call.
package com.meituan.msc.modules.manager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface MSCMethod {
}
