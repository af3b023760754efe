/*
 * Adds a name to the request params of ParamHolder: build sets the params through the parent
 * class, then takes the name from createName.
 */
package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 含有键值参数的包装类
 */
public abstract class NamedParams extends ParamHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String name;
    /**
     * 定义参数的键值
     */
    public String createName() {
        // Unless a subclass overrides this method or getServiceId, the result is the name field's
        // current value, which is null on the first build.
        return getServiceId();
    }

    /** The name as most subclasses give it, the serviceId; by default the built name. */
    public String getServiceId() {
        return this.name;
    }

    @Override
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16397977)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16397977);
            return;
        }
        super.build();
        this.name = createName();
    }

    /**
     * 获取参数的名称
     */
    public String getName() {
        return this.name;
    }
}
