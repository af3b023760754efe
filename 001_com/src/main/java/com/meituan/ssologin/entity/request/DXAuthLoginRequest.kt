/*
 * Bundles the fields of one login request: an st value, a client id and a RiskRuleLoginContext.
 * Construction and every setter first offer their arguments to PatchProxy under a fixed id. A
 * setter skips its field write when a patch takes the call.
 */
package com.meituan.ssologin.entity.request

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.ssologin.entity.RiskRuleLoginContext

class DXAuthLoginRequest(st: String, clientId: String, context: RiskRuleLoginContext) {
    /**
     * Declared before the properties, so dispatch happens before they are set. The initializers
     * still run afterwards because an init block cannot return.
     */
    init {
        // Robust hot-patch dispatch
        val os = arrayOf<Any?>(st, clientId, context)
        if (PatchProxy.isSupport(
                os,
                this,
                changeQuickRedirect,
                569165
            )
        ) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 569165)
        }
    }

    /**
     * The initializer writes the field directly, so the setter's check applies only to later
     * assignments.
     */
    var st: String = st
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 12570853)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 12570853)
                return
            }
            field = value
        }
    var clientId: String = clientId
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 6256208)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 6256208)
                return
            }
            field = value
        }
    var context: RiskRuleLoginContext = context
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7047145)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7047145)
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Runs once when the class is loaded.
            b.c(-561425807633334842L)
        }
    }
}
