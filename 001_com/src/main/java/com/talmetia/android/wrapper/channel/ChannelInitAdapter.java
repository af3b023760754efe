/*
 * Works out the app's distribution channel and records it, with the apk hash, build time, sub
 * channel and build number, in the "build" registry entry at startup. The init method is
 * registered as "channel.init" and runs in every process. It gets the debug flag from the build
 * properties and, when the app supplies them, a default channel and an apk hash key. It calls
 * resolveChannel and then reads the other values through ChannelReader. The codelog initializer
 * depends on this id, so these build values are written before its own init runs.
 */
package com.talmetia.android.wrapper.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.meituan.android.common.channel.ChannelReader;
import com.meituan.android.mmpaas.annotation.AutoWired;
import com.meituan.android.mmpaas.annotation.Init;
import com.meituan.android.talmetia.Registry;
import com.meituan.android.paladin.b;
import com.meituan.android.talmetia.RegistryEntry;
import com.sankuai.meituan.preloaded.channel.PreloadedChannel;

public class ChannelInitAdapter {
    static {
        b.c(6273602095804681450L);
    }

    /**
     * Debug builds use the default channel (a built-in fallback if none is given). Otherwise the channel read
     * from the apk is used, replaced by the preloaded channel when it differs from the default, and the
     * "channel" meta-data of the application is the last resort.
     */
    public static String resolveChannel(Context context, boolean isDebug, String defaultChannelName) {
        defaultChannelName = TextUtils.isEmpty(defaultChannelName) ? "meituan" : defaultChannelName;
        if (isDebug) {
            return defaultChannelName;
        }

        String channel = ChannelReader.getChannel(context);

        StringBuilder mainChannel = new StringBuilder();
        StringBuilder subChannel = new StringBuilder();
        // The preloaded channel is looked up only when the apk gives a non-empty channel that is
        // neither the default nor the "QAAutoTest" marker. For example, with default "x" and apk
        // channel "x", the lookup is skipped and "x" is returned.
        if (!TextUtils.isEmpty(channel) && !defaultChannelName.equals(channel) && !TextUtils.equals(channel, "QAAutoTest")) {
            String preloadedChannel = PreloadedChannel.readChannels(mainChannel, subChannel);
            if (!TextUtils.isEmpty(preloadedChannel)) {
                channel = preloadedChannel;
            }
        }

        // A non-empty apk or preloaded channel wins, so the manifest meta-data is read only when
        // both are empty.
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }

        // Any failure here yields "exception_channel", including a NullPointerException when the
        // application has no meta-data bundle. A bundle without the key yields null, so this
        // method can return null.
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(
                    context.getPackageName(), PackageManager.GET_META_DATA);
            // 默认读取此字段
            channel = applicationInfo.metaData.getString("channel");
        } catch (Exception e) {
            channel = "exception_channel";
        }
        return channel;
    }

    @Init(id = "channel.init", mustFinishOnStage = false, supportMultipleProcess = true)
    public static void init(Context context, @AutoWired(id = "debug", propArea = "build", propKey = "debug") boolean debug,
                            @AutoWired(appSupplyOnlyName = "defaultChannel", id = "defaultChannel", optional = true) String defaultChannel,
                            @AutoWired(appSupplyOnlyName = "apkHashKey", id = "apkHashKey", optional = true) String apkHashKey ) {
        RegistryEntry buildEntry = Registry.instance.getEntry("build");
        buildEntry.put("channel",resolveChannel(context,debug,defaultChannel));
        // The hash is read under the supplied key, or "mthash" when none is given. A null result
        // is stored as "", which the code log builder treats as absent.
        String hash = ChannelReader.getChannelInfo(context, TextUtils.isEmpty(apkHashKey)? "mthash" : apkHashKey);
        buildEntry.put("apkHash",hash == null ? "" : hash);
        String buildTime = ChannelReader.getChannelInfo(context,"mtbuildtime");
        // The build time is written only when it is present, so a missing value leaves the key
        // unset instead of storing an empty string.
        if (!TextUtils.isEmpty(buildTime)) {
            buildEntry.put("buildTime",buildTime);
        }
        buildEntry.put("subChannel",ChannelReader.getSubChannel(context));
        // The build number is stored as ChannelReader returns it, which may be null.
        buildEntry.put("buildNum",ChannelReader.getChannelInfo(context,"buildnum"));
    }
}
