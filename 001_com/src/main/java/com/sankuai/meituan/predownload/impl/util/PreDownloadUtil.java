/*
 * Dispatches the pre-download requests in a PreDownloadBean to channel services found through
 * ServiceLoaderManager. preDownload2 walks each resource entry and skips channels that are
 * switched off. It narrows bundle lists by an optional bundle key and drops names already cached
 * for the channel, then calls the first downloader loaded. preDownloadDDD sends the whole bean
 * through one DDD service after the same cache filtering. Filtering edits the bean's lists in
 * place under a shared lock, and when the model's sampling allows, a summary of each request is
 * saved through PreDownloadModel.
 */
package com.sankuai.meituan.predownload.impl.util;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.meituan.android.cipstorage.CIPSStrategy;
import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.android.turbo.TurboJsonBuilder;
import com.meituan.android.turbo.exceptions.TurboException;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.ipredownload.IPreDownload;
import com.sankuai.meituan.ipredownload.IPreDownloadDDD;
import com.sankuai.meituan.ipredownload.MainSubBundleEntity;
import com.sankuai.meituan.ipredownload.ResEntity;
import com.sankuai.meituan.predownload.impl.PreDownloadBean;
import com.sankuai.meituan.predownload.impl.mvc.PreDownloadModel;
import com.sankuai.meituan.serviceloader.ServiceLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 预下载工具类
 *
 */
public class PreDownloadUtil {

    /**
     * Guards the in-place removals from bundle lists and the printing of such a list, so a list is
     * not read while another thread edits it.
     */
    private static final Object LOCK = new Object();

    static {
        PaladinLoader.record(7056676292304376647L);
    }

    /**
     * Returns an empty list for null input. When extraMap has a non-null bundle value, it keeps
     * only the first entry equal to that value; otherwise it returns the input list itself, not a
     * copy.
     */
    private static List<String> filterBundleNames(List<String> bundleNameList, Map<String, String> extraMap) {
        if (bundleNameList == null) {
            return new ArrayList<>();
        } else {
            if (extraMap != null && !extraMap.isEmpty()) {
                if (extraMap.get("bundle") != null) {
                    List<String> resultList = new ArrayList<>();
                    String bundleName = extraMap.get("bundle");
                    for (String item : bundleNameList) {
                        // For ["a","b"] and bundle "b" the result is ["b"]; for bundle "c" it is
                        // empty, so the caller skips that entry on the plain bundle path.
                        if (item.equals(bundleName)) {
                            resultList.add(item);
                            break;
                        }
                    }
                    XLog.d("pre_download_impl>>> PreDownloadUtil", "getExtraMapBundleNameList resultList:", resultList, "，extraMap:", extraMap);
                    return resultList;
                }
            }
            return bundleNameList;
        }
    }

