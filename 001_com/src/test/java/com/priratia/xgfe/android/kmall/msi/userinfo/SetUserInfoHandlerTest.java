/*
 * Installs SetUserInfoHandler as the static listener of KlSetUserInfo, calls the extension's entry
 * point a with a param whose extraInfo is a JSON object, and checks that UserManager picks up the
 * ka flag, selected shop address and gt city id. Because the listener is static, @After sets it
 * back to null and clears the user data so later tests start clean.
 */
package com.priratia.xgfe.android.kmall.msi.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonParser;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.extension.kl.user.SetUserInfoParam;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.extendapi.setuser.KlSetUserInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SetUserInfoHandlerTest {

    @After
    public void forget() {
        KlSetUserInfo.setUserInfoListener(null);
        UserManager.getInstance().clearUserData();
    }

    @Test
    public void aMiniProgramsSetUserInfoReachesTheUser() {
        KlSetUserInfo.setUserInfoListener(new SetUserInfoHandler());
        SetUserInfoParam param = new SetUserInfoParam();
        param.userId = 42;
        // extraInfo is {ka:1, selectedPoiAddressId:902, gtCityId:"10"}; the test expects ka 1 to
        // read as true, 902 as the address id and the string "10" unchanged.
        param.extraInfo = JsonParser.parseString("{\"ka\":1,\"selectedPoiAddressId\":902,\"gtCityId\":\"10\"}");
        List<EmptyResponse> answers = new ArrayList<>();

        // The context is built from two nulls, and onFail records nothing, so a failure would show
        // only as an empty answers list at the size check.
        new KlSetUserInfo().a(new ApiContext(null, null), param, new ApiCallback<EmptyResponse>() {
            @Override
            public void onSuccess(EmptyResponse result) {
                answers.add(result);
            }

            @Override
            public void onFail(int errorCode, String errorMsg) {
            }
        });

        assertEquals(1, answers.size());
        UserManager user = UserManager.getInstance();
        assertTrue(user.isKa());
        assertEquals(902, user.getPoiAddressId());
        assertEquals("10", user.getGtCityId());
    }
}
