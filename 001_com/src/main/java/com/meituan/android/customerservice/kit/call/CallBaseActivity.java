/*
 * Binds a proximity-sensor helper to the activity lifecycle and keeps the text scale fixed.
 * onCreate builds the helper through process(), onResume starts it, onPause stops it and onDestroy
 * releases it, so it runs only while the activity is in the foreground. Each method first asks the
 * Robust PatchProxy whether a patch replaces it. If one does, accessDispatch runs instead and the
 * body below it is skipped.
 */
package com.meituan.android.customerservice.kit.call;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.meituan.android.customerservice.kit.utils.ProximitySensorHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallBaseActivity extends Activity {
    /**
     * Static patch hook that PatchProxy.isSupport inspects; while it stays null, every method runs
     * its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in process() during onCreate. The lifecycle calls onCreate before onResume,
     * onPause and onDestroy, so it is set by the time they use it.
     */
    private ProximitySensorHelper sensorManager;

    /**
     * Here no return follows the dispatch, because the superclass constructor has already run by
     * this point.
     */
    public CallBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f9308389dd4de647e6b7eeba194422b3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f9308389dd4de647e6b7eeba194422b3", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "93f882538627f3e3141c8971a12e5363", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "93f882538627f3e3141c8971a12e5363", new Class[0], Void.TYPE);
            return;
        }
        super.onResume();
        // Starting after super.onResume means the sensor is active only once the activity is
        // resumed, and onPause undoes this step.
        this.sensorManager.start();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b01dacebb501a8088808894f1c9dc0f1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b01dacebb501a8088808894f1c9dc0f1", new Class[0], Void.TYPE);
            return;
        }
        super.onDestroy();
        // Releasing after super.onDestroy frees the helper's resources for good; start is not
        // called again after this.
        this.sensorManager.release();
    }

    @Override
    public void onPause() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "49dba8927e58bd3f9fae4ed3837c39f3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "49dba8927e58bd3f9fae4ed3837c39f3", new Class[0], Void.TYPE);
            return;
        }
        super.onPause();
        // Stopping here keeps the sensor from running while the activity is in the background.
        this.sensorManager.stop();
    }

    // Keeps the font scale fixed at 1.0 regardless of the system setting.
    @Override
    public Resources getResources() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "68d4ed8fa5f24d614cf1124819d97a97", 4611686018427387904L, new Class[0], Resources.class)) {
            return (Resources) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "68d4ed8fa5f24d614cf1124819d97a97", new Class[0], Resources.class);
        }
        Resources resources = super.getResources();
        // The Configuration is changed in place and written back. For example, a system scale of
        // 1.3 becomes 1.0 and updateConfiguration is called, while a scale already at 1.0 skips
        // the update.
        Configuration configuration = resources.getConfiguration();
        if (configuration.fontScale != 1.0f) {
            configuration.fontScale = 1.0f;
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    private void process() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8998d645bc9a382bc78a9088c0074282", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8998d645bc9a382bc78a9088c0074282", new Class[0], Void.TYPE);
        } else {
            // Passes this activity so the helper can reach the sensor service and the window.
            this.sensorManager = new ProximitySensorHelper(this);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "e9bb278ebbcad592197a0f690dccc7d4", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "e9bb278ebbcad592197a0f690dccc7d4", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // Runs after super.onCreate so the activity is fully created before the helper is built.
        process();
    }
}
