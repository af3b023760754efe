/*
 * Holds a Context through a WeakReference, which does not keep that Context from being collected,
 * together with an int type.
 */
package com.sankuai.android.share.common.bean;

import android.content.Context;

import com.meituan.android.paladin.PaladinLoader;

import java.lang.ref.WeakReference;

public class ShareContextHolder {
    static {
        PaladinLoader.register(3333630425122338882L);
    }
    public WeakReference<Context> contextRef;
    public int type;
}
