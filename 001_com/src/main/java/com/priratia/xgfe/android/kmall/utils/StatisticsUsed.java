package com.priratia.xgfe.android.kmall.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 用注解的方式，标记 VO 里面只有统计会用到的参数
 * <p>
 * Retention(RetentionPolicy.SOURCE) 则表示被此注解标注的字段/方法会被保留到源码，但是字节码中并不会保留。
 * <p>
 * 三种策略，SOURCE，CLASS，RUNTIME级别依次升高。
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface StatisticsUsed {

}
