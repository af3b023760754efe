/*
 * Shows a home-feed card with a title image, an optional sub-title, a "more" text and a vertical
 * list of all goods in the OftenBuyData held by a HomeFeedData. A constructor inflates the layout
 * and sets up the list once, and bindData fills the views and can be called again to rebind.
 * Unlike the grid cards, this view takes HomeFeedData and does not change its own layout params.
 * The bound OftenBuyData is shared by bindData, the click handler and exposure reporting, and its
 * reported flag limits exposure to once per data object. Every method except isReported first lets
 * PatchProxy dispatch to a registered replacement.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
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
import com.priratia.xgfe.android.kmall.homepage.adapter.OftenBuyV2Adapter;
import com.priratia.xgfe.android.kmall.homepage.data.bean.HomeFeedData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyData;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.NoTouchRecyclerView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.Reportable;
import com.squareup.picasso.Picasso;

public class HomeOftenBuyViewV2 extends RelativeLayout implements Reportable {

    /**
     * Passed to every PatchProxy call, and shared by all instances because it is static.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.iv_often_buy_main_title)
    public ImageView mainTitleIV;

    @BindView(R.id.tv_often_buy_sub_title)
    public TextView subTitleTV;

    /**
     * Shows actionBtn, or the view_more string when actionBtn is null or empty.
     */
    @BindView(R.id.tv_often_buy_more)
    public TextView moreTV;

    @BindView(R.id.recycler_view)
    public NoTouchRecyclerView recyclerView;

    /**
     * Created once in initViews. reportExposure reads back whatever bindData last gave it.
     */
    private OftenBuyV2Adapter adapter;

    /**
     * Null until the first bindData with non-null feed data, and a later null bind keeps the
     * previous value.
     */
    private OftenBuyData oftenBuy;

    public HomeOftenBuyViewV2(Context context) {
        super(context);
        // A registered patch runs instead of this body, and initViews is then skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "7837e9eb5ecb58b40b0ed04ea47b8b36", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "7837e9eb5ecb58b40b0ed04ea47b8b36");
        } else {
            initViews();
        }
    }

    public HomeOftenBuyViewV2(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38c9dda6cc3ffab3cb9fced5b45827f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "38c9dda6cc3ffab3cb9fced5b45827f6");
        } else {
            initViews();
        }
    }

    public HomeOftenBuyViewV2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b7d3f9e3957e4f299e2038907bb76527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "b7d3f9e3957e4f299e2038907bb76527");
        } else {
            initViews();
        }
    }

    /**
     * The layout must be attached and bound before recyclerView is touched, because the field is
     * null until ButterKnife.bind fills it.
     */
    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "54cd703202201a4f2c55ddc090ced200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "54cd703202201a4f2c55ddc090ced200");
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.layout_home_often_buy_v2, this, true);
            ButterKnife.bind(this);

            // The single-argument LinearLayoutManager lays rows out vertically, one goods per row.
            LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutManager);
            adapter = new OftenBuyV2Adapter();
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Unlike the grid cards, the layout width and height are left as they are.
     */
    public void bindData(HomeFeedData homeFeedData) {
        if (PatchProxy.isSupport(new Object[]{homeFeedData}, this, changeQuickRedirect, false, "891ff2adb25e23ba05a47c6487ff7dff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{homeFeedData}, this, changeQuickRedirect, false, "891ff2adb25e23ba05a47c6487ff7dff");
            return;
        }
        // Null input leaves every view showing its last content.
        if (homeFeedData == null || homeFeedData.oftenBuy == null) {
            return;
        }
        oftenBuy = homeFeedData.oftenBuy;

        // A null or empty mainIcon, or a failed load, shows the bundled title drawable for this
        // variant.
        if (!TextUtils.isEmpty(oftenBuy.mainIcon)) {
            Picasso.with(getContext()).load(oftenBuy.mainIcon)
                    .error(R.drawable.icon_often_buy_title_2).into(mainTitleIV);
        } else {
            mainTitleIV.setImageResource(R.drawable.icon_often_buy_title_2);
        }

        // Both branches set visibility so that a rebind can show a sub-title that an earlier bind
        // hid.
        if (!TextUtils.isEmpty(oftenBuy.subTitle)) {
            subTitleTV.setText(oftenBuy.subTitle);
            subTitleTV.setVisibility(VISIBLE);
        } else {
            subTitleTV.setVisibility(GONE);
        }

        String more;
        if (!TextUtils.isEmpty(oftenBuy.actionBtn)) {
            more = oftenBuy.actionBtn;
        } else {
            more = getResources().getString(R.string.view_more);
        }
        moreTV.setText(more);

        // Registered only after oftenBuy is assigned, so a click through this listener finds
        // oftenBuy non-null.
        setOnClickListener(this::jumpToActionLink);

        // The whole list goes to the adapter without trimming, so a list of ten shows ten rows. A
        // null or empty list clears the adapter's previous items.
        if (ListUtils.isNotEmpty(oftenBuy.goodsList)) {
            adapter.setData(oftenBuy.goodsList);
        } else {
            adapter.setData(null);
        }
    }

    /**
     * Each call that reaches this body reports the click and then routes to actionLink, whatever
     * actionLink holds.
     */
    public final void jumpToActionLink(View convertView) {
        if (PatchProxy.isSupport(new Object[]{convertView}, this, changeQuickRedirect, false, "09a7b6cfcf107f3e82d072ca5bd819a9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{convertView}, this, changeQuickRedirect, false, "09a7b6cfcf107f3e82d072ca5bd819a9");
        } else {
            HomeReporter.reportClick(this);
            XGRouterHelps.getInstance().jumpByUrl(getContext(), oftenBuy.actionLink);
        }
    }

    /**
     * Returns early before any bind and for data already marked reported. Otherwise it marks the
     * data, reports the module, and then reports each goods in the adapter's list with its index.
     */
    @Override
    public void reportExposure() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32b8412a125025b8466d4833bc37b4ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32b8412a125025b8466d4833bc37b4ab");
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
     * Returns false until data is bound, and after that returns the flag stored on the bound
     * OftenBuyData.
     */
    @Override
    public boolean isReported() {
        return oftenBuy != null ? oftenBuy.reported : false;
    }
}
