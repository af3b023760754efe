package com.meituan.passport.pojo;

import com.priratia.xgfe.android.kmall.R;

/**
 * A third party to sign in with: its type, name, icon and button text.
 */
public class RecommendOauthItem {
    public String type;
    public String name;
    public int imageRes;
    public String desc;

    public static RecommendOauthItem from(String type) {
        RecommendOauthItem item = new RecommendOauthItem();
        item.type = type;
        if ("qq".equals(type)) {
            item.name = "QQ";
            item.imageRes = R.drawable.kl_share_icon_qq_friend;
        } else {
            item.name = "微信";
            item.imageRes = R.drawable.icon_weixin_friend;
        }
        item.desc = item.name + "登录";
        return item;
    }
}
