/*
 * Share channel codes. One parse overload maps a code string and the other maps a ShareItemType,
 * with anything unrecognised falling back to EMPTY. addShareCHParam writes the resolved code into
 * the share URL as the share_ch query parameter.
 */
package com.priratia.xgfe.android.kmall.repo.vo;

import android.net.Uri;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.priratia.xgfe.android.module.share.ShareItemType;

//分享渠道：微信好友 朋友圈 QQ好友 复制链接
public enum ShareChanelEnum {
    EMPTY(""),
    WXFRIEND("wx_friend"),
    WXMOMENTS("wx_moments"),
    QQFRIEND("qq_friend"),
    COPYLINK("copylink");

    public static ShareChanelEnum parse(String shareCHStr) {
        ShareChanelEnum shareCH = EMPTY;
        // Exact, case-sensitive matches. Null or any other value leaves EMPTY.
        if ("wx_friend".equals(shareCHStr)) {
            shareCH = WXFRIEND;
        } else if ("wx_moments".equals(shareCHStr)) {
            shareCH = WXMOMENTS;
        } else if ("qq_friend".equals(shareCHStr)) {
            shareCH = QQFRIEND;
        } else if ("copylink".equals(shareCHStr)) {
            shareCH = COPYLINK;
        }
        return shareCH;
    }

    private String shareChanel;

    ShareChanelEnum(String addSource) {
        this.shareChanel = addSource;
    }

    @Override
    public String toString() {
        return shareChanel;
    }

    //从分享item的类型解析得到分享渠道
    public static ShareChanelEnum parse(ShareItemType type) {
        ShareChanelEnum shareCH = EMPTY;
        // Switching on a null enum throws NullPointerException, so type must be non-null.
        switch (type) {
            case QQ_FRIEND:
                shareCH = QQFRIEND;
                break;
            // WX_CIRCLE is mapped to WXMOMENTS.
            case WX_CIRCLE:
                shareCH = WXMOMENTS;
                break;
            case WX_FRIEND:
                shareCH = WXFRIEND;
                break;
            case COPY_LINK:
                shareCH = COPYLINK;
                break;
            default:
                shareCH = EMPTY;
        }

        return shareCH;
    }

    //为分享连接添加share_ch这个渠道参数
    public static void addShareCHParam(ShareItemType type, ShareBaseBean shareBean) {
        // The bean's URL must be non-null, because Uri.parse cannot parse null.
        Uri shareUri = Uri.parse(shareBean.getUrl());
        // appendQueryParameter adds rather than replaces, so calling this twice yields two
        // share_ch values. For example, page?a=1 with WX_FRIEND becomes
        // page?a=1&share_ch=wx_friend.
        Uri afterAddUri = shareUri.buildUpon().appendQueryParameter("share_ch", parse(type).toString()).build();
        shareBean.setUrl(afterAddUri.toString());
    }
}
