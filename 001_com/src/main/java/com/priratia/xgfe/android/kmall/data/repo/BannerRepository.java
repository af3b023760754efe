package com.priratia.xgfe.android.kmall.data.repo;

import com.priratia.xgfe.android.kmall.repo.http.KMActivityList;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.rentenia.android.rxsupport.architecture.RelayHolder;

import java.util.Collections;
import java.util.List;

import rx.Completable;

/**
 * The older home page's banners and activity block. No API of this version declares the home
 * banner or activity requests (its home page is a mini-program), so each load fails: the banners
 * are none and the activity block is null, which hides it.
 */
public class BannerRepository {

    /** Whether the banners are out of sight (another tab shows): no exposure is reported then. */
    public boolean bannerHidden;

    public final RelayHolder<List<KMBanner>> banners = RelayHolder.create();

    public final RelayHolder<KMActivityList> activities = RelayHolder.create();

    public Completable loadBanners() {
        LogUtils.log("loadBanners: no request declared");
        banners.emit(Collections.emptyList());
        return Completable.error(new IllegalStateException("no home banner request"));
    }

    public Completable loadActivities() {
        LogUtils.log("loadActivities: no request declared");
        activities.emit(null);
        return Completable.error(new IllegalStateException("no home activity request"));
    }
}
