/*
 * Base page router whose default callbacks ArbiterLoadingActivity drives. createView and
 * getThemeResId set up the trampoline page, onEnter runs after it is shown, onResult handles a
 * returned result, and onLeave runs on destroy. By default it finishes at once, forwards results,
 * and adds no view or theme.
 */
package com.sankuai.meituan.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.meituan.android.paladin.PaladinLoader;

/**
 * 页面级路由类
 */

public class PageRouter {

    static {
        PaladinLoader.record(-210683577956596321L);
    }

    /**
     * 中转页面创建后回调，默认直接关闭中转页面
     *
     * @param parent 中转页面
     * @param intent 页面跳转对应的intent
     */
    protected void onEnter(Activity parent, Intent intent) {
        parent.finish();
    }

    protected void onLeave(Activity parent, Intent intent) {

    }

    protected void onResult(Activity parent, Intent intent, int requestCode, int resultCode, Intent data) {
        parent.setResult(resultCode, data);
    }

    protected View createView(Activity parent) {
        return null;
    }

    protected int getThemeResId() {
        return -1;
    }

    /**
     * By default it never intercepts and returns null, not an empty array, for permissions.
     */
    protected boolean shouldIntercept(Context context, Intent intent, int requestCode, Bundle options) {
        return false;
    }

    protected String[] getRequiredPermissions() {
        return null;
    }
}
