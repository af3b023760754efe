/*
 * Sorts the apps that can receive an ACTION_SEND of a given MIME type into the four categories.
 * getShareApps asks the package manager and keys the results by package name.
 * getClassifiedShareApps then puts each package into the first category whose rule matches: the
 * fixed static list, then system apps, then the caller's group, and finally the rest. Entries with
 * an empty package name or no info are dropped, so each package lands in at most one list.
 */
package com.sankuai.android.share;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.sankuai.android.share.util.VerifyPresenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

//分享渠道的种类
public enum ShareChannelCategory {
    TYPE_CHANNEL_STATIC, //静态的渠道
    TYPE_CHANNEL_SYSTEM, //系统应用的渠道
    TYPE_CHANNEL_OTHER, //指定的渠道
    TYPE_CHANNEL_ALL; //剩余渠道


    //静态的渠道
    private static final List<String> STATIC_CHANNELS =
            Arrays.asList("com.sina.com", "com.sina.weibo", "com.sina.weibog3", "com.tencent.mobileqq", "com.tencent.mm");

    //分类分享类型
    public static Map<ShareChannelCategory, List<ResolveInfo>> getClassifiedShareApps(Context context, //上下文
                                                                                      String mimeType, //分享的mime类型
                                                                                      List<String> groupChannels) { //指定的渠道列表
        //分类后的渠道
        Map<ShareChannelCategory, List<ResolveInfo>> classifiedApps = new HashMap<>();

        //获取到需要分享的渠道
        Map<String, ResolveInfo> channelList = getShareApps(context, mimeType);
        // With no matching apps the map is returned with no keys at all, rather than four empty
        // lists, so callers must handle missing keys.
        if (channelList == null || channelList.isEmpty()) {
            return classifiedApps;
        }

        //按照规则分类
        List<ResolveInfo> staticChannels = new ArrayList<>();
        List<ResolveInfo> systemChannels = new ArrayList<>();
        List<ResolveInfo> otherChannels = new ArrayList<>();
        List<ResolveInfo> allChannels = new ArrayList<>();

        // Iteration follows HashMap order, so the order inside each list does not follow the
        // package manager's result order.
        for (String packageName : channelList.keySet()) {
            ResolveInfo resolveInfo = channelList.get(packageName);
            if (TextUtils.isEmpty(packageName) || resolveInfo == null) {
                continue;
            }

            //首先判断是否是静态渠道
            if (STATIC_CHANNELS.contains(packageName)) {
                staticChannels.add(resolveInfo);
                continue;
            }

            //其次判断是否是系统渠道
            if (isSystemApp(context, packageName)) {
                systemChannels.add(resolveInfo);
                continue;
            }

            //判断是否是指定的渠道
            if (groupChannels != null && groupChannels.contains(packageName)) {
                otherChannels.add(resolveInfo);
                continue;
            }

            //其他渠道
            allChannels.add(resolveInfo);
        }

        //分类保存
        classifiedApps.put(TYPE_CHANNEL_STATIC, staticChannels);
        // Once any app matched, all four keys are present, possibly mapped to empty lists.
        classifiedApps.put(TYPE_CHANNEL_SYSTEM, systemChannels);
        classifiedApps.put(TYPE_CHANNEL_OTHER, otherChannels);
        classifiedApps.put(TYPE_CHANNEL_ALL, allChannels);

        return classifiedApps;
    }

    /**
     * 判断一个应用是否为系统应用:检查 applicationInfo.flags 是否带有 ApplicationInfo.FLAG_SYSTEM.
     */
    private static boolean isSystemApp(Context context, String packageName) {
        // Any failure, such as an uninstalled package, leaves the result false. FLAG_SYSTEM is a
        // single low bit, so the masked value is either 0 or positive, and "> 0" tests the flag.
        boolean isSystemApp = false;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pkInfo = pm.getPackageInfo(packageName, 0);
            int appFlag = pkInfo.applicationInfo.flags;
            if ((appFlag & ApplicationInfo.FLAG_SYSTEM) > 0) {
                isSystemApp = true;
            }
        } catch (Exception ignored) {
        }
        return isSystemApp;
    }

    //查询能处理该mime类型 ACTION_SEND 的应用，按包名保存
    private static Map<String, ResolveInfo> getShareApps(Context context, String mimeType) {
        Map<String, ResolveInfo> mResolvedList = new HashMap<>();

        // MATCH_DEFAULT_ONLY keeps only activities that declare CATEGORY_DEFAULT, which the intent
        // also adds.
        Intent it = new Intent(Intent.ACTION_SEND, null);
        it.addCategory(Intent.CATEGORY_DEFAULT);
        it.setType(mimeType);
        PackageManager mPackageManager = context.getPackageManager();

        List<ResolveInfo> resolveList = mPackageManager.queryIntentActivities(it, PackageManager.MATCH_DEFAULT_ONLY);

        if (!VerifyPresenter.isEmpty(resolveList)) {
            for (ResolveInfo ri : resolveList) {
                // When one package offers several matching activities, each one overwrites the
                // last under the same key, so only the last ResolveInfo per package remains.
                mResolvedList.put(ri.activityInfo.packageName, ri);
            }
        }

        return mResolvedList;
    }
}
