/*
 * Drives the sendUserAction API on a live MMPActivity the way the mini program would, with four
 * calls by name through invokeApi: one per action type, then one with null arguments. Afterwards
 * the recorded events are read back from the UserActionTracker singleton. Both onSuccess and
 * onFail(JSONObject) add to one answers list in call order, so the assertions can pick each answer
 * by its position.
 */
package com.priratia.xgfe.android.kmall.mmp.customapis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.meituan.mmp.main.IApiCallback;
import com.priratia.xgfe.android.kmall.component.projectw.UserActionTracker;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.AddCartEvent;
import com.priratia.xgfe.android.kmall.component.projectw.data.event.ClickGoodsEvent;
import com.priratia.xgfe.android.kmall.mmp.MMPActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The mini program's user actions (sendUserAction), called by name through the /mmp page. */
@RunWith(RobolectricTestRunner.class)
public class SendUserActionApiTest {

    @Test
    public void eachActionTypeGoesToItsHistoryAndNoArgumentsFail() throws Exception {
        // The page is opened with an appId and a target path in its intent, and setup() takes it
        // through resume so invokeApi runs on a live page.
        Intent intent = new Intent().putExtra("appId", "kmall-mmp").putExtra("targetPath", "/pages/home/index");
        ActivityController<MMPActivity> controller = Robolectric.buildActivity(MMPActivity.class, intent).setup();
        List<JSONObject> answers = new ArrayList<>();
        // onFail() with no body adds nothing, so only answers that carry JSON count toward the
        // four asserted below.
        IApiCallback callback = new IApiCallback() {
            @Override
            public void onSuccess(JSONObject result) {
                answers.add(result);
            }

            @Override
            public void onFail(JSONObject error) {
                answers.add(error);
            }

            @Override
            public void onFail() {
            }
        };
        MMPActivity page = controller.get();
        // Type 1 carries the goods id, the page cid and the tab name, which are read back as an
        // AddCartEvent.
        page.invokeApi("sendUserAction", new JSONObject("{\"actionType\":1,\"csu_id\":9101,\"cid\":\"c_home\",\"tab_name\":\"水饮\"}"), callback);
        page.invokeApi("sendUserAction", new JSONObject("{\"actionType\":2,\"csu_id\":9102,\"cid\":\"c_home\"}"), callback);
        // Type 3 carries only an activity id, and its answer, at index 2, must be an empty JSON
        // object.
        page.invokeApi("sendUserAction", new JSONObject("{\"actionType\":3,\"activityId\":77}"), callback);
        // Null arguments give the fourth answer, which must be a failure carrying errno 10000.
        page.invokeApi("sendUserAction", null, callback);

        // Events are read back with a count argument: one each for add-cart and click-goods, and
        // up to ten click-activity ids for the containment check.
        UserActionTracker tracker = UserActionTracker.getInstance();
        AddCartEvent added = tracker.getAddCartEvents(1).get(0);
        assertEquals(Long.valueOf(9101), added.csuId);
        assertEquals("c_home", added.pageCid);
        assertEquals("水饮", added.tabName);
        ClickGoodsEvent tapped = tracker.getClickGoodsEvents(1).get(0);
        assertEquals(Long.valueOf(9102), tapped.csuId);
        assertTrue(tracker.getClickActivityEvents(10).contains(77L));
        // Four answers means every call, the null one included, reached the callback with a JSON
        // body.
        assertEquals(4, answers.size());
        assertEquals(0, answers.get(2).length());
        assertEquals(10000, answers.get(3).getInt("errno"));
        // Pausing, stopping and destroying the page ends its lifecycle within the test.
        controller.pause().stop().destroy();
    }
}
