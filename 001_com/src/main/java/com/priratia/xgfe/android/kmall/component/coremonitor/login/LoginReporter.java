/*
 * Declares monitoring calls for final and pre-step login success and failure; all but
 * reportSuccess take the mobile and account.
 */
package com.priratia.xgfe.android.kmall.component.coremonitor.login;

public interface LoginReporter {
  void reportSuccess();

  void reportFailure(Throwable throwable, String cause, String mobile, String account);

  void reportPreSuccess(String mobile, String account);

  void reportPreFailure(String reason, String mobile, String account);
}
