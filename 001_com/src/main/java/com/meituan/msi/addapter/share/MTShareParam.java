package com.meituan.msi.addapter.share;

import android.graphics.Bitmap;

import com.google.gson.JsonObject;

import java.util.List;

/**
 * The page's share request: type picks the share (0 link, 1 mini-program card, 2 image, 3 password, 5 channels,
 * 6 panel, 7 poster, 8 copy, 9 mini-program panel), channel or channels where it goes.
 */
public class MTShareParam {
    public int type;
    public String channel;
    public List<String> channels;
    public String title;
    public String content;
    public String url;
    public String imageUrl;
    public String cid;
    public String path;
    public String appId;
    /** The picture the share takes, made on the device, never sent by the page. */
    public transient Bitmap localImage;
    public int shareMiniProgramType;
    public boolean withShareTicket;
    public String wxTimeLineTitle;
    public String btnText;
    public JsonObject extraParameters;
    public SharePosterConfig posterConfig;
    public String sessionId;
    public int shareTemplate;
    public MTShareTemplateConfig shareTemplateConfig;
    public String shareSource;
    public WxMiniProgramParams wxMiniProgramParams;
    public boolean justGeneratePassword;

    public static class WxMiniProgramParams {
        public String wxMiniProgramImageUrl;
    }
}
