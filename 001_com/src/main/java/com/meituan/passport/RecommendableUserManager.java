// Stand-in for the consumer sign-in SDK's store of the user it recommends signing in as (outside
// code): the user last signed in on this phone, set by the host; none by default.
package com.meituan.passport;

import com.meituan.passport.pojo.RecommendBean;

public final class RecommendableUserManager {
    private static final RecommendableUserManager INSTANCE = new RecommendableUserManager();

    private volatile RecommendBean recommendBean;

    private RecommendableUserManager() {
    }

    public static RecommendableUserManager getInstance() {
        return INSTANCE;
    }

    public RecommendBean getRecommendBean() {
        return recommendBean;
    }

    public void setRecommendBean(RecommendBean recommendBean) {
        this.recommendBean = recommendBean;
    }

    /** The third party the user signed in with: 600 WeChat, 700 QQ. */
    public String getOauthData(int loginType) {
        return loginType == 700 ? "qq" : "weixin";
    }
}
