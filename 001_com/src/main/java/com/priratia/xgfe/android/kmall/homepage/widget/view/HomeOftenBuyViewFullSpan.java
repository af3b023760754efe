/*
 * Shows a home-feed card with a title image, an optional sub-title, a "more" text and a
 * four-column grid that holds at most four goods, all taken from the OftenBuyData inside a
 * HomeFeedCardData. A constructor inflates the full-span layout and sets up the grid once, and
 * bindData fills the views and can be called again to rebind. When the parent uses FrameLayout
 * params, the card is stretched to the full screen height. The bound OftenBuyData is shared by
 * bindData, the click handler and exposure reporting, and its reported flag keeps exposure to once
 * per data object. Every method except isReported first lets PatchProxy dispatch to a registered
 * replacement instead of running its own body.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.router.XGRouterHelps;
import com.priratia.xgfe.android.kmall.homepage.HomeLayoutUtils;
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.HomeTracker;
import com.priratia.xgfe.android.kmall.homepage.adapter.FullSpanOftenBuyAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedCardData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.NoTouchRecyclerView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class HomeOftenBuyViewFullSpan extends RelativeLayout implements Reportable {

    /**
     * Passed to every PatchProxy call, and shared by all instances because it is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_often_buy_main_title)
    public ImageView mainTitleIV;

    @BindView(R.id.tv_often_buy_sub_title)
    public TextView subTitleTV;

    /**
     * Shows actionBtn or the view_more string. The separate subTitleTV is used only for
     * oftenBuy.subTitle.
     */
    @BindView(R.id.tv_often_buy_more)
    public TextView moreTV;

    @BindView(R.id.recycler_view)
    public NoTouchRecyclerView recyclerView;

    /**
     * Created once in initViews and reused across binds. reportExposure reads its data for the
     * per-goods reports.
     */
    private FullSpanOftenBuyAdapter adapter;

    /**
     * Null until the first bindData with non-null card data. A later bind with null input leaves
     * the previous value in place.
     */
    private OftenBuyData oftenBuy;

    public HomeOftenBuyViewFullSpan(Context context) {
        super(context);
        // A registered patch replaces this body, and then initViews does not run here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5858cf46ee07a37acf57c19aed75e65a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5858cf46ee07a37acf57c19aed75e65a");
        } else {
            initViews();
        }
    }

    public HomeOftenBuyViewFullSpan(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4c7b331e7980927878e50d586203892a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "4c7b331e7980927878e50d586203892a");
        } else {
            initViews();
        }
    }

    public HomeOftenBuyViewFullSpan(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "29929be95d6fe2576868d50dba24867b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "29929be95d6fe2576868d50dba24867b");
        } else {
            initViews();
        }
    }

    /**
     * Inflation attaches the layout to this view so that ButterKnife.bind can find the four ids.
     * The bound fields are null until bind returns, so recyclerView is used only after it.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "846dc263a7bc4f343a78be2ea0648b36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "846dc263a7bc4f343a78be2ea0648b36");
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_often_buy_full_span, this, true);
            ButterKnife.bind(this);

            // Four spans per row, and no span size lookup is set, so the at most four goods fill
            // one row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new FullSpanOftenBuyAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    public void bindData(HomeFeedCardData cardData) {
        if (PatchProxy.isSupport(new Object[]{cardData}, this, changeQuickRedirect, false, "0f4791b158456b4e9b6ad904eaa2e4b2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cardData}, this, changeQuickRedirect, false, "0f4791b158456b4e9b6ad904eaa2e4b2");
            return;
        }
        // Null card data or a null oftenBuy leaves every view as it was.
        if (cardData == null || cardData.oftenBuy == null) {
            return;
        }
        oftenBuy = cardData.oftenBuy;

        // Only FrameLayout params are changed: the width matches the parent and the height is the
        // screen height from HomeLayoutUtils, not a card-supplied height. Other params types are
        // left untouched.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = HomeLayoutUtils.getScreenHeight(getContext());
        }

        // A null or empty mainIcon, or a failed image load, shows the bundled title drawable for
        // this card.
        if (!TextUtils.isEmpty(oftenBuy.mainIcon)) {
            Picasso.with(getContext()).load(oftenBuy.mainIcon)
                    .error(R.drawable.icon_often_buy_title_3).into(mainTitleIV);
        } else {
            mainTitleIV.setImageResource(R.drawable.icon_often_buy_title_3);
        }

        // Visibility is set in both branches because the view can be rebound. Without the VISIBLE
        // branch, a card that once hid its sub-title would keep it hidden after binding data that
        // has one.
        if (!TextUtils.isEmpty(oftenBuy.subTitle)) {
            subTitleTV.setVisibility(VISIBLE);
            subTitleTV.setText(oftenBuy.subTitle);
        } else {
            subTitleTV.setVisibility(GONE);
        }

        String more;
        // Falls back to the view_more string when actionBtn is null or empty.
        if (!TextUtils.isEmpty(oftenBuy.actionBtn)) {
            more = oftenBuy.actionBtn;
        } else {
            more = getResources().getString(R.string.view_more);
        }
        moreTV.setText(more);

        // show at most four goods
        if (ListUtils.isNotEmpty(oftenBuy.goodsList)) {
            List<OftenBuyGoodsData> goodsList = oftenBuy.goodsList;
            // For example, six goods give subList(0, 4), the first four. The sublist is backed by
            // oftenBuy.goodsList. A null or empty list clears the adapter's previous items.
            if (goodsList.size() > 4) {
                goodsList = goodsList.subList(0, 4);
            }
            adapter.setData(goodsList);
        } else {
            // An empty ArrayList is passed here, where the three-column card passes null.
            adapter.setData(new ArrayList<OftenBuyGoodsData>());
        }
        // The listener is registered at the end of a successful bind, after oftenBuy is set, so a
        // click through it finds oftenBuy non-null.
        setOnClickListener(this::jumpToActionLink);
    }

    /**
     * The HomeTracker click is recorded on every call that reaches this body, even when actionLink
     * is empty. The HomeReporter click and the routing happen only when the link is non-empty.
     */
    public final void jumpToActionLink(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, changeQuickRedirect, false, "68322b9a04cedd37529c91faae362e0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, changeQuickRedirect, false, "68322b9a04cedd37529c91faae362e0e");
        } else {
            HomeTracker.getInstance().reportClick();
            if (!TextUtils.isEmpty(oftenBuy.actionLink)) {
                HomeReporter.reportClick(this);
                XGRouterHelps.getInstance().jumpByUrl(getContext(), oftenBuy.actionLink);
            }
        }
    }

    /**
     * Returns early before any bind and for data already marked reported. Otherwise it marks the
     * data, reports the module, and then reports each goods in the adapter's list with its index.
     */
    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "97a7e36ac1b6e9be43bb432698378769", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "97a7e36ac1b6e9be43bb432698378769");
            return;
        }
        if (oftenBuy == null || isReported()) {
            return;
        }
        oftenBuy.reported = true;
        HomeReporter.reportModuleExposure(this);
        if (adapter != null && adapter.getData() != null && ListUtils.isNotEmpty(adapter.getData())) {
            for (int i = 0; i < adapter.getData().size(); i++) {
                HomeReporter.reportGoodsExposure(this, adapter.getData().get(i), i);
            }
        }
    }

    /**
     * Returns false while no data is bound.
     */
    @Override
    public boolean isReported() {
        return oftenBuy != null ? oftenBuy.reported : false;
    }

}
