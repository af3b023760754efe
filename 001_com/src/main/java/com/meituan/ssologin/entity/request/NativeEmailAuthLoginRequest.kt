/*
 * Bundles an email-code login request: account, email, serialNumber, emailCode, an optional
 * authStyle and a RiskRuleLoginContext. Construction offers all six arguments to PatchProxy first.
 * Each non-null property's setter offers its new value and writes the field only when no patch
 * claims the call. Each check uses its own fixed id together with the companion's static
 * changeQuickRedirect.
 */
package com.meituan.ssologin.entity.request

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.ssologin.entity.RiskRuleLoginContext

class NativeEmailAuthLoginRequest(
    account: String,
    email: String,
    serialNumber: String,
    emailCode: String,
    authStyle: String?,
    context: RiskRuleLoginContext
) {
    /**
     * This runs before the properties below are initialized. Since it cannot return, those
     * initializers assign the constructor arguments even after a patch has handled the call.
     */
    init {
        // Robust hot-patch dispatch
        val os = arrayOf<Any?>(account, email, serialNumber, emailCode, authStyle, context)
        if (PatchProxy.isSupport(
                os,
                this,
                changeQuickRedirect,
                14497087
            )
        ) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14497087)
        }
    }

    /**
     * Initial values go straight to the backing fields, so the setter checks apply only to
     * assignments made after construction.
     */
    var account: String = account
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9860027)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9860027)
                return
            }
            field = value
        }
    var email: String = email
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7396223)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7396223)
                return
            }
            field = value
        }
    var serialNumber: String = serialNumber
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11512864)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11512864)
                return
            }
            field = value
        }
    var emailCode: String = emailCode
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10870899)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10870899)
                return
            }
            field = value
        }
    /**
     * authStyle is nullable with a plain setter, so assigning it never consults PatchProxy.
     */
    var authStyle: String? = authStyle
    var context: RiskRuleLoginContext = context
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 13094902)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 13094902)
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        /**
         * Runs once when the class is loaded, before the first instance is built.
         */
        init {
            b.c(-4379109016461295541L)
        }
    }
}
