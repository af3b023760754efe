/*
 * Holds one cookie's domain list, name, value, expiry date and secure and HttpOnly flags behind
 * the CookieInfo interface. A cookie is made by filling a Builder and calling build, which hands
 * the builder to the constructor. The constructor copies every field through the builder's static
 * getters. Among the interface methods, only setDomains changes state.
 */
package com.meituan.android.cookiemanager;

import com.meituan.android.cookiemanager.protocol.CookieInfo;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Date;
import java.util.List;

public class CookieData implements CookieInfo {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(2462165673961600516L);
    }

    /**
     * Public and non-final, so code can also change these fields directly, bypassing the getters.
     */
    public List<String> domains;
    public String name;
    public String value;
    public Date expiryDate;
    public boolean secure;
    public boolean httpOnly;

    public CookieData(CookieData.Builder builder) {
        Object[] objArr = {builder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If PatchProxy handles this constructor, the dispatch runs in its place and every field
        // keeps its default: null, or false for the flags.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14714726)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14714726);
            return;
        }
        // The builder's list reference is stored, not copied, so later changes made through the
        // builder's list also show up in this cookie.
        this.domains = CookieData.Builder.getDomains(builder);
        this.name = CookieData.Builder.getName(builder);
        this.value = CookieData.Builder.getValue(builder);
        this.expiryDate = CookieData.Builder.getExpiryDate(builder);
        this.secure = CookieData.Builder.isSecure(builder);
        this.httpOnly = CookieData.Builder.isHttpOnly(builder);
    }

    @Override
    public List<String> getDomains() {
        return this.domains;
    }

    @Override
    public void setDomains(List<String> list) {
        this.domains = list;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public String getValue() {
        return this.value;
    }

    @Override
    public Date getExpiryDate() {
        return this.expiryDate;
    }

    @Override
    public boolean isSecure() {
        return this.secure;
    }

    @Override
    public boolean isHttpOnly() {
        return this.httpOnly;
    }

    /**
     * Mutable builder in which unset fields stay null or false; domains and secure are filled by
     * assigning the public fields, since only the other four fields have setters.
     */
    public static class Builder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public List<String> domains;
        public String name;
        public String value;
        public Date expiryDate;
        public boolean secure;
        public boolean httpOnly;

        /**
         * Each call makes a new CookieData from the current fields, so cookies built from one
         * builder share its domains list object.
         */
        public CookieData build() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            return (CookieData) (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12871859)
                    ? PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12871859)
                    : new CookieData(this));
        }

        /**
         * Static read accessors used by the CookieData constructor; getDomains returns the raw
         * list reference.
         */
        public static List getDomains(Builder builder) {
            return builder.domains;
        }

        public static String getName(Builder builder) {
            return builder.name;
        }

        public static String getValue(Builder builder) {
            return builder.value;
        }

        public static Date getExpiryDate(Builder builder) {
            return builder.expiryDate;
        }

        public static boolean isSecure(Builder builder) {
            return builder.secure;
        }

        public static boolean isHttpOnly(Builder builder) {
            return builder.httpOnly;
        }

        /**
         * Setters return this so calls can be chained before build.
         */
        public Builder setName(String name) {
            this.name = name;
            return this;
        }

        public Builder setValue(String value) {
            this.value = value;
            return this;
        }

        public Builder setExpiryDate(Date date) {
            this.expiryDate = date;
            return this;
        }

        public Builder setHttpOnly(boolean httpOnly) {
            this.httpOnly = httpOnly;
            return this;
        }
    }
}
