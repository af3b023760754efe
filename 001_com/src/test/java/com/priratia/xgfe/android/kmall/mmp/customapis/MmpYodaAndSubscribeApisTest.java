/*
 * Exercises showYoda and sendGoodsSubscribe, with a LocalBackend JUnit rule set up and torn down
 * around each test. The request code passed to showYoda is observed on YodaHelper.messageSubject.
 * The subscription result is observed on GoodsCardViewModel's goodsNoticeSubject; the test waits
 * up to 30 seconds for its first item because that answer arrives asynchronously. A buyer is
 * signed in with a token made fresh on each run.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.priratia.xgfe.android.kmall.commonwidget.YodaHelper;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.data.resp.KMResSubscribeNoticeInfo;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.viewmodel.GoodsCardViewModel;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/** The MMP APIs showYoda (a verification the mini program asks for) and the goods subscription. */
@RunWith(RobolectricTestRunner.class)
public class MmpYodaAndSubscribeApisTest {

    /**
     * A JUnit rule, so it is set up before and torn down after each test method.
     */
    @Rule
    public final LocalBackend backend = new LocalBackend();

    private final List<JSONObject> successes = new ArrayList<>();
    private final List<JSONObject> failures = new ArrayList<>();

    private final IApiCallback callback = new IApiCallback() {
        @Override
        public void onSuccess(JSONObject result) {
            successes.add(result);
        }

        @Override
        public void onFail(JSONObject error) {
            failures.add(error);
        }

        @Override
        public void onFail() {
        }
    };

    @Test
    public void showYodaHandsTheRequestCodeToTheVerifierAndNoParamsFail() {
        List<String> asked = new ArrayList<>();
        // Subscribed before the call so that the request code it publishes is caught.
        YodaHelper.messageSubject.asObservable().subscribe(asked::add);
        ShowYodaApi.RequestBean request = new ShowYodaApi.RequestBean();
        request.requestCode = "req-42";

        new ShowYodaApi().a().onInvoke("showYoda", request, callback);
        new ShowYodaApi().a().onInvoke("showYoda", null, callback);

        assertEquals("req-42", asked.get(asked.size() - 1));
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
        // optInt gives 0 when errno is missing, so this check also proves the key is present with
        // the value 10000.
        assertEquals(10000, failures.get(0).optInt("errno"));
    }

    @Test
    public void goodsSubscribeSubscribesTheNoticeAndNoParamsFail() throws Exception {
        // UUID gives the token a different value on each run.
        UserManager.getInstance().loginAsBuyer("buyer", "token-" + UUID.randomUUID());
        KMResSubscribeNoticeInfo.Data notice = new KMResSubscribeNoticeInfo.Data();
        notice.csuCode = 2002;
        notice.skuCode = 2002;
        notice.businessType = 1;
        GoodsSubscribeApi.GoodsSubscribeBean params = new GoodsSubscribeApi.GoodsSubscribeBean();
        params.csuCode = 2002;
        params.arrivalNoticeData = notice;
        // The future is taken before the call, so the first notice emitted afterwards is not
        // missed. first() ends the stream after one item.
        Future<KMResSubscribeNoticeInfo.Data> answer =
                GoodsCardViewModel.getInstance().goodsNoticeSubject.first().toBlocking().toFuture();

        new GoodsSubscribeApi().a().onInvoke("sendGoodsSubscribe", params, callback);
        new GoodsSubscribeApi().a().onInvoke("sendGoodsSubscribe", null, callback);

        // Waits at most 30 seconds; a timeout throws and fails the test. The notice comes back
        // with the csuCode that was sent and marked as subscribed.
        KMResSubscribeNoticeInfo.Data got = answer.get(30, TimeUnit.SECONDS);
        assertEquals(2002, got.csuCode);
        assertTrue(got.isSubscribed());
        assertEquals(1, successes.size());
        assertEquals(1, failures.size());
    }
}
