/*
 * Clears the contents of the internal and external cache folders inside a fromCallable, passed
 * through ioMainThreadTransformer. cleared then gets true if the callable returns, or false if
 * anything in it throws.
 */
package com.priratia.xgfe.android.kmall.usercenter.viewmodel;

import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.scheduler.RxSchedulers;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.priratia.xgfe.android.kmall.KmallApplication;

import java.io.File;

import rx.Observable;

/** The settings page's cache clearing: everything in the app's cache folders goes; true once done. */
public class CacheViewModel {

  public final RelayHolder<Boolean> cleared = RelayHolder.create();

  public void clearCache() {
    Observable.fromCallable(() -> {
      KmallApplication app = KmallApplication.getInstance();
      deleteContents(app.getCacheDir());
      deleteContents(app.getExternalCacheDir());
      return true;
    }).compose(RxSchedulers.ioMainThreadTransformer())
        .subscribe(RxSubscribers.onNextAndError(cleared::emit, error -> cleared.emit(false)));
  }

  /**
   * Works depth first, emptying each folder before deleting it, because File.delete cannot remove
   * a non-empty directory. A null folder or a plain file (listFiles gives null) ends the branch,
   * and the top folders themselves are kept.
   */
  private static void deleteContents(File dir) {
    File[] files = dir == null ? null : dir.listFiles();
    if (files == null) {
      return;
    }
    for (File file : files) {
      deleteContents(file);
      file.delete();
    }
  }
}
