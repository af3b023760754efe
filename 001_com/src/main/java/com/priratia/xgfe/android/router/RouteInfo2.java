/*
 * Describes one route: the activity class to open, a table from parameter names to integer codes,
 * and the needLogin and replaceTop flags. The private constructor means instances come from
 * create, which fills all four fields through setters that each return this for chaining. The
 * setters stay public, so a stored entry can still be changed later.
 */
package com.priratia.xgfe.android.router;

import java.util.Map;

public class RouteInfo2 {
    private Class<?> routeClass;
    private boolean needLogin = false;
    private boolean replaceTop = false;
    /**
     * Stored by reference without copying; null when the route declares no parameters.
     */
    private Map<String, Integer> params = null;

    static {
        com.meituan.android.paladin.b.c(3751476551798077926L);
    }

    private RouteInfo2(){}

    /**
     * The argument order is class, params, needLogin, replaceTop, matching every call in
     * RouteTable.
     */
    public static RouteInfo2 create(Class<?> routeClass, Map<String, Integer> params,boolean needLogin, boolean replaceTop){
        return new RouteInfo2().setRouteClass(routeClass).setParams(params).setNeedLogin(needLogin).setReplaceTop(replaceTop);
    }
    public Class<?> getRouteClass() {
        return routeClass;
    }
    public Map<String, Integer> getParams() {
        return params;
    }
    public boolean isReplaceTop() {
        return replaceTop;
    }
    public boolean isNeedLogin() {
        return needLogin;
    }

    public RouteInfo2 setRouteClass(Class<?> routeClass) {
        this.routeClass = routeClass;
        return this;
    }

    public RouteInfo2 setReplaceTop(boolean replaceTop) {
        this.replaceTop = replaceTop;
        return this;
    }

    public RouteInfo2 setNeedLogin(boolean needLogin) {
        this.needLogin = needLogin;
        return this;
    }

    public RouteInfo2 setParams(Map<String, Integer> params) {
        this.params = params;
        return this;
    }
}
