/*
 * Supplies the two login pages of the DefaultPagerAdapter base. b() and c() name the layouts for
 * the account-and-password page and the mobile-and-code page, and a(LinearLayout) and
 * b(LinearLayout) wire each inflated page. On each page, the text changes of two inputs are
 * combined with a tap-toggled agreement flag. The page's login trigger is enabled only when both
 * inputs are non-empty and the agreement is ticked. A single click listener tells the two
 * agreement rows apart by the tag set during wiring, and the problem links on both pages open the
 * same find-account dialog through the stored FragmentManager.
 */
package com.priratia.xgfe.android.kmall.view.login;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.widget.RxTextView;
import com.meituan.epassport.core.controller.extra.DefaultPagerAdapter;
import com.meituan.epassport.dialog.FindAccountChoiceDialog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.AppConfig;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.router.api.Router;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func3;
import rx.subjects.BehaviorSubject;

public class LoginAdapter extends DefaultPagerAdapter {
  /**
   * Every method below first offers its call to PatchProxy with this field; when a patch is
   * registered, the original body is skipped and the patch's result is used instead.
   */
  public static ChangeQuickRedirect patchRedirect;

  /**
   * Set only through setFragmentManager, and null until that is called; showFindAccountDialog
   * passes on whatever is stored here.
   */
  private FragmentManager fragmentManager;
  /**
   * Built in setupAccountState from i and j, and read only while that method builds the combined
   * stream.
   */
  private Observable accountTextChanges;
  private Observable passwordTextChanges;

  /**
   * Replaced with a new subject each time setupAccountState runs, so it is null until
   * a(LinearLayout) runs; the agreement listener pushes each toggled value into it.
   */
  public BehaviorSubject<Boolean> accountSelectedSubject;
  private View accountProblemView;
  private ImageView accountSelectIcon;

  /**
   * Built in setupMobileState from m and n, and used there in the same way as the account streams.
   */
  private Observable mobileTextChanges;
  private Observable mobileCodeTextChanges;

  public BehaviorSubject<Boolean> mobileSelectedSubject;
  private View mobileProblemView;
  private ImageView mobileSelectIcon;

  /**
   * Both flags start false, so each page begins with its agreement unticked and its login trigger
   * disabled.
   */
  private boolean accountSelected;
  private boolean mobileSelected;

