/*
 * Loads one rule string from the API repo and publishes the outcome on two relays. fetchUseRule
 * calls the repo, maps the response to useRule.data.getUseRule() and applies the default scheduler
 * transformer. A string result goes to useRuleSubject, while a failure is logged and emitted as
 * the raw Throwable on errorSubject. UseRuleActivity subscribes to both relays before calling
 * fetchUseRule.
 */
package com.priratia.xgfe.android.kmall.prepayment.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.repo.KMallApiRepo;
import com.priratia.xgfe.android.kmall.repo.http.prepayment.UseRule;
import com.priratia.xgfe.android.kmall.repo.network.HttpModule;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

/**
 * Each instance owns its own relays and issues a new request on every fetchUseRule() call. Calls
 * are never merged.
 */
public class UseRuleViewModel {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-5984395574735931902L);
  }

  public RelayHolder<String> useRuleSubject;
  /**
   * Carries failures as items rather than as stream errors, so subscribers with onNext-only
   * handlers still receive them.
   */
  public RelayHolder<Throwable> errorSubject;

  public KMallApiRepo apiRepo;

  public UseRuleViewModel() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5135763)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5135763);
      return;
    }
    this.apiRepo = HttpModule.getInstance().kMallApiRepo();
    this.useRuleSubject = RelayHolder.create();
    this.errorSubject = RelayHolder.create();
  }

  private void onUseRuleSuccess(String rule) {
    if (PatchProxy.isSupport(new Object[]{rule}, this, changeQuickRedirect, 8885210)) {
      PatchProxy.accessDispatch(new Object[]{rule}, this, changeQuickRedirect, 8885210);
      return;
    }
    LogUtils2.logInfo("UseRuleViewModel fetchUseRule() success");
    // A null or empty rule is emitted as is; no default is applied at this layer.
    this.useRuleSubject.emit(rule);
  }

  private void onUseRuleError(Throwable throwable) {
    if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, 2771074)) {
      PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, 2771074);
      return;
    }
    LogUtils2.logErrorWithThrowable(throwable, "UseRuleViewModel fetchUseRule() error");
    // The throwable is emitted unchanged, and turning it into a user message is left to the
    // subscriber.
    this.errorSubject.emit(throwable);
  }

  public void fetchUseRule() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9494879)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9494879);
      return;
    }
    LogUtils2.logInfo("UseRuleViewModel fetchUseRule() start");

    this.apiRepo.fetchUseRule()
            .map(UseRuleViewModel::extractUseRule)
            .compose(RxSchedulers.defaultTransformer())
            .subscribe(RxSubscribers.onNextAndError(this::onUseRuleSuccess, this::onUseRuleError));
  }

  private static String extractUseRule(UseRule useRule) {
    if (PatchProxy.isSupport(new Object[]{useRule}, null, changeQuickRedirect, 76126)) {
      return (String) PatchProxy.accessDispatch(new Object[]{useRule}, null, changeQuickRedirect, 76126);
    }
    // An exception here, for example when useRule.data is null, is turned by the map operator into
    // a stream error and reaches onUseRuleError. A null rule string passes through to
    // useRuleSubject.
    return useRule.data.getUseRule();
  }
}
