/*
 * Carries the email address and RiskRuleLoginContext for a send-code request, with value semantics
 * written by hand: destructuring, copy, field-wise equals, a matching hashCode and a readable
 * toString. Each of these, along with construction and the setters, first offers the call to
 * PatchProxy. When a patch is active, the method returns the dispatched result cast to its
 * expected type; otherwise the plain logic below runs.
 */
package com.meituan.ssologin.entity.request

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.meituan.ssologin.entity.RiskRuleLoginContext

class NativeEmailSendCodeRequest(
    email: String,
    context: RiskRuleLoginContext
) {
    /**
     * This block only dispatches and never returns early, so the property initializers that follow
     * still store email and context.
     */
    init {
        val args = arrayOf<Any>(email, context)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 230110)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 230110)
        }
    }

    var email: String = email
        set(value) {
            val args = arrayOf<Any>(value)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11254992)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11254992)
                return
            }
            field = value
        }

    var context: RiskRuleLoginContext = context
        set(value) {
            val args = arrayOf<Any>(value)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12602010)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12602010)
                return
            }
            field = value
        }

    /**
     * These components let callers write val (email, context) = request.
     */
    operator fun component1(): String = email

    operator fun component2(): RiskRuleLoginContext = context

    fun copy(
        email: String = this.email,
        context: RiskRuleLoginContext = this.context
    ): NativeEmailSendCodeRequest {
        // The arguments are the resolved values, so when a default is taken from this instance,
        // the patch receives that value.
        val args = arrayOf<Any>(email, context)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5816973)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5816973) as NativeEmailSendCodeRequest
        }
        return NativeEmailSendCodeRequest(email, context)
    }

    override fun equals(other: Any?): Boolean {
        val args = arrayOf<Any?>(other)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3160330)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3160330) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is NativeEmailSendCodeRequest) {
            return false
        }
        // Both properties are mutable, so equality reflects their current values. context is
        // compared with RiskRuleLoginContext's own equals.
        if (email != other.email) {
            return false
        }
        if (context != other.context) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11611338)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11611338) as Int
        }
        // For an email of "a" (hash 97) the result is 97 * 31 + context.hashCode() = 3007 +
        // context.hashCode(), and Int overflow wraps. Reassigning either property changes the
        // hash, so an instance should not be mutated while it is a key in a hash-based collection.
        return email.hashCode() * 31 + context.hashCode()
    }

    override fun toString(): String {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10221042)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10221042) as String
        }
        return "NativeEmailSendCodeRequest(email=$email, context=$context)"
    }

    companion object {
        // Hot-patch redirect; calls go through PatchProxy when it supports them.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Paladin registration
            b.c(2425013056598184717L)
        }
    }
}
