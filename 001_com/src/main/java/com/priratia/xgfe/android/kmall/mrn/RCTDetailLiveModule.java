/*
 * Exposes React Native calls that show or hide a floating live-video player by sending intents to
 * MLiveFloatPlayerService. showKLMLiveFloat answers false when an MLiveMRNActivity is alive. It
 * also answers false on Android M and later when overlay permission is missing, and then offers a
 * dialog that leads to a permission screen. Otherwise it copies the JS map's optional entries into
 * an MLiveFloatPlayerModel, attaches it to a show intent and starts the service, waiting for
 * MLiveInitializer when a gate condition requires it. dismissKLMLiveFloat sends the matching hide
 * intent and reports nothing back.
 */
package com.priratia.xgfe.android.kmall.mrn;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.dianping.live.live.livefloat.MLiveFloatPlayerModel;
import com.dianping.live.live.livefloat.MLiveFloatPlayerService;
import com.dianping.live.live.mrn.MLiveInitializer;
import com.dianping.live.live.mrn.MLiveMRNActivity;
import com.dianping.live.live.utils.MLiveSdkHelper;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.priratia.xgfe.android.kmall.utils.ClassUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.RomUtils;

import javax.annotation.Nonnull;

public class RCTDetailLiveModule extends ReactContextBaseJavaModule {

    /**
     * React Native looks this module up on the JS side by the name returned from getName.
     */
    public final static String REACT_DETAIL_LIVE = "kmall-live-service";
    /**
     * Set once in the constructor. Every start path checks it for null before use.
     */
    public ReactApplicationContext mContext;

    public RCTDetailLiveModule(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;
    }

    @Nonnull
    @Override
    public String getName() {
        return REACT_DETAIL_LIVE;
    }

    @ReactMethod
    public void checkGlobalLive(Callback callback) {
        // Sends JS a Boolean that is true while ClassUtils reports a live MLiveMRNActivity.
        callback.invoke(ClassUtils.isActivityAlive(MLiveMRNActivity.class));
    }

