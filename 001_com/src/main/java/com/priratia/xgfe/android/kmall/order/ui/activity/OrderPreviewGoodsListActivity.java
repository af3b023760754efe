/*
 * Login-protected screen that lists every goods item of an order preview. onCreate first has the
 * router fill the annotated fields from the Intent, then builds the layout. It titles the page
 * with an optional highlighted group title and hands the counts and the three lists to
 * OrderPreviewGoodsAdapter in a vertical RecyclerView. The back button closes the page.
 */
package com.priratia.xgfe.android.kmall.order.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.BaseActivity;
import com.priratia.xgfe.android.kmall.component.router.ActivityRouter;
import com.priratia.xgfe.android.kmall.order.adapter.OrderPreviewGoodsAdapter;
import com.priratia.xgfe.android.kmall.repo.http.GiftInfo;
import com.priratia.xgfe.android.kmall.repo.http.KMConfirmOrder;
import com.priratia.xgfe.android.kmall.repo.http.SellerInfo;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.priratia.xgfe.android.kmall.utils.UiUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.lint.utils.ClickLintUtils;
import com.priratia.xgfe.android.router.annotation.ParamInject;
import com.priratia.xgfe.android.router.annotation.Route;

import java.util.List;

@Route(path = "/mall/page/preview/goodsList", needLogin = true)
public class OrderPreviewGoodsListActivity extends BaseActivity {

    /**
     * Each key must match the extra name the generated injector reads; the list values are
     * expected as serialized strings, not Parcelables.
     */
    @ParamInject(key = "goods_list")
    public List<KMConfirmOrder> goodsList;

    @ParamInject(key = "gift_list")
    public List<GiftInfo> giftList;

    @ParamInject(key = "total_num")
    public int totalNum;

    @ParamInject(key = "total_sku_num")
    public int totalSkuNum;

    @ParamInject(key = "group_title")
    public String groupTitle;

    @ParamInject(key = "seller_info_list")
    public List<SellerInfo> sellerInfoList;



    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtils.log("FlowCheckTag:OrderPreviewGoodsListActivity");

        // Must run before bindTitle and adapter.setData, which read the injected fields; moved
        // later, they would see null lists and zero counts.
        ActivityRouter.getInstance().inject(this);

        setContentView(R.layout.activity_order_preview_goods_list);

        // The back click goes through closePage, which only calls finish.
        ClickLintUtils.setOnClick(findViewById(R.id.iv_back),
                RxLogger.wrap(aVoid -> closePage(aVoid)));

        bindTitle();

        RecyclerView recyclerView = findViewById(R.id.rv_goods_list);
        OrderPreviewGoodsAdapter adapter = new OrderPreviewGoodsAdapter(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Argument order is SKU count first, then total item count, followed by goods, gifts and
        // sellers.
        adapter.setData(totalSkuNum, totalNum, goodsList, giftList, sellerInfoList);

    }

    @Override
    public String getPageCid() {
        return "c_kuailv_nx873hlu";
    }

    private void closePage(Void aVoid) {
        finish();
    }

    /**
     * With groupTitle "A" the built string is "<font color='#FF3B0A'>A</font>" followed by the
     * fixed suffix; with no title only the suffix is shown.
     */
    private void bindTitle() {
        TextView titleView = findViewById(R.id.tv_title);
        StringBuilder spannableString = new StringBuilder();
        // isEmpty treats both null, from a missing extra, and "" as no title.
        if(!TextUtils.isEmpty(groupTitle)) {
            spannableString.append("<font color='#FF3B0A'>")
                    .append(groupTitle)
                    .append("</font>");
        }
        spannableString.append("全部商品");
        // The string is rendered as HTML so the font tag colours only the group title.
        UiUtils.setHtmlTextNoLink(titleView, spannableString.toString());
    }
}
