/*
 * Adapts a lite configuration delegate to the full MTBizPayConfigDelegate interface, so code that
 * expects the full config can be fed from the smaller one. Most getters first let the patch hook
 * answer through PatchProxy, then read the liteConfigDelegate field and return its value, falling
 * back to a fixed default when the field is null. Six getters ignore the delegate and return
 * constants, and five return null without consulting either the hook or the delegate. The only
 * shared state is the delegate field: either constructor sets it, and every getter reads it afresh
 * on each call.
 */
package com.meituan.android.bizpaysdk.interfaceimpl.config;

import android.app.Application;

import com.meituan.android.bizpaysdk.delegate.BizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayConfigDelegate;
import com.meituan.android.bizpaysdk.delegate.MTBizPayLiteConfigDelegate;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKAddJavaScriptInterfaceParam;
import com.meituan.android.bizpaysdk.model.MTBizPaySDKEvalJavaScriptParam;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.net.HttpCookie;
import java.util.HashMap;
import java.util.List;

public class LiteConfigDelegateAdapter implements MTBizPayConfigDelegate {
    // Hot-patch hook, looked up by name by the patch framework
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Public and not final, so it can be replaced after construction. Because each getter reads it
     * at call time, a replacement takes effect on the next call, and setting it to null switches
     * every forwarding getter to its default.
     */
    public MTBizPayLiteConfigDelegate liteConfigDelegate;

    static {
        // Runs once when the class is loaded, before either constructor can run.
        b.c(-4488762285687457026L);
    }

    @Deprecated
    public LiteConfigDelegateAdapter(MTBizPayLiteConfigDelegate liteConfigDelegate) {
        // If the hook takes over, the early return skips the assignment below. The field then
        // stays null unless the patch sets it, and every forwarding getter returns its default.
        if (PatchProxy.isSupport(new Object[]{liteConfigDelegate}, this, changeQuickRedirect, 1393535)) {
            PatchProxy.accessDispatch(new Object[]{liteConfigDelegate}, this, changeQuickRedirect, 1393535);
            return;
        }
        this.liteConfigDelegate = liteConfigDelegate;
    }

