/*
 * Token response extended with a list of NeedAcctSwitch entries, exposed both as a public field
 * and through getNeedAcctSwitch, which returns that same list reference.
 */
package com.meituan.epassport.libcore.networkv2.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

@Keep
public class MobileSwitchResponse extends TokenBaseModel implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<NeedAcctSwitch> needAcctSwitch;

    public List<NeedAcctSwitch> getNeedAcctSwitch() {
        return needAcctSwitch;
    }
}
