/*
 * React Native module, registered under the name GoodsDetailRNModule, that lets JavaScript open
 * the similar-goods dialog. showSimilarDialog converts the JS map into a SimilarGoodsItem through
 * Gson, attaches chengZaiCsuId, and then posts work to the UI thread. On that thread
 * showChooseSpecification builds a KMGoodsList from the item, and showSimilarGoodsDialog shows it
 * on the current activity. Nothing is returned to JavaScript; a conversion failure is only logged,
 * and a missing item or activity simply shows nothing.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import android.app.Activity;

import com.annimon.stream.Optional;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailSimilar.SimilarGoodsItem;
import com.priratia.xgfe.android.kmall.goodsdetail.ui.dialog.SimilarGoodsDialog;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsList;
import com.priratia.xgfe.android.kmall.utils.LogUtils;

import javax.annotation.Nonnull;

public class GoodsDetailBridge extends ReactContextBaseJavaModule {
    /**
     * 热修复
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GoodsDetailBridge(@Nonnull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Nonnull
    @Override
    public String getName() {
        // JavaScript looks the module up by this string, so changing it breaks existing callers.
        return "GoodsDetailRNModule";
    }


    @ReactMethod
    public void showSimilarDialog(ReadableMap item, Integer chengZaiCsuId) {
        if (PatchProxy.isSupport(new Object[]{item, chengZaiCsuId}, this, changeQuickRedirect, false, "a22c65a93867b1e7c6c9374a3615c41b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{item, chengZaiCsuId}, this, changeQuickRedirect, false, "a22c65a93867b1e7c6c9374a3615c41b");
            return;
        }
        LogUtils.logFormat("FlowCheckTag:GoodsDetailBridge-showSimilarDialog");
        try {
            Gson gson = AppModule.getGson();
            // The map goes to a Gson tree and then to the class, so keys must match
            // SimilarGoodsItem's field names (Gson ignores keys with no matching field). A null
            // item throws here and lands in the catch below.
            SimilarGoodsItem similarItem = gson.fromJson(gson.toJsonTree(item.toHashMap()), SimilarGoodsItem.class);
            similarItem.chengZaiCsuId = chengZaiCsuId;
            // React methods are not called on the UI thread, and the dialog must be built and
            // shown there, so the rest of the work is posted.
            UiThreadUtil.runOnUiThread(new Runnable() {
                //热修复
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    showChooseSpecification(similarItem);
                }
            });
        } catch (Throwable throwable) {
            // This catch covers only the conversion and the posting; an exception inside run()
            // happens later on the UI thread and is not caught here.
            LogUtils.logFormat("[GoodsDetailBridge]-showSimilarDialog: {0}", throwable);
        }
    }

    private void showChooseSpecification(SimilarGoodsItem item) {
        // A null item stops the chain, so no dialog is shown.
        Optional.ofNullable(item).map(this::toGoodsList)
                .ifPresent(goodsList -> showSimilarGoodsDialog(item, goodsList));
    }

    /**
     * 弹出推荐商品弹窗
     *
     * @param similarItem 推荐商品
     * @param goodsList   推荐商品转化的 KMGoodsList
     */
    private void showSimilarGoodsDialog(SimilarGoodsItem similarItem, KMGoodsList goodsList) {
        if (PatchProxy.isSupport(new Object[]{similarItem, goodsList}, this, changeQuickRedirect, false, "58d6074a169c3320270487a63df3a520", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{similarItem, goodsList}, this, changeQuickRedirect, false, "58d6074a169c3320270487a63df3a520");
            return;
        }
        Activity activity = getCurrentActivity();
        // With no foreground activity the request is dropped silently.
        if (activity == null) {
            return;
        }
        new SimilarGoodsDialog(activity)
                .setData(similarItem, goodsList)
                .show();
    }

    /**
     * 转化为 KMGoodsList
     *
     * @param similarItem 推荐商品
     */
    private KMGoodsList toGoodsList(SimilarGoodsItem similarItem) {
        // The goods list is filled only with the item's SPU, CSU list and goods card, taken from
        // the item's getters; its other fields stay at their defaults.
        KMGoodsList goodsList = new KMGoodsList();
        goodsList.spuResVo = similarItem.getSpuResVo();
        goodsList.csuResVos = similarItem.getCsuResVos();
        goodsList.goodsCard = similarItem.getGoodsCard();
        return goodsList;
    }

}
