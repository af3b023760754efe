// Stand-in for the page-performance SDK's host hooks (outside code, not served): the view matchers and
// fragment paths the app adds to the SDK's own.
package com.meituan.android.common.weaver.impl;

import android.app.Activity;
import android.view.View;

import com.meituan.android.common.weaver.impl.natives.INativeEnd;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;

import java.util.List;

public interface IShell {
    List<AbstractViewMatcher> additionalViewMatcher(INativeEnd nativeEnd);

    PagePathHelper fragmentPathHelper(Activity activity, Object fragment, View view);

    AbstractViewMatcher newMRNCLSViewMatcher();

    AbstractViewMatcher newMRNRootFinder();
}
