/*
 * Horizontal row showing sec-kill goods, with an optional on-sale list and a countdown, next to
 * hot-sale goods. setData stores the data and countdown callback, then either hides the row or
 * hands it to layoutGoods. bindSecKill swaps only the sec-kill part of the stored data and runs
 * setData again. layoutGoods picks one of four cases from the three list sizes, caps how many
 * goods of each kind are shown through setGoodsBound, and prepares the two child views through
 * updateSecKillView and updateHotSaleView. The sec-kill view is created once and kept. The
 * hot-sale view is rebuilt whenever its full-column mode has to change.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.recommended;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKill;
import com.priratia.xgfe.android.kmall.homepage.data.resp.KMResSecKillHotSales;

import rx.functions.Action0;

public class RecommendSeKillHotSaleLayout extends LinearLayout {
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Passed to the SecKillView only when that view is first created in updateSecKillView.
     */
    private Action0 countDownCallback;
    private HotSaleView hotSaleView;
    /**
     * Pixel value of −4dp. The hot-sale view uses it as its left margin when the row is split
     * between the two columns.
     */
    private int goodsMargin;
    /**
     * Kept so that bindSecKill can replace the sec-kill part and lay the row out again.
     */
    private KMResSecKillHotSales sales;
    /**
     * Created the first time a case needs it, then reused and only hidden. It is never removed.
     */
    private SecKillView secKillView;

    public RecommendSeKillHotSaleLayout(Context context) {
        // Chains through the two-argument constructor to the three-argument one, so init runs
        // before this patch check.
        this(context, null);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "f6430f2ce7d4ed469675719bba82f5b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "f6430f2ce7d4ed469675719bba82f5b7");
        }
    }

    public RecommendSeKillHotSaleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        Object[] objArr = {context, attrs};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7953835ce29d08d37d43bf88605ac574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7953835ce29d08d37d43bf88605ac574");
        }
    }

    /**
     * init runs only here; the other constructors reach it by chaining.
     */
    public RecommendSeKillHotSaleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] objArr = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "2808c435aa51e3a3f22cec55d99c7270", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "2808c435aa51e3a3f22cec55d99c7270");
        } else {
            init();
        }
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e6e352817a83547d726fbef7bb5357b5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e6e352817a83547d726fbef7bb5357b5");
            return;
        }
        setOrientation(HORIZONTAL);
        // The negative dp value gives a negative pixel margin, which pulls the hot-sale column 4dp
        // to the left.
        this.goodsMargin = DensityUtils.dp2px(getContext(), -4.0f);
    }

    public void setData(KMResSecKillHotSales data, Action0 countDownCallback) {
        Object[] objArr = {data, countDownCallback};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "5de8dd0b4a828881150444a35f018dc0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "5de8dd0b4a828881150444a35f018dc0");
            return;
        }
        this.sales = data;
        this.countDownCallback = countDownCallback;
        // A null argument or data without content hides the row. The countdown is then stopped so
        // it does not keep ticking while hidden.
        if (data != null && data.hasData()) {
            setVisibility(View.VISIBLE);
            layoutGoods(data);
            return;
        }
        setVisibility(View.GONE);
        if (this.secKillView != null) {
            this.secKillView.stopCountDown();
        }
    }

    public void bindSecKill(KMResSecKill secKill) {
        Object[] objArr = {secKill};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "cb886ce61c1dec1eb079a6965a1a5451", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "cb886ce61c1dec1eb079a6965a1a5451");
        } else if (this.sales != null) {
            // A null response, or one without data, clears the sec-kill list. The setData call
            // below then shows or hides the row from the new contents.
            if (secKill != null && secKill.data != null) {
                this.sales.replaceSecKill(secKill.data.secKill);
            } else {
                this.sales.replaceSecKill(null);
            }
            setData(this.sales, this.countDownCallback);
        }
    }

    // Picks how many sec-kill, on-sale and hot-sale goods to show and arranges the two columns accordingly.
    private void layoutGoods(KMResSecKillHotSales data) {
        Object[] objArr = {data};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "4814593a38509139d8b88ee011e21d13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "4814593a38509139d8b88ee011e21d13");
            return;
        }
        // The setGoodsBound arguments below follow the order sec-kill, on-sale, hot-sale, as the
        // branches show: only on-sale tests change the second value, and only the sparse hot-sale
        // case sets the third to 0.
        int secKillGoodsSize = data.getSecKillGoodsSize();
        int onSaleGoodsSize = data.getOnSaleGoodsSize();
        int hotSaleGoodSize = data.getHotSaleGoodSize();
        // With fewer than 3 sec-kill goods, hot-sale fills the whole row with up to 4 goods. For
        // example, 2 sec-kill and 5 hot-sale give the bounds (0, 0, 4).
        if (secKillGoodsSize < 3) {
            updateHotSaleView(true);
            data.setGoodsBound(0, 0, 4);
            this.hotSaleView.setFullColumn(true);
            this.hotSaleView.setData(data.data.hotSale);
            this.hotSaleView.setVisibility(View.VISIBLE);
            // The sec-kill view may not exist yet if only this case has run so far.
            if (this.secKillView != null) {
                this.secKillView.setVisibility(View.GONE);
                this.secKillView.stopCountDown();
            }
        } else if (secKillGoodsSize == 3) {
            updateSecKillView(false);
            updateHotSaleView(false);
            this.hotSaleView.setFullColumn(false);
            this.secKillView.setFullColumn(false);
            if (onSaleGoodsSize < 3) {
                data.setGoodsBound(3, 0, 2);
                this.secKillView.setData(data.data.secKill, null);
            } else {
                data.setGoodsBound(3, 3, 2);
                this.secKillView.setData(data.data.secKill, data.data.onSale);
            }
            this.hotSaleView.setData(data.data.hotSale);
            this.secKillView.setVisibility(View.VISIBLE);
            this.hotSaleView.setVisibility(View.VISIBLE);
        } else if (hotSaleGoodSize < 2) {
            updateSecKillView(true);
            this.secKillView.setFullColumn(true);
            if (onSaleGoodsSize >= 4) {
                data.setGoodsBound(4, 4, 0);
                this.secKillView.setData(data.data.secKill, data.data.onSale);
            } else {
                if (secKillGoodsSize >= 8) {
                    data.setGoodsBound(8, 0, 0);
                } else {
                    data.setGoodsBound(4, 0, 0);
                }
                this.secKillView.setData(data.data.secKill, null);
            }
            // The hot-sale view may not exist yet if no earlier case created it.
            if (this.hotSaleView != null) {
                this.hotSaleView.setVisibility(View.GONE);
            }
            this.secKillView.setVisibility(View.VISIBLE);
        } else {
            updateSecKillView(false);
            updateHotSaleView(false);
            this.hotSaleView.setFullColumn(false);
            this.secKillView.setFullColumn(false);
            if (onSaleGoodsSize >= 3) {
                data.setGoodsBound(3, 3, 2);
                this.secKillView.setData(data.data.secKill, data.data.onSale);
            } else {
                if (secKillGoodsSize >= 6) {
                    data.setGoodsBound(6, 0, 2);
                } else {
                    data.setGoodsBound(3, 0, 2);
                }
                this.secKillView.setData(data.data.secKill, null);
            }
            this.hotSaleView.setData(data.data.hotSale);
            this.secKillView.setVisibility(View.VISIBLE);
            this.hotSaleView.setVisibility(View.VISIBLE);
        }
    }

    @SuppressLint({"TypeForceCastDetector"})
    private void updateSecKillView(boolean fullColumn) {
        Object[] objArr = {new Byte(fullColumn ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8feaf193d1a9f5c01d1da7440afd144e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8feaf193d1a9f5c01d1da7440afd144e");
            return;
        }
        // The first call's mode is passed to the constructor. Later mode changes go only through
        // setFullColumn, because the view is not rebuilt. Index 0 keeps it left of the hot-sale
        // view.
        if (this.secKillView == null) {
            this.secKillView = new SecKillView(getContext(), fullColumn);
            this.secKillView.setCountDownCallback(this.countDownCallback);
            addView(this.secKillView, 0);
        }
        LinearLayout.LayoutParams params;
        // Existing params are reused but reset to width 0 and WRAP_CONTENT height, so that the
        // weight alone sets the width.
        if (this.secKillView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) this.secKillView.getLayoutParams();
            params.width = 0;
            params.height = -2;
        } else {
            params = new LinearLayout.LayoutParams(0, -2);
        }
        // Weight 2 against the hot-sale view's 1 gives sec-kill two thirds of a split row. For
        // example, a 300px row becomes 200px and 100px before margins.
        params.weight = 2.0f;
        // The 1.5dp gap appears only when the row is split.
        params.leftMargin = !fullColumn ? DensityUtils.dp2px(getContext(), 1.5f) : 0;
        this.secKillView.setLayoutParams(params);
    }

    @SuppressLint({"TypeForceCastDetector"})
    private void updateHotSaleView(boolean fullColumn) {
        Object[] objArr = {new Byte(fullColumn ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a5f6d9a815816f97ddccb624d03ebf5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a5f6d9a815816f97ddccb624d03ebf5");
            return;
        }
        // Full-column mode is a constructor argument, so a mode change removes the view and builds
        // a new one. A view without a ViewGroup parent is kept as it is.
        if (this.hotSaleView != null && this.hotSaleView.isFullColumn() != fullColumn && (this.hotSaleView.getParent() instanceof ViewGroup)) {
            ((ViewGroup) this.hotSaleView.getParent()).removeView(this.hotSaleView);
            this.hotSaleView = null;
        }
        if (this.hotSaleView == null) {
            this.hotSaleView = new HotSaleView(getContext(), fullColumn);
            // Appended last, so it sits to the right of the sec-kill view.
            addView(this.hotSaleView);
        }
        LinearLayout.LayoutParams params;
        if (this.hotSaleView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
            params = (LinearLayout.LayoutParams) this.hotSaleView.getLayoutParams();
            params.width = 0;
            params.height = -2;
        } else {
            params = new LinearLayout.LayoutParams(0, -2);
        }
        params.weight = 1.0f;
        // In a split row the left margin is the negative goodsMargin and the right margin is
        // 1.5dp. In full-column mode both margins are 0.
        params.leftMargin = fullColumn ? 0 : this.goodsMargin;
        params.rightMargin = !fullColumn ? DensityUtils.dp2px(getContext(), 1.5f) : 0;
        this.hotSaleView.setLayoutParams(params);
    }
}
