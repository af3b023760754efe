package com.priratia.xgfe.android.kmall.homepage.component;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryBaseFragment;
import com.priratia.xgfe.android.kmall.homepage.servicecard.HomeServiceInfoLayout;
import com.priratia.xgfe.android.kmall.homepage.servicecard.ServiceCardStore;
import com.priratia.xgfe.android.kmall.homepage.ui.fragment.BaseMainListSearchFragment;
import com.priratia.xgfe.android.kmall.homepage.widget.view.PrimaryAreaLayout;
import com.priratia.xgfe.android.kmall.preload.PreloadHomeApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResPrimaryBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ResponseBody;

import rx.Completable;
import rx.Observable;
import rx.Subscription;
import rx.functions.Action1;

/**
 * The home tab's header above the goods list: the primary area with the category grid
 * (api/home/category/list) and the promotion's banners (api/home/middle/show), and the buyer's
 * service cards (api/home/serviceinfo, asked again each time the home comes back), from the back end. A
 * grid tile goes to the host's category listener (the home activity's category tab). The promotion's
 * background picture goes to the primary area and to the search title (the keyword action), and the
 * buyer's login state to the title's look (the login-state action).
 */
public class HeaderComponent extends ServiceCardStore {

    private final LinearLayout view;
    private final PrimaryAreaLayout primaryArea;
    private final HomeServiceInfoLayout serviceInfoLayout;
    private final CategoryBaseFragment.CategoryClickListener categoryListener;
    private final Action1<String> backgroundAction;
    private Action1<Boolean> loginStateAction;
    private BaseMainListSearchFragment searchFragment;
    private boolean collapsed;
    private Subscription serviceInfoSubscription;

    public HeaderComponent(Context context, Action1<String> backgroundAction) {
        this.backgroundAction = backgroundAction;
        view = new LinearLayout(context);
        view.setOrientation(LinearLayout.VERTICAL);
        primaryArea = new PrimaryAreaLayout(context);
        view.addView(primaryArea, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        serviceInfoLayout = new HomeServiceInfoLayout(context);
        serviceInfoLayout.setVisibility(View.GONE);
        view.addView(serviceInfoLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        categoryListener = context instanceof CategoryBaseFragment.CategoryClickListener
                ? (CategoryBaseFragment.CategoryClickListener) context : null;
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                cancelServiceInfo();
            }
        });
    }

    public View getView() {
        return view;
    }

    public PrimaryAreaLayout getPrimaryArea() {
        return primaryArea;
    }

    public HomeServiceInfoLayout getServiceInfoLayout() {
        return serviceInfoLayout;
    }

    public void setSearchFragment(BaseMainListSearchFragment searchFragment) {
        this.searchFragment = searchFragment;
    }

    public void setLoginStateAction(Action1<Boolean> loginStateAction) {
        this.loginStateAction = loginStateAction;
    }

    /**
     * Asks for the category grid and the promotion and shows them as each comes; completes on the
     * main thread once both are done, with the first failure if one failed (the other still shows).
     */
    public Completable load() {
        PreloadHomeApiRepo repo = HttpModule.getInstance().preloadHomeApiRepo();
        Completable kingKong = request(repo.getABKingKongList(0), KMResKingKongList.class)
                .doOnNext(res -> primaryArea.setKingKongData(res == null ? null : res.getData(), categoryListener))
                .toCompletable();
        Completable promotion = request(repo.getABPrimaryBannerList(0), ABKMResPrimaryBanner.class)
                .doOnNext(this::bindPromotion)
                .toCompletable();
        return Completable.mergeDelayError(kingKong, promotion, loadServiceInfo());
    }

    private Completable loadServiceInfo() {
        return HttpModule.getInstance().kMallApiRepo().getHomeServiceInfo()
                .compose(RxSchedulers.ioMainThreadTransformer())
                .doOnNext(serviceInfoLayout::setServiceInfo)
                .toCompletable();
    }

    private static <T> Observable<T> request(Call<ResponseBody> call, Class<T> type) {
        return Observable.fromCallable(() -> new Gson().fromJson(call.execute().body().string(), type))
                .compose(RxSchedulers.ioMainThreadTransformer());
    }

    private void bindPromotion(ABKMResPrimaryBanner response) {
        ABKMResPrimaryBanner.Promotion promotion = response == null || response.data == null ? null : response.data.promotion;
        primaryArea.setPromotionData(promotion);
        String background = promotion == null || promotion.getBgPicInfo() == null ? null : promotion.getBgPicInfo().getUrl();
        primaryArea.loadBackgroundImage(background, null, null);
        if (backgroundAction != null) {
            backgroundAction.call(background);
        }
    }

    /**
     * The app bar collapsed (the header scrolled away) or expanded again: the service cards stop
     * turning while out of sight and turn again when back, as a header does when it is unselected.
     */
    public void setCollapsed(boolean collapsed) {
        if (this.collapsed == collapsed) {
            return;
        }
        this.collapsed = collapsed;
        if (serviceInfoLayout.getVisibility() == View.VISIBLE) {
            if (collapsed) {
                serviceInfoLayout.stopAutoScroll();
            } else {
                serviceInfoLayout.startAutoScroll();
            }
        }
    }

    /** After each load the search title follows the buyer's login state. */
    public void onLoadFinished() {
        notifyLoginState();
    }

    /** Back on the home tab: the login and the buyer's orders may have changed meanwhile. */
    public void resume() {
        notifyLoginState();
        cancelServiceInfo();
        serviceInfoSubscription = loadServiceInfo().onErrorComplete().subscribe();
    }

    private void cancelServiceInfo() {
        if (serviceInfoSubscription != null) {
            serviceInfoSubscription.unsubscribe();
            serviceInfoSubscription = null;
        }
    }

    private void notifyLoginState() {
        if (loginStateAction != null) {
            loginStateAction.call(UserManager.getInstance().isLoggedIn());
        }
    }
}
