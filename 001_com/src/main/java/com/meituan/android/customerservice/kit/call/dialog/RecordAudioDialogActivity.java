/*
 * Shows the layout cs_voip_dialog_record_audio and offers two ways to leave it.
 * onOpenSettingPermission opens the system application settings and closes this screen. onCancel
 * only closes it.
 */
package com.meituan.android.customerservice.kit.call.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.meituan.android.customerservice.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RecordAudioDialogActivity extends AppCompatActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordAudioDialogActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8bde0ceb4c5562a98e8035674d10dfe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8bde0ceb4c5562a98e8035674d10dfe", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "98e5c803448f0bf212403da0f67a0e38", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "98e5c803448f0bf212403da0f67a0e38", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The layout is the only content set here; the two public methods that take a View are the
        // exits.
        setContentView(R.layout.cs_voip_dialog_record_audio);
    }

    /**
     * Takes the clicked View but never uses it.
     */
    public void onOpenSettingPermission(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "7d2c0e56b643ada1932c95b459e208ea", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "7d2c0e56b643ada1932c95b459e208ea", new Class[]{View.class}, Void.TYPE);
            return;
        }
        // This is the action string behind Settings.ACTION_APPLICATION_SETTINGS, which opens the
        // general application settings rather than this app's details page. If no activity handles
        // it, startActivity throws and finish is never reached.
        startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
        finish();
    }

    public void onCancel(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "1e8465c23150a307410a5c939b398f6a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "1e8465c23150a307410a5c939b398f6a", new Class[]{View.class}, Void.TYPE);
        } else {
            // Closes without starting anything, which returns to the previous screen.
            finish();
        }
    }
}
