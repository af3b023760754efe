/*
 * Declares an asynchronous launch task typed to a String result that adds no behavior of its own;
 * its protected constructor passes null to the AsyncTask constructor.
 */
package com.meituan.msc.modules.apploader.launchtasks;

import com.meituan.msc.common.aov_task.task.AsyncTask;
import com.meituan.robust.ChangeQuickRedirect;

public class DefaultLaunchTask extends AsyncTask<String> {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.c(5202669519283833554L);
    }

    protected DefaultLaunchTask() {
        super(null);
    }
}
