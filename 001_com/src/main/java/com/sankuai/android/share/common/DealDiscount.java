/*
 * Serializable data holder for a deal's discount display, holding tag texts, a colour, an info
 * link, a logo, festival text and an integer purchase status.
 */
package com.sankuai.android.share.common;

import android.support.annotation.Keep;

import com.meituan.android.paladin.PaladinLoader;

import java.io.Serializable;

@Keep
public class DealDiscount implements Serializable {
    public String tag;
    public String color;
    public String shortTag;
    public String longTitle;
    public String infoUrl;
    public int buystatus;
    public String logo;
    public String festival;

    static {
        PaladinLoader.trace(7865153310053792425L);
    }
}
