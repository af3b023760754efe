/*
 * Holds the four inputs of an email-code login request as mutable properties: email, serial
 * number, email code and a RiskRuleLoginContext. Construction and every setter first ask
 * PatchProxy whether a patch handles the call. The class defines no equals, hashCode or copy, so
 * two instances compare by identity.
 */
package com.meituan.ssologin.entity.request

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.ssologin.entity.RiskRuleLoginContext

class NativeEmailLoginRequest(
    email: String,
    serialNumber: String,
    emailCode: String,
    context: RiskRuleLoginContext
) {
    /**
     * This block runs before the property initializers below, so a dispatched patch sees only the
     * constructor arguments. It does not return early, so the fields are still assigned
     * afterwards.
     */
    init {
        val args = arrayOf<Any>(email, serialNumber, emailCode, context)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16694103)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16694103)
        }
    }

    var email: String = email
        set(value) {
            // Each setter has the same shape. When PatchProxy supports the call, the early return
            // skips the plain assignment, and the stored value is whatever the dispatched code
            // leaves.
            val args = arrayOf<Any>(value)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11465517)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11465517)
                return
            }
            field = value
        }

    var serialNumber: String = serialNumber
        set(value) {
            val args = arrayOf<Any>(value)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11875833)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11875833)
                return
            }
            field = value
        }

    var emailCode: String = emailCode
        set(value) {
            val args = arrayOf<Any>(value)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14384383)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14384383)
                return
            }
            field = value
        }

    var context: RiskRuleLoginContext = context
        set(value) {
            val args = arrayOf<Any>(value)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13368938)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13368938)
                return
            }
            field = value
        }

    companion object {
        // Hot-patch redirect; calls go through PatchProxy when it supports them.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Paladin registration
            b.c(1335472377625763790L)
        }
    }
}
