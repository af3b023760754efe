package com.meituan.android.sakbus.core.param;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 定义消息给Server的参数
 */
public abstract class ServiceInfo2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String version;
    public String token;
    public String serviceName;

    public abstract String createVersion();

    public abstract String createToken();

    public String createServiceName() {
        return getServiceName();
    }

    /** The service name as some subclasses give it; by default the built one. */
    public String getServiceName() {
        return this.serviceName;
    }

    /** The name the subclasses call: fills the fields through build. */
    public void load() {
        build();
    }

    /**
     * Fills serviceName, then version, then token; each creator may read fields set before it, not
     * after. Not a ParamHolder; it has its own build.
     */
    public void build() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4489615)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4489615);
            return;
        }
        this.serviceName = createServiceName();
        this.version = createVersion();
        this.token = createToken();
    }
}
