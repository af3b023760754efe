/*
 * Static helpers for the shop module: opening a route path or the login page through Router,
 * converting between integer page types and page names, publishing address-selection results to
 * AddressSelectRelay, and checking the current user type from UserManager. Each method except the
 * navigating accessors first consults PatchProxy and skips its body when a redirect is present.
 * pageTypeToName and pageNameToType are not exact inverses, and sendAddressResult filters by page
 * source before emitting anything.
 */
package com.priratia.xgfe.android.kmall.shop;

import android.app.Activity;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.appinit.AppModule;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.shop.data.bean.AddressSelectResult;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;

public final class ShopRouter {


    /**
     * Volatile so a value set on one thread is seen by reads on others; it is a plain flag with no
     * locking around it.
     */
    public static volatile boolean navigating;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean getNavigating() {
        return navigating;
    }

    public static void setNavigating(boolean navigating) {
        ShopRouter.navigating = navigating;
    }



    static {
        PaladinLoader.load(4818296490979829806L);
    }

    public static void openPage(String routerPath) {

        if (PatchProxy.isSupport(new Object[]{routerPath}, null, changeQuickRedirect, 12044692)) {
            PatchProxy.accessDispatch(new Object[]{routerPath}, null, changeQuickRedirect, 12044692);
            return;
        }

        // Uses the context from AppModule rather than a caller's Activity, so code without an
        // Activity can open a route path.
        Router.getInstance().navigate(-1, routerPath, AppModule.getContext());
    }

    /**
     * 打开登录页面
     */
    public static void openLoginPage(Activity activity) {

        if (PatchProxy.isSupport(new Object[]{activity}, null, changeQuickRedirect, 8119804)) {
            PatchProxy.accessDispatch(new Object[]{activity}, null, changeQuickRedirect, 8119804);
            return;
        }

        Router.getInstance().toLogin(activity);
    }

    public static String pageTypeToName(int pageType) {

        if (PatchProxy.isSupport(new Object[]{pageType}, null, changeQuickRedirect, 9011728)) {
            return (String) PatchProxy.accessDispatch(new Object[]{pageType}, null, changeQuickRedirect, 9011728);
        }

        // Types -1 to 6 have names, with 3 and 4 both giving "ShoppingCart"; any other value, for
        // example 7 or 42, gives "GoodsDetail".
        if (pageType == -1) {
            return "LoginError";
        } else if (pageType == 0) {
            return "LoginPage";
        } else if (pageType == 1) {
            return "HomePage";
        } else if (pageType == 2) {
            return "Profile";
        } else if (pageType == 3) {
            return "ShoppingCart";
        } else if (pageType == 4) {
            return "ShoppingCart";
        } else if (pageType == 5) {
            return "orderConfirm";
        } else if (pageType == 6) {
            return "OrderDetail";
        } else {
            return "GoodsDetail";
        }
    }

    public static int pageNameToType(String name){

        if (PatchProxy.isSupport(new Object[]{name}, null, changeQuickRedirect, 15355230)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{name}, null, changeQuickRedirect, 15355230);
        }


        // The constant's equals is called, so a null name falls through to 7 instead of throwing.
        // No name yields 4: pageTypeToName(4) gives "ShoppingCart", which maps back to 3, and
        // "GoodsDetail" maps to 7.
        if ("LoginError".equals(name)){
            return -1;
        }else if ("LoginPage".equals(name)){
            return 0;
        } else if ("HomePage".equals(name)){
            return 1;
        } else if ("Profile".equals(name)){
            return 2;
        } else if ("ShoppingCart".equals(name)){
            return 3;
        } else if ("orderConfirm".equals(name)) {
            return 5;}
        else if ("OrderDetail".equals(name)){
            return 6;}
        else{
            //默认值upPage,到商详
            return 7;
        }
    }

    /**
     * 发送地址选择结果
     * pageSource
     * 6 订单详情页
     * 4 购物车详情页
     * 0 登录页
     * -1 补充地址失败挽留
     */
    public static void sendAddressResult(long oldPoiAddressId, int pageSource) {

        // Primitive arguments are boxed into the Object array that the patch check takes.
        if (PatchProxy.isSupport(new Object[]{new Long(oldPoiAddressId), new Integer(pageSource)}, null, changeQuickRedirect, 5936387)) {
            PatchProxy.accessDispatch(new Object[]{new Long(oldPoiAddressId), new Integer(pageSource)}, null, changeQuickRedirect, 5936387);
            return;
        }


        // Any other page source, such as 1 or 3, returns without emitting anything.
        if (pageSource == 6 ||
                pageSource == 4 ||
                pageSource == 0 ||
                pageSource == -1) {
            AddressSelectResult addressSelectResult = new AddressSelectResult(oldPoiAddressId, pageSource);
            // Goes through the shared relay from getInstance, so observers of that one relay
            // receive this result.
            AddressSelectRelay.getInstance().emit(addressSelectResult);
        }
    }

    /**
     * 用户类型是否为1
     */
    public static boolean isUserTypeOne() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4582537)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4582537);
        }

        return UserManager.getInstance().getUserType() == 1;
    }

    /**
     * 用户类型是否为2
     */
    public static boolean isUserTypeTwo() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6074488)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6074488);
        }

        return UserManager.getInstance().getUserType() == 2;
    }

    /**
     * 用户类型是否为1或2
     */
    public static boolean isUserTypeOneOrTwo() {

        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 10510341)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 10510341);
        }

        // Short-circuits: when the type is 1 the second lookup is skipped; otherwise UserManager
        // is read twice.
        return isUserTypeOne() || isUserTypeTwo();
    }

}
