package com.priratia.xgfe.android.kmall.msc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiApiDispatcher;
import com.meituan.msi.api.extension.kl.kluser.CheckSessionResponse;
import com.meituan.msi.api.extension.kl.kluser.GetUserInfoResponse;
import com.meituan.msi.bean.ApiContext;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.msi.getHomeDataApi.GetHomeDataApiResult;
import com.priratia.xgfe.android.kmall.msi.userinfo.KLUserInfo;
import com.priratia.xgfe.android.kmall.preload.PreloadManager;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import android.content.Intent;
import android.net.Uri;

import com.priratia.xgfe.android.kmall.mmp.MMPUrlBuilder;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The app's mini-program page (route /msc) as a mini-program link opens it. */
@RunWith(RobolectricTestRunner.class)
public class MSCActivityTest {
    @Rule
    public final LocalBackend backend = new LocalBackend();

    @Test
    public void aMiniProgramLinkOpensItsPageAndThePageClosesCleanly() {
        Uri link = Uri.parse(MMPUrlBuilder.advancePayUrl());
        Intent intent = new Intent();
        intent.putExtra("appId", link.getQueryParameter("appId"));
        intent.putExtra("targetPath", link.getQueryParameter("targetPath"));

        ActivityController<MSCActivity> controller = Robolectric.buildActivity(MSCActivity.class, intent).setup();

        assertEquals("/msc", link.getPath());
        assertEquals("/packages/advance-pay/index", controller.get().l0());
        controller.pause().stop().destroy();
        assertTrue(controller.get().isDestroyed());
    }

    @Test
    public void theMiniProgramCallsTheAppsMsiApisByNameThroughItsContainer() {
        PreloadManager.getInstance().setCityId("110100");
        Intent intent = new Intent().putExtra("appId", "kmall").putExtra("targetPath", "/pages/index/index");
        MsiApiDispatcher apis = Robolectric.buildActivity(MSCActivity.class, intent).setup().get().getMsiApis();
        JsonObject args = new JsonObject();
        args.addProperty("url", "/api/home/none");

        ApiContext call = apis.invoke("getHomeData", args);

        assertEquals(ApiContext.STATUS_SUCCESS, call.status);
        assertEquals("110100", ((GetHomeDataApiResult) call.data).mmpVersion);
        for (String name : new String[]{"clearUserData", "klChooseCity", "klChangePoiAddress", "setMscGrayParams"}) {
            assertTrue(name, apis.has(name));
        }
        assertEquals(MsiApiDispatcher.ERROR_NOT_FOUND, apis.invoke("noSuchApi", args).status);
    }

    @Test
    public void theMiniProgramGetsTheSignedInBuyerAndTellsASignedOutOne() {
        UserManager.getInstance().loginAsBuyer("buyer-41", "token-41");
        Intent intent = new Intent().putExtra("appId", "kmall").putExtra("targetPath", "/pages/index/index");
        MsiApiDispatcher apis = Robolectric.buildActivity(MSCActivity.class, intent).setup().get().getMsiApis();

        for (String name : new String[]{"getUserInfo", "getUserInfoSync"}) {
            ApiContext call = apis.invoke(name, new JsonObject());
            assertEquals(call.errorMsg, ApiContext.STATUS_SUCCESS, call.status);
            // the buyer's ids stand in extraInfo whichever user-info mode the remote config picks
            KLUserInfo.ExtraInfo extra = (KLUserInfo.ExtraInfo) ((GetUserInfoResponse) call.data).extraInfo;
            assertEquals("buyer-41", extra.userId);
            assertEquals("token-41", extra.token);
        }
        assertEquals("token-41", ((CheckSessionResponse) apis.invoke("checkSession", null).data).token);

        UserManager.getInstance().clearUserData();
        assertEquals(0, apis.invoke("checkSession", null).status);
    }
}
