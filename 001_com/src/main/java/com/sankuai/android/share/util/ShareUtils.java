package com.sankuai.android.share.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.metrics.traffic.hurl.HurlTrafficHook;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.android.share.ShareIcons;
import com.sankuai.android.share.ShareManager;
import com.sankuai.android.share.bean.PTCustomConfig;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareChannel;
import com.sankuai.android.share.common.ToastUtil;
import com.sankuai.android.share.common.util.ShareConfigUtil;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.interfaces.presenter.SharePresenter;
import com.sankuai.android.share.keymodule.shareChannel.password.PasswordShare;
import com.sankuai.android.share.keymodule.SharePanel.ShareDispatcher;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.meituan.skyeye.library.core.SkyeyeFacade;
import com.sankuai.titans.protocol.utils.PublishCenter;
import com.priratia.xgfe.android.kmall.R;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers that build share channel lists, apply per-session configuration and dispatch
 * shares. sessionExtStrings is process-wide state keyed by session id.
 */
public class ShareUtils {

    public static boolean enabled = false;

    /**
     * Latest ext JSON string per session id. updateShareInfo writes it; applyPosterConfig and
     * applyCustomMediums read it. ConcurrentHashMap rejects null keys and values, which is why
     * updateShareInfo only stores a non-empty id and extInfo.
     */
    public static Map<String, String> sessionExtStrings = new ConcurrentHashMap<>();

    static {
        PaladinLoader.register(-1626204981426527782L);
    }

    public static void checkWechatShare(Context context, WXMediaMessage.IMediaObject mediaMsg,
                                        ShareBaseBean shareBaseBean) {
        // The check runs on its own thread because it makes a blocking network request. The share
        // itself does not wait for it or depend on its result.
        Jarvis.newThread("share-check-wechat-thread", () -> checkWebpageRedirect(mediaMsg, context, shareBaseBean)).start();
    }

    /**
     * Unknown or null keys give "", never null.
     */
    public static String getChannelLabel(String channelKey) {
        if (TextUtils.equals(channelKey, "mmp")) {
            return "小程序";
        } else if (TextUtils.equals(channelKey, "h5")) {
            return "H5";
        } else if (TextUtils.equals(channelKey, "image")) {
            return "图片";
        } else if (TextUtils.equals(channelKey, "text")) {
            return "文本";
        } else if (TextUtils.equals(channelKey, "password")) {
            return "口令";
        }
        return "";
    }

    /**
     * An index outside the icon name table gives "" instead of throwing, so callers can pass fixed
     * indices safely.
     */
    public static String getChannelName(int index) {
        if (index < 0 || index >= ShareIcons.iconFileNames.length) {
            return "";
        }
        return ShareIcons.iconFileNames[index];
    }

    /**
     * Every entry added here has type 262144, so the custom channel name set on each one is what
     * tells them apart. With no channel names on the bean, a single default entry is added
     * instead.
     */
    private static void addBeanChannels(List<ShareChannel> shareChannels, ShareBaseBean shareBaseBean) {
        int iconId = PaladinLoader.resolve(R.drawable.share_ic_base_share_default);
        if (!CollectionUtils.isEmpty(shareBaseBean.getChannelNames())) {
            List<String> channelNames = shareBaseBean.getChannelNames();
            for (int i = 0; i < channelNames.size(); i++) {
                String title = shareBaseBean.getChannelTitle(channelNames.get(i));
                String icon = shareBaseBean.getChannelIconUrl(channelNames.get(i));
                String subtitle = shareBaseBean.getChannelName(channelNames.get(i));
                shareChannels.add(new ShareChannel(262144, iconId, title, icon, subtitle).setCustomChannel(channelNames.get(i)));
            }
        } else {
            String title = ShareContentUtil.getTitle(shareBaseBean, 262144);
            String icon = shareBaseBean.getDefaultChannelIconUrl();
            String subtitle = shareBaseBean.getDefaultChannelName();
            shareChannels.add(new ShareChannel(262144, iconId, title, icon, subtitle));
        }
    }

    public static void reportShareClick(String panelType, String buttonName) {
        try {
            JSONObject clickMsg = new JSONObject();
            clickMsg.put("panelType", panelType);
            clickMsg.put("buttonName", buttonName);
            PublishCenter.getInstance().publish("com.meituan.notification.share.click", clickMsg);
        } catch (Exception e) {
        }
    }

