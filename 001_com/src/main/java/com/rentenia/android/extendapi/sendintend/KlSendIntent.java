/*
 * Implements the sendIntent call. It builds an Intent from the param's action, data URI, package,
 * component and extras, checks that the intent resolves and may be started, then starts it from
 * the request's activity. The action defaults to ACTION_VIEW, and every other part is applied only
 * when given. Failures are reported through the callback: 1001 for a null param, 1002 for no
 * activity, 1003 when the intent cannot be launched and 1004 for any thrown error.
 */
package com.rentenia.android.extendapi.sendintend;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.meituan.android.paladin.b;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.api.extension.kl.sendintent.ISendintent;
import com.meituan.msi.api.extension.kl.sendintent.SendIntentParam;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;

import java.util.Map;

public class KlSendIntent extends ISendintent {
    static {
        b.c(8504252177532311296L);
    }

    @Override
    public void a(ApiContext request, final SendIntentParam param, ApiCallback<EmptyResponse> callback) {

        if (param == null) {
            callback.onFail(1001, "param can not null");
            return;
        }
        if (request == null || request.getActivity() == null) {
            callback.onFail(1002, "activity不能为空");
            return;
        }

        try {

            Intent intent = new Intent();
            String sendIntentActionKey = android.content.Intent.ACTION_VIEW;
            if (!TextUtils.isEmpty(param.action)) {
                sendIntentActionKey = param.action;
            }

            intent.setAction(sendIntentActionKey);
            //设置Uri data
            if (!TextUtils.isEmpty(param.data)) {
                Uri data = Uri.parse(param.data);
                intent.setData(data);
            }
            //设置包名
            if (!TextUtils.isEmpty(param.packageName)) {
                intent.setPackage(param.packageName);
            }

            //设置指定的组件
            if (param.component != null && !TextUtils.isEmpty(param.component.className) && !TextUtils.isEmpty(param.component.packageName)) {
                String pkg = param.component.packageName;
                String clz = param.component.className;
                ComponentName componentName = new ComponentName(pkg, clz);
                intent.setComponent(componentName);
            }

            //没有可处理该Intent的Activity时直接失败
            if (intent.resolveActivity(request.getActivity().getPackageManager()) == null) {
                callback.onFail(1003, "Could not launch Intent with this params");
                return;
            }

            // isLaunchable rejects the intent if any match is a non-exported activity of this app.
            if (!isLaunchable(request.getActivity(), intent)) {
                callback.onFail(1003, "Could not launch Intent with this params");
                return;
            }

            // Extras are added only for a non-empty Map; any other type is skipped without error.
            if (param.extras != null && param.extras instanceof Map && ((Map) param.extras).size() > 0) {
                putStringExtras(intent, (Map<String, Object>) param.extras);
            }

            startIntent(request.getActivity(), intent);
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (Throwable e) {
            KLLogger.getInstance().logError(e,"msi sendIntent error");
            callback.onFail(1004, "exception：" + e.getMessage());
        }

    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the resolved activity belongs to another package. An
     * intent that resolves inside this app starts in the current task.
     */
    private void startIntent(Activity activity, Intent intent) {
        String currentPackageName = activity.getPackageName();
        ComponentName componentName = intent.resolveActivity(activity.getPackageManager());
        String sendPackageName = "";
        if (componentName != null) {
            sendPackageName = componentName.getPackageName();
        }

        if (!TextUtils.equals(currentPackageName, sendPackageName)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(intent);
    }

    /**
     * Queries default-category matches and returns false as soon as one is a non-exported activity
     * in this app's package. Otherwise it returns true, including when nothing matches.
     */
    private boolean isLaunchable(Activity activity, Intent intent) {
        String currentPackageName = activity.getPackageName();
        for (ResolveInfo info : activity.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)) {
            ActivityInfo activityInfo = info.activityInfo;
            if (activityInfo != null && !activityInfo.exported
                    && TextUtils.equals(currentPackageName, activityInfo.packageName)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Every value is stored in its String.valueOf form, so 5 becomes "5" and null becomes "null";
     * original types are not preserved.
     */
    private void putStringExtras(Intent intent, Map<String, Object> addFields) {
        for (Map.Entry<String, Object> addField : addFields.entrySet()) {
            if (addField != null) {
                intent.putExtra(addField.getKey(), String.valueOf(addField.getValue()));
            }
        }
    }
}
