/*
 * Exposes an MSI API that builds an Android Intent from a SendIntentParam and starts the activity
 * it resolves to. sendIntent validates the request, then sets the action (ACTION_VIEW by default),
 * data, package, an optional explicit component and string extras. It checks that the intent
 * resolves before handing off to launchIntent. The outcome goes back through the callback, with
 * failure codes 1001 to 1004.
 */
package com.callemex.android.extendedapi.sendIntent;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.rentenia.android.logger.KLLogger;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiCustomApi;
import com.meituan.msi.api.ApiCallback;
import com.meituan.msi.bean.ApiContext;
import com.meituan.msi.bean.EmptyResponse;

import java.util.Map;

/**
 * MSI api 拉起activity
 */
public class SendIntent implements IMsiCustomApi {

    /**
     * NEW_TASK is added whenever the resolved package differs from the caller's package, which
     * includes the case where nothing resolves and the name is "".
     */
    private void launchIntent(Activity activity, Intent intent) {
        String packageName = activity.getPackageName();
        ComponentName resolveInfo = intent.resolveActivity(activity.getPackageManager());
        String curPackageName = resolveInfo != null ? resolveInfo.getPackageName() : "";

        if (!TextUtils.equals(packageName, curPackageName)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        activity.startActivity(intent);
    }

    /**
     * Each value is stored as a String via String.valueOf, so numbers lose their type and a null
     * value becomes the text "null"; null entries are skipped.
     */
    private void putExtras(Intent intent, Map<String, Object> map) {
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            if (entry != null) {
                intent.putExtra(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
    }

    @MsiApiMethod(name = "sendIntent", onUiThread = true, request = SendIntentParam.class, scope = "kl")
    public void sendIntent(ApiContext req, SendIntentParam param, ApiCallback<EmptyResponse> callback) {

        if (param == null) {  //参数合法性校验
            callback.onFail(1001, "param can not null");
            return;
        }

        if (req == null || req.getActivity() == null) { //context 合法性校验
            callback.onFail(1002, "activity不能为空");
            return;
        }

        try {
            Intent intent = new Intent();//创建一个意图
            intent.setAction(!TextUtils.isEmpty(param.action) ? param.action : Intent.ACTION_VIEW);//设置action
            if (!TextUtils.isEmpty(param.data)) {
                intent.setData(Uri.parse(param.data));//设置Data
            }
            if (!TextUtils.isEmpty(param.packageName)) {
                intent.setPackage(param.packageName);//设置包名
            }

            if (param.component != null && !TextUtils.isEmpty(param.component.className) && !TextUtils.isEmpty(param.component.packageName)) {
                intent.setComponent(new ComponentName(param.component.packageName, param.component.className));//设置Component来显式启动
            }

            // Resolving before launch lets an intent with no target fail with 1003 instead of
            // throwing from startActivity.
            ActivityInfo targetInfo = intent.resolveActivityInfo(req.getActivity().getPackageManager(), 0);
            if (targetInfo == null) {
                callback.onFail(1003, "Could not launch Intent with this params");
                return;
            }

            // Inside the host app's own package, only exported activities may be started; targets
            // in other packages are not checked here.
            if (TextUtils.equals(targetInfo.packageName, req.getActivity().getPackageName()) && !targetInfo.exported) {
                callback.onFail(1003, "Could not launch Intent with this params");
                return;
            }

            // extras are used only when they are a non-empty Map; any other type is silently
            // ignored, and the cast assumes String keys.
            if (param.extras != null && param.extras instanceof Map && ((Map) param.extras).size() > 0) {
                putExtras(intent, (Map<String, Object>) param.extras);
            }

            launchIntent(req.getActivity(), intent);
            callback.onSuccess(EmptyResponse.INSTANCE);

        } catch (Throwable e) {
            KLLogger.getInstance().logError(e, "msi sendIntent error");
            callback.onFail(1004, "exception：" + e.getMessage());
        }
    }
}
