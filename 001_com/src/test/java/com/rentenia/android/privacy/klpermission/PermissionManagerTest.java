/*
 * Tests the permission manager's request flow with a recording callback. Each permission's result
 * and the final outcome are appended as strings, so the assertions check both content and order.
 * The manager is a singleton shared by all requests. The tests therefore check that a missing
 * permission array or a missing activity ends in an unsuccessful finish, and that a callback that
 * throws doesn't stop the next request from completing.
 */
package com.rentenia.android.privacy.klpermission;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PermissionManagerTest {

    /**
     * Builds a callback that records permission=success for each item and finished success at the
     * end; grantFlags is ignored.
     */
    private static PermissionManager.PermissionCallback recorder(List<String> events) {
        return new PermissionManager.PermissionCallback() {
            @Override
            protected void onItemResult(String permission, boolean success, int grantFlags) {
                events.add(permission + "=" + success);
            }

            @Override
            protected void onFinished(boolean success) {
                events.add("finished " + success);
            }
        };
    }

    @Test
    public void eachPermissionIsReportedAndTheRequestSucceedsOnlyWhenAllAreGranted() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only CAMERA is granted on the shadow application, so RECORD_AUDIO stays denied.
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        List<String> granted = new ArrayList<>();
        PermissionManager.getInstance().request(activity, "scan", recorder(granted), Manifest.permission.CAMERA);
        // Draining the main looper lets any posted results reach the callback before the events
        // are checked.
        ShadowLooper.idleMainLooper();
        assertEquals("[android.permission.CAMERA=true, finished true]", granted.toString());

        List<String> mixed = new ArrayList<>();
        PermissionManager.getInstance().request(activity, "scan", recorder(mixed),
                Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        ShadowLooper.idleMainLooper();
        // Only the last two events are checked, the denied RECORD_AUDIO and then finished false,
        // so the CAMERA event's position is left open.
        assertEquals("finished false", mixed.get(mixed.size() - 1));
        assertEquals("android.permission.RECORD_AUDIO=false", mixed.get(mixed.size() - 2));
    }

    @Test
    public void aFailedRequestOrAThrowingCallbackDoesNotHoldUpTheNextRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);

        List<String> events = new ArrayList<>();
        // A null permission array gives no per-item results, only finished false.
        PermissionManager.getInstance().request(activity, "scan", recorder(events), (String[]) null);
        ShadowLooper.idleMainLooper();
        assertEquals("[finished false]", events.toString());

        // This callback throws from onFinished; the next request must still get its full result,
        // which shows the throw didn't block the manager.
        PermissionManager.getInstance().request(activity, "scan", new PermissionManager.PermissionCallback() {
            @Override
            protected void onFinished(boolean success) {
                throw new IllegalStateException("caller failed");
            }
        }, Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper();
        events.clear();
        PermissionManager.getInstance().request(activity, "scan", recorder(events), Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper();
        assertEquals("[android.permission.CAMERA=true, finished true]", events.toString());
    }

    @Test
    public void aRequestWithoutActivityFinishesUnsuccessfully() {
        List<String> events = new ArrayList<>();
        // With a null activity, no item results are reported, only finished false.
        PermissionManager.getInstance().request(null, "scan", recorder(events), Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper();
        assertEquals("[finished false]", events.toString());
    }
}