  public LoginAdapter(DefaultPagerAdapter.a listener) {
    super(listener);
    if (PatchProxy.isSupport(new Object[]{listener}, this, patchRedirect, false, "48261f7543141bc1aeeae62a7f6a05fb", 4611686018427387904L, new Class[]{DefaultPagerAdapter.a.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{listener}, this, patchRedirect, false, "48261f7543141bc1aeeae62a7f6a05fb", new Class[]{DefaultPagerAdapter.a.class}, Void.TYPE);
    } else {
      // One listener serves both pages, and the view tag decides which flag flips, so the tags set
      // in a(LinearLayout) and b(LinearLayout) must match the strings checked here.
      agreementClickListener = new View.OnClickListener() {
        public static ChangeQuickRedirect patchRedirect;

        @Override
        public void onClick(View v) {
          if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "0c38af29c9dcdc626c6fbb23dae3a22f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "0c38af29c9dcdc626c6fbb23dae3a22f", new Class[]{View.class}, Void.TYPE);
          } else {
            Object tag = v.getTag();
            if ("tag_account".equals(tag)) {
              // Example: starting from false, one tap sets the flag to true, shows icon_pick and
              // emits true, which enables the account trigger if both inputs are filled; a second
              // tap reverses all three.
              accountSelected = !accountSelected;
              accountSelectIcon.setImageResource(accountSelected ? R.drawable.icon_pick : R.drawable.icon_unpick);
              accountSelectedSubject.onNext(accountSelected);
            } else if ("tag_mobile".equals(tag)) {
              mobileSelected = !mobileSelected;
              mobileSelectIcon.setImageResource(mobileSelected ? R.drawable.icon_pick : R.drawable.icon_unpick);
              mobileSelectedSubject.onNext(mobileSelected);
            } else {
              // Reached for any view that carries neither tag, such as tv_service_term, which gets
              // this listener in bindAgreementLayout but is given no tag in this code; the page
              // URL is built from the configured host.
              Router.open(AppConfig.getInstance().wxMallHost() + "/html/agreement.html");
            }
          }
        }
      };
    }
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  /**
   * Any exception from the dialog call is caught here, so a tap on a problem link never throws out
   * of its click handler.
   */
  private void showFindAccountDialog() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "fb37b356ff15b4d2c0c43e2e661d2b4a", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "fb37b356ff15b4d2c0c43e2e661d2b4a", new Class[0], Void.TYPE);
    } else {
      try {
        FindAccountChoiceDialog.a(fragmentManager);
      } catch (Exception ex) {
        // Only the exception message is logged, at error level; the stack trace is not kept.
        LogUtils.getInstance().log(Logger.Level.E, "找回密码弹窗异常{0}", ex.getMessage());
      }
    }
  }

  //----------------------------账号登录----------------------------------
  public final void onFindPasswordClick(View view) {
    // Wired by a(LinearLayout) to the account page's problem link, and does the same as
    // onMobileFindAccountClick.
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "90fdd533855343dacf607ab58af57a05", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "90fdd533855343dacf607ab58af57a05", new Class[]{View.class}, Void.TYPE);
    } else {
      showFindAccountDialog();
    }
  }

  public final void onAccountLoginClick(View view) {
    // The account and mobile login handlers differ only in whether d() or e() is handed to g_2.a;
    // a(LinearLayout) wires this handler to the click of e_3.
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "165f4279e90fcaebe6ff583f1d487bda", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "165f4279e90fcaebe6ff583f1d487bda", new Class[]{View.class}, Void.TYPE);
    } else {
      g_2.a(d());
    }
  }

  public final void setAccountButtonEnabled(Boolean enable) {
    // The mobile page's combined stream in setupMobileState feeds this method, and it toggles f_2,
    // the view that b(LinearLayout) wires to onMobileLoginClick.
    if (PatchProxy.isSupport(new Object[]{enable}, this, patchRedirect, false, "91a7685f8a2b2d5f77df06b2517678be", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{enable}, this, patchRedirect, false, "91a7685f8a2b2d5f77df06b2517678be", new Class[]{Boolean.class}, Void.TYPE);
    } else {
      f_2.setEnabled(enable);
    }
  }

  /**
   * Layout for the account page. a(LinearLayout) needs it to contain layout_agreement, holding
   * iv_select and tv_service_term, as well as tv_account_login_problem; a missing id leads to a
   * null dereference there.
   */
  @Override
  public int b() {
    return R.layout.layout_account_login;
  }

  @Override
  public void a(LinearLayout contentLayout) {
    // super.a runs before any lookup. Then the agreement row gets its listener, the streams are
    // built, and the tag, icon and problem-link handler are set. All of this finishes within this
    // call, before any tap can be delivered on the UI thread, so the listener always finds its
    // icon and subject assigned. Calling this again replaces the subject and adds another
    // subscription.
    if (PatchProxy.isSupport(new Object[]{contentLayout}, this, patchRedirect, false, "f5a52583ed463a2c6645053baa5687e6", 4611686018427387904L, new Class[]{LinearLayout.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{contentLayout}, this, patchRedirect, false, "f5a52583ed463a2c6645053baa5687e6", new Class[]{LinearLayout.class}, Void.TYPE);
    } else {
      super.a(contentLayout);
      ViewGroup agreementLayout = bindAgreementLayout(contentLayout);
      setupAccountState();
      agreementLayout.setTag("tag_account");
      accountSelectIcon = (ImageView) agreementLayout.findViewById(R.id.iv_select);
      accountProblemView = contentLayout.findViewById(R.id.tv_account_login_problem);
      // e_3 is also the view that setMobileButtonEnabled toggles from this page's stream, so both
      // the enabled state of the account trigger and its click belong to this page.
      e_3.setOnClickListener(this::onAccountLoginClick);
      accountProblemView.setOnClickListener(this::onFindPasswordClick);
    }
  }

  //----------------------------手机号登录----------------------------------
  public final void onMobileFindAccountClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "41813a0165a24e63bf32ce82883c5b79", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "41813a0165a24e63bf32ce82883c5b79", new Class[]{View.class}, Void.TYPE);
    } else {
      showFindAccountDialog();
    }
  }

  public final void onMobileLoginClick(View view) {
    if (PatchProxy.isSupport(new Object[]{view}, this, patchRedirect, false, "ab675beb857325c4b86dd91078cf75ac", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view}, this, patchRedirect, false, "ab675beb857325c4b86dd91078cf75ac", new Class[]{View.class}, Void.TYPE);
    } else {
      g_2.a(e());
    }
  }

  public final void setMobileButtonEnabled(Boolean enable) {
    // The account page's combined stream in setupAccountState feeds this method, and it toggles
    // e_3, the view that a(LinearLayout) wires to onAccountLoginClick.
    if (PatchProxy.isSupport(new Object[]{enable}, this, patchRedirect, false, "c17fa322a0fccda26eae72ffe9fcb7dd", 4611686018427387904L, new Class[]{Boolean.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{enable}, this, patchRedirect, false, "c17fa322a0fccda26eae72ffe9fcb7dd", new Class[]{Boolean.class}, Void.TYPE);
    } else {
      e_3.setEnabled(enable);
    }
  }

  /**
   * Layout for the mobile page. b(LinearLayout) needs it to contain layout_agreement, with the
   * same children as on the account page, and tv_mobile_login_problem.
   */
  @Override
  public int c() {
    return R.layout.layout_mobile_login;
  }

  @Override
  public void b(LinearLayout contentLayout) {
    // Follows the same order as a(LinearLayout), using tag_mobile, the mobile icon, and f_2 as the
    // trigger for onMobileLoginClick.
    if (PatchProxy.isSupport(new Object[]{contentLayout}, this, patchRedirect, false, "765dce263c18cdafb360b513051746cb", 4611686018427387904L, new Class[]{LinearLayout.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{contentLayout}, this, patchRedirect, false, "765dce263c18cdafb360b513051746cb", new Class[]{LinearLayout.class}, Void.TYPE);
    } else {
      super.b(contentLayout);
      ViewGroup agreementLayout = bindAgreementLayout(contentLayout);
      setupMobileState();
      agreementLayout.setTag("tag_mobile");
      mobileSelectIcon = (ImageView) agreementLayout.findViewById(R.id.iv_select);
      mobileProblemView = contentLayout.findViewById(R.id.tv_mobile_login_problem);
      f_2.setOnClickListener(this::onMobileLoginClick);
      mobileProblemView.setOnClickListener(this::onMobileFindAccountClick);
    }
  }

  //----------------------------协议部分处理----------------------------------
  private ViewGroup bindAgreementLayout(ViewGroup parent) {
    // The term text and the whole row both get the shared listener. The row's tag, set by the
    // caller after this returns, makes a tap on the row toggle the tick, while the untagged text
    // falls through to opening the agreement page.
    if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "036c8cd1fcd88a6321b06a6ca20a549b", 4611686018427387904L, new Class[]{ViewGroup.class}, ViewGroup.class)) {
      return (ViewGroup) PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "036c8cd1fcd88a6321b06a6ca20a549b", new Class[]{ViewGroup.class}, ViewGroup.class);
    } else {
      LinearLayout agreementLayout = (LinearLayout) parent.findViewById(R.id.layout_agreement);
      TextView textView = (TextView) agreementLayout.findViewById(R.id.tv_service_term);
      textView.setOnClickListener(agreementClickListener);
      agreementLayout.setOnClickListener(agreementClickListener);
      return agreementLayout;
    }
  }

  /**
   * Assigned only by the constructor body, and used in bindAgreementLayout for both the row and
   * its term text.
   */
  public View.OnClickListener agreementClickListener;

  //------------------------------初始化监听流-------------------------------------------------
  private void setupAccountState() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "81d22b1faae39f97e0837dae494be201", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "81d22b1faae39f97e0837dae494be201", new Class[0], Void.TYPE);
    } else {
      // A BehaviorSubject replays its latest value to new subscribers. Seeding it with
      // accountSelected before combineLatest subscribes gives the third source a value at once;
      // without the seed, nothing would be emitted until the first agreement tap.
      accountSelectedSubject = BehaviorSubject.create();
      // RxTextView.textChanges emits the current text on subscription, so all three sources have a
      // value as soon as combineLatest subscribes, and the trigger's state is set right away.
      accountTextChanges = RxTextView.textChanges(i);
      passwordTextChanges = RxTextView.textChanges(j);
      accountSelectedSubject.onNext(accountSelected);
      // Each source becomes a Boolean, and the three are combined by AND. Example: account "abc",
      // password empty and agreement ticked give true, false, true, so the result is false; typing
      // one password character gives true, true, true and enables e_3 through
      // setMobileButtonEnabled.
      Observable.combineLatest(
              accountTextChanges.map(new Func1<CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence charSequence) {
                  if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect, false, "0e6f478e2db3fd1063771f06f657f405", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect, false, "0e6f478e2db3fd1063771f06f657f405", new Class[]{CharSequence.class}, Boolean.class);
                  } else {
                    // TextUtils.isEmpty is true only for null or zero length, so text made only of
                    // spaces counts as filled.
                    return !TextUtils.isEmpty(charSequence);
                  }
                }
              }),
              passwordTextChanges.map(new Func1<CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence charSequence) {
                  if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect, false, "c72d607bbe224218e656bb125945764c", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect, false, "c72d607bbe224218e656bb125945764c", new Class[]{CharSequence.class}, Boolean.class);
                  } else {
                    return !TextUtils.isEmpty(charSequence);
                  }
                }
              }),
              accountSelectedSubject,
              new Func3<Boolean, Boolean, Boolean, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(Boolean isAllValueFilled, Boolean isPasswordValid, Boolean isAgreementSelected) {
                  if (PatchProxy.isSupport(new Object[]{isAllValueFilled, isPasswordValid, isAgreementSelected}, this, patchRedirect, false, "70e13e1c557ef7693ee780dca7e33994", 4611686018427387904L, new Class[]{Boolean.class, Boolean.class, Boolean.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{isAllValueFilled, isPasswordValid, isAgreementSelected}, this, patchRedirect, false, "70e13e1c557ef7693ee780dca7e33994", new Class[]{Boolean.class, Boolean.class, Boolean.class}, Boolean.class);
                  } else {
                    return isAllValueFilled && isPasswordValid && isAgreementSelected;
                  }
                }
              }
      )
              .subscribe(enabled -> setMobileButtonEnabled((Boolean) enabled));
    }
  }

  private void setupMobileState() {
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "8be17fb9f1cd0eec7c7db19571612faf", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "8be17fb9f1cd0eec7c7db19571612faf", new Class[0], Void.TYPE);
    } else {
      // Builds the same pipeline as setupAccountState, over m, n and mobileSelectedSubject, with
      // mobileSelected as the seed so the mobile trigger starts disabled.
      mobileSelectedSubject = BehaviorSubject.create();
      mobileTextChanges = RxTextView.textChanges(m);
      mobileCodeTextChanges = RxTextView.textChanges(n);
      mobileSelectedSubject.onNext(mobileSelected);
      // The result goes to setAccountButtonEnabled, which toggles f_2, the mobile page's trigger.
      Observable.combineLatest(
              mobileTextChanges.map(new Func1<CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence charSequence) {
                  if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect, false, "198bcfc4357f79b9721b93224678db92", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect, false, "198bcfc4357f79b9721b93224678db92", new Class[]{CharSequence.class}, Boolean.class);
                  }
                  return !TextUtils.isEmpty(charSequence);
                }
              }),
              mobileCodeTextChanges.map(new Func1<CharSequence, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(CharSequence charSequence) {
                  if (PatchProxy.isSupport(new Object[]{charSequence}, this, patchRedirect, false, "9b5b6e91aeaa5e7baa74186b512db11c", 4611686018427387904L, new Class[]{CharSequence.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{charSequence}, this, patchRedirect, false, "9b5b6e91aeaa5e7baa74186b512db11c", new Class[]{CharSequence.class}, Boolean.class);
                  }
                  return !TextUtils.isEmpty(charSequence);
                }
              }),
              mobileSelectedSubject,
              new Func3<Boolean, Boolean, Boolean, Boolean>() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public Boolean call(Boolean isAllValueFilled, Boolean isPasswordValid, Boolean isAgreementSelected) {
                  if (PatchProxy.isSupport(new Object[]{isAllValueFilled, isPasswordValid, isAgreementSelected}, this, patchRedirect, false, "c37f436ea7708ccf7b1eb232d91811b4", 4611686018427387904L, new Class[]{Boolean.class, Boolean.class, Boolean.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{isAllValueFilled, isPasswordValid, isAgreementSelected}, this, patchRedirect, false, "c37f436ea7708ccf7b1eb232d91811b4", new Class[]{Boolean.class, Boolean.class, Boolean.class}, Boolean.class);
                  }
                  // Example: mobile number present, code empty and agreement ticked give true &&
                  // false && true, which is false, so f_2 stays disabled until a code is entered.
                  return isAllValueFilled && isPasswordValid && isAgreementSelected;
                }
              }
      )
              .subscribe(enabled -> setAccountButtonEnabled((Boolean) enabled));
    }
  }

  @Override
  public boolean f() {
    return true;
  }

  @Override
  public boolean g() {
    // In the patched case, the returned Boolean is unboxed to the primitive return type.
    if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "82e568f48d79e28beeb27a2981489d7f", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
      return (Boolean) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "82e568f48d79e28beeb27a2981489d7f", new Class[0], Boolean.TYPE);
    } else {
      // super.g() still runs for its effects, but its return value is dropped, and the unpatched
      // path always returns true.
      super.g();
      return true;
    }
  }
}
