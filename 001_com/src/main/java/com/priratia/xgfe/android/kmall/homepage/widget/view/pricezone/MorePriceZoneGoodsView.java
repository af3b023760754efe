/*
 * Builds a tappable "view more" tile for the price-zone row: it inflates a layout with one label,
 * fills its parent's height and opens the link of the CutPriceActivityInfo passed to
 * setActivityInfo. The link opens either on a tap or through updateButtonText. Two flags given to
 * updateButtonText switch the label between its two texts, and the link opens once enter is false
 * while isOpened is true. Each method except setActivityInfo first asks PatchProxy whether a
 * registered patch should take over its body. setActivityInfo has to be called before any path
 * reaches openActivityUrl.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view.pricezone;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.cutprice.CutPriceActivityInfo;
import com.priratia.xgfe.android.kmall.utils.LinkUtils;

public class MorePriceZoneGoodsView extends FrameLayout {
    /**
     * Static hook handed to PatchProxy in each patched method so that a registered patch can
     * replace that method's body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView moreText;
    /**
     * Set only by setActivityInfo and read only in openActivityUrl, so it must be set before the
     * tile is tapped or released.
     */
    private CutPriceActivityInfo activityInfo;

    public MorePriceZoneGoodsView(Context context) {
        // Chains to the three-argument constructor, which does all the inflation, so this patch
        // check runs only after the view is already built.
        this(context, null);
        Object[] params = {context};
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "c2231c3fd99b7cdac6c646a19363b574", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "c2231c3fd99b7cdac6c646a19363b574");
        }
    }

    public MorePriceZoneGoodsView(Context context, AttributeSet attrs) {
        // Chains with defStyleAttr 0; as with the one-argument form, the view is fully built
        // before this patch check runs.
        this(context, attrs, 0);
        Object[] params = {context, attrs};
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "90a4e2b64729e75fe3383189303dc453", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "90a4e2b64729e75fe3383189303dc453");
        }
    }

    public MorePriceZoneGoodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Object[] params = {context, attrs, new Integer(defStyleAttr)};
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "db9732fd4af9a164ab3917069069c009", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "db9732fd4af9a164ab3917069069c009");
        } else {
            // Inflating with attachToRoot true makes the layout a child of this frame, which is
            // what lets findViewById on the next line reach the label.
            LayoutInflater.from(context).inflate(R.layout.item_price_zone_more_goods, this, true);
            moreText = findViewById(R.id.tv_text);
            // The tile is as wide as its label and as tall as its parent.
            setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // The whole tile is the click target, and a tap opens the activity link directly
            // without changing the label.
            setOnClickListener(this::handleClick);
        }
    }

    public final void handleClick(View view) {
        Object[] params = {view};
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "70443a3b7d8f5825d7668342a0852e7c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "70443a3b7d8f5825d7668342a0852e7c");
        } else {
            openActivityUrl();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Object[] params = {new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)};
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "6d591d46c1713437b9913bc3dd173263", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "6d591d46c1713437b9913bc3dd173263");
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setActivityInfo(CutPriceActivityInfo activityInfo) {
        this.activityInfo = activityInfo;
    }

    public void updateButtonText(boolean enter, boolean isOpened) {
        Object[] params = {new Byte(enter ? (byte) 1 : (byte) 0), new Byte(isOpened ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "798e89b8e0f7fa033e4d9d46959e8c1d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "798e89b8e0f7fa033e4d9d46959e8c1d");
        } else {
            // Cases: enter and isOpened give the "松开查看" prompt, and enter alone gives the default
            // "查看更多". When enter is false the label resets to the default, and only if isOpened is
            // true does the link open. So (false, true) both relabels and navigates, while (false,
            // false) only relabels.
            if (enter) {
                if (isOpened) {
                    moreText.setText("松开查看");
                } else {
                    moreText.setText("查看更多");
                }
            } else {
                moreText.setText("查看更多");
                if (isOpened) {
                    openActivityUrl();
                }
            }
        }
    }

    private void openActivityUrl() {
        Object[] params = new Object[0];
        ChangeQuickRedirect redirect = MorePriceZoneGoodsView.changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "a5feaf8adee0f72d33366247aa17cd16", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "a5feaf8adee0f72d33366247aa17cd16");
        } else {
            // Uses the view's own context and passes null and 2 to LinkUtils, the same values
            // PriceZoneGoodsView uses when it opens a goods link.
            LinkUtils.openLink(getContext(), activityInfo.getActivityUrl(), null, 2);
        }
    }
}
