package com.priratia.xgfe.android.kmall.homepage.data.resp;

import com.priratia.xgfe.android.kmall.repo.http.KMResBase;

import java.util.List;

/**
 * Answer of the home guide list: the guide entries sit in data.guideList.
 */
public class KMResGuideList extends KMResBase {
    private Data data;

    public Data getData() {
        return this.data;
    }

    public static class Data {
        private List<GuideData> guideList;

        public List<GuideData> getGuideList() {
            return this.guideList;
        }
    }

    /** One guide entry: its title and tag, icon, link and the tip shown instead of the tag before sign-in. */
    public static class GuideData {
        private String title;
        private String tagTitle;
        private String subTitle;
        private String iconUrl;
        private String link;
        private String visibleForLogin;

        public String getTitle() {
            return this.title;
        }

        public String getTagTitle() {
            return this.tagTitle;
        }

        public String getSubTitle() {
            return this.subTitle;
        }

        public String getIconUrl() {
            return this.iconUrl;
        }

        public String getLink() {
            return this.link;
        }

        public String getVisibleForLogin() {
            return this.visibleForLogin;
        }
    }
}
