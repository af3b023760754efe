/*
 * Calls WeChat's callback methods directly on an entry activity built with an empty intent and
 * checks how it handles each one. A share response is broadcast under the action weixinshare with
 * its error code, pushed through the shared integer relay, and the activity finishes. A message
 * request opens its messageExt as an ACTION_VIEW link, and the activity finishes.
 */
package com.priratia.xgfe.android.kmall.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.priratia.xgfe.android.kmall.component.knb.IntegerRelayHolder;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** WeChat's entry page: it hands WeChat's share answer on, opens the link a WeChat message carries, and closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * A field initializer, so JUnit builds a new activity for each test method.
     */
    private final WXEntryActivity page = Robolectric.buildActivity(WXEntryActivity.class, new Intent()).setup().get();

    @Test
    public void aShareAnswerIsBroadcastAndRelayedThenThePageCloses() {
        List<Integer> relayed = new ArrayList<>();
        // Subscribing before onResp collects whatever the relay emits during the call; exactly one
        // value is expected.
        IntegerRelayHolder.INSTANCE.asObservable().subscribe(relayed::add);
        SendMessageToWX.Resp cancelled = new SendMessageToWX.Resp();
        cancelled.errCode = SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL;

        page.onResp(cancelled);

        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // The last broadcast is taken as the answer, since the run may already hold earlier
        // broadcasts.
        Intent answer = sent.get(sent.size() - 1);
        assertEquals("weixinshare", answer.getAction());
        assertEquals(SendMessageToWX.Resp.ErrCode.ERR_USER_CANCEL, answer.getIntExtra("result", 0));
        assertEquals(1, relayed.size());
        assertTrue(page.isFinishing());
    }

    @Test
    public void aMessageFromWeChatOpensItsLink() {
        ShowMessageFromWX.Req request = new ShowMessageFromWX.Req();
        request.message = new WXMediaMessage();
        // The activity parses this link as the data of the view intent it starts.
        request.message.messageExt = "kuailv://shoppingCart";

        page.onReq(request);

        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("kuailv://shoppingCart"), opened.getData());
        assertTrue(page.isFinishing());
    }
}
