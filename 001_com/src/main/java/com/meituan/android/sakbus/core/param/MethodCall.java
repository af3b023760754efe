/*
 * Describes a call by method name and argument array on top of the named parameters. build first
 * runs the inherited steps that set the request params and the name, then asks the subclass for
 * the method name and the arguments.
 */
package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 使用给定的参数调用方法
 */
public abstract class MethodCall extends NamedParams {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String methodName;
    public Object[] args;

    public abstract String createMethodName();
    public abstract Object[] createArgs();

    @Override
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4214692)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4214692);
            return;
        }
        super.build();
        this.methodName = createMethodName();
        this.args = createArgs();
    }

    public Object[] getArgs() {
        // Returns the stored array itself, not a copy, so callers see any later change to its
        // elements.
        return this.args;
    }

    public String getMethodName() {
        return this.methodName;
    }
}
