/*
 * Holds a name, a file path, a long time value, a bucket name and a type string as public fields,
 * with no logic.
 */
package com.rentenia.android.share.data;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class ScreenInfo {

    public String name;

    public String path;

    public long time;

    public String bucketName;

    public String type;

    static {
        b.c(-2647501954216730031L);
    }
}
