/*
 * Adds a single string value to the named parameters: build runs the inherited steps for params
 * and name, then stores what createValue returns, which getValue hands back.
 */
package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 传入一个值的参数
 */
public abstract class ValueParams extends NamedParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String value;

    public abstract String createValue();

    @Override
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12263406)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12263406);
            return;
        }
        super.build();
        // Comes last, so createValue can read the name that was already set.
        this.value = createValue();
    }

    /**
     * 获取参数的值
     */
    public String getValue() {
        return this.value;
    }
}
