/*
 * Declares no methods beyond its no-argument constructor.
 */
package com.meituan.epassport.plugins.callbacks;

public class EpassportMobileLoginHook {
    public EpassportMobileLoginHook() {
    }
}
