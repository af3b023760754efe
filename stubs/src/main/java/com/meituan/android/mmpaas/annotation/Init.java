// Stand-in for the init framework's task annotation (outside code, not served): marks an adapter
// method as the start task `id`; the app's InitRegistry lists the same facts for the runner.
package com.meituan.android.mmpaas.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Init {
    String id();

    String[] dependsInitIds() default {};

    boolean mustFinishOnStage() default true;

    boolean supportMultipleProcess() default false;

    boolean runOnUI() default false;

    String runStage() default "appCreate";

    int priority() default 1000;

    String[] processStageIndex() default {};
    String[] onlyRunOnProcess() default {};
}