    @Override
    public String getAppChannel() {
        // Every hooked getter follows this shape: when isSupport is true, the value from
        // accessDispatch is returned as is, and neither the delegate nor the default is consulted.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15991025)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15991025);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getAppChannel();
        }
        // The empty string, not null, is the fallback here. Callers must handle both, because
        // getters such as getEnvironment fall back to null instead.
        return "";
    }

    @Override
    public String getAppFlavor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7781017)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7781017);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getAppFlavor();
        }
        return "";
    }

    @Override
    public int getAppId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8462977)) {
            // The dispatch result is an Object, so this cast unboxes it through Integer. A null or
            // non-Integer result throws at runtime instead of yielding a number.
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8462977);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getAppId();
        }
        // With no delegate, the id is -1. For example, new
        // LiteConfigDelegateAdapter((MTBizPayLiteConfigDelegate) null).getAppId() returns -1.
        return -1;
    }

    @Override
    public String getAppName() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10219011)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10219011);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getAppName();
        }
        return "";
    }

    @Override
    public String getAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13970942)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13970942);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getAppVersion();
        }
        return "";
    }

    @Override
    public Application getApplication() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2568877)) {
            return (Application) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2568877);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getApplication();
        }
        // A null Application comes back when there is no delegate, so callers that need a Context
        // must check for it.
        return null;
    }

    @Override
    public int getCashierResourceLoadConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2893277)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2893277);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getCashierResourceLoadConfig();
        }
        // With no delegate, 16 is returned. With a delegate, its value is passed through
        // unchanged, with no range check.
        return 16;
    }

    @Override
    public String getCityId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1930149)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1930149);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getCityId();
        }
        return "";
    }

    @Override
    public String getClientId() {
        // No hook check and no delegate lookup: this getter returns null in every case, so the
        // patch dispatch used elsewhere cannot change it.
        return null;
    }

    @Override
    public HashMap<String, String> getCustomParameters() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7055825)) {
            return (HashMap<String, String>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7055825);
        }
        if (liteConfigDelegate != null) {
            // The caller receives whatever map instance the delegate returns, including null.
            return liteConfigDelegate.getCustomParameters();
        }
        return null;
    }

    @Override
    public String getDebugPayHost() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8064162)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8064162);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getDebugPayHost();
        }
        // Here and in getEnvironment, the fallback is null rather than the empty string used by
        // the other string getters.
        return null;
    }

    @Override
    public String getEnvironment() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 153407)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 153407);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getEnvironment();
        }
        return null;
    }

    @Override
    public List<HttpCookie> getHttpCookies() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14242471)) {
            return (List<HttpCookie>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14242471);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getHttpCookies();
        }
        // With no delegate, the cookie list is null, not empty, so iterating it without a check
        // would throw.
        return null;
    }

    @Override
    public MTBizPaySDKAddJavaScriptInterfaceParam getJavaScriptInterface(String url) {
        // The url argument is ignored, and null is returned without a hook check.
        return null;
    }

    @Override
    public MTBizPaySDKEvalJavaScriptParam getJavaScriptString(String url) {
        // Like getJavaScriptInterface, this ignores url and always returns null.
        return null;
    }

    @Override
    public String getLatitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5326193)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5326193);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getLatitude();
        }
        return "";
    }

    @Override
    public String getLoginType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3246405)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3246405);
        }

        // The delegate is never asked. Unless the hook answers, the login type is always "1".
        return "1";
    }

    @Override
    public String getLongitude() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16280533)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16280533);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getLongitude();
        }
        return "";
    }

    @Override
    public String getNBApp() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15353860)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15353860);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getNBApp();
        }
        // Unlike getNBAppVersion, which falls back to the empty string, this falls back to null.
        return null;
    }

    @Override
    public String getNBAppVersion() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1215509)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1215509);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getNBAppVersion();
        }
        return "";
    }

    @Override
    public String getNBColor() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10654421)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10654421);
        }

        // A fixed string, returned whatever the delegate holds. Only the patch hook can change it.
        return "FF3B0A";
    }

    @Override
    public String getNBCustomParams() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7315615)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7315615);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getNBCustomParams();
        }
        // Null is returned when there is no delegate, and the delegate's value is passed through
        // unchanged otherwise.
        return null;
    }

    @Override
    public String getNBOpenType() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11550805)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11550805);
        }

        // A constant returned whether or not a delegate is set.
        return "new_window";
    }

    @Override
    public String getNBPlatform() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2580294)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2580294);
        }

        // A constant returned whether or not a delegate is set. Only the hook can override it.
        return "touch";
    }

    @Override
    public String getNBShowNav() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11571934)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11571934);
        }

        // Returned as the string "0", not a boolean or number. Callers compare it as text.
        return "0";
    }

    @Override
    public String getNBSource() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 599793)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 599793);
        }

        // The source tag is fixed. The delegate is never consulted for it.
        return "i_biz_cashier";
    }

    @Override
    public String getNBUUID() {
        // Returns null with no hook check, so this value cannot be supplied through the delegate
        // or a patch.
        return null;
    }

    @Override
    public String getUnionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11409668)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11409668);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getUnionId();
        }
        // Null, rather than the empty string, when there is no delegate.
        return null;
    }

    @Override
    public String getUserId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1698205)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1698205);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getUserId();
        }
        // Like getUserToken below, this yields the empty string when there is no delegate, so an
        // empty string can mean either that no delegate is set or that the delegate returned it.
        return "";
    }

    @Override
    public String getUserToken() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16234503)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16234503);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getUserToken();
        }
        return "";
    }

    @Override
    public String getWebSite() {
        // Always null, and no hook check is made.
        return null;
    }

    @Override
    public String getWechatKey() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 10424883)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 10424883);
        }
        if (liteConfigDelegate != null) {
            return liteConfigDelegate.getWechatKey();
        }
        return "";
    }

    @Override
    public boolean isDebug() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1525714)) {
            // The cast unboxes through Boolean, so a null dispatch result throws at runtime.
            return (boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1525714);
        }
        // Starting from false means a missing delegate reads as non-debug.
        boolean isDebug = false;
        if (liteConfigDelegate != null) {
            isDebug = liteConfigDelegate.isDebug();
        }
        return isDebug;
    }

    /**
     * Not deprecated, unlike the other constructor. Its argument goes into the same field, which
     * compiles only because BizPayConfigDelegate is assignable to MTBizPayLiteConfigDelegate.
     * After that, every getter behaves the same as with the other constructor.
     */
    public LiteConfigDelegateAdapter(BizPayConfigDelegate liteConfigDelegate) {
        if (PatchProxy.isSupport(new Object[]{liteConfigDelegate}, this, changeQuickRedirect, 3958684)) {
            PatchProxy.accessDispatch(new Object[]{liteConfigDelegate}, this, changeQuickRedirect, 3958684);
            return;
        }
        // A null argument is stored as is, and it leaves every forwarding getter on its default.
        this.liteConfigDelegate = liteConfigDelegate;
    }
}