    /**
     * Only a valid config with a valid bubble is written. Bubbles are keyed by channel, so a later
     * config for the same channel replaces the earlier bubble. The bean's map is created here if
     * it has none.
     */
    private static void putBubbleConfig(PTCustomConfig ptCustomConfig, @NonNull ShareBaseBean shareBaseBean) {
        if (ptCustomConfig == null || !ptCustomConfig.isValid() || !ptCustomConfig.isBubbleValid()) {
            return;
        }
        HashMap<String, String> bubbleMap = shareBaseBean.getBubbleMap();
        if (bubbleMap != null) {
            bubbleMap.put(ptCustomConfig.channel, ptCustomConfig.bubble);
        } else {
            HashMap<String, String> newBubbleMap = new HashMap<>();
            newBubbleMap.put(ptCustomConfig.channel, ptCustomConfig.bubble);
            shareBaseBean.setBubbleMap(newBubbleMap);
        }
    }

    /**
     * Splits the custom config id into per-channel configs. An id like "a,b" gives two channels,
     * each kept only if enabled. Any other id becomes the single default channel, built from the
     * raw id.
     */
    public static void initCustomConfig(ShareBaseBean shareBaseBean) {
        if (shareBaseBean == null) {
            return;
        }
        List<String> ptCids = ShareConfigUtil.getPtCidList();
        boolean isPTActivity = false;
        if (ptCids != null && !ptCids.isEmpty() && ptCids.contains(shareBaseBean.getCid())) {
            isPTActivity = true;
        }
        String customChannelId = (shareBaseBean.getCustomConfig() != null ?
                shareBaseBean.getCustomConfig().getId() : "");
        List<String> channelNames = new ArrayList<>();
        // String.split drops trailing empty parts. "a," splits to just ["a"], so it takes the
        // single-channel branch, and that branch uses the raw id "a,".
        if (!TextUtils.isEmpty(customChannelId) && customChannelId.contains(",")) {
            channelNames = new ArrayList<>(Arrays.asList(customChannelId.split(",")));
        }
        List<String> configChannelNames = new ArrayList<>();

        if (channelNames.size() > 1) {
            Map<String, ChannelConfig> channelConfigMap = new HashMap<>();
            for (int i = 0; i < channelNames.size(); i++) {
                ChannelConfig channelConfig = new ChannelConfig(shareBaseBean.getCustomConfig(), shareBaseBean.getCid(), isPTActivity, channelNames.get(i));
                // The bubble is recorded for every listed channel, including ones that the enabled
                // check below drops.
                putBubbleConfig(channelConfig.ptConfig, shareBaseBean);
                if (channelConfig.enabled) {
                    configChannelNames.add(channelNames.get(i));
                    channelConfigMap.put(channelNames.get(i), channelConfig);
                }
            }
            // Both the names and the map are replaced. Only enabled channels remain, in the order
            // they appear in the id.
            shareBaseBean.setChannelNames(configChannelNames);
            shareBaseBean.setChannelMap(channelConfigMap);
        } else {
            ChannelConfig channelConfig = new ChannelConfig(shareBaseBean.getCustomConfig(), shareBaseBean.getCid(), isPTActivity, (shareBaseBean.getCustomConfig() != null ? shareBaseBean.getCustomConfig().getId() : ""));
            putBubbleConfig(channelConfig.ptConfig, shareBaseBean);
            shareBaseBean.setDefaultChannel(channelConfig);
        }
    }

