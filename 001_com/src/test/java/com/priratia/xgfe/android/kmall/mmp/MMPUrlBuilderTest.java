/*
 * Checks the URLs MMPUrlBuilder makes for the mini program. initUrl's first page embeds a JSON
 * klInitData query parameter holding the app's common params and the signed-in user. categoryUrl
 * nests a target page URL inside a targetPath parameter. User data is cleared after each test so
 * the buyer does not carry over.
 */
package com.priratia.xgfe.android.kmall.mmp;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MMPUrlBuilderTest {

    @After
    public void forget() {
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void theMiniProgramsFirstPageCarriesTheAppsParamsAndTheSignedInUser() {
        // Signs in as buyer 7, whose id and token must reappear under userInfo.
        UserManager.getInstance().loginAsBuyer("7", "buyer-token");

        Uri page = Uri.parse(MMPUrlBuilder.initUrl());

        assertEquals("/pages/index/index", page.getPath());
        // klInitData is a JSON string in the query. Uri decodes it before Gson parses it into the
        // commonParams and userInfo objects.
        JsonObject init = JsonParser.parseString(page.getQueryParameter("klInitData")).getAsJsonObject();
        JsonObject common = init.getAsJsonObject("commonParams");
        assertEquals("android", common.get("DEVICE_TYPE").getAsString());
        assertEquals(44601, common.get("API_VERSION_CODE").getAsInt());
        JsonObject user = init.getAsJsonObject("userInfo");
        assertEquals("7", user.get("userId").getAsString());
        assertEquals("buyer-token", user.get("token").getAsString());
    }

    @Test
    public void aCategoryPageSendsOnlyTheCategoriesGiven() {
        // Of the six arguments, only the non-blank "12" and "home" come through, as cat1Id and
        // source.
        Uri url = Uri.parse(MMPUrlBuilder.categoryUrl("12", "", null, "home", null, null));

        assertEquals("klmall-mmp", url.getQueryParameter("appId"));
        // targetPath is itself a URL, so parsing it a second time exposes its own path and query.
        Uri target = Uri.parse(url.getQueryParameter("targetPath"));
        assertEquals("/packages/category/index", target.getPath());
        assertEquals("12", target.getQueryParameter("cat1Id"));
        assertEquals("home", target.getQueryParameter("source"));
        // Exactly two parameters, so the empty string and the nulls added none.
        assertEquals(2, target.getQueryParameterNames().size());
    }
}