    @ReactMethod
    public void showKLMLiveFloat(final ReadableMap map, final Callback callback) {
        // No float is started while an MLiveMRNActivity is alive.
        if (ClassUtils.isActivityAlive(MLiveMRNActivity.class)) {
            callback.invoke(false);
            return;
        }
        try {
            final Intent intent = new Intent(com.dianping.codelog.b.b(),
                MLiveFloatPlayerService.class);
            // Settings.canDrawOverlays exists only from API 23, so below M the permission check is
            // skipped and the flow goes on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && !Settings.canDrawOverlays(com.dianping.codelog.b.b())) {
                showPermissionAlertDialog();
                callback.invoke(false);
                return;
            }
            // At least one of playInfo or pushInfo must be a non-null map. For example, a map
            // holding only jumpUrl and style answers false here.
            if (!checkPlayParams(map) && !checkPushParams(map)) {
                callback.invoke(false);
                return;
            }
            MLiveFloatPlayerModel model = new MLiveFloatPlayerModel();
            // Each optional key is tested with hasKey and for null before its value is passed to
            // the model, so absent or null entries leave the model untouched.
            if (map.hasKey("playInfo") && map.getMap("playInfo") != null) {
                model.a(map.getMap("playInfo").toHashMap());
            }
            if (map.hasKey("pushInfo") && map.getMap("pushInfo") != null) {
                model.b(map.getMap("pushInfo").toHashMap());
            }
            if (map.hasKey("jumpUrl") && map.getString("jumpUrl") != null) {
                model.a(map.getString("jumpUrl"));
            }
            if (map.hasKey("style") && map.getMap("style") != null) {
                model.c(map.getMap("style").toHashMap());
            }
            if (map.hasKey("closeIconStyle") && map
                .getMap("closeIconStyle") != null) {
                model.d(map.getMap("closeIconStyle").toHashMap());
            }
            if (map.hasKey("borderStyle") && map
                .getMap("borderStyle") != null) {
                model.e(map.getMap("borderStyle").toHashMap());
            }
            if (map.hasKey("picsInfo") && map
                .getArray("picsInfo") != null) {
                model.a(map.getArray("picsInfo").toArrayList());
            }
            // The service tells a show request from a hide request by this action extra.
            // dismissKLMLiveFloat sends floatplayerhide on the same key.
            intent.putExtra("floatplayeraction", "floatplayershow");
            intent.putExtra("floatplayermodel", model);
            // When this condition holds, the service starts only once MLiveInitializer reports
            // ready. Otherwise it starts right away below.
            if (com.dianping.live.live.utils.c
                .a().b()) {
                if (MLiveInitializer.getInstance().isReady(mContext)) {
                    // With no context held, JS is told false instead of the service being started.
                    if (mContext != null) {
                        mContext.startService(intent);
                        callback.invoke(true);
                    } else {
                        callback.invoke(false);
                    }
                    return;
                }
                // Starting is deferred until init finishes. The final intent and callback are
                // captured so the async result can still answer JS, and onInitFailed answers
                // false.
                MLiveInitializer
                    .getInstance()
                    .init(mContext, new MLiveSdkHelper.MLiveInitCallback() {
                        @Override
                        public void onInitSuccess(int i) {
                            if (mContext != null) {
                                mContext.startService(intent);
                                callback.invoke(true);
                            } else {
                                callback.invoke(false);
                            }
                        }

                        @Override
                        public void onInitFailed(int i) {
                            callback.invoke(false);
                        }
                    });
                // Returning here keeps the direct start below from also running while init is
                // pending.
                return;
            }
            if (mContext != null) {
                mContext.startService(intent);
                callback.invoke(true);
            } else {
                callback.invoke(false);
            }
        } catch (Exception e) {
            callback.invoke(false);
            LogUtils.info("RCTDetailLiveModule showKLMLiveFloat {0}", e);
        }
    }

    @ReactMethod
    public void dismissKLMLiveFloat() {
        if (mContext == null) {
            return;
        }
        // Hiding is skipped while an MLiveMRNActivity is alive, just as showing is refused then.
        if (ClassUtils.isActivityAlive(MLiveMRNActivity.class)) {
            return;
        }
        try {
            Intent intent = new Intent(com.dianping.codelog.b
                .b(), MLiveFloatPlayerService.class);
            intent.putExtra("floatplayeraction", "floatplayerhide");
            mContext.startService(intent);
        } catch (Exception e) {
            LogUtils.error("RCTDetailLiveModule dismissKLMLiveFloat {0}", e);
        }
    }

    /**
     * True only when playInfo exists and holds a non-null map.
     */
    private boolean checkPlayParams(ReadableMap map) {
        return map.hasKey("playInfo")
            && map.getMap("playInfo") != null;
    }

    private boolean checkPushParams(ReadableMap map) {
        return map.hasKey("pushInfo")
            && map.getMap("pushInfo") != null;
    }

    private void showPermissionAlertDialog() {
        // AlertDialog.Builder needs an Activity, so without a current one no dialog is shown.
        if (mContext == null || mContext.getCurrentActivity() == null) {
            return;
        }
        showNormalDialog();
    }

    private void showNormalDialog() {
        final AlertDialog.Builder builder = new AlertDialog
            .Builder(mContext.getCurrentActivity());
        // The title reads "Permission notice". The message says enabling the floating-window
        // permission lets the user keep watching the live stream in a small window.
        builder.setTitle("权限提示");
        builder.setMessage("在权限管理中开启悬浮窗权限可以通过小窗口形式继续观看直播哦～");
        builder.setPositiveButton("去开启",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                    requestAlertWindowPermission();
                }
            });
        // The "Not watching" button has an empty listener, so clicking it only dismisses the
        // dialog.
        builder.setNegativeButton("不看了",
            new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog,
                                    int which) {
                }
            });
        builder.show();
    }

    private void requestAlertWindowPermission() {
        if (mContext == null
            || mContext.getCurrentActivity() == null) {
            return;
        }
        // On M and later, the system overlay-permission screen for this package opens with request
        // code 16. Failures are caught and their stack trace text is handed on with a tag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION");
                intent.setData(Uri.parse("package:"
                    + mContext.getPackageName()));
                mContext.getCurrentActivity().startActivityForResult(
                    intent, 16);
            } catch (Exception e) {
                com.dianping.codelog.b.b(
                    getClass(),
                    "ACTION_MANAGE_OVERLAY_PERMISSION",
                    Log.getStackTraceString(e));
            }
        } else {
            try {
                // Below M, only MIUI gets a screen, its app permission editor, and other ROMs get
                // nothing.
                if (RomUtils.isMiui()) {
                    Intent intent = new Intent();
                    intent.setAction("miui.intent.action.APP_PERM_EDITOR");
                    intent.addCategory("android.intent.category.DEFAULT");
                    intent.putExtra("extra_pkgname",
                        mContext.getPackageName());
                    mContext.getCurrentActivity().startActivityForResult(
                        intent, 16);
                }
            } catch (Exception e) {
                com.dianping.codelog.b.b(
                    getClass(),
                    "APP_PERM_EDITOR",
                    Log.getStackTraceString(e));
            }
        }
    }
}
