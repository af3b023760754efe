/*
 * Sets up the hotfix library in two init steps, both allowed in every process. async prepares the
 * library with high priority. init depends on async, runs on the UI thread and hands over a params
 * provider. The provider looks up the build, device and user registry entries on every call
 * instead of capturing them once.
 */
package com.talmetia.android.wrapper.hotfix;

import android.content.Context;

import com.meituan.android.talmetia.Registry;
import com.meituan.android.talmetia.RegistryEntry;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.assistant.report.Robust;
import com.meituan.robust.assistant.report.RobustParamsProvider;

public class HotFixInit {
    static {
        PaladinLoader.record(-5916534563523350792L);
    }

    /**
     * 仅用来prepare Robust
     */
    @Init(id = "hotfix.async", priority = 2000, supportMultipleProcess = true)
    public static void async(Context context) {
        Robust.prepare(context);
    }

    /**
     * 传递Robust初始化所需的参数
     */
    @Init(id = "hotfix.init",
            supportMultipleProcess = true,
            runOnUI = true,
            dependsInitIds = "hotfix.async"
    )
    public static void init(Context context) {
        Robust.init(context, new RobustParamsProvider() {
            @Override
            public String getChannel(Context context) {
                final RegistryEntry entry =
                        Registry.instance.getEntry("build");
                // A missing channel is reported as an empty string.
                return entry.get("channel", "");
            }

            @Override
            public String getUUID(Context context) {
                final RegistryEntry entry =
                        Registry.instance.getEntry("device");
                return entry.get("uuid", "");
            }

            @Override
            public long getUserID(Context context) {
                final RegistryEntry entry =
                        Registry.instance.getEntry("user");
                // Unlike channel and uuid, the user id defaults to the string 0, so an absent
                // value parses straight to 0.
                String userIdString = entry.get("userId", "0");
                try {
                    // A value that is not numeric, such as an empty string or abc, makes parseLong
                    // throw. That exception is caught and 0 is returned, so the provider does not
                    // fail here.
                    return Long.parseLong(userIdString);
                } catch (Exception e) {
                    return 0;
                }

            }
        });
    }

}
