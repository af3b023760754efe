/*
 * Handles a deep link whose virtualEnv query parameter names a target environment. onCreate stores
 * the name, onStart starts an asynchronous load through EnvListLoader, and the result reaches
 * applyEnvInfo through a weakly held callback. When the name matches, it installs that KLEnvInfo
 * in EnvSwitcher, shows a toast, launches the main page and finishes. Otherwise it only shows a
 * failure toast and stays open.
 */
package com.rentenia.android.debug.switchenv.virtual;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.widget.Toast;

import com.rentenia.android.debug.switchenv.EnvSwitcher;
import com.rentenia.android.debug.switchenv.model.KLEnvInfo;
import com.meituan.android.paladin.PaladinLoader;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 切换虚拟环境的透传Activity
 */
public class SwitchVirtualTransferActivity extends AppCompatActivity {

    /**
     * Created with the activity on the main thread, so toasts posted from the loader's background
     * task are shown on the UI thread.
     */
    private final Handler uiHandler = new Handler();

    private String targetEnvName;

    static {
        PaladinLoader.register(-7704849500963547981L);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTargetEnvFromIntent();

    }

    /**
     * 从跳转协议中读取目标环境
     */
    private void readTargetEnvFromIntent() {
        Uri uri = getIntent().getData();
        // Without the parameter, targetEnvName stays null and onStart starts no load.
        if (uri == null || TextUtils.isEmpty(uri.getQueryParameter("virtualEnv"))) {
            return;
        }
        targetEnvName = uri.getQueryParameter("virtualEnv");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs again each time the activity returns to the foreground, so a switch that
        // failed and left the activity open is attempted again.
        if (!TextUtils.isEmpty(targetEnvName)) {
            EnvListLoader.loadEnvInfos(SwitchVirtualTransferActivity.this, new WeakLoadCallback(this));
        }
    }

    private void applyEnvInfo(Map<String, KLEnvInfo> map) {
        if (map == null || map.size() <= 0 || TextUtils.isEmpty(targetEnvName)) {
            showToast("切换虚拟环境失败:本地数据为空或者跳链虚拟环境字段为空");
            return;
        }
        KLEnvInfo envInfo = map.get(targetEnvName);
        if (envInfo != null) {
            EnvSwitcher.getInstance().setEnvInfo(envInfo);
            showToast("切换虚拟环境:" + targetEnvName + "成功");
            MainPageLauncher.launchMainPage(this);
            finish();
        } else {
            showToast("切换虚拟环境失败:指定虚拟环境不存在");
        }
    }

    private void showToast(final String message) {
        // Toasts are dropped once the activity is finishing or destroyed. The success toast in
        // applyEnvInfo is posted before finish() is called, so it still shows.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(SwitchVirtualTransferActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void finish() {
        super.finish();

    }

    /**
     * Holding the activity weakly lets it be collected if it is destroyed while the background
     * load runs; results that arrive after that are ignored.
     */
    private static class WeakLoadCallback implements EnvListLoader.LoadCallback {

        private WeakReference<SwitchVirtualTransferActivity> activityRef;

        public WeakLoadCallback(SwitchVirtualTransferActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onError(String message) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().showToast("切换虚拟环境失败：" + message);
            }
        }

        @Override
        public void onLoaded(Map<String, KLEnvInfo> envInfos) {
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().applyEnvInfo(envInfos);
            }
        }
    }
}
