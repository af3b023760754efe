/*
 * Marks String parameters that take one of these style constants; the annotation is kept only in
 * source.
 */
package com.priratia.xgfe.android.kmall.commonwidget.video;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface VideoPlayStyle {

    String PLAY_HALF = "half";
    String PLAY_FULL = "full";
    String PLAY_FLOAT = "float";

}
