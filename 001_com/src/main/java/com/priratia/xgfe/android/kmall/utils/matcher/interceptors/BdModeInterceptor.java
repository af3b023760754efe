package com.priratia.xgfe.android.kmall.utils.matcher.interceptors;

import android.app.Activity;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.annimon.stream.Optional;
import com.annimon.stream.Stream;
import com.google.common.collect.Lists;
import com.rentenia.android.utils.ObjectUtils;
import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.HornConfigModule;
import com.priratia.xgfe.android.kmall.hook.HookHelper;
import com.priratia.xgfe.android.kmall.repo.mtservice.HornSwitchBean;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;
import com.priratia.xgfe.android.kmall.utils.matcher.UriHandler;

import java.util.List;
import java.util.Set;

/**
 * 处理 kuailv://bdmode 跳转
 */
public final class BdModeInterceptor extends BaseInterceptor {
    /**
     * Read into a local by the dispatch check at the top of the constructor and of every method,
     * instance and static alike.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.register(-3127168486971122745L);
    }

    /**
     * Used twice by isCallerWhitelisted: its package name joins the accepted list, and it is
     * passed to HookHelper to obtain the referrer package. It stays null when the constructor's
     * dispatch check returns early, because the assignment comes after that return.
     */
    public Activity hostActivity;

    /**
     * super(callback) runs before the dispatch check, so the base class is set up on both paths.
     */
    public BdModeInterceptor(Activity hostActivity, UriHandler callback) {
        super(callback);
        Object[] arrayOfObject = new Object[2];
        arrayOfObject[0] = hostActivity;
        arrayOfObject[1] = callback;
        ChangeQuickRedirect changeQuickRedirect = BdModeInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 4097862)) {
            PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 4097862);
            return;
        }
        this.hostActivity = hostActivity;
    }

    @Override
    public boolean matches(Uri uri) {
        final Object[] arrayOfObject = { uri };
        final ChangeQuickRedirect changeQuickRedirect = BdModeInterceptor.changeQuickRedirect;
        return PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 8072677) ? ((Boolean)PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 8072677)).booleanValue() : Optional.ofNullable(uri).filter(BdModeInterceptor::isKuailvScheme).filter(BdModeInterceptor::isBdModeHost).filter(this::checkCaller).map(BdModeInterceptor::acceptAll).orElse(Boolean.FALSE).booleanValue();
    }

    /**
     * TextUtils.equals treats two nulls as equal and a single null as unequal.
     */
    private static boolean isSamePackage(final String referrerPackageName, final String packageName) {
        Object[] arrayOfObject = new Object[] { referrerPackageName, packageName };
        ChangeQuickRedirect changeQuickRedirect = BdModeInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 2964307)) {
            return (Boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 2964307);
        }
        return TextUtils.equals(referrerPackageName, packageName);
    }

    /**
     * This interceptor compares the scheme with kuailv itself rather than using the base class's
     * isAppSchemeUri.
     */
    private static boolean isKuailvScheme(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)BdModeInterceptor.changeQuickRedirect;
        return (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 13094718)) ? ((boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 13094718)) : ObjectUtils.objectsEqual(uri.getScheme(), "kuailv");
    }

    private static boolean isBdModeHost(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)BdModeInterceptor.changeQuickRedirect;
        return (PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 966481)) ? ((boolean)PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 966481)) : ObjectUtils.objectsEqual(uri.getHost(), "bdmode");
    }

    /**
     * Ignores its argument and yields TRUE, so the Optional chain ends with a Boolean that orElse
     * can default to FALSE.
     */
    private static Boolean acceptAll(final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = (ChangeQuickRedirect)BdModeInterceptor.changeQuickRedirect;
        return (Boolean)((PatchProxy.isSupport(arrayOfObject, (Object)null, changeQuickRedirect, 936070)) ? PatchProxy.accessDispatch(arrayOfObject, (Object)null, changeQuickRedirect, 936070) : true);
    }

    /**
     * Returns true either when the check is switched off or when both hasRequiredParams and
     * isCallerWhitelisted pass. The entry and the outcome are logged on each path.
     */
    private boolean checkCaller(@NonNull final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = BdModeInterceptor.changeQuickRedirect;
        if(PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 10702227)){
            return (boolean) PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 10702227);
        }

        LogUtils2.logInfo("BDModelInterceptor checkCaller(), {0}", new Object[] { uri });
        // A null config is handled the same as a disabled switch, so the check is skipped rather
        // than failing while no config is available.
        final HornSwitchBean hornSwitchConfig = HornConfigModule.getInstance().getHornSwitchConfig();
        // 开关关闭时不校验调用方
        if (hornSwitchConfig == null || !hornSwitchConfig.isEnableBdModeCallerCheck()) {
            LogUtils2.logInfo("BDModelInterceptor checkCaller() canceled, horn disabled", new Object[0]);
            return true;
        }
        // The && short-circuits, so the referrer is looked up only when all five parameters are
        // present.
        final boolean passed = this.hasRequiredParams(uri) && this.isCallerWhitelisted();
        LogUtils2.logInfo("BDModelInterceptor checkCaller(), passed: {0}", new Object[] { passed });
        return passed;
    }

    /**
     * Checks names only, so a key present with an empty value, such as cityName=, still counts.
     * Example: a uri carrying bdToken, userId, acctId and cityId but no cityName gives false.
     */
    private boolean hasRequiredParams(@NonNull final Uri uri) {
        Object[] arrayOfObject = new Object[1];
        arrayOfObject[0] = uri;
        ChangeQuickRedirect changeQuickRedirect = BdModeInterceptor.changeQuickRedirect;
        if(PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 3110135)){
            return (boolean) PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 3110135);
        }

        try {
            final String[] array = { "bdToken", "userId", "acctId", "cityId", "cityName" };
            final Set<String> queryParameterNames = uri.getQueryParameterNames();
            return Stream.of(array).allMatch(queryParameterNames::contains);
        }
        catch (Throwable t) {
            LogUtils2.logError("BDModelInterceptor checkRequiredParams() error, {0}", new Object[] { t });
            return false;
        }
    }

    private boolean isCallerWhitelisted() {
        Object[] arrayOfObject = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BdModeInterceptor.changeQuickRedirect;
        if (PatchProxy.isSupport(arrayOfObject, this, changeQuickRedirect, 10299186)) {
            return (boolean) PatchProxy.accessDispatch(arrayOfObject, this, changeQuickRedirect, 10299186);
        }
        // Below API level 22 (LOLLIPOP_MR1), the caller is not checked and this method passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return true;
        }
        // The list is rebuilt on each call, holding the fixed package plus, when an activity is
        // set, the host's own package: at most two entries.
        final List<String> packageNames = Lists.newArrayList(new String[] { "com.meituan.xgfe.android.camelbd" });
        if (this.hostActivity != null) {
            packageNames.add(this.hostActivity.getPackageName());
        }
        final String referrerPackageName = HookHelper.hookReferrerPkgName2(this.hostActivity);
        // Passes if the referrer equals any entry in the list. A referrer that matches no entry,
        // including a null one, rejects the caller.
        return Stream.of(packageNames).anyMatch(packageName -> isSamePackage(referrerPackageName, packageName));
    }
}
