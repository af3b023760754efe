/*
 * Models a server response made of an integer code, a nested DataBean and a message; DataBean
 * holds two URL strings and an integer named switch. Both classes are immutable and give
 * themselves value semantics by hand: componentN for destructuring, copy, field-by-field equals, a
 * hashCode built with the multiplier 31, and toString. Each of these methods, and each
 * constructor, first asks PatchProxy whether a patch handles the call. If so, the method returns
 * the dispatched result instead of running its own logic. The outer class and DataBean each keep
 * their own changeQuickRedirect.
 */
package com.meituan.ssologin.entity.response

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class DegradedResponse(
    val code: Int,
    val data: DataBean,
    val msg: String
) {
    companion object {
        // Hot-patch redirect; calls go through PatchProxy when it supports them.
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Paladin registration
            b.c(-2360943319587093450L)
        }
    }

    /**
     * This block runs after the constructor properties are assigned, so args holds the stored
     * values. Nothing is returned, so construction completes either way.
     */
    init {
        val args = arrayOf<Any>(code, data, msg)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10861856)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10861856)
        }
    }

    operator fun component1(): Int = code

    operator fun component2(): DataBean = data

    operator fun component3(): String = msg

    /**
     * Defaults come from this instance, so copy(msg = other) keeps code and passes the same
     * DataBean reference into the new response.
     */
    fun copy(
        code: Int = this.code,
        data: DataBean = this.data,
        msg: String = this.msg
    ): DegradedResponse {
        val args = arrayOf<Any>(code, data, msg)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12114875)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12114875) as DegradedResponse
        }
        return DegradedResponse(code, data, msg)
    }

    override fun equals(other: Any?): Boolean {
        val args = arrayOf<Any?>(other)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12518351)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12518351) as Boolean
        }
        if (this === other) {
            return true
        }
        if (other !is DegradedResponse) {
            return false
        }
        if (code != other.code) {
            return false
        }
        // This delegates to DataBean.equals, so two responses with distinct but field-equal
        // DataBean objects still compare equal.
        if (data != other.data) {
            return false
        }
        if (msg != other.msg) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16292767)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16292767) as Int
        }
        // With code 2 the value is (2 * 31 + data.hashCode()) * 31 + msg.hashCode() = (62 + d) *
        // 31 + m, where d and m are the nested hashes. Int arithmetic wraps silently on overflow.
        return (code * 31 + data.hashCode()) * 31 + msg.hashCode()
    }

    override fun toString(): String {
        val args = arrayOf<Any>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10110318)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10110318) as String
        }
        return "DegradedResponse(code=$code, data=$data, msg=$msg)"
    }

    class DataBean(
        val loginUrl: String,
        val secondLoginUrl: String,
        val switch: Int
    ) {
        /**
         * This redirect is separate from the outer class's redirect, and unlike the outer
         * companion it has no registration block.
         */
        companion object {
            // Hot-patch redirect; calls go through PatchProxy when it supports them.
            @JvmField
            var changeQuickRedirect: ChangeQuickRedirect? = null
        }

        init {
            val args = arrayOf<Any>(loginUrl, secondLoginUrl, switch)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3119083)) {
                PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3119083)
            }
        }

        operator fun component1(): String = loginUrl

        operator fun component2(): String = secondLoginUrl

        operator fun component3(): Int = switch

        fun copy(
            loginUrl: String = this.loginUrl,
            secondLoginUrl: String = this.secondLoginUrl,
            switch: Int = this.switch
        ): DataBean {
            val args = arrayOf<Any>(loginUrl, secondLoginUrl, switch)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11256677)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11256677) as DataBean
            }
            return DataBean(loginUrl, secondLoginUrl, switch)
        }

        override fun equals(other: Any?): Boolean {
            val args = arrayOf<Any?>(other)
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7169050)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7169050) as Boolean
            }
            if (this === other) {
                return true
            }
            if (other !is DataBean) {
                return false
            }
            if (loginUrl != other.loginUrl) {
                return false
            }
            if (secondLoginUrl != other.secondLoginUrl) {
                return false
            }
            // The last field is an Int, so the method returns this == comparison directly instead
            // of a final true.
            return switch == other.switch
        }

        override fun hashCode(): Int {
            val args = arrayOf<Any>()
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12230184)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12230184) as Int
            }
            // switch is added as is: loginUrl hash L, secondLoginUrl hash S and switch 1 give (L *
            // 31 + S) * 31 + 1.
            return (loginUrl.hashCode() * 31 + secondLoginUrl.hashCode()) * 31 + switch
        }

        override fun toString(): String {
            val args = arrayOf<Any>()
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1842755)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1842755) as String
            }
            return "DataBean(loginUrl=$loginUrl, secondLoginUrl=$secondLoginUrl, switch=$switch)"
        }
    }
}
