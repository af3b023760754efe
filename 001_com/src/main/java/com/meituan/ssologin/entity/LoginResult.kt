/*
 * Holds the outcome of a login as mutable fields, filled through one of two constructors. Each
 * constructor first offers its arguments to PatchProxy. If a patch claims the call, the
 * constructor hands the call over and returns without assigning anything. Both checks consult the
 * one static changeQuickRedirect slot held in the companion.
 */
package com.meituan.ssologin.entity

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class LoginResult {
    /**
     * Because these are lateinit, reading ssoid or ba_client_id before a constructor has assigned
     * them throws UninitializedPropertyAccessException. That includes after a patched early
     * return.
     */
    lateinit var ssoid: String
    lateinit var ba_client_id: String
    @JvmField
    var account: String? = null
    @JvmField
    var firstLoginType: String? = null
    @JvmField
    var ssoIdExpireTime: Long? = null
    @JvmField
    var extra: String? = null

    constructor(ssoid: String, ba_client_id: String, account: String?) {
        // Robust hot-patch dispatch
        val os = arrayOf<Any?>(ssoid, ba_client_id, account)
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3222981)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3222981)
            return
        }
        // The short constructor stores 0 here, while firstLoginType and extra stay null.
        this.ssoIdExpireTime = 0
        this.ssoid = ssoid
        this.ba_client_id = ba_client_id
        this.account = account
    }

    constructor(
        ssoid: String,
        ba_client_id: String,
        account: String?,
        firstLoginType: String?,
        ssoIdExpireTime: Long?,
        extra: String?
    ) {
        // Robust hot-patch dispatch
        val os = arrayOf<Any?>(ssoid, ba_client_id, account, firstLoginType, ssoIdExpireTime, extra)
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 591934)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 591934)
            return
        }
        this.ssoid = ssoid
        this.ba_client_id = ba_client_id
        this.account = account
        this.firstLoginType = firstLoginType
        this.ssoIdExpireTime = ssoIdExpireTime
        this.extra = extra
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.c(-4737634149604119394L)
        }
    }
}
