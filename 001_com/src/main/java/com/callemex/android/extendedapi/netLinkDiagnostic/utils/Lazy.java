/*
 * Builds a value on the first getValue() call through the subclass's create(), using a volatile
 * field and a lock on this object; a null result is not kept, so create() runs again.
 */
package com.callemex.android.extendedapi.netLinkDiagnostic.utils;

/**
 * 双重检查加锁的懒加载
 */
public abstract class Lazy<T> {
    private volatile T value;

    public final T getValue(){
        if(value == null){
            synchronized (this){
                if(value == null){
                    value = create();
                }
            }
        }
        return value;
    }

    protected abstract T create();
}
