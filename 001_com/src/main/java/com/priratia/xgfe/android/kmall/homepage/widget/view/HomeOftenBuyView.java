/*
 * Shows a home-feed card made of a title image, a sub-title text and a three-column grid that
 * holds at most three goods, all taken from the OftenBuyData inside a HomeFeedCardData. A
 * constructor inflates the layout and sets up the grid once. After that, bindData fills the views
 * and can be called again to rebind. The bound OftenBuyData is kept in a field that bindData, the
 * click handler and exposure reporting all share, and the once-only exposure flag is stored on
 * that data object, not on the view. Every method except isReported first asks PatchProxy whether
 * a replacement is registered and, if one is, dispatches to it instead of running its own body.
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
import com.priratia.xgfe.android.kmall.homepage.HomeReporter;
import com.priratia.xgfe.android.kmall.homepage.adapter.OftenBuyAdapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedCardData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.NoTouchRecyclerView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.squareup.picasso.Picasso;

import java.util.List;

public class HomeOftenBuyView extends RelativeLayout implements Reportable {

    /**
     * Passed to every PatchProxy call. Because it is static, all instances of this view share it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * ButterKnife.bind in initViews fills this from the inflated layout, so it is null until that
     * call.
     */
    @BindView(R.id.iv_often_buy_main_title)
    public ImageView mainTitleIV;

    @BindView(R.id.tv_often_buy_sub_title)
    public TextView subTitleTV;

    @BindView(R.id.recycler_view)
    public NoTouchRecyclerView recyclerView;

    /**
     * Created once in initViews and reused by every bindData call. Its current data is what
     * reportExposure reports per goods.
     */
    private OftenBuyAdapter adapter;

    /**
     * Stays null until the first bindData with non-null card data. A later bind with null input
     * keeps the previous value.
     */
    private OftenBuyData oftenBuy;

    public HomeOftenBuyView(Context context) {
        super(context);
        // When isSupport reports a patch for this constructor, accessDispatch runs instead and
        // initViews is skipped, so the child views and the adapter are not set up here.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "2912938e9cc12fe8cd708d0553152a13", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "2912938e9cc12fe8cd708d0553152a13");
        } else {
            initViews();
        }
    }

    public HomeOftenBuyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "85bc8d56612f49db96170c86424df05a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "85bc8d56612f49db96170c86424df05a");
        } else {
            initViews();
        }
    }

    public HomeOftenBuyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d528aa23aa8712c47dc7a75090999558", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "d528aa23aa8712c47dc7a75090999558");
        } else {
            initViews();
        }
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view and
     * ButterKnife.bind can find their ids. Binding has to come before recyclerView is used,
     * because that field is null until then.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "72ba06dc60685cea3cbc2ce1c79b0df0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "72ba06dc60685cea3cbc2ce1c79b0df0");
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_often_buy, this, true);
            ButterKnife.bind(this);

            // Three spans per row, and no span size lookup is set, so the at most three goods that
            // bindData passes fit in a single row.
            GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new OftenBuyAdapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Returns without touching any view when cardData or its oftenBuy is null, so the card keeps
     * showing its last content.
     */
    public void bindData(HomeFeedCardData cardData) {
        if (PatchProxy.isSupport(new Object[]{cardData}, this, changeQuickRedirect, false, "9b1dd6d5aecb432a2d4bdee3ed4a5562", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cardData}, this, changeQuickRedirect, false, "9b1dd6d5aecb432a2d4bdee3ed4a5562");
            return;
        }
        if (cardData == null || cardData.oftenBuy == null) {
            return;
        }
        oftenBuy = cardData.oftenBuy;

        // The size is forced only when the current params are FrameLayout params, with the height
        // taken from cardData.height. Any other params type keeps its own width and height.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = cardData.height;
        }

        // A null or empty mainIcon shows the bundled title drawable, and a URL that fails to load
        // falls back to the same drawable through error().
        if (!TextUtils.isEmpty(oftenBuy.mainIcon)) {
            Picasso.with(getContext()).load(oftenBuy.mainIcon)
                    .error(R.drawable.icon_often_buy_title_1).into(mainTitleIV);
        } else {
            mainTitleIV.setImageResource(R.drawable.icon_often_buy_title_1);
        }
        String subTitle;
        // The sub-title shows the actionBtn text, or the view_more string when actionBtn is null
        // or empty.
        if (!TextUtils.isEmpty(oftenBuy.actionBtn)) {
            subTitle = oftenBuy.actionBtn;
        } else {
            subTitle = getResources().getString(R.string.view_more);
        }
        subTitleTV.setText(subTitle);
        // The listener is registered only after oftenBuy is assigned above, so a click through it
        // finds oftenBuy non-null.
        setOnClickListener(this::jumpToActionLink);

        // show at most three goods
        if (ListUtils.isNotEmpty(oftenBuy.goodsList)) {
            List<OftenBuyGoodsData> goodsList = oftenBuy.goodsList;
            // For example, five goods give subList(0, 3), the first three. subList is a view over
            // oftenBuy.goodsList, so that list must not be structurally changed while the adapter
            // holds it. A null or empty list clears the adapter's previous items.
            if (goodsList.size() > 3) {
                goodsList = goodsList.subList(0, 3);
            }
            adapter.setData(goodsList);
        } else {
            adapter.setData(null);
        }
    }

    /**
     * Does nothing when actionLink is null or empty. Otherwise it reports the click first and then
     * routes to the link using this view's context.
     */
    public final void jumpToActionLink(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, changeQuickRedirect, false, "4847b69d9096e1e6409f2491e67e5e0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, changeQuickRedirect, false, "4847b69d9096e1e6409f2491e67e5e0e");
        } else if (!TextUtils.isEmpty(oftenBuy.actionLink)) {
            HomeReporter.reportClick(this);
            XGRouterHelps.getInstance().jumpByUrl(getContext(), oftenBuy.actionLink);
        }
    }

    /**
     * Nothing is reported before the first successful bindData, because oftenBuy is null until
     * then. The reported flag is set on the data before reporting, so a later call for the same
     * OftenBuyData returns early, while binding a different object whose flag is false allows one
     * more report. Each goods is reported with its position in the adapter's list as the index.
     */
    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e504339e646cc9c7d2addc9eebd7de0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e504339e646cc9c7d2addc9eebd7de0e");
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
     * Returns false before any data is bound, and after that returns the flag stored on the bound
     * data object.
     */
    @Override
    public boolean isReported() {
        return oftenBuy != null ? oftenBuy.reported : false;
    }

}
