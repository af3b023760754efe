/*
 * Fluent builder that collects share fields and turns them into a share bean. Each with-method
 * stores one value and returns the same builder, and build reads them all at once, filling in a
 * fallback image and an environment-dependent mini program type.
 */
package com.priratia.xgfe.android.kmall.share.ui;

import android.text.TextUtils;

import com.sankuai.android.share.bean.ShareBaseBean;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;

public final class ShareBuilder {
    private static final String DEFAULT_IMAGE_URL = "https://static.example/share/default.png";
    public String link;
    public String title;
    public String content;
    public String imageUrl;
    public String description;
    public String sourceTag;
    public boolean showGuide = false;

    public ShareBuilder withContent(String content) {
        this.content = content;
        return this;
    }

    public ShareBuilder withImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
        return this;
    }

    public ShareBuilder withDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareBuilder withSourceTag(String sourceTag) {
        this.sourceTag = sourceTag;
        return this;
    }

    public ShareBuilder withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBuilder withLink(String link) {
        this.link = link;
        return this;
    }

    public ShareBaseBean build() {
        // Null and empty image URLs both fall back to the default image.
        String image = TextUtils.isEmpty(imageUrl) ? DEFAULT_IMAGE_URL : imageUrl;
        ShareBaseBean shareBaseBean = new ShareBaseBean(title, content, link, image);
        // The description, sourceTag and showGuide fields are stored on the bean as mini program
        // id, mini program path and local-image flag respectively, so callers must set them with
        // that mapping in mind.
        shareBaseBean.setMiniProgramId(description);
        shareBaseBean.setMiniProgramPath(sourceTag);
        shareBaseBean.setLocalImage(showGuide);
        // Debug builds take the type from the environment helper; every other build fixes it at 0.
        if (EnvUtils.isDebugEnv()){
            shareBaseBean.setMiniProgramType(EnvUtils.getMmpShareEnv());
        }else{
            shareBaseBean.setMiniProgramType(0);
        }
        return shareBaseBean;
    }
}
