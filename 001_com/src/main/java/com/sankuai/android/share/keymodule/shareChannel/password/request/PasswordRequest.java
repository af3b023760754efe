/*
 * Builds a Retrofit client for the password endpoint and sends share details to it as one map of
 * fields, getting back a Call typed to PasswordBean. Callers get an instance through newInstance
 * and then call requestPassword, which returns the Call as it is; nothing here runs it, so the
 * caller must execute or enqueue it. The context given at construction is kept and is read only
 * when deriving redirectShareId.
 */
package com.sankuai.android.share.keymodule.shareChannel.password.request;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.common.util.ShareConfigUtil;
import com.sankuai.android.share.interfaces.ShareTarget;
import com.sankuai.android.share.keymodule.shareChannel.password.bean.PasswordBean;
import com.sankuai.android.share.util.ShareHttpFactory;
import com.sankuai.android.share.util.ShareUtils2;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Retrofit;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

import java.util.HashMap;
import java.util.Map;

public class PasswordRequest {
    private Retrofit retrofit;
    private Context context;

    static {
        PaladinLoader.register(-8795498174130791882L);
    }

    /**
     * requestPassword needs an instance built with a non-null context, because on null the
     * constructor returns before retrofit is assigned.
     */
    private PasswordRequest(Context context) {
        if (context == null) {
            return;
        }
        this.context = context;
        // The shared call factory serves the HTTP calls, and the Gson converter maps the response
        // body onto PasswordBean's public fields.
        retrofit = new Retrofit.Builder()
                .callFactory(ShareHttpFactory.getCallFactory())
                .addConverterFactory(GsonConverterFactory.createDefault())
                .baseUrl(getBaseUrl())
                .build();
    }

    /**
     * shareBean must be non-null since it is read directly. title takes qrContent and url takes
     * the url argument rather than values from the bean. userId and token are added only when
     * non-empty, so a null or "" value leaves the key out.
     */
    public Call<PasswordBean> requestPassword(ShareBaseBean shareBean, ShareTarget.ShareCallback shareType, String qrContent, String url, String userId, String token) {
        Map<String, Object> loadMap = new HashMap<>();
        loadMap.put("mtShareId", shareBean.getAppShare());
        loadMap.put("title", qrContent);
        loadMap.put("image", shareBean.getImgUrl());
        loadMap.put("url", url);
        loadMap.put("cid", ShareUtils2.getCid(shareBean));
        loadMap.put("biz", 1);

        if (!TextUtils.isEmpty(userId)) {
            loadMap.put("userId", userId);
        }

        if (!TextUtils.isEmpty(token)) {
            loadMap.put("token", token);
        }

        loadMap.put("pwTemplateKey", shareBean.getPwTemplateKey());
        loadMap.put("pwTemplateIndex", shareBean.getPwTemplateIndex());
        loadMap.put("btn", shareBean.getPwConfigBtn());

        // redirectShareId is sent only when the config flag enables it, and is derived from the
        // stored context, the share type and the bean.
        if (ShareConfigUtil.isRedirectShareIdEnabled()) {
            loadMap.put("redirectShareId", ShareUtils2.getShareId(context, shareType, shareBean));
        }

        // A new service proxy is created on every request, and the whole map is handed to
        // getPassword.
        PasswordRetrofitService passwordRetrofitService = retrofit.create(PasswordRetrofitService.class);
        return passwordRetrofitService.getPassword(loadMap);
    }

    private String getBaseUrl() {
        return "https://share.example";
    }

    /**
     * Each call builds a new instance with its own Retrofit client.
     */
    public static PasswordRequest newInstance(Context context) {
        return new PasswordRequest(context);
    }
}
