package com.priratia.xgfe.android.kmall.share.ui;

import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Builds the share SDK's bean step by step: a card with title, text, image and link, or with a
 * mini-program path, a page of the app's mini program, under the app's name.
 */
public final class ShareBeanBuilder {

    private final ShareBaseBean bean = new ShareBaseBean(null, null);

    private ShareBeanBuilder() {
    }

    public static ShareBeanBuilder create() {
        return new ShareBeanBuilder();
    }

    public ShareBeanBuilder setTitle(String title) {
        bean.setTitle(title);
        return this;
    }

    public ShareBeanBuilder setDesc(String desc) {
        bean.setContent(desc);
        return this;
    }

    /** The app the card comes from, shown as its label. */
    public ShareBeanBuilder setAppName(String appName) {
        bean.setPlatformLabel(appName);
        return this;
    }

    public ShareBeanBuilder setImage(String imageUrl) {
        bean.setImgUrl(imageUrl);
        return this;
    }

    public ShareBeanBuilder setUrl(String url) {
        bean.setUrl(url);
        return this;
    }

    public ShareBeanBuilder setMiniProgramPath(String path) {
        bean.setMiniProgramPath(path);
        return this;
    }

    public ShareBaseBean build() {
        return bean;
    }
}
