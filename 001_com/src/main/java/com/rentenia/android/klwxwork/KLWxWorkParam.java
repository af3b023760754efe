/*
 * Plain holder for the corpId, agentId and schema strings; @Keep stops shrinkers from removing the
 * class.
 */
package com.rentenia.android.klwxwork;

import android.support.annotation.Keep;

import com.meituan.android.paladin.b;

@Keep
public class KLWxWorkParam {
    public String corpId;
    public String agentId;
    public String schema;

    static {
        b.c(7058423118204679802L);
    }
}
