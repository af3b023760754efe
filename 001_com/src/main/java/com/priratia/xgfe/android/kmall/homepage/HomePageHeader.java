/*
 * Serves as the base for home page header views: a vertical LinearLayout whose constructor calls
 * the subclass's initChildViews. It offers empty hooks for each section's data and for tracking,
 * so a subclass overrides only what it shows. One active flag is driven by both window focus and
 * visibility changes, and onActiveChanged is called only when that flag flips. The constructors
 * and the two view callbacks also consult PatchProxy.
 */
package com.priratia.xgfe.android.kmall.homepage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.category.ui.fragment.CategoryFragment;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResGuideList;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResHotSalesActivity;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResNewCustomer;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResPromptInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResServiceInfo;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResTile;
import com.priratia.xgfe.android.kmall.repo.http.ABKMResAdvertBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMBanner;
import com.priratia.xgfe.android.kmall.repo.http.KMResKingKongList;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.KMResCutPriceInfo;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public abstract class HomePageHeader extends LinearLayout{

    /**
     * Static patch hook shared by every header, checked by the constructors and the two view
     * callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Last state passed to onActiveChanged. It starts false, so the first focus gain or VISIBLE
     * notification reports true.
     */
    private boolean active;

    /**
     * Delegates through the two-argument constructor to the three-argument one with a null
     * AttributeSet and style 0, so all setup happens there. The patch check here runs only after
     * that chain has finished.
     */
    public HomePageHeader(Context context) {
        this(context, null);
        if(PatchProxy.isSupport(new Object[]{context},this,changeQuickRedirect,false,"737d4d7b0e60eece4d6f162e40e37711",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context},this,changeQuickRedirect,false,"737d4d7b0e60eece4d6f162e40e37711");
        }
    }

    public HomePageHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if(PatchProxy.isSupport(new Object[]{context,attrs},this,changeQuickRedirect,false,"cf78beee43482e0b29754c882429b58f",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context,attrs},this,changeQuickRedirect,false,"cf78beee43482e0b29754c882429b58f");
        }
    }

    /**
     * initChildViews runs inside this constructor, before any subclass field initializer or
     * constructor body. A subclass therefore cannot rely on its own fields being set there.
     */
    public HomePageHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if(PatchProxy.isSupport(new Object[]{context,attrs,defStyleAttr},this,changeQuickRedirect,false,"9988a6a33f60f08f80e1a34e496878e9",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{context,attrs,defStyleAttr},this,changeQuickRedirect,false,"9988a6a33f60f08f80e1a34e496878e9");
            return;
        }
        setOrientation(VERTICAL);
        initChildViews(context);
    }
    /**
     * Called once per instance, after the orientation is already VERTICAL.
     */
    public abstract void initChildViews(Context context);

    // Hooks for subclasses; empty by default.
    public void bindData(KMResGuideList.Data data) {

    }

    // The home list's sections, each shown by the header that has it (empty by default).
    public void showGuideList(KMResGuideList.Data guideListData) {
    }

    public void showKingKongList(KMResKingKongList.Data data, CategoryFragment.CategoryClickListener listener) {
    }

    public void showBanners(List<KMBanner> banners) {
    }

    public void showAdBanner(ABKMResAdvertBanner.Data data) {
    }

    public void showPrimaryArea(String backgroundImage, int[] colors) {
    }

    public void showPromptInfo(KMResPromptInfo.Data data) {
    }

    public void showServiceInfo(KMResServiceInfo serviceInfo) {
    }

    public void showCutPriceZone(KMResCutPriceInfo.Data cutPriceData, Action1<Long> callback) {
    }

    public void showSecKillInfo(CutPriceActivityInfo activityInfo) {
    }

    public void showSecKillHotSales(KMResSecKillHotSales secKillHotSales, Action0 onLoadProductsDone) {
    }

    public void showTile(KMResTile tile) {
    }

    public void showSecKill(KMResSecKill secKill) {
    }

    public void showHotSales(KMResHotSalesActivity.Data data) {
    }

    public void showNewCustomer(KMResNewCustomer newCustomer) {
    }

    public void setSearchHint(String hint, String extra) {
    }

    public void setServiceInfoExpanded(boolean expanded) {
    }

    /**
     * The four tracking hooks take an act and a styleId and do nothing here; only an overriding
     * subclass sends anything.
     */
    public void trackEvent(String act, String styleId) {

    }
    public void trackExposure(String act, String styleId) {

    }
    public void trackView(String act, String styleId) {

    }
    public void trackAction(String act, String styleId) {

    }

    /**
     * @see #onWindowFocusChanged(boolean)
     * @see #onVisibilityChanged(View, int)
     *
     * @param value true: the header became visible or gained window focus
     *              false: the header became invisible or lost window focus
     */
    public void onActiveChanged(boolean value) {
    }

    /**
     * Reports only real transitions. Losing focus while active reports false once, and a second
     * loss does nothing; gaining focus while inactive reports true.
     */
    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // The boolean is boxed as a Byte of 1 or 0 for the patch argument array.
        if(PatchProxy.isSupport(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"15a2f30a203bf6ff299372222f7f840a",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{new Byte(hasWindowFocus ? (byte) 1 : (byte) 0)},this,changeQuickRedirect,false,"15a2f30a203bf6ff299372222f7f840a");
            return;
        }
        super.onWindowFocusChanged(hasWindowFocus);
        if (!hasWindowFocus && active) {
            active = false;
            onActiveChanged(false);
        } else if (hasWindowFocus && !active) {
            active = true;
            onActiveChanged(true);
        }
    }

    /**
     * Android calls this for changes to this view or any ancestor, named by changedView; INVISIBLE
     * and GONE both count as not visible.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        if(PatchProxy.isSupport(new Object[]{changedView,visibility},this,changeQuickRedirect,false,"58c78880ddd6e1c3e14886cb4b9faec6",4611686018427387904L)){
            PatchProxy.accessDispatch(new Object[]{changedView,visibility},this,changeQuickRedirect,false,"58c78880ddd6e1c3e14886cb4b9faec6");
            return;
        }
        super.onVisibilityChanged(changedView, visibility);
        // Shares active with onWindowFocusChanged, so either source can flip it. For example,
        // after the header turns GONE (false), a later focus gain reports true while it is still
        // GONE.
        if (visibility != View.VISIBLE && active) {
            active = false;
            onActiveChanged(false);
        } else if (visibility == View.VISIBLE && !active) {
            active = true;
            onActiveChanged(true);
        }
    }
}
