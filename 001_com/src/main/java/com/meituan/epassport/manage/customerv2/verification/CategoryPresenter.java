/*
 * Fetches the verification categories for one account and reports the outcome to a
 * VerificationView. loadCategory sends the account id to the find-category API, does the work on
 * the io scheduler and delivers the result on the Android main thread. Loading is shown on
 * subscribe and hidden on both success and error, so the view never keeps a spinner after either
 * outcome.
 */
package com.meituan.epassport.manage.customerv2.verification;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.ResponseTransformer;
import com.meituan.epassport.base.rx.SubscriberCallback;
import com.meituan.epassport.manage.customerv2.model.CategoryInfo;
import com.meituan.epassport.manage.network.ManagerApiImpl;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class CategoryPresenter implements VerificationPresenter {
  static {
    PaladinLoader.register(-2598634527417448214L);
  }
  public CompositeSubscription subscriptions = new CompositeSubscription();
  public VerificationView view;

  public CategoryPresenter(VerificationView view) {
    this.view = view;
  }

  @Override
  public void loadCategory(String accountId) {
    Map<String,String> map = new HashMap<>();
    map.put("accountId",accountId);
    // The subscription is added to the shared CompositeSubscription; ResponseTransformer turns the
    // raw response before onNext or onError is reached, and a null accountId is still put in the
    // map.
    subscriptions.add(ManagerApiImpl.getInstance().getFindCategory(map)
        .compose(ResponseTransformer.create()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        .doOnSubscribe(view::showLoading).subscribe(new ResponseSubscriber<>(new SubscriberCallback<EPassportApiResponse<CategoryInfo>>() {
          @Override
          public void onNext(EPassportApiResponse<CategoryInfo> response) {
            view.hideLoading();
            view.onCategoryLoaded(response.getData());
          }

          @Override
          public void onError(Throwable e) {
            view.hideLoading();
            view.showError(e);
          }
        })));
  }
}
