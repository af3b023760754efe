/*
 * Exercises the UserManager singleton directly. It covers buyer and BD logins, buyer-info answers
 * (a good one and an error), clearing a login versus logging off, and partial updates from a mini
 * program. buyerInfoData builds the "data" object that is passed to updateBuyerInfo, and @After
 * clears all user data so the next test starts signed out.
 */
package com.priratia.xgfe.android.kmall.usercenter.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.priratia.xgfe.android.kmall.repo.http.KMResBuyer;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.BDLoginInfo;
import com.priratia.xgfe.android.kmall.usercenter.data.bean.UserInfoSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserManagerTest {

    private final UserManager user = UserManager.getInstance();

    @After
    public void forget() {
        user.clearUserData();
    }

    /**
     * The place id ends up in getPoiAddressId and the sales grid id in getSalesGridId as a string;
     * for example, 901 and 33 give 901 and "33". The customer type is fixed at 2.
     */
    private static JsonObject buyerInfoData(long poiAddressId, long salesGridId) {
        // the "data" of /api/buyer/info as the back end answers it
        return JsonParser.parseString("{\"buyer\":{\"id\":7,\"defaultPoiVo\":{\"poiAddressId\":" + poiAddressId
                + ",\"poiCustomerType\":2}},\"mallSalesTabList\":[{\"tabName\":\"a\",\"salesGridId\":" + salesGridId
                + ",\"isDefaultSalesGrid\":true}]}").getAsJsonObject();
    }

    @Test
    public void buyerLoginAndPlaceSurviveARestartAndReachTheSession() {
        user.loginAsBuyer("42", "token-1");
        user.updateBuyerInfo(buyerInfoData(901, 33));

        // Calling init() again after the login checks that the values were kept across a restart
        // and also reach UserInfoSession.
        user.init();

        UserInfoSession session = UserInfoSession.getInstance();
        assertTrue(session.isLogin());
        assertEquals("42", session.getUserId());
        assertEquals(UserManager.LoginType.BUYER, session.getCurrentLoginType());
        assertEquals("token-1", user.getBuyerToken());
        assertEquals(901, user.getPoiAddressId());
        assertEquals(2, user.getPoiCustomerType());
        assertEquals("33", user.getSalesGridId());
        // A successful data answer records the code 200.
        assertEquals(200, user.getBuyerInfoCode());
        assertSame(user, UserManager.getCurrent());
    }

    @Test
    public void bdLoginSendsNoBuyerToken() {
        user.loginAsBd(new BDLoginInfo("bd-token", "5", "acct", "1", "city"));
        assertEquals(UserManager.LoginType.BD, user.getLoginType());
        assertNull(user.getBuyerToken());
        assertEquals("acct", user.getBdLoginInfo().acctId);
        assertTrue(user.isSkipLogin());
        // needFetchAbTest answers true the first time and false on the second call within the same
        // login.
        assertTrue(user.needFetchAbTest());
        assertFalse(user.needFetchAbTest());
    }

    @Test
    public void anErrorAnswerKeepsTheCodeAndThePlace() {
        user.loginAsBuyer("42", "token-1");
        user.updateBuyerInfo(buyerInfoData(901, 33));
        KMResBuyer error = new KMResBuyer();
        error.code = 100302;
        // An error answer replaces the code but leaves the place from the earlier answer in place.
        user.updateBuyerInfo(error);
        assertEquals(100302, user.getBuyerInfoCode());
        assertEquals(901, user.getPoiAddressId());
    }

    @Test
    public void loggingOutKeepsThePlaceButLoggingOffDropsIt() {
        user.loginAsBuyer("42", "token-1");
        user.updateBuyerInfo(buyerInfoData(901, 33));
        // Taken while logged in, so the assert after clearLogin shows that the hash changes.
        int loggedIn = user.getLoginInfoHashCode();

        user.clearLogin();
        assertFalse(user.isLogin());
        assertNull(UserManager.getCurrent());
        assertEquals(UserManager.LoginType.NOT_LOGIN, user.getLoginType());
        assertTrue(loggedIn != user.getLoginInfoHashCode());
        // clearLogin keeps the place, and only onLogOff below resets it to 0.
        assertEquals(901, user.getPoiAddressId());

        user.onLogOff();
        assertEquals(0, user.getPoiAddressId());
    }

    @Test
    public void aMiniProgramChangesOnlyTheFieldsItSets() {
        user.updateBuyerInfo(buyerInfoData(901, 33));
        // Only ka and selectedPoiAddressId are set, so the sales grid and customer type from the
        // earlier answer must stay.
        UserManager.ExtraUserInfo info = new UserManager.ExtraUserInfo();
        info.ka = 1;
        info.selectedPoiAddressId = 902L;
        user.updateUserInfo(info);
        assertTrue(user.isKa());
        assertEquals(902, user.getPoiAddressId());
        assertEquals("33", user.getSalesGridId());
        assertEquals(2, user.getPoiCustomerType());
    }
}