    /**
     * The order of the adds is the panel order. The three WeChat entries are always added;
     * everything else is skipped when isMiniProgramType is set. A null context adds nothing.
     */
    public static void addDefaultChannels(Context context, List<ShareChannel> shareChannels,
                                          boolean isMiniProgramShare,
                                          boolean isMiniProgramType, ShareBaseBean shareBaseBean) {
        if (context == null) {
            return;
        }
        int iconId = PaladinLoader.resolve(R.drawable.share_ic_base_share_default);
        shareChannels.add(new ShareChannel(128, iconId, context.getString(R.string.share_channel_weixin_friend), "wx").setIconFileName(getChannelName(0)));
        shareChannels.add(new ShareChannel(131072, iconId, context.getString(R.string.share_channel_weixin_mini_program), "wxminiprogram").setIconFileName(getChannelName(2)));
        shareChannels.add(new ShareChannel(256, iconId, context.getString(R.string.share_channel_weixin_circle), "pyq").setIconFileName(getChannelName(1)));
        if (!isMiniProgramType) {
            shareChannels.add(new ShareChannel(512, iconId, context.getString(R.string.share_channel_qq), "qq").setIconFileName(getChannelName(3)));
            shareChannels.add(new ShareChannel(2, iconId, context.getString(R.string.share_channel_qzone), "qqzone").setIconFileName(getChannelName(4)));
            shareChannels.add(new ShareChannel(32768, iconId, context.getString(R.string.share_channel_micar), "xiaomicar").setIconFileName(getChannelName(9)));
            // Custom bean channels go between the third-party apps and the poster and utility
            // entries.
            addBeanChannels(shareChannels, shareBaseBean);
            if (isMiniProgramShare) {
                // Poster entry only for mini-program shares.
                shareChannels.add(new ShareChannel(8192, iconId, context.getString(R.string.share_channel_generate_poster), "poster").setIconFileName(getChannelName(5)));
            }
            shareChannels.add(new ShareChannel(4096, iconId, context.getString(R.string.share_channel_copy_password), "password").setIconFileName(getChannelName(11)));
            shareChannels.add(new ShareChannel(2048, iconId, context.getString(R.string.share_channel_copy_url), "copy").setIconFileName(getChannelName(7)));
            shareChannels.add(new ShareChannel(16384, iconId, context.getString(R.string.share_channel_feedback), "cem").setIconFileName(getChannelName(8)));
            shareChannels.add(new ShareChannel(65536, iconId, context.getString(R.string.share_channel_report), "report").setIconFileName(getChannelName(12)));
            shareChannels.add(new ShareChannel(1024, iconId, context.getString(R.string.share_channel_more), "more").setIconFileName(getChannelName(10)));
        }
    }

    /**
     * Never returns null. The list is empty when context is null or no channels are configured.
     * The order is fixed by the checks below, not by the order in the config. Config key
     * "feedback" yields channel id "cem".
     */
    @NonNull
    public static List<ShareChannel> buildChannelsFromConfig(Context context, String activityId, boolean supportReport) {
        List<ShareChannel> shareChannels = new CopyOnWriteArrayList<>();
        if (context == null) {
            return shareChannels;
        }
        JsonArray jsonArray = ShareConfigUtil.getChannelList(activityId);
        List<String> channels = new ArrayList<>();
        if (jsonArray != null) {
            for (JsonElement jsonElement : jsonArray) {
                // A non-primitive element, such as an object, makes getAsString throw, and nothing
                // in this method catches it.
                channels.add(jsonElement.getAsString());
            }
        }

        int iconId = PaladinLoader.resolve(R.drawable.share_ic_base_share_default);
        //微信渠道
        if (channels.contains("wx")) {
            shareChannels.add(new ShareChannel(128, iconId, context.getString(R.string.share_channel_weixin_friend), "wx").setIconFileName(getChannelName(0)));
        }
        if (channels.contains("wxminiprogram")) {
            shareChannels.add(new ShareChannel(131072, iconId, context.getString(R.string.share_channel_weixin_mini_program), "wxminiprogram").setIconFileName(getChannelName(2)));
        }
        if (channels.contains("pyq")) {
            shareChannels.add(new ShareChannel(256, iconId, context.getString(R.string.share_channel_weixin_circle), "pyq").setIconFileName(getChannelName(1)));
        }
        //QQ渠道
        if (channels.contains("qq")) {
            shareChannels.add(new ShareChannel(512, iconId, context.getString(R.string.share_channel_qq), "qq").setIconFileName(getChannelName(3)));
        }
        if (channels.contains("qqzone")) {
            shareChannels.add(new ShareChannel(2, iconId, context.getString(R.string.share_channel_qzone), "qqzone").setIconFileName(getChannelName(4)));
        }
        //小米汽车渠道
        if (channels.contains("xiaomicar")) {
            shareChannels.add(new ShareChannel(32768, iconId, context.getString(R.string.share_channel_micar), "xiaomicar").setIconFileName(getChannelName(9)));
        }
        if (channels.contains("copy")) {
            shareChannels.add(new ShareChannel(2048, iconId, context.getString(R.string.share_channel_copy_url), "copy").setIconFileName(getChannelName(7)));
        }
        if (channels.contains("password")) {
            shareChannels.add(new ShareChannel(4096, iconId, context.getString(R.string.share_channel_copy_password), "password").setIconFileName(getChannelName(11)));
        }
        if (channels.contains("feedback")) {
            shareChannels.add(new ShareChannel(16384, iconId, context.getString(R.string.share_channel_feedback), "cem").setIconFileName(getChannelName(8)));
        }
        if (channels.contains("more")) {
            shareChannels.add(new ShareChannel(1024, iconId, context.getString(R.string.share_channel_more), "more").setIconFileName(getChannelName(10)));
        }
        // Report is added only when the caller allows it, even if the config lists it.
        if (supportReport && channels.contains("report")) {
            shareChannels.add(new ShareChannel(65536, iconId, context.getString(R.string.share_channel_report), "report").setIconFileName(getChannelName(12)));
        }
        return shareChannels;
    }

