/*
 * Serializable settings for the lite-set feature: whether it is open, the value to send, and the
 * header name to send it under. DebugRequestInterceptor adds that header only when the switch is
 * open and both strings are non-empty.
 */
package com.rentenia.android.debug.switchenv.model;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

import java.io.Serializable;

@Keep
public class LiteSetStoreData implements Serializable {
    private String currentLiteSet;

    private boolean isOpen;

    private String headerKey;

    static {
        b.c(444664261072026458L);
    }

    public String getCurrentLiteSet(){
        return currentLiteSet;
    }

    public String getHeaderKey(){
        return headerKey;
    }

    public boolean isOpen(){
        return isOpen;
    }

    public void setCurrentLiteSet(String liteSet){
        this.currentLiteSet = liteSet;
    }

    public void setHeaderKey(String headerKey){
        this.headerKey = headerKey;
    }

    public void setOpen(boolean open){
        this.isOpen = open;
    }
}
