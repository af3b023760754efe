/*
 * Sets up the MSC environment: initMscEnv stores a default app ID with MSCEnvHelper and then
 * applies the gray parameters through initGrayParams.
 */
package com.priratia.xgfe.android.kmall.msc;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msc.extern.MSCEnvHelper;
import com.meituan.met.mercury.load.bean.ExtraParamsBean;
import com.meituan.msc.modules.update.pkg.c;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.msi.mscGrayApi.SetMscGrayParamsApi;

import java.util.List;

/**
 * MSC 初始化类
 */
public class MscInitializer {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-5398321708712098610L);
    }

    public static void onInit() {

    }

    /**
     * 初始化MSC的环境变量，包括默认AppID和灰度参数信息
     */
    public static void initMscEnv() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 1530692)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 1530692);
            return;
        }

        String appId = "YOUR_MSC_APP_ID";
        MSCEnvHelper.setDefaultAppID(appId);

        // Runs only after the default app ID has been stored, so both settings are applied on
        // every initMscEnv call.
        initGrayParams();
    }

    public static void initGrayParams() {

        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, 4607644)) {
            PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, 4607644);
            return;
        }
        // Fetches the list from SetMscGrayParamsApi and passes it unchanged to c.b. initGrayParams
        // is public, so it can be rerun on its own without touching the app ID.
        List<ExtraParamsBean> mscGrayParams = SetMscGrayParamsApi.getMscGrayParams();
        c.b(mscGrayParams);
    }

}