    // Returns true when the share cannot go on (missing input or the target client is not installed).
    public static boolean checkClientInstalled(Activity currentActivity, ShareChannel channel, int shareType) {
        // Missing input stops the share without a toast.
        if (currentActivity == null || channel == null) {
            return true;
        }

        // Only types 128 and 256 check for WeChat here, and only 512 and 2 check for QQ. All other
        // types pass.
        if ((shareType == 128
                || shareType == 256) &&
                !AppInstallChecker.isWeixinInstalled(currentActivity)) {
            ToastUtil.showToast(currentActivity, "未安装微信客户端");
            return true;
        }

        if ((shareType == 512 || shareType == 2) &&
                !AppInstallChecker.isQqInstalled(currentActivity)) {
            ToastUtil.showToast(currentActivity, "未安装QQ客户端");
            return true;
        }

        return false;
    }

    /**
     * Only bounds are decoded, so no pixel memory is allocated. A file the decoder cannot read
     * leaves width and height non-positive, and the method returns false.
     */
    private static boolean isValidImageFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        if (!file.exists() || file.isDirectory()) {
            return false;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options.outWidth > 0 && options.outHeight > 0;
    }

    private static void checkWebpageRedirect(WXMediaMessage.IMediaObject mediaMsg, Context context, ShareBaseBean shareBaseBean) {
        // Only webpage messages are checked, and only while the config switch is on.
        if (!(mediaMsg instanceof WXWebpageObject) || !ShareConfigUtil.isWechatCheckEnabled()) {
            return;
        }
        detectWechatRedirect(context, shareBaseBean);
    }

