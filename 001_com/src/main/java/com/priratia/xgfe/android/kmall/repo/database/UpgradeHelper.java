/*
 * Collects Upgrade steps and runs the ones that apply to a database version. Callers build it with
 * create, chain regUpgrade calls and then call doUpgrade. Registration only appends to
 * upgradeList, and all checking happens in doUpgrade. doUpgrade first rejects two steps with the
 * same forOldVersion, then filters, sorts and runs the rest through an annimon Stream, sending any
 * exception from that stage to the OnError callback.
 */
package com.priratia.xgfe.android.kmall.repo.database;

import com.annimon.stream.Stream;
import com.annimon.stream.function.Consumer;
import com.annimon.stream.function.Predicate;
import com.google.common.collect.Lists;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.MessageFormat;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.greendao.database.Database;

/**
 * 对数据库进行定制升级的构建类
 */
public final class UpgradeHelper {

  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * 升级列表
   */
  public List<Upgrade> upgradeList;

  public UpgradeHelper() {
    if (PatchProxy
        .isSupport(new Object[0], this, changeQuickRedirect, false,
            "850611d7e94b6a191915dd2cd4283d07", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
          "850611d7e94b6a191915dd2cd4283d07", new Class[0], Void.TYPE);
      return;
    }
    // regUpgrade appends to this list in registration order, and doUpgrade later reorders the
    // selected steps by version.
    this.upgradeList = Lists.newArrayList();
  }

  /**
   * Returns a fresh helper with an empty list, ready for chained regUpgrade calls.
   */
  public static UpgradeHelper create() {
    return PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
        "383a91786dd4fb14e0ebf27fdfa0a206", 4611686018427387904L, new Class[0],
        UpgradeHelper.class) ? (UpgradeHelper) PatchProxy
        .accessDispatch(new Object[0], null, changeQuickRedirect, true,
            "383a91786dd4fb14e0ebf27fdfa0a206", new Class[0], UpgradeHelper.class)
        : new UpgradeHelper();
  }

  /**
   * 注册升级
   *
   * @param upgrade 预注册的升级
   * @return 返回此实例 注意：多次注册相同版本的upgrade则会抛出异常
   */
  public UpgradeHelper regUpgrade(Upgrade upgrade) {
    if (PatchProxy.isSupport(new Object[]{upgrade}, this, changeQuickRedirect, false,
        "b6f2f9b574b19d26a9c6c0100eb67ea0", 4611686018427387904L, new Class[]{Upgrade.class},
        UpgradeHelper.class)) {
      return (UpgradeHelper) PatchProxy
          .accessDispatch(new Object[]{upgrade}, this, changeQuickRedirect, false,
              "b6f2f9b574b19d26a9c6c0100eb67ea0", new Class[]{Upgrade.class},
              UpgradeHelper.class);
    }
    // No check happens here: null or duplicate-version entries are accepted, and a duplicate is
    // only reported when doUpgrade runs.
    this.upgradeList.add(upgrade);
    return this;
  }

  /**
   * 根据当前版本数据库版本进行升级
   *
   * @param db 数据库
   * @param newVersion 当前数据库版本
   * @param onError 出现异常的处理回调
   */
  public void doUpgrade(final Database db, final int newVersion, OnError onError) {
    if (PatchProxy.isSupport(new Object[]{db, new Integer(newVersion), onError}, this,
        changeQuickRedirect, false, "cdf52df2882104a20af11f0c8fad194d", 4611686018427387904L,
        new Class[]{Database.class, int.class, OnError.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{db, new Integer(newVersion), onError}, this,
          changeQuickRedirect, false, "cdf52df2882104a20af11f0c8fad194d",
          new Class[]{Database.class, int.class, OnError.class}, Void.TYPE);
      return;
    }
    // This check runs before the try block, so its IllegalArgumentException reaches the caller
    // directly instead of onError, and no step runs; two steps both for version 6 stop the whole
    // upgrade.
    Set<Integer> existVersion = new HashSet<>();
    for (Upgrade upgrade : upgradeList) {
      if (!existVersion.add(upgrade.forOldVersion())) {
        throw new IllegalArgumentException(
            MessageFormat.format("version {0} register multiple upgrade",
                upgrade.forOldVersion()));
      }
    }
    // An exception from any step stops the remaining steps. Steps that already ran are not undone
    // here, and onError, which must be non-null in that case, receives the exception.
    try {
      // Run, in ascending version order, every upgrade registered for a version >= newVersion
      Stream.of(upgradeList)
          .filter(new Predicate<Upgrade>() {
            @Override
            public boolean test(Upgrade upgrade) {
              if (PatchProxy.isSupport(new Object[]{new Integer(newVersion), upgrade}, null, changeQuickRedirect,
                  true, "f489cc9b1fd42545256ad1dd099bebfb", 4611686018427387904L,
                  new Class[]{Integer.TYPE, Upgrade.class}, Boolean.TYPE)) {
                return (boolean) PatchProxy
                    .accessDispatch(new Object[]{new Integer(newVersion), upgrade}, null, changeQuickRedirect,
                        true, "f489cc9b1fd42545256ad1dd099bebfb",
                        new Class[]{Integer.TYPE, Upgrade.class}, Boolean.TYPE);
              }
              // With steps for 3, 6 and 8 and newVersion 5, this keeps 6 and 8.
              return upgrade.forOldVersion() >= newVersion;
            }
          })
          .sorted(new Comparator<Upgrade>() {
            @Override
            public int compare(Upgrade o1, Upgrade o2) {
              // Orders steps by forOldVersion through subtraction; the earlier duplicate check
              // ensures no two steps compare equal.
              return PatchProxy.isSupport(new Object[]{o1, o2}, null, changeQuickRedirect, true,
                  "7415c616c663c76665ab4b9727f4ce17", 4611686018427387904L,
                  new Class[]{Upgrade.class, Upgrade.class},
                  Integer.TYPE) ? (int) PatchProxy
                  .accessDispatch(new Object[]{o1, o2}, null, changeQuickRedirect, true,
                      "7415c616c663c76665ab4b9727f4ce17", new Class[]{Upgrade.class, Upgrade.class},
                      Integer.TYPE)
                  : o1.forOldVersion() - o2.forOldVersion();
            }
          })
          .forEach(new Consumer<Upgrade>() {
            @Override
            public void accept(Upgrade upgrade) {
              if (PatchProxy.isSupport(new Object[]{db, new Integer(newVersion), upgrade}, null,
                  changeQuickRedirect, true, "c2718c5fb24b31125b99a76cc74c9b4b", 4611686018427387904L,
                  new Class[]{Database.class, Integer.TYPE, Upgrade.class},
                  Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{db, new Integer(newVersion), upgrade}, null,
                    changeQuickRedirect, true, "c2718c5fb24b31125b99a76cc74c9b4b",
                    new Class[]{Database.class, Integer.TYPE, Upgrade.class},
                    Void.TYPE);
              } else {
                // Every selected step receives the same newVersion, not the version it was
                // registered for.
                upgrade.upgrade(db, newVersion);
              }
            }
          });
    } catch(Exception e) {
      onError.onError(e);
    }
  }

  /**
   * Receives any Exception thrown while filtering, sorting or running steps; Errors are not caught
   * and pass to the caller.
   */
  public interface OnError {

    void onError(Exception e);

  }
}
