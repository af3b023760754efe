package com.priratia.xgfe.android.kmall.homepage.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.BaseMainListSearchFragment;
import com.priratia.xgfe.android.kmall.homepage.widget.view.ABPrimaryBannerView;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import rx.Completable;
import rx.Observable;
import rx.functions.Action1;

/**
 * The home tab's header above the goods list: the promotion's banner from the back end
 * (api/home/middle/show). The promotion's background picture goes to the search title (the keyword
 * action), and the buyer's login state to the title's look (the login-state action).
 */
public class HeaderComponent extends ServiceCardStore {

    private final LinearLayout view;
    private final ABPrimaryBannerView primaryBannerView;
    private final Action1<String> backgroundAction;
    private Action1<Boolean> loginStateAction;
    private BaseMainListSearchFragment searchFragment;
    private boolean collapsed;

    public HeaderComponent(Context context, Action1<String> backgroundAction) {
        this.backgroundAction = backgroundAction;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        primaryBannerView = new ABPrimaryBannerView(context);
        primaryBannerView.setVisibility(View.GONE);
        view.addView(primaryBannerView, new LinearLayout.LayoutParams(-1, -2));
    }

    public View getView() {
        return view;
    }

    public ABPrimaryBannerView getPrimaryBannerView() {
        return primaryBannerView;
    }

    public void setSearchFragment(BaseMainListSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    public void setLoginStateAction(Action1<Boolean> loginStateAction) {
        this.loginStateAction = loginStateAction;
    }

    /** Asks for the promotion and shows its banner; completes (also on failure) on the main thread. */
    public Completable load() {
        return Observable.fromCallable(() -> new Gson().fromJson(
                HttpModule.getInstance().preloadHomeApiRepo().getABPrimaryBannerList(0).execute().body().string(),
                ABKMResPrimaryBanner.class))
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(this::bindPromotion)
                .toCompletable();
    }

    private void bindPromotion(ABKMResPrimaryBanner response) {
        ABKMResPrimaryBanner.Promotion promotion = response == null || response.data == null ? null : response.data.promotion;
        primaryBannerView.setBanners(promotion == null ? null : promotion.getBannerList());
        if (backgroundAction != null) {
            backgroundAction.call(promotion == null || promotion.getBgPicInfo() == null ? null : promotion.getBgPicInfo().getUrl());
        }
    }

    /** The app bar collapsed (the header scrolled away) or expanded again. */
    public void setCollapsed(boolean collapsed) {
        this.collapsed = collapsed;
    }

    public boolean isCollapsed() {
        return collapsed;
    }

    /** After each load the search title follows the buyer's login state. */
    public void onLoadFinished() {
        notifyLoginState();
    }

    /** Back on the home tab: the login may have changed meanwhile. */
    public void resume() {
        notifyLoginState();
    }

    private void notifyLoginState() {
        if (loginStateAction != null) {
            loginStateAction.call(UserManager.getInstance().isLoggedIn());
        }
    }
}