    /**
     * 按渠道分发预下载请求
     */
    public static void preDownload2(String preloadType, PreDownloadBean preDownloadBean, String pageUrl, Map<String, String> extraMap) {
        // Nothing happens for a null bean or an empty resource list.
        if (preDownloadBean == null || CollectionUtils.isEmpty(preDownloadBean.resList)) {
            return;
        }
        HashMap<String, Boolean> channelSwitches = PreDownloadModel.getInstance().getChannelSwitches();
        List<JsonObject> realDownloadData = null;
        // The sampling decision is made once per call; a null list means no record is built or
        // saved.
        if (PreDownloadModel.getInstance().shouldMonitor()) {
            realDownloadData = new ArrayList<>();
        }

        for (int i = 0; i < preDownloadBean.resList.size(); i++) {
            if (preDownloadBean.resList.get(i) == null) {
                continue;
            }
            // 当前处理的渠道
            String channel = preDownloadBean.resList.get(i).channel;
            // 当前渠道的预下载是关闭，则直接continue
            if (channelSwitches != null && channelSwitches.get(channel) != null && !channelSwitches.get(channel)) {
                continue;
            }

            // Services are looked up by channel key, and only the first one found is called.
            List<IPreDownload> preDownloaders = ServiceLoaderManager.loadAll(IPreDownload.class, channel);
            if (preDownloaders == null || preDownloaders.isEmpty()) {
                continue;
            }
            String routerURL = preDownloadBean.routerURL;
            // When extraMap carries no bundle key, this is the entry's own list, so the cache
            // filtering below removes names from the bean itself.
            List<String> bundleNameList = filterBundleNames(preDownloadBean.resList.get(i).bundleNameList, extraMap);
            List<MainSubBundleEntity> mainSubBundleEntityList = preDownloadBean.resList.get(i).mainSubBundleEntityList;
            // The main/sub bundle path applies only to msc once the model is ready; before that,
            // msc entries go through the plain bundle-name path like other channels.
            if (channel.equals("msc") && PreDownloadModel.getInstance().isReady()) {
                // 防止mainSubBundleEntityList为空
                if (CollectionUtils.isEmpty(mainSubBundleEntityList)) {
                    continue;
                }
                // 当cip存储时，预下载前通过cip统一处理下载策略
                filterCachedMainSubBundles(channel, mainSubBundleEntityList);
                // Cached main bundles were just removed from the entry's list in place; the list
                // may now be empty and is still passed on.
                preDownloaders.get(0).preDownloadMainSubBundle(preloadType, routerURL, mainSubBundleEntityList, extraMap);
            } else {
                // 防止bundleNameList为空
                if (CollectionUtils.isEmpty(bundleNameList)) {
                    continue;
                }
                // 当cip存储时，预下载前通过cip统一处理下载策略
                filterCachedBundles(channel, bundleNameList);
                preDownloaders.get(0).preDownload(preloadType, routerURL, bundleNameList, extraMap);
            }

            String bundleNameListStr;
            synchronized (LOCK) {
                // The list is printed under the same lock the cache filters hold while removing
                // from it; in the msc path this is the name list, not the main/sub entries that
                // were sent.
                bundleNameListStr = bundleNameList.toString();
            }
            // 记录请求信息，最后一起存储
            if (realDownloadData != null) {
                JsonObject realDownloadJson = new JsonObject();
                realDownloadJson.addProperty("preloadType", preloadType);
                realDownloadJson.addProperty("channel", channel);
                // 截取url1024长度
                if (pageUrl.length() > 1024) {
                    // Reassigns the parameter, so the cut also holds for every later entry; a
                    // 1500-character URL is stored and logged as its first 1024 characters.
                    pageUrl = pageUrl.substring(0, 1024);
                }
                realDownloadJson.addProperty("currentPageUrl", pageUrl);
                realDownloadJson.addProperty("routerURL", routerURL);
                realDownloadJson.addProperty("bundleNameList", bundleNameListStr);
                realDownloadData.add(realDownloadJson);
            }

            // Only the logging differs by type; unknown types are still recorded but not logged.
            switch (preloadType) {
                case "category": {
                    XLog.d("pre_download_impl>>> PreDownloadUtil", "preDownload", channel, "金刚区预下载，当前页面url:", pageUrl, "，路由url:", routerURL, "，下载列表:", bundleNameListStr);
                    break;
                }
                case "homepage": {
                    XLog.d("pre_download_impl>>> PreDownloadUtil", "preDownload", channel, "首屏预下载，下载列表:", bundleNameListStr);
                    break;
                }
                case "asNeed": {
                    XLog.d("pre_download_impl>>> PreDownloadUtil", "preDownload", channel, "按需下载，当前页面url:", pageUrl, "，路由url:", routerURL, "，下载列表:", bundleNameListStr);
                    break;
                }
                default:
                    break;
            }
        }

        // 存储预下载数据
        if (realDownloadData != null) {
            // One storage write per call, holding the records of every channel dispatched.
            PreDownloadModel.getInstance().saveDownloadData(realDownloadData);
        }
    }

    /**
     * ddd预下载方法
     */
    public static void preDownloadDDD(String preloadType, PreDownloadBean preDownloadBean, Map<String, String> extraMap) {
        // ddd渠道开关关闭时，不执行DDD下载
        HashMap<String, Boolean> channelSwitches = PreDownloadModel.getInstance().getChannelSwitches();
        // The ddd switch is checked before the bean; as with other channels, only an explicit
        // false turns it off.
        if (channelSwitches != null && channelSwitches.get("ddd") != null && !channelSwitches.get("ddd")) {
            return;
        }

        if (preDownloadBean == null || CollectionUtils.isEmpty(preDownloadBean.resList)) {
            return;
        }

        // resList中存在需要DDD下载的包，才处理
        boolean matched = false;
        if (preDownloadBean.resList != null && !preDownloadBean.resList.isEmpty()) {
            for (ResEntity resEntity : preDownloadBean.resList) {
                // One DDD-flagged entry is enough; the whole resource list, including entries
                // without the flag, is then sent.
                if (resEntity != null && resEntity.isDDD) {
                    matched = true;
                    break;
                }
            }
        }
        if (!matched) {
            XLog.d("pre_download_impl>>> PreDownloadUtil", "preDownloadDDD 没有需要DDD下载的包，直接返回");
            return;
        }

        // DDD services are loaded with a null key, and only the first is used.
        List<IPreDownloadDDD> preDownloaders = ServiceLoaderManager.loadAll(IPreDownloadDDD.class, null);
        if (preDownloaders == null || preDownloaders.isEmpty()) {
            return;
        }
        // 调用前先过滤cip中已下载的包
        removeCachedBundlesInBean(preDownloadBean);
        XLog.d("pre_download_impl>>> PreDownloadUtil", "preDownloadDDD preloadType:", preloadType, "，routerURL:", preDownloadBean.routerURL, "，resList size:", preDownloadBean.resList.size());
        // By this point, when the model is enabled, resList has had cached bundle names removed
        // from every entry whose channel has a strategy count.
        preDownloaders.get(0).preDownload(preloadType, preDownloadBean.routerURL, preDownloadBean.resList, extraMap);

        // DDD下载数据埋点
        try {
            // 存储预下载数据
            if (PreDownloadModel.getInstance().shouldMonitor()) {
                // Serializes the list as it was sent, after filtering; the JSON text is stored as
                // a string property, not as a nested array.
                String resList = TurboJsonBuilder.toJson(preDownloadBean.resList);
                //将resList序列化为字符串，存入JsonObject
                JsonObject downloadJson = new JsonObject();
                downloadJson.addProperty("preloadType", preloadType);
                downloadJson.addProperty("routerURL", preDownloadBean.routerURL);
                downloadJson.addProperty("resList", resList);
                List<JsonObject> realDownloadData = new ArrayList<JsonObject>();
                realDownloadData.add(downloadJson);
                PreDownloadModel.getInstance().saveDownloadData(realDownloadData);
            }
        } catch (TurboException e) {
            // Only a serialization failure is caught here; the download call above has already
            // run, so only the record is lost.
            XLog.e("pre_download_impl>>> PreDownloadUtil", "preDownloadDDD error:", e.getLocalizedMessage());
        }
    }

