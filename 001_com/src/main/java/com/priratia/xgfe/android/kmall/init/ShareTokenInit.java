/*
 * Startup step named "sharetoken.init" whose b() asks the ShareTokenModel singleton to refresh the
 * share token.
 */
package com.priratia.xgfe.android.kmall.init;

import android.app.Application;

import com.meituan.android.aurora.h;
import com.priratia.xgfe.android.kmall.usercenter.model.ShareTokenModel;

public class ShareTokenInit extends h {
    static {
        com.meituan.android.paladin.b.c(-4240333481503342047L);
    }

    public ShareTokenInit() {
        super("sharetoken.init");
    }

    @Override
    public void b(Application application) {
        ShareTokenModel.getInstance().refreshShareToken();
    }
}
