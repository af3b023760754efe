/*
 * Obtains, caches and clears the share token for the logged-in user. requestShareToken exchanges a
 * temporary login token, and refreshShareToken reuses a persisted token younger than a day or else
 * fetches a new one. Both pass responses through handleTokenResponse, which keeps the token in
 * memory and, when it is non-empty, persists it with a seconds timestamp through UserRepo.
 * Failures become false instead of errors. One instance is shared through a lazily loaded holder
 * class.
 */
package com.priratia.xgfe.android.kmall.usercenter.model;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.google.gson.annotations.SerializedName;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.rentenia.android.utils.NumberUtils;
import com.meituan.android.paladin.Paladin;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.UserRepo;
import com.priratia.xgfe.android.kmall.repo.http.KMResShareToken;
import com.priratia.xgfe.android.kmall.repo.http.KMShareTokenReq;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;

import rx.Observable;

public class ShareTokenModel {

    static {
        Paladin.record(-1886066223761872752L);
    }

    public KMallApiRepo apiRepo;
    public UserRepo userRepo;
    /**
     * The last token received or loaded from the cache, and null before any fetch or after
     * clearToken. It is volatile so writes from any thread are visible to readers.
     */
    @Nullable
    public volatile String shareToken;

    public ShareTokenModel() {
        apiRepo = HttpModule.getInstance().kMallApiRepo();
        userRepo = UserRepo.getInstance();
    }

    /**
     * Turns any request failure into false, so subscribers get a normal result instead of an
     * error.
     */
    private static Boolean onTokenError(Throwable e) {
        return false;
    }

    private boolean handleTokenResponse(@Nullable KMResShareToken response) {

        // A null response, data or klToken makes the Optional empty and yields false, so only a
        // present token reaches saveToken.
        return Optional.ofNullable(response)
                .map(d -> extractData(d))
                .map(d -> extractKlToken(d))
                .map(s -> saveToken(s))
                .orElse(false);
    }

    private static KMResShareToken.Data extractData(KMResShareToken response) {
        return response.data;
    }

    private static String extractKlToken(KMResShareToken.Data data) {
        return data.klToken;
    }

    private Boolean saveToken(String token) {
        this.shareToken = token;
        cacheToken();
        // True only for a non-empty token; an empty string is still kept in memory but is not
        // persisted.
        return !TextUtils.isEmpty(shareToken);
    }

    // Persists the token together with the time it was fetched, in seconds
    private void cacheToken() {
        if (TextUtils.isEmpty(shareToken)) {
            return;
        }
        // Milliseconds are divided by 1000 and narrowed to int to match the int refreshTime field.
        int currentTimeInSec = (int) NumberUtils.safeDivideLong(System.currentTimeMillis(), 1000L, 0L);
        userRepo.setShareToken(new ShareTokenCache(shareToken, currentTimeInSec));
    }

    public void clearToken() {
        shareToken = null;
        // Null is also handed to the repository, so the stored entry is replaced along with the
        // in-memory copy.
        userRepo.setShareToken(null);
    }

    public Observable<Boolean> requestShareToken(String tempToken) {
        // Emits true when a non-empty token was saved, and false when the response had none or the
        // request failed.
        return apiRepo.getShareTokenWhenLogin(tempToken, new KMShareTokenReq())
                .map(this::handleTokenResponse)
                .onErrorReturn(ShareTokenModel::onTokenError)
                .compose(RxSchedulers.defaultTransformer());
    }

    public void refreshShareToken() {
        if (!UserManager.getInstance().isLogin()) {
            return;
        }
        ShareTokenCache cachedToken = userRepo.getShareToken();
        long currentTimeInSec = NumberUtils.safeDivideLong(System.currentTimeMillis(), 1000L, 0L);
        // A cached token is reused for one day after it was fetched
        if (cachedToken != null && (cachedToken.refreshTime + 24 * 60 * 60) > currentTimeInSec) {
            // For example, a token cached at 1000 seconds is reused until the clock reaches 87400.
            // At that point 87400 > 87400 is false, and a new token is requested.
            this.shareToken = cachedToken.shareToken;
        } else {
            // The result goes to an empty subscriber; the new token reaches shareToken only as a
            // side effect of handleTokenResponse.
            apiRepo.getShareToken(new KMShareTokenReq())
                    .map(this::handleTokenResponse)
                    .onErrorReturn(ShareTokenModel::onTokenError)
                    .compose(RxSchedulers.defaultTransformer())
                    .subscribe(RxSubscribers.empty());
        }
    }

    public static ShareTokenModel getInstance() {
        return ShareTokenModel.ShareTokenHolder.getInstance();
    }

    /**
     * The holder class is loaded on the first getInstance call, which creates the single instance
     * without explicit locking.
     */
    private static class ShareTokenHolder {
        public static final ShareTokenModel instance = new ShareTokenModel();

        public static ShareTokenModel getInstance() {
            return instance;
        }
    }

    @Keep
    public static class ShareTokenCache {
        @SerializedName("shareToken")
        public String shareToken;
        /**
         * The JSON key is refreshToken, not refreshTime, so changing it would stop previously
         * stored times from being read.
         */
        @SerializedName("refreshToken")
        public int refreshTime;

        public ShareTokenCache(String shareToken, int refreshTime) {
            this.shareToken = shareToken;
            this.refreshTime = refreshTime;
        }

        /**
         * A no-argument constructor that leaves both fields at their defaults, for
         * deserialization.
         */
        public ShareTokenCache() {
        }
    }
}
