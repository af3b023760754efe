// Stand-in for the MSI container SDK's klShare request (outside code, not served).
package com.meituan.msi.api.extension.kl.share;

import com.meituan.msi.api.common.MtPrivacyParam;

import java.util.List;

public class KlShareParam {
    public static class DownloadPosterParam {
        public int mainImgType;
        public String mainImgUrl;
        public String appandImgUrl;
        public String appandType;
        public String qrcodeUrl;
        public int qrcodeWidth;
        public int qrcodeHeight;
        public double qrcodeTopMarginRatio;
        public double qrcodeLeftMarginRatio;
    }

    public static class LinkParamCopyed {
        public String linkUrlCopyed;
    }

    public int type;
    public String url;
    public String title;
    public String content;
    public String imageUrl;
    public String appId;
    public String path;
    public String cid;
    public int shareMiniProgramType;
    public List<String> channelList;
    public MtPrivacyParam _mt;
    public DownloadPosterParam downloadPosterParam;
    public LinkParamCopyed linkParamCopyed;
    public String smsContent;
}
