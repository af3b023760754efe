package com.priratia.xgfe.android.kmall.changeskin;

import android.app.Activity;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.changeskin.data.KMResSkinInfo;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinApplier;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinProvider;
import com.priratia.xgfe.android.kmall.changeskin.manager.SkinState;
import com.priratia.xgfe.android.kmall.changeskin.manager.TitleSkin;
import com.priratia.xgfe.android.kmall.gray.GrayManager;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.ResponseBody;

import rx.subjects.BehaviorSubject;

/**
 * The home's skin: the server's colours and icons for the home's bars, tabs and titles, and its gray
 * mode. The skin is asked for once as the home opens (again on refresh(true)); each skin that comes,
 * from the server or from the mini program, is handed to the views that watch it.
 */
public final class SkinManager {

    private static final SkinManager INSTANCE = new SkinManager();

    private final BehaviorSubject<KMResSkinInfo.Data> skins = BehaviorSubject.create();
    private volatile KMResSkinInfo.SkinData skinData;
    private boolean requested;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /** The home opens: its skin is asked for, unless it was already. */
    public void apply(Activity activity) {
        refresh(false);
    }

    /** Asks the server for the buyer's skin (a KA buyer's has no skin data); force asks again. */
    public synchronized void refresh(boolean force) {
        if (requested && !force) {
            return;
        }
        requested = true;
        HttpModule.getInstance().preloadHomeApiRepo().getSkinInfo(UserManager.getInstance().isKa(), 0)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            KMResSkinInfo info = new Gson().fromJson(response.body().string(), KMResSkinInfo.class);
                            if (info != null && info.code == 200 && info.status == 1 && info.data != null) {
                                applySkin(info.data);
                            }
                        } catch (Exception e) {
                            LogUtils2.logError("skin response unreadable, {0}", e);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        LogUtils2.logError("skin request failed, {0}", t);
                    }
                });
    }

    /** Puts the skin on: its gray mode, and its colours and icons for the views that watch it. */
    public void applySkin(KMResSkinInfo.Data data) {
        skinData = data.skinData;
        GrayManager.setGrayEnabled(data.needGray);
        skins.onNext(data);
    }

    public SkinProvider getSkinProvider() {
        return new SkinProvider(skins.asObservable());
    }

    public SkinApplier getSkinApplier() {
        return new SkinApplier(skinData);
    }

    public SkinState getSkinState() {
        return new SkinState(skinData);
    }

    public TitleSkin getTitleSkin() {
        return new TitleSkin(skinData);
    }
}
