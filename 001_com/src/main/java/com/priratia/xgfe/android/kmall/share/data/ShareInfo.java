/*
 * Carries the data needed to share a live-stream page, travels between Android components as a
 * Parcelable, and converts itself into the share library's ShareBaseBean. Instances come from the
 * nested Builder, from a Parcel through CREATOR, or from the no-arg constructor plus setters.
 * toShareBaseBean builds the outgoing bean from four values: a title decorated according to the
 * live status, a content string with a fixed fallback, the share link and the image URL. Several
 * methods first ask the patch proxy, keyed by changeQuickRedirect and a per-method id, whether to
 * run a registered replacement instead of their own body.
 */
package com.priratia.xgfe.android.kmall.share.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.priratia.xgfe.android.kmall.share.ui.ShareBuilder;

@Keep
public class ShareInfo implements Parcelable {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.c(1801814168255316546L);
    }

    /**
     * Rebuilds instances through the Parcel constructor. newArray only allocates, so every slot
     * starts out null.
     */
    public static final Creator<ShareInfo> CREATOR = new Creator<ShareInfo>() {
        @Override
        public ShareInfo createFromParcel(Parcel in) {
            return new ShareInfo(in);
        }

        @Override
        public ShareInfo[] newArray(int size) {
            return new ShareInfo[size];
        }
    };

    // 直播预告
    public static final int LIVE_STATUS_FORESHOW = 1;
    // 正在直播
    public static final int LIVE_STATUS_ING = 2;
    // 直播已结束
    public static final int LIVE_STATUS_END = 3;

    /**
     * These are the prefixes formatTitle puts in front of the title for the foreshow and live
     * statuses. They also serve as the startsWith test that prevents a second prefix.
     */
    public static final String PREFIX_FORESHOW = "即将直播";
    public static final String PREFIX_ING = "正在直播";

    public String shareUrl;

    public String imageUrl;

    /**
     * Expected to hold one of the LIVE_STATUS constants. The default 0, or any other value, gives
     * no title prefix and an empty status name.
     */
    public int status;

    public String title;

    public String content;

    public String time;

    public String pageCid;

    public long liveId;

    public ShareInfo() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: shareUrl, imageUrl, status,
     * title, content, time, pageCid, liveId. A change on one side must be mirrored on the other,
     * or every later field reads the wrong bytes.
     */
    public ShareInfo(Parcel in) {
        Object[] args = {in};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13944080)) {
            // When a patch is dispatched the body is skipped, so every field keeps its Java
            // default.
            PatchProxy.accessDispatch(args, this, redirect, 13944080);
            return;
        }
        shareUrl = in.readString();
        imageUrl = in.readString();
        status = in.readInt();
        title = in.readString();
        content = in.readString();
        time = in.readString();
        pageCid = in.readString();
        liveId = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Object[] args = {dest, new Integer(flags)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8089235)) {
            PatchProxy.accessDispatch(args, this, redirect, 8089235);
            return;
        }
        dest.writeString(shareUrl);
        dest.writeString(imageUrl);
        dest.writeInt(status);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(time);
        dest.writeString(pageCid);
        dest.writeLong(liveId);
    }

    public String getContent() {
        return content;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public long getLiveId() {
        return liveId;
    }

    public String getPageCid() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16731978)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 16731978);
        }
        // A null or empty pageCid is replaced by a fixed default id. The field itself is left
        // unchanged.
        return TextUtils.isEmpty(pageCid) ? "c_kuailv_7zb84vzr" : pageCid;

    }

    public String getShareUrl() {
        return shareUrl;
    }

    public int getStatus() {
        return status;
    }

    public String getStatusName() {
        // The cases use the same values as the LIVE_STATUS constants: 1 is foreshow, 2 is live,
        // and 3 is ended, shown with a replay label. Any other value gives an empty string.
        switch (status) {
            case 1:
                return "直播预告";
            case 2:
                return "直播中";
            case 3:
                return "直播回放";
            default:
                return "";
        }
    }

    public String getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEmpty() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5230250)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 5230250)).booleanValue();
        }
        // Counts as empty when either the share link or the image URL is null or empty. Title,
        // content and the other fields are not checked, so an instance with only those two set is
        // not empty.
        return TextUtils.isEmpty(shareUrl) || TextUtils.isEmpty(imageUrl);
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLiveId(long liveId) {
        Object[] args = {new Long(liveId)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12771643)) {
            PatchProxy.accessDispatch(args, this, redirect, 12771643);
        } else {
            this.liveId = liveId;
        }
    }

    public void setPageCid(String pageCid) {
        this.pageCid = pageCid;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String toString() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6577301)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 6577301);
        }
        // Every value, including the numeric status and liveId, is written inside double quotes. A
        // null field appears as the text null.
        return "{\"ShareInfo\":{\"shareUrl\":\"" + shareUrl + "\", \"imageUrl\":\"" + imageUrl + "\", \"status\":\"" + status + "\", \"title\":\"" + title + "\", \"content\":\"" + content + "\", \"time\":\"" + time + "\", \"pageCid\":\"" + pageCid + "\", \"liveId\":\"" + liveId + "\"}}";
    }

    private String formatContent() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16724631)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 16724631);
        } else if (TextUtils.isEmpty(content)) {
            return "优鲜采购与您相约直播间，一起便宜进好货";
        } else {
            return content;
        }
    }

    /**
     * For foreshow and live statuses, this prepends the prefix and a full-width comma unless the
     * title already starts with that prefix, so the prefix is never doubled; a null or empty title
     * gives the prefix alone. Example: status 2
     * with title "新品" gives "正在直播，新品". Other statuses return the title unchanged.
     */
    private String formatTitle() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1393168)) {
            return (String) PatchProxy.accessDispatch(args, this, redirect, 1393168);
        }
        switch (status) {
            case LIVE_STATUS_FORESHOW:
                return TextUtils.isEmpty(title) ? PREFIX_FORESHOW : (!title.startsWith(PREFIX_FORESHOW) ? "即将直播，" + title : title);
            case LIVE_STATUS_ING:
                return TextUtils.isEmpty(title) ? PREFIX_ING : (!title.startsWith(PREFIX_ING) ? "正在直播，" + title : title);
        }
        return title;
    }

    public ShareBaseBean toShareBaseBean() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2540115)) {
            return (ShareBaseBean) PatchProxy.accessDispatch(args, this, redirect, 2540115);
        }
        // Only the formatted title and content, the link and the image URL reach the bean. Status
        // matters only through the title prefix, and time, pageCid and liveId are not passed on.
        return new ShareBuilder()
                .withTitle(formatTitle())
                .withContent(formatContent())
                .withLink(shareUrl)
                .withImageUrl(imageUrl)
                .build();
    }

    /**
     * Collects the same eight fields as public fields and copies them into a new ShareInfo on
     * build. Fields never set keep Java defaults, so an unset status of 0 means no title prefix
     * and an empty status name.
     */
    @Keep
    public static final class Builder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public String shareUrl;

        public String imageUrl;

        public int status;

        public String title;

        public String content;

        public String time;

        public String pageCid;

        public long liveId;

        public static Builder builder() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            // Static entry point for the chain. Unless a patch answers, it returns a fresh
            // Builder, so each call starts from defaults.
            return PatchProxy.isSupport(args, null, redirect, 3147433) ? (Builder) PatchProxy.accessDispatch(args, null, redirect, 3147433) : new Builder();
        }

        public ShareInfo build() {
            Object[] args = new Object[0];
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 15947318)) {
                return (ShareInfo) PatchProxy.accessDispatch(args, this, redirect, 15947318);
            }
            ShareInfo shareInfo = new ShareInfo();
            shareInfo.setShareUrl(shareUrl);
            shareInfo.setImageUrl(imageUrl);
            shareInfo.setStatus(status);
            shareInfo.setTitle(title);
            shareInfo.setContent(content);
            shareInfo.setTime(time);
            // Goes through setLiveId, which may be patched, while the other fields use plain
            // setters.
            shareInfo.setLiveId(liveId);
            shareInfo.setPageCid(pageCid);
            return shareInfo;
        }


        public Builder content(String content) {
            this.content = content;
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
            return this;
        }

        /**
         * This is the only chain method guarded by the patch proxy. A dispatched patch's return
         * value becomes the builder that the chain continues with.
         */
        public Builder liveId(long liveId) {
            Object[] args = {new Long(liveId)};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(args, this, redirect, 659500)) {
                return (Builder) PatchProxy.accessDispatch(args, this, redirect, 659500);
            }
            this.liveId = liveId;
            return this;
        }

        public Builder pageCid(String pageCid) {
            this.pageCid = pageCid;
            return this;
        }

        public Builder shareUrl(String shareUrl) {
            this.shareUrl = shareUrl;
            return this;
        }

        public Builder status(int status) {
            this.status = status;
            return this;
        }

        public Builder time(String time) {
            this.time = time;
            return this;
        }

        public Builder title(String title) {
            this.title = title;
            return this;
        }
    }
}
