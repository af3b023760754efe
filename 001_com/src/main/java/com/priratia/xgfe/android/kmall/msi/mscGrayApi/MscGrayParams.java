/*
 * Request body for setMscGrayParams: a list of key/value gray parameters. The nested bean is also
 * the JSON shape that SetMscGrayParamsApi writes to storage and reads back, copying each entry
 * into the library's own ExtraParamsBean.
 */
package com.priratia.xgfe.android.kmall.msi.mscGrayApi;

import com.meituan.android.paladin.b;
import com.meituan.msi.annotations.MsiSupport;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * <p>
 * 存储msc的灰度参数
 * </p>
 */
@MsiSupport
public class MscGrayParams {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(1665399395181474910L);
    }

    /**
     * May be null after parsing; setMscGrayParams treats a null list as an error.
     */
    public List<ExtraParamsBean> grayParams;

    @MsiSupport
    public static class ExtraParamsBean {
        public static ChangeQuickRedirect changeQuickRedirect;

        public String key;

        /**
         * Typed as Object, so Gson decides the Java type when reading: a stored 3 comes back as
         * the Double 3.0, and a JSON object comes back as a map.
         */
        public Object value;

        /**
         * There is no no-argument constructor, so Gson builds instances without calling this one,
         * and this redirect check does not run during parsing.
         */
        public ExtraParamsBean(String key, Object value) {
            Object[] args = {key, value};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 9691791)) {
                PatchProxy.accessDispatch(args, this, redirect, 9691791);
                return;
            }
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // For example, key "a" with value 1 gives ExtraParamsBean{key='a', value=1}.
            return PatchProxy.isSupport(args, this, redirect, 6270644) ? (String) PatchProxy.accessDispatch(args, this, redirect, 6270644) : "ExtraParamsBean{key='" + this.key + "', value=" + this.value + '}';
        }
    }
}
