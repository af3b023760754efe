/*
 * Shows one selectable promotion for a cart item in a RecyclerView row. On tap, it asks
 * CartViewModel to switch the item to that promotion and logs a report event. ButterKnife fills
 * the three views in the constructor. The caller must assign viewModel, cartId, csuId and
 * activityInfo before the row can be clicked.
 */
package com.priratia.xgfe.android.kmall.cart.adapter.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.cart.data.bean.CartCsuGoodsData;
import com.priratia.xgfe.android.kmall.cart.viewmodel.CartViewModel;
import com.priratia.xgfe.android.kmall.component.report.ReportUtils;

import java.util.HashMap;
import java.util.Map;

public class CartActivitySelectViewHolder extends RecyclerView.ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;

    @BindView(R.id.tvIconTag)
    public TextView iconTag;

    @BindView(R.id.tvContent)
    public TextView content;

    @BindView(R.id.ivPick)
    public ImageView ivPick;

    public CartViewModel viewModel;

    public Long cartId;
    public Long csuId;
    public CartCsuGoodsData.ActivityInfo activityInfo;

    @OnClick(R.id.root)
    public void selectActivity() {
        // When a Robust patch is registered in changeQuickRedirect for this method, PatchProxy
        // runs it instead and the body below is skipped.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e8a5ec76aa32a82eecb3982b15320995", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e8a5ec76aa32a82eecb3982b15320995");
            return;
        }

        // Tapping the promotion that is already selected does nothing, so no repeat request or
        // report goes out; viewModel must be non-null once this check passes.
        if (activityInfo != null && !activityInfo.selected) {
            viewModel.selectActivity(cartId, activityInfo.activityId, activityInfo.activityType);

            Map<String, Object> params = new HashMap<>();
            params.put("promotion_id", activityInfo.activityId);
            params.put("csu_id", csuId);
            ReportUtils.report(this,
                    "b_kuailv_dznycz1g_mc",
                    "page_shop",
                    params);
        }
    }


    public CartActivitySelectViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

}
