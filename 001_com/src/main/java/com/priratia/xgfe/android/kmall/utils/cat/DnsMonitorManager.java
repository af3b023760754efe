/*
 * Resolves a set of host names on one background thread, hands each result to a monitor, and logs
 * hosts whose addresses look unusable. startMonitoring takes its hosts from the Horn config, or
 * from defaultHosts when the config has none, and passes each one to monitorHost. monitorHost
 * makes sure a subscription exists and then emits the host into hostSubject. The subscription
 * moves hosts onto the single-thread executor, where resolveAndReport resolves, reports and checks
 * them. monitorHost, initSubscription and stop share the subscription field, and getInstance hands
 * out one lazily built instance.
 */
package com.priratia.xgfe.android.kmall.utils.cat;

import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.dianping.monitor.impl.j;
import com.rentenia.android.rxsupport.architecture.RelayHolder;
import com.rentenia.android.rxsupport.subscriber.RxSubscribers;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.KmallApplication;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.component.appupdate.NetworkUtils;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornConfigBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.CollectionUtils;

import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Subscription;
import rx.schedulers.Schedulers;

public final class DnsMonitorManager {
  public static ChangeQuickRedirect changeQuickRedirect;
  /**
   * This fallback list of 23 entries is used only when the config bean is missing or has no DNS
   * report hosts.
   */
  public static final String[] defaultHosts;
  public Subscription subscription;
  /**
   * Every host to be resolved passes through here, and monitorHost is its only emitter in this
   * class.
   */
  public RelayHolder<String> hostSubject;
  /**
   * The pool has one thread, so hosts resolve one at a time in the order they were emitted. stop
   * leaves the executor running, so a later subscription reuses it.
   */
  public ExecutorService executor;
  public j monitor;

  static {
    b.c(-5103236675720505127L);
    defaultHosts = new String[]{"host01.example", "host02.example", "host03.example", "host04.example",
            "host05.example", "host06.example", "host07.example", "host08.example", "host09.example",
            "host10.example", "host11.example", "host12.example", "host13.example", "host14.example",
            "host15.example", "host16.example", "host17.example", "host18.example", "host19.example",
            "host20.example", "host21.example", "host22.example", "host23.example"};
  }