    private static void detectWechatRedirect(Context context, ShareBaseBean shareBaseBean) {
        // A null bean or an empty short URL skips the check.
        String url = shareBaseBean != null ? shareBaseBean.getShortUrl() : "";
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // Any failure is swallowed, so this background check never raises errors.
        try {
            URL checkUrl = new URL("https://mp.weixinbridge.com/mp/wapredirect?url=" + Uri.encode(url));
            HttpURLConnection conn = (HttpURLConnection) HurlTrafficHook.wrap(checkUrl.openConnection());
            // Redirects must not be followed, so that the 302 response and its location header can
            // be read here.
            conn.setInstanceFollowRedirects(false);
            conn.setRequestMethod("GET");
            conn.connect();
            int responseCode = conn.getResponseCode();
            // A redirect to anywhere but the shared link means WeChat blocked it.
            if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                String location = conn.getHeaderField("location");
                if (!TextUtils.equals(location, url)) {
                    Map<String, Object> map = new HashMap<>();
                    Uri uri = Uri.parse(url);
                    String address = uri != null ? uri.getHost() + uri.getPath() : "";
                    map.put("url", url);
                    map.put("address", address);
                    map.put("bu_name", ShareUtils2.getBuName(shareBaseBean));
                    map.put("cid", ShareUtils2.getCid(shareBaseBean));
                    SkyeyeFacade.getMonitor().report("biz_share",
                            "share_wechat_org_perception",
                            "share_wechat_org_perception_banned", "分享链接被微信封禁",
                            map);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * The cache is initialised before dispatching. PasswordShare wraps the caller's callback.
     */
    public static void shareWithPassword(Activity activity,
                                         ShareTarget.ShareCallback channel,
                                         ShareBaseBean shareBaseBean,
                                         ShareCallback2 shareCallback) {
        ShareManager.initCache();
        dispatchShare(activity, channel, shareBaseBean, new PasswordShare(activity, shareCallback));
    }

    /**
     * Always returns null. Weibo is never shared: its result is reported at once with null, and no
     * channel is recorded.
     */
    public static ShareTarget dispatchShare(Context context, ShareTarget.ShareCallback channel,
                                            ShareBaseBean shareBaseBean, ShareCallback2 shareCallback) {
        if (channel == ShareTarget.ShareCallback.SINA_WEIBO) {
            SharePresenter.reportResult(channel, shareCallback, null);
            return null;
        }

        // The channel is recorded before the share starts, so it is logged even if the share later
        // fails.
        ShareUtils2.recordShareChannel(context, ShareTarget.ShareCallback.convertCode(channel.getCode()), shareBaseBean);
        ShareDispatcher.share(context, channel, shareBaseBean, shareCallback);
        return null;
    }

    /**
     * Sets the poster image only when the session's ext JSON has posterConfig.posterImageString
     * and that value is an http(s) URL or a decodable image file. Otherwise posterConfig is left
     * unchanged. Malformed JSON is ignored.
     */
    public static void applyPosterConfig(String id, PosterConfig posterConfig) {
        if (!TextUtils.isEmpty(id) && posterConfig != null) {
            if (sessionExtStrings.containsKey(id)) {
                String extString = sessionExtStrings.get(id);

                if (!TextUtils.isEmpty(extString)) {
                    try {
                        JSONObject root = new JSONObject(extString);
                        if (root.has("posterConfig")) {
                            JSONObject posterConfigJson = root.getJSONObject("posterConfig");
                            if (posterConfigJson.has("posterImageString")) {
                                String url = posterConfigJson.getString("posterImageString");
                                if (URLUtil.isNetworkUrl(url) || isValidImageFile(url)) {
                                    posterConfig.setPosterImageUrl(url);
                                }
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }
        }
    }

    /**
     * An empty id or extInfo is only logged, so any earlier value for that id stays. Entries are
     * never removed here.
     */
    public static void updateShareInfo(String id, String extInfo) {
        if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(extInfo)) {
            LogUtils2.log("更新分享信息 , sessionId = " + id + " , extString = " + extInfo);
            sessionExtStrings.put(id, extInfo);
        } else {
            LogUtils2.log("更新分享信息失败 , sessionId = " + id + " , extString = " + extInfo);
        }
    }

    /**
     * Copies string values from the session's per-channel medium map into mediumMap, overwriting
     * keys already there. Only the WeChat friend and moments channels select a field name.
     * Malformed JSON is ignored.
     */
    public static void applyCustomMediums(String id, Map<String, String> mediumMap,
                                          ShareTarget.ShareCallback channel) {
        if (TextUtils.isEmpty(id) || !sessionExtStrings.containsKey(id) || mediumMap == null) {
            return;
        }
        String extString = sessionExtStrings.get(id);
        String mediumField = "";
        if (channel == ShareTarget.ShareCallback.WEIXIN_FRIEDN) {
            mediumField = "customWXMediumMap";
        } else if (channel == ShareTarget.ShareCallback.WEIXIN_CIRCLE) {
            mediumField = "customPYQMediumMap";
        }
        if (!TextUtils.isEmpty(extString)) {
            try {
                JSONObject root = new JSONObject(extString);
                if (root.has(mediumField)) {
                    JSONObject mediumJson = root.getJSONObject(mediumField);
                    Iterator<String> jsonKeys = mediumJson.keys();
                    while (jsonKeys.hasNext()) {
                        String key = jsonKeys.next();
                        // Non-string values are skipped, so "imageUrl": 5 is ignored rather than
                        // copied as "5".
                        if (!(mediumJson.get(key) instanceof String)) {
                            continue;
                        }
                        // imageUrl must be an http(s) URL or a decodable local image. Other keys
                        // are copied without checks.
                        if (TextUtils.equals(key, "imageUrl")) {
                            String url = mediumJson.get(key).toString();
                            if (!URLUtil.isNetworkUrl(url) && !isValidImageFile(url)) {
                                continue;
                            }
                        }
                        mediumMap.put(key, mediumJson.get(key).toString());
                    }
                }
            } catch (JSONException e) {
            }
        }
    }
}
