/*
 * Holds everything one share request needs: text, links, images, mini program data, per-channel
 * medium maps, poster and custom settings, and channel display settings. It travels between
 * Android components as a Parcelable. Each public constructor ends in the five-argument one, which
 * sets defaults and then hands an optional JSON string to parseExtra, which fills flags, maps and
 * nested configs from it; setters can override any of these afterwards. writeToParcel and the
 * parcel constructor must handle the same fields in the same order. Fields outside that sequence,
 * such as the channel configs, the callback and several display flags, come back from a parcel
 * with their constructor defaults. isChannelEnabled combines a switch read from ShareConfigUtil
 * with the bit mask built by setChannelMask.
 */
package com.sankuai.android.share.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.common.util.ShareConfigUtil;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.util.ChannelConfig;
import com.sankuai.android.share.util.JsonUtils2;
import com.sankuai.android.share.util.LogUtils2;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareBaseBean implements Parcelable {
    /**
     * Builds instances through the protected parcel constructor, so the field order that matters
     * for reading is the one in that constructor and in writeToParcel.
     */
    public static final Parcelable.Creator<ShareBaseBean> CREATOR;
    private boolean customFlag;
    private boolean silentCancel;
    private String templateName;
    private String imageName;
    private boolean showSystem;
    private String timelineContent;
    private String summary;
    private String description;
    /**
     * Config that the getDefaultChannel* lookups read through its info object; it is not written
     * to the parcel.
     */
    private ChannelConfig defaultChannel;
    private List<String> channelNames;
    /**
     * Keyed by channel string; getChannelName, getChannelIconUrl, getChannelTitle and
     * isChannelChecked look entries up here and fall back when the map or the entry is missing.
     */
    private Map<String, ChannelConfig> channelMap;
    private String shareSourceTag;
    private String sharedShortUrl;
    private String platformLabel;
    private ShareTarget.ShareCallback shareChannel;
    /**
     * Starts as "" but is replaced by the parcel value or by the miniImageUrl key of extra, and a
     * parcel can carry null back in.
     */
    private String miniImageUrl = "";

    /**
     * Reset to 0 in both constructors before any parcel read or setter replaces it.
     */
    @MiniProgramType
    private int miniProgramType;
    private String miniProgramId;
    private String miniProgramPath;
    private MiniProgramBaseBean miniProgram;
    /**
     * Set to -1 in both constructors, so -1 is the value seen when no template type was given.
     */
    @Type
    private int templateType;
    /**
     * Filled from extra's bubble object; every JSON value is stored through toString, so numbers
     * and nested objects arrive as text.
     */
    private HashMap<String, String> bubbleMap;
    /**
     * This and the next three maps only receive JSON values that are strings; parseExtra skips
     * other value types.
     */
    private Map<String, String> wxMediumMap;
    private Map<String, String> pyqMediumMap;
    private Map<String, String> qqMediumMap;
    private Map<String, String> qqZoneMediumMap;
    private boolean shareable;
    private boolean hideMenu;
    private boolean bigImageMode;
    private boolean loadingHidden;
    private boolean posterFlag;
    private boolean imageShare;
    /**
     * Bit set of enabled channels. The constructors set it to -1, every bit on, so every nonzero
     * channel bit counts as enabled until setChannelMask replaces it.
     */
    private int channelMask;

    /**
     * transient only keeps it out of Java serialization; writeToParcel still writes it, and the
     * parcel constructor reads it back with the UpdateItemConfig class loader.
     */
    transient private HashMap<String, UpdateItemConfig> updateConfigMap;

    private boolean pending;
    private String title;
    private String content;
    /**
     * Comes from the trace object in extra or from its string form in a parcel; it stays null when
     * neither supplies a valid object.
     */
    private JSONObject trace;
    private String extra;
    private String extraTitle;
    private String extraImage;
    private String extraJumpUrl;
    private String appShare;
    private String mmpShare;
    private String url;
    private String buName;
    private String bgName;
    private String cid;
    private String contentType;
    private String activityTitle;
    private String passwordUrl;
    private String password;
    private String toast;
    private String pwTemplateKey;
    private int pwTemplateIndex;
    private String pwConfigBtn;
    private String imgUrl;
    private String platform;
    private PosterConfig posterConfig;
    private CustomConfig customConfig;
    private boolean posterEnable;

    private boolean addQRCode;
    private ShareMgeParams mgeParams;
    private boolean showMICar;
    private String miCarUrl;
    private String source;
    private String shortUrl;
    private String sourceTitle;
    private String wxTimeLineTitle;
    private boolean localImage;
    private boolean showPlatform;
    private boolean showReport;
    private boolean showFeedback;
    private boolean separateMiniProgram;
    private String passwordJumpScheme;
    private boolean hasFloating;
    private String windId;
    private String mscPanelShareUrl;
    /**
     * Read from extra with getInt, so a fractional JSON number loses its fraction before widening,
     * for example 320.7 becomes 320.0.
     */
    private float mscPanelHeight;

    static {
        // Runs once when the class loads, before CREATOR is assigned.
        PaladinLoader.load(1935522589957936691L);
        CREATOR = new Parcelable.Creator<ShareBaseBean>() {
            @Override
            public ShareBaseBean createFromParcel(Parcel parcel) {
                return new ShareBaseBean(parcel);
            }

            @Override
            public ShareBaseBean[] newArray(int size) {
                return new ShareBaseBean[size];
            }
        };
    }

    /**
     * This and the three- and four-argument constructors pass null for each missing argument, so
     * the chain always ends in the five-argument constructor.
     */
    public ShareBaseBean(String title, String content) {
        this(title, content, null);
    }

    public ShareBaseBean(String title, String content, String url) {
        this(title, content, url, null);
    }

    /**
     * When localImage is true this can hold a path on the device rather than a URL, as
     * setImagePath stores it here.
     */
    public String getImgUrl() {
        return TextUtils.isEmpty(this.imgUrl) ? "" : this.imgUrl;
    }

    /**
     * Clears the mask and ORs every argument in. For example setChannelMask(1, 4) gives 5. A call
     * with no arguments leaves 0, so isChannelEnabled returns false for every channel while the
     * config switch is on.
     */
    public void setChannelMask(int... channels) {
        this.channelMask = 0;
        for (int i : channels) {
            this.channelMask = i | this.channelMask;
        }
    }

    public ShareBaseBean(String title, String content, String url, String imgUrl) {
        this(title, content, url, imgUrl, null);
    }

    /**
     * Defaults are assigned first and parseExtra runs last, so any key present in extra overwrites
     * a default, for example passwordJumpScheme moves from "" to the JSON value. A null or empty
     * extra only stores the string and leaves all defaults in place.
     */
    public ShareBaseBean(String title, String content, String url, String imgUrl, String extra) {
        this.miniProgramType = 0;
        this.templateType = -1;
        this.bubbleMap = new HashMap<>();
        this.wxMediumMap = new HashMap<>();
        this.pyqMediumMap = new HashMap<>();
        this.qqMediumMap = new HashMap<>();
        this.qqZoneMediumMap = new HashMap<>();
        this.shareable = false;
        this.hideMenu = false;
        this.bigImageMode = false;
        this.loadingHidden = false;
        this.posterFlag = false;
        this.imageShare = false;
        this.channelMask = -1;
        this.updateConfigMap = new HashMap<>();
        this.pending = false;
        this.sourceTitle = "";
        this.passwordJumpScheme = "";
        this.hasFloating = false;
        this.windId = "";
        this.mscPanelShareUrl = "";
        this.mscPanelHeight = 0.0f;
        this.title = title;
        this.content = content;
        this.url = url;
        this.imgUrl = imgUrl;
        parseExtra(extra);
    }

    public String getMmpShare() {
        return TextUtils.isEmpty(this.mmpShare) ? "" : this.mmpShare;
    }

    public String getTimelineContent() {
        return TextUtils.isEmpty(this.timelineContent) ? "" : this.timelineContent;
    }

    /**
     * Repeats the defaults of the public constructor so that fields absent from the parcel, such
     * as hideMenu, bigImageMode, pending or sourceTitle, still hold known values after reading.
     */
    protected ShareBaseBean(Parcel parcel) {
        this.miniProgramType = 0;
        this.templateType = -1;
        this.bubbleMap = new HashMap<>();
        this.wxMediumMap = new HashMap<>();
        this.pyqMediumMap = new HashMap<>();
        this.qqMediumMap = new HashMap<>();
        this.qqZoneMediumMap = new HashMap<>();
        this.shareable = false;
        this.hideMenu = false;
        this.bigImageMode = false;
        this.loadingHidden = false;
        this.posterFlag = false;
        this.imageShare = false;
        this.channelMask = -1;
        this.updateConfigMap = new HashMap<>();
        this.pending = false;
        this.sourceTitle = "";
        this.passwordJumpScheme = "";
        this.hasFloating = false;
        this.windId = "";
        this.mscPanelShareUrl = "";
        this.mscPanelHeight = 0.0f;
        // Every read below must match writeToParcel in type and position. Inserting or moving one
        // field on only one side shifts all later reads onto the wrong bytes.
        this.title = parcel.readString();
        this.content = parcel.readString();
        this.url = parcel.readString();
        this.imgUrl = parcel.readString();
        this.shortUrl = parcel.readString();
        this.wxTimeLineTitle = parcel.readString();
        // Booleans travel as bytes, and any nonzero byte reads back as true.
        this.localImage = parcel.readByte() != 0;
        this.miniProgramId = parcel.readString();
        this.miniProgramPath = parcel.readString();
        this.miniProgramType = parcel.readInt();
        this.bgName = parcel.readString();
        this.buName = parcel.readString();
        this.contentType = parcel.readString();
        this.cid = parcel.readString();
        // Each nested Parcelable is read with its own class's loader so the parcel can rebuild
        // that type.
        this.mgeParams = (ShareMgeParams) parcel.readParcelable(ShareMgeParams.class.getClassLoader());
        this.miniProgram = (MiniProgramBaseBean) parcel.readParcelable(MiniProgramBaseBean.class.getClassLoader());
        this.templateType = parcel.readInt();
        this.extra = parcel.readString();
        this.extraImage = parcel.readString();
        this.extraJumpUrl = parcel.readString();
        this.appShare = parcel.readString();
        this.mmpShare = parcel.readString();
        // The five string maps are rebuilt as HashMaps in the same order they were written; a null
        // map written by writeMap comes back null.
        this.bubbleMap = parcel.readHashMap(HashMap.class.getClassLoader());
        this.wxMediumMap = parcel.readHashMap(HashMap.class.getClassLoader());
        this.pyqMediumMap = parcel.readHashMap(HashMap.class.getClassLoader());
        this.qqMediumMap = parcel.readHashMap(HashMap.class.getClassLoader());
        this.qqZoneMediumMap = parcel.readHashMap(HashMap.class.getClassLoader());
        this.activityTitle = parcel.readString();
        this.passwordUrl = parcel.readString();
        this.password = parcel.readString();
        this.toast = parcel.readString();
        this.pwTemplateKey = parcel.readString();
        this.pwTemplateIndex = parcel.readInt();
        this.pwConfigBtn = parcel.readString();
        this.platform = parcel.readString();
        this.source = parcel.readString();
        this.showPlatform = parcel.readByte() != 0;
        this.imageShare = parcel.readByte() != 0;
        this.shareable = parcel.readByte() != 0;
        this.extraTitle = parcel.readString();
        // Restores the exact mask, including -1 when setChannelMask was never called.
        this.channelMask = parcel.readInt();
        this.posterConfig = (PosterConfig) parcel.readParcelable(PosterConfig.class.getClassLoader());
        this.customConfig = (CustomConfig) parcel.readParcelable(CustomConfig.class.getClassLoader());
        this.updateConfigMap = parcel.readHashMap(UpdateItemConfig.class.getClassLoader());
        this.posterEnable = parcel.readByte() != 0;
        this.addQRCode = parcel.readByte() != 0;
        this.showMICar = parcel.readByte() != 0;
        this.miCarUrl = parcel.readString();
        this.showReport = parcel.readByte() != 0;
        this.showFeedback = parcel.readByte() != 0;
        this.separateMiniProgram = parcel.readByte() != 0;
        // writeToParcel stores "" when trace is null, and JSONObject rejects "", so the catch
        // leaves trace null. A valid string rebuilds an equal object.
        try {
            this.trace = new JSONObject(parcel.readString());
        } catch (Exception e) {
        }
        this.passwordJumpScheme = parcel.readString();
        this.miniImageUrl = parcel.readString();
        this.windId = parcel.readString();
        this.mscPanelShareUrl = parcel.readString();
        // Last value in the sequence, matching the final writeFloat.
        this.mscPanelHeight = parcel.readFloat();
    }

    public String getUrl() {
        return TextUtils.isEmpty(this.url) ? "" : this.url;
    }

    /**
     * Stores the raw string even when it cannot be parsed. Keys are handled independently: a
     * missing key leaves its field untouched, and a present key overwrites it. The maps are added
     * to rather than cleared, so a second call merges new entries over old ones.
     */
    public void parseExtra(String extra) {
        this.extra = extra;
        // Null and "" both skip parsing, which leaves every field as it was.
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject extraJson = new JSONObject(extra);
                // Flags in extra are integers compared with 1, so 0, 2 or -1 all give false. A
                // non-numeric value throws and ends parsing at this key.
                if (extraJson.has("isImageShare")) {
                    this.imageShare = extraJson.getInt("isImageShare") == 1;
                }
                if (extraJson.has("buName")) {
                    this.buName = extraJson.getString("buName");
                }
                if (extraJson.has("bgName")) {
                    this.bgName = extraJson.getString("bgName");
                }
                if (extraJson.has("image")) {
                    this.extraImage = extraJson.getString("image");
                }
                if (extraJson.has("cid")) {
                    this.cid = extraJson.getString("cid");
                }
                if (extraJson.has("jumpUrl")) {
                    this.extraJumpUrl = extraJson.getString("jumpUrl");
                }
                // Keys are copied into the existing bubbleMap, so an entry added by setBubbleMap
                // or an earlier call survives unless the same key replaces it.
                if (extraJson.has("bubble")) {
                    JSONObject bubbleJson = extraJson.getJSONObject("bubble");
                    Iterator<String> keys = bubbleJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        this.bubbleMap.put(key, bubbleJson.get(key).toString());
                    }
                }
                if (extraJson.has("customWXMediumMap")) {
                    JSONObject wxMediumJson = extraJson.getJSONObject("customWXMediumMap");
                    Iterator<String> keys = wxMediumJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Only string values pass this check. For example {"a":"x","b":2} adds
                        // only a to wxMediumMap.
                        if (wxMediumJson.get(key) instanceof String) {
                            this.wxMediumMap.put(key, wxMediumJson.get(key).toString());
                        }
                    }
                }
                if (extraJson.has("customPYQMediumMap")) {
                    JSONObject pyqMediumJson = extraJson.getJSONObject("customPYQMediumMap");
                    Iterator<String> keys = pyqMediumJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (pyqMediumJson.get(key) instanceof String) {
                            this.pyqMediumMap.put(key, pyqMediumJson.get(key).toString());
                        }
                    }
                }
                if (extraJson.has("customQQMediumMap")) {
                    JSONObject qqMediumJson = extraJson.getJSONObject("customQQMediumMap");
                    Iterator<String> keys = qqMediumJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (qqMediumJson.get(key) instanceof String) {
                            this.qqMediumMap.put(key, qqMediumJson.get(key).toString());
                        }
                    }
                }
                if (extraJson.has("customQQZoneMediumMap")) {
                    JSONObject qqZoneMediumJson = extraJson.getJSONObject("customQQZoneMediumMap");
                    Iterator<String> keys = qqZoneMediumJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        if (qqZoneMediumJson.get(key) instanceof String) {
                            this.qqZoneMediumMap.put(key, qqZoneMediumJson.get(key).toString());
                        }
                    }
                }
                if (extraJson.has("activityTitleString")) {
                    this.activityTitle = extraJson.getString("activityTitleString");
                }
                if (extraJson.has("passwordURL")) {
                    this.passwordUrl = extraJson.getString("passwordURL");
                }
                if (extraJson.has("password")) {
                    this.password = extraJson.getString("password");
                }
                if (extraJson.has("toast")) {
                    this.toast = extraJson.getString("toast");
                }
                if (extraJson.has("pwTemplateKey")) {
                    this.pwTemplateKey = extraJson.getString("pwTemplateKey");
                }
                if (extraJson.has("pwTemplateIndex")) {
                    this.pwTemplateIndex = extraJson.getInt("pwTemplateIndex");
                }
                if (extraJson.has("pwConfigBtn")) {
                    this.pwConfigBtn = extraJson.getString("pwConfigBtn");
                }
                if (extraJson.has("addQRCode")) {
                    this.addQRCode = extraJson.getInt("addQRCode") == 1;
                }
                // The whole object is first mapped onto PosterConfig through JsonUtils2, then each
                // of the four flags that is present is read again as a 0 or 1 integer and set
                // explicitly. These explicit values replace whatever the general mapping produced
                // for those flags.
                if (extraJson.has("posterConfig")) {
                    JSONObject posterJson = extraJson.getJSONObject("posterConfig");
                    this.posterConfig = JsonUtils2.fromJson(posterJson.toString(), PosterConfig.class);
                    if (posterJson.has("hidePosterMainTitle")) {
                        // JsonUtils2.getInt is given 0 as the fallback, so only a value of exactly
                        // 1 turns the flag on.
                        this.posterConfig.setHidePosterMainTitle(JsonUtils2.getInt(posterJson, "hidePosterMainTitle", 0) == 1);
                    }
                    if (posterJson.has("customPoster")) {
                        this.posterConfig.setCustomPoster(JsonUtils2.getInt(posterJson, "customPoster", 0) == 1);
                    }
                    if (posterJson.has("directPoster")) {
                        this.posterConfig.setDirectPoster(JsonUtils2.getInt(posterJson, "directPoster", 0) == 1);
                    }
                    if (posterJson.has("directPosterHideLoading")) {
                        this.posterConfig.setDirectPosterHideLoading(JsonUtils2.getInt(posterJson, "directPosterHideLoading", 0) == 1);
                    }
                }
                // Replaces any existing customConfig with a fresh object built from the nested
                // JSON.
                if (extraJson.has("customConfig")) {
                    this.customConfig = JsonUtils2.fromJson(extraJson.getJSONObject("customConfig").toString(), CustomConfig.class);
                }
                if (extraJson.has("posterEnable")) {
                    this.posterEnable = extraJson.getInt("posterEnable") == 1;
                }
                // Keeps the nested JSONObject itself; getTrace returns that same instance.
                if (extraJson.has("trace")) {
                    this.trace = extraJson.getJSONObject("trace");
                }
                if (extraJson.has("showMICar")) {
                    this.showMICar = extraJson.getInt("showMICar") == 1;
                }
                if (extraJson.has("miCarUrl")) {
                    this.miCarUrl = extraJson.getString("miCarUrl");
                }
                if (extraJson.has("showReport")) {
                    this.showReport = extraJson.getInt("showReport") == 1;
                }
                if (extraJson.has("showFeedback")) {
                    this.showFeedback = extraJson.getInt("showFeedback") == 1;
                }
                if (extraJson.has("separateMiniProgram")) {
                    this.separateMiniProgram = extraJson.getInt("separateMiniProgram") == 1;
                }
                if (extraJson.has("passwordJumpScheme")) {
                    this.passwordJumpScheme = extraJson.getString("passwordJumpScheme");
                }
                if (extraJson.has("miniImageUrl")) {
                    this.miniImageUrl = extraJson.getString("miniImageUrl");
                }
                // The JSON key is wind_id, with an underscore, unlike the field name.
                if (extraJson.has("wind_id")) {
                    this.windId = extraJson.getString("wind_id");
                }
                if (extraJson.has("mscPanelShareUrl")) {
                    this.mscPanelShareUrl = extraJson.getString("mscPanelShareUrl");
                }
                if (extraJson.has("mscPanelHeight")) {
                    this.mscPanelHeight = extraJson.getInt("mscPanelHeight");
                }
                // Each key maps to one UpdateItemConfig. Every value must be a JSON object,
                // because getJSONObject throws otherwise and ends parsing at that entry.
                if (extraJson.has("updateConfig")) {
                    JSONObject updateConfigJson = extraJson.getJSONObject("updateConfig");
                    Iterator<String> keys = updateConfigJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        UpdateItemConfig config = JsonUtils2.fromJson(updateConfigJson.getJSONObject(key).toString(), UpdateItemConfig.class);
                        this.updateConfigMap.put(key, config);
                    }
                }
            } catch (JSONException e) {
                LogUtils2.log("ShareBaseBean的extra数据解析失败，e" + e.getMessage());
            }
        }
    }

    public String getPlatform() {
        return TextUtils.isEmpty(this.platform) ? "" : this.platform;
    }

    /**
     * When the share_custom_channel_enable switch is off, every channel counts as enabled whatever
     * the mask holds.
     */
    public boolean isChannelEnabled(int i) {
        if (!ShareConfigUtil.getBoolean("share_custom_channel_enable")) {
            return true;
        }
        // XOR with true negates the test, so the result is true when channel i shares at least one
        // bit with the mask. With mask 5, i = 4 gives true and i = 2 gives false; with the default
        // mask -1 every nonzero i gives true and 0 gives false.
        return ((i & this.channelMask) == 0) ^ true;
    }

    public String getAppShare() {
        return TextUtils.isEmpty(this.appShare) ? "" : this.appShare;
    }

    public String getCid() {
        return TextUtils.isEmpty(this.cid) ? "" : this.cid;
    }

    public String getContent() {
        return TextUtils.isEmpty(this.content) ? "" : this.content;
    }

    public String getSource() {
        return TextUtils.isEmpty(this.source) ? "" : this.source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return TextUtils.isEmpty(this.title) ? "" : this.title;
    }

    /**
     * Only the WEIXIN_CIRCLE channel with a non-empty wxTimeLineTitle uses that title; every other
     * case falls back to getTitle, which turns null into "". The argument must not be null,
     * because equals is called on it.
     */
    public String getTitleForChannel(ShareTarget.ShareCallback shareCallback) {
        if (shareCallback.equals(ShareTarget.ShareCallback.WEIXIN_CIRCLE) && hasWxTimeLineTitle()) {
            return getWxTimeLineTitle();
        }
        return getTitle();
    }

    public String getSummary() {
        return TextUtils.isEmpty(this.summary) ? "" : this.summary;
    }

    /**
     * Falls back to getUrl, so the result is "" only when both shortUrl and url are null or empty.
     * Use hasShortUrl to tell whether a short URL was actually set.
     */
    public String getShortUrl() {
        return !TextUtils.isEmpty(this.shortUrl) ? this.shortUrl : getUrl();
    }

    public String getWxTimeLineTitle() {
        return TextUtils.isEmpty(this.wxTimeLineTitle) ? "" : this.wxTimeLineTitle;
    }

    /**
     * The write order here is the read order of the parcel constructor; both sides must change
     * together.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.title);
        parcel.writeString(this.content);
        parcel.writeString(this.url);
        parcel.writeString(this.imgUrl);
        parcel.writeString(this.shortUrl);
        parcel.writeString(this.wxTimeLineTitle);
        // Booleans are written as 1 or 0 bytes, which the reader turns back into booleans by
        // testing for nonzero.
        parcel.writeByte(this.localImage ? (byte) 1 : 0);
        parcel.writeString(this.miniProgramId);
        parcel.writeString(this.miniProgramPath);
        parcel.writeInt(this.miniProgramType);
        parcel.writeString(this.bgName);
        parcel.writeString(this.buName);
        parcel.writeString(this.contentType);
        parcel.writeString(this.cid);
        parcel.writeParcelable(this.mgeParams, flags);
        parcel.writeParcelable(this.miniProgram, flags);
        parcel.writeInt(this.templateType);
        parcel.writeString(this.extra);
        parcel.writeString(this.extraImage);
        parcel.writeString(this.extraJumpUrl);
        parcel.writeString(this.appShare);
        parcel.writeString(this.mmpShare);
        // writeMap stores keys and values generically; the reader rebuilds them as HashMaps with
        // the matching class loader.
        parcel.writeMap(this.bubbleMap);
        parcel.writeMap(this.wxMediumMap);
        parcel.writeMap(this.pyqMediumMap);
        parcel.writeMap(this.qqMediumMap);
        parcel.writeMap(this.qqZoneMediumMap);
        parcel.writeString(this.activityTitle);
        parcel.writeString(this.passwordUrl);
        parcel.writeString(this.password);
        parcel.writeString(this.toast);
        parcel.writeString(this.pwTemplateKey);
        parcel.writeInt(this.pwTemplateIndex);
        parcel.writeString(this.pwConfigBtn);
        parcel.writeString(this.platform);
        parcel.writeString(this.source);
        parcel.writeByte(this.showPlatform ? (byte) 1 : 0);
        parcel.writeByte(this.imageShare ? (byte) 1 : 0);
        parcel.writeByte(this.shareable ? (byte) 1 : 0);
        parcel.writeString(this.extraTitle);
        parcel.writeInt(this.channelMask);
        parcel.writeParcelable(this.posterConfig, flags);
        parcel.writeParcelable(this.customConfig, flags);
        // Written even though the field is transient, so update configs survive parcelling.
        parcel.writeMap(this.updateConfigMap);
        parcel.writeByte(this.posterEnable ? (byte) 1 : 0);
        parcel.writeByte(this.addQRCode ? (byte) 1 : 0);
        parcel.writeByte(this.showMICar ? (byte) 1 : 0);
        parcel.writeString(this.miCarUrl);
        parcel.writeByte(this.showReport ? (byte) 1 : 0);
        parcel.writeByte(this.showFeedback ? (byte) 1 : 0);
        parcel.writeByte(this.separateMiniProgram ? (byte) 1 : 0);
        // A null trace is written as "", which the reader's JSONObject constructor rejects,
        // leaving trace null again on the other side.
        JSONObject trace = this.trace;
        parcel.writeString(trace != null ? trace.toString() : "");
        parcel.writeString(this.passwordJumpScheme);
        parcel.writeString(this.miniImageUrl);
        parcel.writeString(this.windId);
        parcel.writeString(this.mscPanelShareUrl);
        // The float goes last, matching the final readFloat.
        parcel.writeFloat(this.mscPanelHeight);
    }

    public String getExtraJumpUrl() {
        return this.extraJumpUrl;
    }

    public boolean isBigImageMode() {
        return this.bigImageMode;
    }

    public boolean isShowSystem() {
        return this.showSystem;
    }

    public boolean isLoadingHidden() {
        return this.loadingHidden;
    }

    public boolean isPosterFlag() {
        return this.posterFlag;
    }

    public String getMiCarUrl() {
        return this.miCarUrl;
    }

    public boolean isHideMenu() {
        return this.hideMenu;
    }

    public String getMiniProgramId() {
        return this.miniProgramId;
    }

    public boolean isShowPlatform() {
        return this.showPlatform;
    }

    public MiniProgramBaseBean getMiniProgram() {
        return this.miniProgram;
    }

    public void setAddQRCode(boolean addQRCode) {
        this.addQRCode = addQRCode;
    }

    public String getMiniProgramPath() {
        return this.miniProgramPath;
    }

    public void setAppShare(String appShare) {
        this.appShare = appShare;
    }

    @MiniProgramType
    public int getMiniProgramType() {
        return this.miniProgramType;
    }

    /**
     * Replaces the map object itself; later parseExtra calls add their bubble entries to the map
     * given here.
     */
    public void setBubbleMap(HashMap<String, String> bubbleMap) {
        this.bubbleMap = bubbleMap;
    }

    public String getMiniImageUrl() {
        return this.miniImageUrl;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public float getMscPanelHeight() {
        return this.mscPanelHeight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getMscPanelShareUrl() {
        return this.mscPanelShareUrl;
    }

    public void setShareSourceTag(String shareSourceTag) {
        this.shareSourceTag = shareSourceTag;
    }

    public void setDefaultChannel(ChannelConfig defaultChannel) {
        this.defaultChannel = defaultChannel;
    }

    public void setChannelMap(Map<String, ChannelConfig> channelMap) {
        this.channelMap = channelMap;
    }

    public String getPassword() {
        return this.password;
    }

    public void setChannelNames(List<String> channelNames) {
        this.channelNames = channelNames;
    }

    public void setShareable(boolean shareable) {
        this.shareable = shareable;
    }

    public String getPasswordJumpScheme() {
        return this.passwordJumpScheme;
    }

    public String getPlatformLabel() {
        return this.platformLabel;
    }

    public String getPasswordUrl() {
        return this.passwordUrl;
    }

    public void setShowSystem(boolean showSystem) {
        this.showSystem = showSystem;
    }

    public void setImageShare(boolean imageShare) {
        this.imageShare = imageShare;
    }

    public PosterConfig getPosterConfig() {
        return this.posterConfig;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public boolean isPosterEnable() {
        return this.posterEnable;
    }

    /**
     * Lets callers mark imgUrl as a device path without changing it; setImagePath sets both at
     * once.
     */
    public void setLocalImage(boolean localImage) {
        this.localImage = localImage;
    }

    /** A file on this device as the shared image. */
    public void setImagePath(String path) {
        this.imgUrl = path;
        this.localImage = true;
    }

    public boolean hasFloating() {
        return this.hasFloating;
    }

    public void setMiniProgramId(String miniProgramId) {
        this.miniProgramId = miniProgramId;
    }

    public String getPwConfigBtn() {
        return this.pwConfigBtn;
    }

    public void setMiniProgram(MiniProgramBaseBean miniProgramBaseBean) {
        this.miniProgram = miniProgramBaseBean;
    }

    public int getPwTemplateIndex() {
        return this.pwTemplateIndex;
    }

    public void setMiniProgramPath(String miniProgramPath) {
        this.miniProgramPath = miniProgramPath;
    }

    public String getPwTemplateKey() {
        return this.pwTemplateKey;
    }

    public void setMiniProgramType(@MiniProgramType int miniProgramType) {
        this.miniProgramType = miniProgramType;
    }

    public String getTemplateName() {
        return this.templateName;
    }

    public void setMiniImageUrl(String miniImageUrl) {
        this.miniImageUrl = miniImageUrl;
    }

    public String getSharedShortUrl() {
        return this.sharedShortUrl;
    }

    public void setHasFloating(boolean hasFloating) {
        this.hasFloating = hasFloating;
    }

    public boolean isAddQRCode() {
        return this.addQRCode;
    }

    public String getSourceTitle() {
        return this.sourceTitle;
    }

    public void setCustomFlag(boolean customFlag) {
        this.customFlag = customFlag;
    }

    public boolean isSeparateMiniProgram() {
        return this.separateMiniProgram;
    }

    public void setTimelineContent(String timelineContent) {
        this.timelineContent = timelineContent;
    }

    public String getBgName() {
        return this.bgName;
    }

    public String getExtraTitle() {
        return this.extraTitle;
    }

    public void setBigImageMode(boolean bigImageMode) {
        this.bigImageMode = bigImageMode;
    }

    public String getBuName() {
        return this.buName;
    }

    public boolean isShowMiCar() {
        return this.showMICar;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    /**
     * Returns the live map, so changes made by a caller show up in this bean and in any later
     * parcel.
     */
    public HashMap<String, String> getBubbleMap() {
        return this.bubbleMap;
    }

    public boolean isShowReport() {
        return this.showReport;
    }

    public void setPlatformLabel(String platformLabel) {
        this.platformLabel = platformLabel;
    }

    public ShareTarget.ShareCallback getShareChannel() {
        return this.shareChannel;
    }

    public void setPosterConfig(PosterConfig posterConfig2) {
        this.posterConfig = posterConfig2;
    }

    public void setPosterEnable(boolean posterEnable) {
        this.posterEnable = posterEnable;
    }

    public String getContentType() {
        return this.contentType;
    }

    @Type
    public int getTemplateType() {
        return this.templateType;
    }

    public void setPwConfigBtn(String pwConfigBtn) {
        this.pwConfigBtn = pwConfigBtn;
    }

    public String getShareSourceTag() {
        return this.shareSourceTag;
    }

    public void setLoadingHidden(boolean loadingHidden) {
        this.loadingHidden = loadingHidden;
    }

    public CustomConfig getCustomConfig() {
        return this.customConfig;
    }

    public void setPosterFlag(boolean posterFlag) {
        this.posterFlag = posterFlag;
    }

    /**
     * Any exception, such as a null defaultChannel or info, gives "". A present info whose channel
     * field is null still returns null.
     */
    public String getDefaultChannelName() {
        try {
            return this.defaultChannel.info.channel;
        } catch (Exception e) {
            return "";
        }
    }

    public String getToast() {
        return this.toast;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * A null map, an unknown channel or a null info all raise an exception that is caught and
     * turned into "".
     */
    public String getChannelName(String channel) {
        try {
            return this.channelMap.get(channel).info.channel;
        } catch (Exception e) {
            return "";
        }
    }

    public JSONObject getTrace() {
        return this.trace;
    }

    public void setExtraTitle(String extraTitle) {
        this.extraTitle = extraTitle;
    }

    public ChannelConfig getDefaultChannel() {
        return this.defaultChannel;
    }

    public void setShortUrl(String shortUrl) {
        this.shortUrl = shortUrl;
    }

    public Map<String, ChannelConfig> getChannelMap() {
        return this.channelMap;
    }

    public String getDescription() {
        return TextUtils.isEmpty(this.description) ? "" : this.description;
    }

    public void setShareChannel(ShareTarget.ShareCallback shareChannel) {
        this.shareChannel = shareChannel;
    }

    /**
     * Same fallback as getDefaultChannelName: a failed lookup gives "", a null iconUrl inside a
     * present info is returned as is.
     */
    public String getDefaultChannelIconUrl() {
        try {
            return this.defaultChannel.info.iconUrl;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Returns the live map filled by parseExtra and restored from a parcel.
     */
    public HashMap<String, UpdateItemConfig> getUpdateConfigMap() {
        return this.updateConfigMap;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * Looks up the channel entry, then reads iconUrl; a missing map, entry or info gives "".
     */
    public String getChannelIconUrl(String channel) {
        try {
            return this.channelMap.get(channel).info.iconUrl;
        } catch (Exception e) {
            return "";
        }
    }

    public void setTemplateType(@Type int templateType) {
        this.templateType = templateType;
    }

    /**
     * A missing defaultChannel or info gives "", otherwise the stored title is returned unchanged.
     */
    public String getDefaultChannelTitle() {
        try {
            return this.defaultChannel.info.title;
        } catch (Exception e) {
            return "";
        }
    }

    public String getWindId() {
        return this.windId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Same lookup and fallback as getChannelIconUrl, returning the title of the channel's info.
     */
    public String getChannelTitle(String channel) {
        try {
            return this.channelMap.get(channel).info.title;
        } catch (Exception e) {
            return "";
        }
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public List<String> getChannelNames() {
        return this.channelNames;
    }

    /**
     * True only for a non-empty shortUrl, unlike getShortUrl, which never reveals whether it fell
     * back to url.
     */
    public boolean hasShortUrl() {
        return !TextUtils.isEmpty(this.shortUrl);
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Lists the raw fields, so null values print as null rather than the "" the getters return.
     * Maps, nested configs and trace are left out.
     */
    @Override
    public String toString() {
        return "ShareBaseBean{title=" + this.title + ", content=" + this.content + ", url=" + this.url + ", imgUrl=" + this.imgUrl + ", isLocalImage="
                + this.localImage + ", shortUrl=" + this.shortUrl + ", wxTimeLineTitle=" + this.wxTimeLineTitle + ", miniProgramPath=" + this.miniProgramPath + ", miniProgramId=" + this.miniProgramId
                + ", miniProgramType=" + this.miniProgramType + ", bg=" + this.bgName + ", bu=" + this.buName + ", contentType=" + this.contentType + ", cid=" + this.cid
                + ", templateType=" + this.templateType + ", extra=" + this.extra + ", extraImage=" + this.extraImage + ", extraJumpUrl=" + this.extraJumpUrl
                + ", activityTitleString=" + this.activityTitle + ", appshare=" + this.appShare + ", mmpshare=" + this.mmpShare + ", passwordUrl=" + this.passwordUrl
                + ", password=" + this.password + ", toast=" + this.toast + ", pwTemplateKey=" + this.pwTemplateKey + ", pwTemplateIndex=" + this.pwTemplateIndex
                + ", pwConfigBtn=" + this.pwConfigBtn + ", showMICar=" + this.showMICar + ", miCarUrl=" + this.miCarUrl + ", showReport=" + this.showReport
                + ", showFeedback=" + this.showFeedback + "separateMiniProgram=" + this.separateMiniProgram + ", platform=" + this.platform + ", source=" + this.source + "}";
    }

    /**
     * A missing map, channel entry or any other exception during the lookup gives false, so
     * unknown channels count as unchecked.
     */
    public boolean isChannelChecked(String channel) {
        try {
            return this.channelMap.get(channel).checked;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Decides whether getTitleForChannel uses the timeline title for WEIXIN_CIRCLE.
     */
    public boolean hasWxTimeLineTitle() {
        return !TextUtils.isEmpty(this.wxTimeLineTitle);
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Map<String, String> getPyqMediumMap() {
        return this.pyqMediumMap;
    }

    public boolean isShareable() {
        return this.shareable;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, String> getQqMediumMap() {
        return this.qqMediumMap;
    }

    public boolean isPending() {
        return this.pending;
    }

    public void setHideMenu(boolean hideMenu) {
        this.hideMenu = hideMenu;
    }

    public Map<String, String> getQqZoneMediumMap() {
        return this.qqZoneMediumMap;
    }

    public boolean isImageShare() {
        return this.imageShare;
    }

    public void setShowPlatform(boolean showPlatform) {
        this.showPlatform = showPlatform;
    }

    public Map<String, String> getWxMediumMap() {
        return this.wxMediumMap;
    }

    public boolean isLocalImage() {
        return this.localImage;
    }

    public void setWxTimeLineTitle(String wxTimeLineTitle) {
        this.wxTimeLineTitle = wxTimeLineTitle;
    }

    public String getExtraImage() {
        return this.extraImage;
    }

    public boolean isCustomFlag() {
        return this.customFlag;
    }

    /**
     * Kept only in source and listing no constants, so it marks intent on miniProgramType without
     * restricting the values it accepts.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface MiniProgramType {}

    /**
     * Kept only in source; it marks templateType, whose default -1 is set in the constructors.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {}

    /** Whether a refused permission ends the share without telling the caller of a failure. */
    public boolean isSilentCancel() {
        return this.silentCancel;
    }

    /** Whether a WeChat mini program share asks WeChat for the share ticket of the chat. */
    private boolean withShareTicket;

    public void setWithShareTicket(boolean withShareTicket) {
        this.withShareTicket = withShareTicket;
    }
}