    /**
     * 过滤cip中需要下载的bundle；过滤掉已经下载的bundle。
     */
    private static void removeCachedBundles(String channel, List<String> bundleNameList) {
        // Returns without change for an empty channel, a channel with no strategy count, or an
        // empty list.
        ConcurrentHashMap<String, Integer> strategyCounts = PreDownloadModel.getInstance().getStrategyCounts();
        if (TextUtils.isEmpty(channel) || !strategyCounts.containsKey(channel) || CollectionUtils.isEmpty(bundleNameList)) {
            return;
        }
        synchronized (LOCK) {
            Iterator<String> iterator = bundleNameList.iterator();
            while (iterator.hasNext()) {
                String bundleName = iterator.next();
                // Removes through the iterator, so the caller's list is edited in place and must
                // support removal; empty names are kept. The channel's count is passed to
                // CIPSStrategy.isCached along with each name.
                if (!TextUtils.isEmpty(bundleName) && CIPSStrategy.isCached(strategyCounts.get(channel), bundleName)) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Applies the cache filter to every non-null entry of the bean by its channel; it expects a
     * non-null resList and does nothing while the model is disabled.
     */
    public static void removeCachedBundlesInBean(PreDownloadBean preDownloadBean) {
        // 判断是否通过cip存储
        if (!PreDownloadModel.getInstance().isEnabled()) {
            return;
        }
        for (ResEntity item : preDownloadBean.resList) {
            if (item == null) {
                continue;
            }
            removeCachedBundles(item.channel, item.bundleNameList);
        }
    }

    /**
     * 过滤cip中需要下载的bundle；过滤掉已经下载的bundle。
     */
    public static void filterCachedBundles(String channel, List<String> bundleNameList) {
        // 判断是否通过cip存储
        if (!PreDownloadModel.getInstance().isEnabled()) {
            return;
        }
        // Public entry point that adds the model's enabled check before the in-place removal.
        removeCachedBundles(channel, bundleNameList);
    }

    /**
     * 过滤cip中需要下载的bundle；过滤掉已经下载的bundle。
     */
    public static void filterCachedMainSubBundles(String channel, List<MainSubBundleEntity> mainSubBundleEntityList) {
        // 判断是否通过cip存储
        if (!PreDownloadModel.getInstance().isEnabled()) {
            return;
        }
        removeCachedMainSubBundles(channel, mainSubBundleEntityList);
    }

    /**
     * Same filtering for main/sub entries, decided by the main bundle name alone; an entry whose
     * main bundle is empty stays in the list.
     */
    private static void removeCachedMainSubBundles(String channel, List<MainSubBundleEntity> mainSubBundleEntityList) {
        ConcurrentHashMap<String, Integer> strategyCounts = PreDownloadModel.getInstance().getStrategyCounts();
        if (TextUtils.isEmpty(channel) || !strategyCounts.containsKey(channel) || CollectionUtils.isEmpty(mainSubBundleEntityList)) {
            return;
        }
        synchronized (LOCK) {
            Iterator<MainSubBundleEntity> iterator = mainSubBundleEntityList.iterator();
            while (iterator.hasNext()) {
                MainSubBundleEntity mainSubBundleEntity = iterator.next();
                if (!TextUtils.isEmpty(mainSubBundleEntity.mainBundle) && CIPSStrategy.isCached(strategyCounts.get(channel), mainSubBundleEntity.mainBundle)) {
                    iterator.remove();
                }
            }
        }
    }
}
