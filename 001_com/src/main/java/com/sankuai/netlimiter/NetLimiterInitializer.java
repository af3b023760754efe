/*
 * Module initializer whose synchronous init registers the net-limiter group "group_netlimter". The
 * async hook does nothing, and tag identifies the module as "netlimiter_init".
 */
package com.sankuai.netlimiter;

import android.app.Application;

import com.meituan.android.paladin.b;
import com.sankuai.meituan.initinterface.ModuleInitInterface;

/**
 * 网络限流模块的初始化实现
 * */
public class NetLimiterInitializer implements ModuleInitInterface {

    static {
        b.c(-5340683477906726320L);
    }

    @Override
    public void asyncInit(Application application) {
        // do nothing
    }

    @Override
    public void init(Application application) {
        // Registration runs on the synchronous init path, so the group is registered once init
        // returns.
        initNetLimiterGroup();
    }

    /**
     * 注册网络限流分组
     * */
    private void initNetLimiterGroup() {
        NetLimiterGroupRegistry.register("group_netlimter");
    }

    @Override
    public String tag() {
        return "netlimiter_init";
    }
}
