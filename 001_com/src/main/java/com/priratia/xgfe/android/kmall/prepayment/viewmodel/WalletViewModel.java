/*
 * Requests a wallet-related jump URL from the API and publishes the outcome on two relays. Each
 * public fetch method builds a different request and passes it to fetchJumpUrl. That method
 * subscribes with the default scheduler transformer and routes the response to
 * handleJumpUrlResponse and any failure to onJumpUrlError. A usable URL reaches jumpUrlSubject,
 * after being rewritten by KMallEnv in debug environments. Every failure reaches errorSubject, so
 * callers observe both relays rather than a return value.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.component.env.KMallEnv;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMReqJumpUrlInfo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.KMResJumpUrlInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.EnvUtils;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

public final class WalletViewModel {
    /**
     * Receives one URL per successful response; in debug environments this is the rewritten URL
     * when rewriting succeeds.
     */
    public RelayHolder<String> jumpUrlSubject = RelayHolder.create();
    /**
     * Carries both transport failures and responses whose url is null or empty, so observers see
     * both cases on one relay.
     */
    public RelayHolder<Throwable> errorSubject = RelayHolder.create();
    public KMallApiRepo apiRepo;

    public WalletViewModel() {
        apiRepo = HttpModule.getInstance().kMallApiRepo();
    }

    /**
     * Holder idiom: INSTANCE is built only when getInstance is first called, and JVM class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final WalletViewModel INSTANCE = new WalletViewModel();

        public static WalletViewModel getInstance() {
            return INSTANCE;
        }
    }

    public static WalletViewModel getInstance() {
        return InstanceHolder.getInstance();
    }

    // 请求商家借款url
    public void fetchBusinessBorrowJumpUrl() {
        final KMReqJumpUrlInfo reqInfo = KMReqJumpUrlInfo.createForBussinessBorrow();
        fetchJumpUrl(reqInfo);
    }

    // 请求钱包首页url
    public void fetchWalletHomeJumpUrl() {
        final KMReqJumpUrlInfo reqInfo = KMReqJumpUrlInfo.createForWalletHome();
        fetchJumpUrl(reqInfo);
    }

    // 请求钱包密码设置页面url
    public void fetchWalletPasswordSetupJumpUrl() {
        final KMReqJumpUrlInfo reqInfo = KMReqJumpUrlInfo.createForWalletPasswordSetup();
        fetchJumpUrl(reqInfo);
    }

    /**
     * The subscription is not stored, so overlapping calls each emit independently, in whatever
     * order their responses arrive.
     */
    private void fetchJumpUrl(@NonNull KMReqJumpUrlInfo reqInfo) {
        LogUtils2.logInfo("WalletViewModel fetchJumpUrl(), {0}", reqInfo);
        apiRepo.fetchWalletJumpUrl(reqInfo)
                .compose(RxSchedulers.defaultTransformer())
                .subscribe(RxSubscribers.onNextAndError(
                        this::handleJumpUrlResponse,
                        this::onJumpUrlError));
    }

    private static KMResJumpUrlInfo.Data extractData(KMResJumpUrlInfo urlInfo) {
        return urlInfo.data;
    }

    private static String extractUrl(KMResJumpUrlInfo.Data data) {
        return data.url;
    }

    private void handleJumpUrlResponse(KMResJumpUrlInfo urlInfo) {
        // A null response, null data or null url all collapse to "" here; for example, a response
        // with data == null yields "" and takes the error branch below.
        String jumpUrl = Optional.ofNullable(urlInfo)
                .map(WalletViewModel::extractData)
                .map(WalletViewModel::extractUrl)
                .orElse("");
        // isEmpty treats both null and "" as invalid, so an empty url from the server is rejected
        // like a missing one.
        if (TextUtils.isEmpty(jumpUrl)) {
            LogUtils2.logApiDataError("WalletViewModel fetchJumpUrl() error, jumpUrl invalid");
            // The message means "server data invalid"; it shares errorSubject with network errors.
            errorSubject.emit(new RuntimeException("服务端数据非法"));
            return;
        }
        LogUtils2.logInfo("WalletViewModel fetchJumpUrl() success, {0}", jumpUrl);
        dispatchJumpUrl(jumpUrl);
    }

    private void onJumpUrlError(Throwable throwable) {
        LogUtils2.logInfo("WalletViewModel fetchJumpUrl() error, {0}", throwable);
        errorSubject.emit(throwable);
    }

    private void dispatchJumpUrl(String jumpUrl) {
        if (EnvUtils.isDebugEnv()) {
            // 调试环境下由 KMallEnv 改写跳转地址，失败时仍使用原地址
            try {
                // Any Throwable from the rewrite, not only exceptions, is caught below and falls
                // back to the original URL.
                String walletJumpUrl = KMallEnv.getInstance().getWalletJumpUrl(jumpUrl);
                LogUtils2.logInfo("WalletViewModel fetchJumpUrl() success, modified to {0}", walletJumpUrl);
                jumpUrlSubject.emit(walletJumpUrl);
                // Returning here keeps the emission to exactly one URL per response.
                return;
            } catch (Throwable ex) {
                LogUtils2.logError("WalletViewModel fetchJumpUrl() success, modified error, {0}", ex);
            }
        }
        jumpUrlSubject.emit(jumpUrl);
    }

}
