/*
 * Builds an AppAuthorizeResponse that reports, per feature, whether the app is authorized:
 * notifications through NotificationManagerCompat, and location, camera, microphone and calendar
 * through PermissionUtils.isGranted with the caller's scope. It is a single static call with no
 * state shared beyond the patch redirect field.
 */
package com.meituan.msi.api.systeminfo;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.msi.MsiContext;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.privacy.permission.PermissionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AppAuthorizeUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-8565120519559743634L);
    }


    public static AppAuthorizeResponse getAppAuthorizeResponse(ApiContext bridge, String scope) {
        Object[] objects = new Object[]{bridge, scope};

        ChangeQuickRedirect changeQuickRedirect = AppAuthorizeUtils.changeQuickRedirect;
        // When a patch redirect supports this method, its result is returned and none of the
        // checks below run.
        if (PatchProxy.isSupport(objects, null, changeQuickRedirect, 4883974)) {
            return (AppAuthorizeResponse) PatchProxy.accessDispatch(objects, null, changeQuickRedirect, 4883974);
        }
        AppAuthorizeResponse appAuthorizeResponse = new AppAuthorizeResponse();
        Context context = MsiContext.getContext();
        // With no context, the response comes back without any flag being set here.
        if (context != null) {
            try {
                appAuthorizeResponse.notificationAuthorized = NotificationManagerCompat.from(context).areNotificationsEnabled();
            } catch (Exception e) {
                appAuthorizeResponse.notificationAuthorized = false;
            }
            // Location counts as authorized if either the one-shot or the continuous token is
            // granted for this scope.
            appAuthorizeResponse.locationAuthorized = PermissionUtils.isGranted(context, "Locate.once", scope) || PermissionUtils.isGranted(context, "Locate.continuous", scope);
            appAuthorizeResponse.cameraAuthorized = PermissionUtils.isGranted(context, "Camera", scope);
            appAuthorizeResponse.microphoneAuthorized = PermissionUtils.isGranted(context, "Microphone", scope);
            appAuthorizeResponse.phoneCalendarAuthorized = PermissionUtils.isGranted(context, "Calendar", scope);
        }

        return appAuthorizeResponse;
    }
}
