/*
 * Shows a rule text, loaded from the network, as HTML in one TextView. onCreate inflates the
 * layout, wires the back button to finish, creates a fresh UseRuleViewModel and subscribes to its
 * rule and error relays, then shows a loading state and starts the fetch. A result hides the
 * loading state and renders the text, substituting a bundled default when it is empty. An error
 * hides the loading state and shows a toast with a network error message.
 */
package com.priratia.xgfe.android.kmall.prepayment.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.StatusBarBaseActivity;
import com.priratia.xgfe.android.kmall.component.router.RouteInjector;
import com.priratia.xgfe.android.kmall.prepayment.viewmodel.UseRuleViewModel;
import com.priratia.xgfe.android.kmall.utils.ErrorMessages;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.router.annotation.Route;

@Route(path = "/mall/page/useRule"
    , needLogin = true
)

public class UseRuleActivity extends StatusBarBaseActivity {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    com.meituan.android.paladin.b.c(-1898238788685465906L);
  }

  /**
   * Set once in onCreate from R.id.tv_rule; showRule writes into it.
   */
  public TextView ruleView;
  /**
   * Created per activity in bindViewModel, so every opening of the page issues its own request and
   * shares no relay with other instances.
   */
  public UseRuleViewModel viewModel;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    if (PatchProxy.isSupport(new Object[]{savedInstanceState
    }, this, changeQuickRedirect, 14142125)) {
      PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 14142125);
      return;
    }
    super.onCreate(savedInstanceState);
    LogUtils2.logError("FlowCheckTag:UseRuleActivity");
    setContentView(R.layout.activity_use_rule);
    this.ruleView = (TextView) findViewById(R.id.tv_rule);
    this.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    RouteInjector.getInstance().inject(this);
    // Must come before fetchUseRule(): viewModel is created in bindViewModel, so fetching first
    // would use a null field.
    bindViewModel();
    // Loading is shown before the fetch so the rule callback and the error callback, each of which
    // calls dismissLoading, have a loading state to dismiss.
    showLoading();
    viewModel.fetchUseRule();
  }

  private void bindViewModel() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 5200981)) {
      PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 5200981);
      return;
    }
    this.viewModel = new UseRuleViewModel();
    // bindToLifecycle detaches both subscriptions with the activity's lifecycle, so a response
    // arriving after the page closes does not touch its views.
    this.viewModel.useRuleSubject.asObservable()
            .compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(s -> showRule(s)));

    // onNextOnly handles emitted items only. The view model publishes failures as items on this
    // relay, which is how showRuleError is reached.
    this.viewModel.errorSubject.asObservable()
            .compose(bindToLifecycle())
            .subscribe(RxSubscribers.onNextOnly(throwable -> showRuleError(throwable)));
  }

  private void showRule(String fetchedRule) {
    if (PatchProxy.isSupport(new Object[]{fetchedRule
    }, this, changeQuickRedirect, 6797456)) {
      PatchProxy.accessDispatch(new Object[]{fetchedRule}, this, changeQuickRedirect, 6797456);
      return;
    }
    dismissLoading();
    // Fall back to the bundled agreement text when no rule is returned
    String rule;
    // TextUtils.isEmpty treats both null and "" as empty, so either one shows the default. For
    // example, "<b>Rule</b>" is rendered as bold text, while "" shows
    // R.string.default_recharge_agreement.
    if (TextUtils.isEmpty(fetchedRule)) {
      rule = getString(R.string.default_recharge_agreement);
    } else {
      rule = fetchedRule;
    }
    UiUtils.setHtmlText(ruleView, rule, true);

  }

  private void showRuleError(Throwable s) {
    if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, 979077)) {
      PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, 979077);
      return;
    }
    dismissLoading();
    // The page stays open after an error, with the loading state gone and the rule view left
    // unchanged.
    showToast(ErrorMessages.getNetworkErrorMessage(s));
  }

  @Override
  public String getPageName() {
    if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, 9502422)) {
      return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, 9502422);
    }
    return "c_kuailv_umy8u9al";
  }
}
