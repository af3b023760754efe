/*
 * Gates entry to a call screen on the RECORD_AUDIO permission. onCreate runs the init hook and
 * then checks the permission. On API 23 and above, a missing permission is requested with request
 * code 1; otherwise jumpToCallActivity runs at once. The permission result either calls
 * jumpToCallActivity or opens an in-app guide page. Subclasses supply jumpToCallActivity and may
 * override init.
 */
package com.meituan.android.customerservice.kit.call;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.meituan.android.customerservice.kit.utils.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class CheckAudioPermissionBaseActivity extends AppCompatActivity {
    /**
     * Both the request and the result check use the literal 1, which is this value, so the two
     * must be kept equal.
     */
    private static final int PERMISSION_CODE_RECORD_AUDIO = 1;
    public static ChangeQuickRedirect changeQuickRedirect;

    public CheckAudioPermissionBaseActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "785e72cd9e4025768c007f2641845f3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "785e72cd9e4025768c007f2641845f3d", new Class[0], Void.TYPE);
        }
    }

    /**
     * Called once the permission is granted or not needed; the subclass decides where the call
     * screen is.
     */
    public abstract void jumpToCallActivity();

    /**
     * An empty hook that runs before the permission check, so subclass setup finishes before any
     * jump.
     */
    public void init() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "080bd12caeb83722d9adb626498072c2", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "080bd12caeb83722d9adb626498072c2", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        // The order matters: init must come first, since jumpToCallActivity may run right away.
        init();
        applyForRecordAudioPermission();
    }

    private void applyForRecordAudioPermission() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d70d6bf69a429e74a03b99eb68760e8b", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d70d6bf69a429e74a03b99eb68760e8b", new Class[0], Void.TYPE);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasRecordAudioPermission(this)) {
            requestPermissions();
        } else {
            jumpToCallActivity();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (PatchProxy.isSupport(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "7112efa19ae52243dc964ee054f124cb", 4611686018427387904L, new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(requestCode), permissions, grantResults}, this, changeQuickRedirect, false, "7112efa19ae52243dc964ee054f124cb", new Class[]{Integer.TYPE, String[].class, int[].class}, Void.TYPE);
            return;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 1 is handled. An empty grantResults array, as happens after a
        // cancelled request, does nothing, and the activity stays open. Index 0 is enough because
        // only one permission is asked for.
        if (1 == requestCode && grantResults.length > 0) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                jumpToCallActivity();
            } else {
                showRecordAudioGuide();
            }
        }
    }

    /**
     * Activity.requestPermissions exists only from API 23. This method is reached only after the
     * SDK check passes.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "37fb2844f9cd1f4819a16d2ebd3eb4c7", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "37fb2844f9cd1f4819a16d2ebd3eb4c7", new Class[0], Void.TYPE);
        } else {
            requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 1);
        }
    }

    // Opens the in-app guide page for enabling the record audio permission, if it can be resolved.
    private void showRecordAudioGuide() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7950064076ff8c0a2ccad18ee2ba3c86", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7950064076ff8c0a2ccad18ee2ba3c86", new Class[0], Void.TYPE);
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("exampleapp://www.app.example/voip/recordAudio").buildUpon().build());
        // Setting the package restricts resolution to this app's own activities.
        intent.setPackage(getPackageName());
        // If nothing resolves, this activity stays open.
        if (getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
            // finish runs only if startActivity succeeds. A failed launch is swallowed and the
            // activity stays open.
            try {
                startActivity(intent);
                finish();
            } catch (ActivityNotFoundException unused) {
            }
        }
    }
}
