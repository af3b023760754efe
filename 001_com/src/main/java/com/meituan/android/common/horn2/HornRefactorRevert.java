/*
 * Switches between old and new configuration logic by a remote switch. listenRevert registers for
 * the horn_refactor config, and onFetchResult reads its enable flag, then creates or deletes a
 * marker file under the app's files directory to match. fromNew tells which logic this process is
 * running, so each instance only acts toward the opposite side. change2New and getStopFile are
 * static, so the marker can be written or located without an instance.
 */
package com.meituan.android.common.horn2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.android.common.horn.IHorn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.FileUtils;

import java.io.File;

import org.json.JSONObject;

/**
 * 远程开关
 */
public class HornRefactorRevert {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Context context;
    public boolean fromNew;
    public IHorn horn;

    public HornRefactorRevert(@NonNull IHorn horn, @NonNull Context context, boolean fromNew) {
        Object[] args = {horn, context, Byte.valueOf(fromNew ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "a13c2e59e03ef91fe7ef837508bc7c86",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "a13c2e59e03ef91fe7ef837508bc7c86");
            return;
        }
        this.horn = horn;
        // The application context is kept when there is one, so the stored Context is not tied to
        // the lifetime of the caller's component.
        Context app = context.getApplicationContext();
        if (app != null) {
            this.context = app;
        } else {
            this.context = context;
        }
        this.fromNew = fromNew;
    }

    public void listenRevert() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "14e128d141e82bc26befb8976e33dbd3",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "14e128d141e82bc26befb8976e33dbd3");
            return;
        }
        horn.register("horn_refactor", new HornCallback() {
            @Override
            public void onChanged(boolean isConfigChanged, String config) {
                // Only changed, non-empty configs are handled. A JSON parse error or file error
                // thrown from onFetchResult is caught and printed here, so it never escapes the
                // callback.
                if (isConfigChanged && !TextUtils.isEmpty(config)) {
                    try {
                        onFetchResult(config);
                    } catch (Throwable throwable) {
                        throwable.printStackTrace();
                    }
                }
            }
        });
    }

    private void onFetchResult(String config) throws Throwable {
        Object[] args = {config};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, false, "1400bbdb5d8b90b0062c72a6375c9ba7",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, false, "1400bbdb5d8b90b0062c72a6375c9ba7");
            return;
        }
        // A config with no enable key counts as false, meaning stay on or move to the new logic.
        boolean doRevert = new JSONObject(config).optBoolean("enable", false);
        // Running new logic with enable true: deleting the marker file is the revert to old logic.
        // If the file is already gone, nothing happens.
        if (fromNew && doRevert) {
            File stopFile = getStopFile(context);
            if (stopFile.exists()) {
                System.out.println("HORN_DEBUG: Horn revert to old logic");
                stopFile.delete();
            }
        }
        // Running old logic with enable false: the marker file is written. The other two
        // combinations of fromNew and enable change nothing.
        if (!fromNew && !doRevert) {
            change2New(context);
        }
    }

    public static void change2New(@NonNull Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "9f8c824128867865fb5426c2051e004f",
                4611686018427387904L)) {
            PatchProxy.accessDispatch(args, null, changeQuickRedirect, true, "9f8c824128867865fb5426c2051e004f");
            return;
        }
        File stopFile = getStopFile(context);
        // An existing marker ends the call, so repeated switches write the file only once. The
        // parent horn directory is created first so the file has a directory to go into.
        if (stopFile.exists()) {
            return;
        }
        File dir = stopFile.getParentFile();
        if (!dir.exists()) {
            dir.mkdirs();
        }
        System.out.println("HORN_DEBUG: Horn change to new logic ");
        FileUtils.writeString(stopFile, "1", false);
    }

    public static File getStopFile(@NonNull Context context) {
        Object[] args = {context};
        if (PatchProxy.isSupport(args, null, changeQuickRedirect, true, "c8951ca6480a4d3806273209f4c889f4",
                4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(args, null, changeQuickRedirect, true,
                    "c8951ca6480a4d3806273209f4c889f4");
        }
        // The leading slash in the child path is joined onto the files directory, giving
        // files-dir/horn/stop.
        return new File(context.getFilesDir(), "/horn/stop");
    }
}
