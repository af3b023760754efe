package com.priratia.xgfe.android.kmall.utils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 定义在VO上的字段标签，用来标记该字段在VO上有被除了统计之外的模块用到
 */
@Retention(RetentionPolicy.SOURCE)
@Target(ElementType.FIELD)
public @interface VoUsed {

}
