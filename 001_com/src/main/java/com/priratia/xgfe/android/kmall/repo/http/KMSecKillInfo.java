/*
 * Holds flash-sale details that Gson maps from the response by their SerializedName keys, and it
 * is not Parcelable. The two countdowns are boxed Long and marked Nullable, so a missing key
 * leaves them null rather than 0, and callers must check before unboxing.
 */
package com.priratia.xgfe.android.kmall.repo.http;

import android.support.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;

//秒杀信息
public class KMSecKillInfo {
    /**
     * Static hook kept like the other response types; no method in this class reads it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    //活动id
    @SerializedName("secKillSessionId")
    public int secKillSessionId;
    //活动剩余库存
    @SerializedName("remainStock")
    public int remainStock;
    //活动总库存
    @SerializedName("totalStock")
    public int totalStock;
    //秒杀状态
    @SerializedName("state")
    public int state;
    //秒杀开始倒计时
    @SerializedName("startCountDown")
    @Nullable
    public Long startCountDown;
    //秒杀结束倒计时
    @SerializedName("endCountDown")
    @Nullable
    public Long endCountDown;
    //自定义秒杀标题
    @SerializedName("title")
    public String title;
    //自定义秒杀描述
    @SerializedName("desc")
    public String desc;
    //自定义秒杀标签
    @SerializedName("tagContent")
    public String tagContent;
    //限购数量
    @SerializedName("limitedNum")
    public int limitedNum;
}
