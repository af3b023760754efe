package com.priratia.xgfe.android.kmall.share.ui;

import com.sankuai.android.share.bean.ShareBaseBean;

/**
 * Makes the share SDK's bean for a mini program's share: a card with title, text, link and image,
 * the mini program it opens, or the image alone (photoFull).
 */
public final class ShareBeanFactory {

    private ShareBeanFactory() {
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private final ShareBaseBean bean = new ShareBaseBean(null, null);

        private Builder() {
        }

        public Builder title(String title) {
            bean.setTitle(title);
            return this;
        }

        public Builder content(String content) {
            bean.setContent(content);
            return this;
        }

        public Builder url(String url) {
            bean.setUrl(url);
            return this;
        }

        public Builder imageUrl(String imageUrl) {
            bean.setImgUrl(imageUrl);
            return this;
        }

        public Builder miniProgramId(String miniProgramId) {
            bean.setMiniProgramId(miniProgramId);
            return this;
        }

        public Builder path(String path) {
            bean.setMiniProgramPath(path);
            return this;
        }

        /** A share of the picture itself rather than a card. */
        public Builder photoFull(boolean photoFull) {
            bean.setImageShare(photoFull);
            return this;
        }

        public ShareBaseBean build() {
            return bean;
        }
    }
}
