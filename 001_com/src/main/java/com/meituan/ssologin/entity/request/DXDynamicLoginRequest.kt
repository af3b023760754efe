/*
 * Bundles a login request made of account, otpCode, clientId, optional tgc and authStyle, and a
 * RiskRuleLoginContext. The init block passes all six constructor arguments to PatchProxy before
 * the properties are initialized. The setters of the four non-null properties do the same for a
 * new value and keep the old one when a patch takes the call. The static changeQuickRedirect in
 * the companion is shared by every check.
 */
package com.meituan.ssologin.entity.request

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.ssologin.entity.RiskRuleLoginContext

class DXDynamicLoginRequest(
    account: String,
    otpCode: String,
    clientId: String,
    tgc: String?,
    authStyle: String?, context: RiskRuleLoginContext
) {
    /**
     * An init block cannot return early, so the property initializers that follow run whether or
     * not a patch handled construction.
     */
    init {
        // Robust hot-patch dispatch
        val os = arrayOf<Any?>(account, otpCode, clientId, tgc, authStyle, context)
        if (PatchProxy.isSupport(
                os,
                this,
                changeQuickRedirect,
                15310590
            )
        ) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 15310590)
        }
    }

    /**
     * Initial values go straight to the backing fields, so these setter checks fire only for
     * assignments after construction.
     */
    var account: String = account
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 4379882)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 4379882)
                return
            }
            field = value
        }
    var otpCode: String = otpCode
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11790677)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11790677)
                return
            }
            field = value
        }
    var clientId: String = clientId
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 11818171)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 11818171)
                return
            }
            field = value
        }
    /**
     * tgc and authStyle may be null and have plain setters, so assigning them never consults
     * PatchProxy.
     */
    var tgc: String? = tgc
    var authStyle: String? = authStyle
    var context: RiskRuleLoginContext = context
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1489186)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1489186)
                return
            }
            field = value
        }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.c(-7677706930616996667L)
        }
    }
}
