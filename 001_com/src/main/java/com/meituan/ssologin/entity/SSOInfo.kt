/*
 * Carries single sign-on session data: an ssoid, a tgc value with its cookie name and expiry, the
 * account and the first login type. The init block offers all seven constructor arguments to
 * PatchProxy. Most setters do the same for a new value and skip the field write when a patch takes
 * the call. All checks read the one static changeQuickRedirect held in the companion.
 */
package com.meituan.ssologin.entity

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SSOInfo(
    ssoid: String,
    tgc: String,
    tgcCookieExpireTime: Int,
    tgcCookieName: String,
    account: String,
    firstLoginType: String,
    ssoIdExpireTime: Long
) {
    /**
     * This block comes before the property declarations, so it runs before any field is set. It
     * cannot return, so the initializers below run even when a patch handles the call.
     */
    init {
        // Robust hot-patch dispatch
        val os =
            arrayOf<Any?>(ssoid, tgc, tgcCookieExpireTime, tgcCookieName, account, firstLoginType, ssoIdExpireTime)
        if (PatchProxy.isSupport(
                os,
                this,
                changeQuickRedirect,
                14097104
            )
        ) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14097104)
        }
    }

    /**
     * Initializers write the backing fields directly, so constructing an object never passes
     * through these setters' dispatch checks.
     */
    var ssoid: String = ssoid
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 16315024)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 16315024)
                return
            }
            // This line is reached only when no patch claimed the call; otherwise the write is
            // skipped.
            field = value
        }
    var tgc: String = tgc
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 3737747)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 3737747)
                return
            }
            field = value
        }
    /**
     * With no custom setter, assignments to tgcCookieExpireTime are never routed through
     * PatchProxy.
     */
    var tgcCookieExpireTime: Int = tgcCookieExpireTime
    var tgcCookieName: String = tgcCookieName
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 7875297)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 7875297)
                return
            }
            field = value
        }
    var account: String = account
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 14721821)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 14721821)
                return
            }
            field = value
        }
    var firstLoginType: String = firstLoginType
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 9266378)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 9266378)
                return
            }
            field = value
        }
    var ssoIdExpireTime: Long = ssoIdExpireTime
        set(value) {
            val os = arrayOf<Any?>(value)
            if (PatchProxy.isSupport(os, this, changeQuickRedirect, 10349999)) {
                PatchProxy.accessDispatch(os, this, changeQuickRedirect, 10349999)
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
            b.c(4663344488778145961L)
        }
    }
}