  public DnsMonitorManager() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3404309)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3404309);
      return;
    }
    this.hostSubject = RelayHolder.create();
    // The monitor is built once per instance and is read only by resolveAndReport, which still
    // checks it for null.
    this.monitor = j.f(KmallApplication.getInstance(), 110, null);
    this.monitor.i(1);
    this.executor = Executors.newFixedThreadPool(1);
  }

  public static DnsMonitorManager getInstance() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    // Returns the holder's single instance unless a patch supplies another.
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 10243563) ? (DnsMonitorManager) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 10243563) : InstanceHolder.getInstance();
  }

  public void startMonitoring() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3599148)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3599148);
      return;
    }
    HornConfigBean bean = HornConfigModule.getInstance().getHornConfig();
    // A configured list replaces the defaults completely. For example, dnsReportHosts of
    // [a.example] monitors only that host and none of the 23 defaults, while a missing bean or a
    // list that is not non-empty monitors all 23.
    if (bean == null || !CollectionUtils.isNotEmpty(bean.getDnsReportHosts())) {
      Stream.of(defaultHosts).forEach(host -> {
        monitorHost(host);
      });
    } else {
      Stream.of(bean.getDnsReportHosts()).forEach(host -> {
        monitorHost(host);
      });
    }
  }

  public void monitorHost(String host) {
    Object[] objArr = {host};
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12700073)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12700073);
    } else if (!TextUtils.isEmpty(host)) {
      // Subscribing first gives the emitted host a receiver, and it also restarts monitoring after
      // stop.
      initSubscription();
      this.hostSubject.emit(host);
    }
  }

  public void monitorRawHost(String rawHost) {
    Object[] objArr = {rawHost};
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12825335)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12825335);
    } else {
      // Whatever NetworkUtils.getHost returns goes through monitorHost, so a null or empty result
      // is dropped there like any other empty host.
      monitorHost(NetworkUtils.getHost(rawHost));
    }
  }

  /**
   * This method and stop are synchronized on the same instance, so checking, creating and clearing
   * subscription cannot interleave between threads.
   */
  private synchronized void initSubscription() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5504065)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5504065);
    } else if (this.subscription == null || this.subscription.isUnsubscribed()) {
      // A new subscription is made when none exists yet, after stop has cleared it, or after the
      // old one has ended on its own.
      LogUtils2.logInfo("DnsMonitorManager initSubscription()");
      // Hosts are emitted in one go (the default list is longer than observeOn's buffer), so they
      // wait in a buffer for the single resolving thread instead of ending the subscription.
      this.subscription = this.hostSubject.asObservable().onBackpressureBuffer().observeOn(Schedulers.from(this.executor)).subscribe(RxSubscribers.onNextAndError(host -> {
        resolveAndReport(host);
      }, err -> {
        // Errors that reach the subscriber are only logged. An error ends the stream, so
        // isUnsubscribed becomes true and the next monitorHost call subscribes again.
        logReportError(err);
      }));
    }
  }

  private void resolveAndReport(String host) {
    Object[] objArr = {host};
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12182455)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12182455);
    } else {
      try {
        // This runs on the executor thread, so a slow lookup delays only the hosts queued after
        // it, not the caller of monitorHost.
        List<String> ipLs = NetworkUtils.resolveIpAddresses(host);
        LogUtils2.logInfo("DNS上报:{0}=>{1}", host, Arrays.toString(ipLs.toArray()));
        if (this.monitor != null) {
          // The list is reported before it is checked, so addresses judged invalid below are still
          // sent to the monitor.
          this.monitor.j(host, ipLs);
        }
        if (Stream.of(ipLs).filterNot(TextUtils::isEmpty).anyMatch(ip -> {
          return isInvalidIp(ip);
        })) {
          // The exception is thrown only to reach the catch below, so this case never leaves the
          // method.
          throw new UnknownHostException("IP列表无效:" + Arrays.toString(ipLs.toArray()));
        }
      } catch (UnknownHostException err) {
        // Each failure produces two error lines: first the host alone, then the host together with
        // the exception.
        LogUtils2.logError("DNS解析异常:" + host);
        LogUtils2.logError("DNS解析异常:{0}=>{1}", host, err);
      }
    }
  }

  private static boolean isInvalidIp(String ip) {
    Object[] objArr = {ip};
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    return PatchProxy.isSupport(objArr, null, changeQuickRedirect, 13869952) ? ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 13869952)).booleanValue() : TextUtils.equals("0.0.0.0", ip) || TextUtils.equals("127.0.0.1", ip);
  }

  public synchronized void stop() {
    Object[] objArr = new Object[0];
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 324301)) {
      PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 324301);
    } else {
      if (this.subscription != null && !this.subscription.isUnsubscribed()) {
        LogUtils2.logInfo("DnsMonitorManager stop()");
        // Unsubscribing detaches resolveAndReport from hostSubject. The executor and the monitor
        // are kept for any later subscription.
        this.subscription.unsubscribe();
        // Cleared so that the next monitorHost subscribes again. A second stop does nothing.
        this.subscription = null;
      }
    }
  }

  private static void logReportError(Throwable err) {
    Object[] objArr = {err};
    ChangeQuickRedirect changeQuickRedirect = DnsMonitorManager.changeQuickRedirect;
    if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 4808150)) {
      PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 4808150);
    } else {
      // This only logs the error. A failed stream is restarted only by a later monitorHost call,
      // not here.
      LogUtils2.logError("DNS上报失败:{0}", err);
    }
  }

  /**
   * The holder class is initialized on the first getInstance call, so JVM class initialization
   * creates the instance, its monitor and its thread lazily and only once.
   */
  private static final class InstanceHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final DnsMonitorManager instance = new DnsMonitorManager();

    public static DnsMonitorManager getInstance() {
      return instance;
    }
  }
}
