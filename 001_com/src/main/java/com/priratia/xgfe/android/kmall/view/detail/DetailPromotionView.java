/*
 * Lists a goods detail's promotions as tag-and-description rows and makes the whole strip
 * tappable. showDetail hides the view when there is nothing to show; otherwise it installs a click
 * handler and rebuilds the rows through renderPromotions. The click handler passes the same list
 * to a GoodsDetailPromotionDialog created once in initView and reports a statistics event carrying
 * the detail's csu id through StatisticsReporter. Rows go into vPromotionLayout, taken from the
 * detail_promotions layout, and every method hands off to PatchProxy when it reports a
 * replacement.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsReporter;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DetailPromotionView extends LinearLayout {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Built once per view and reused for every tap, so each click hands it a list instead of
     * making a new dialog.
     */
    public GoodsDetailPromotionDialog promotionDialog;
    @BindView(R.id.vPromotionLayout)
    public LinearLayout vPromotionLayout;

    public DetailPromotionView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "7d16c136aad3da54fc01d13712446d41", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "7d16c136aad3da54fc01d13712446d41", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailPromotionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "03df8b1e151b165b4e8396e390b01bd3", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "03df8b1e151b165b4e8396e390b01bd3", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailPromotionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "075159cb80e0cef31b6ac8fecb12151a", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "075159cb80e0cef31b6ac8fecb12151a", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailPromotionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "ece6fa975ba2ac96c3274c8e49a799fd", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "ece6fa975ba2ac96c3274c8e49a799fd", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "3b63dcad1fadfcafaaad1904b6495ce3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "3b63dcad1fadfcafaaad1904b6495ce3", new Class[0], Void.TYPE);
            return;
        }
        // Passing true for attachToRoot adds the layout's views to this view directly, so
        // ButterKnife can find vPromotionLayout on the next line.
        LayoutInflater.from(getContext()).inflate(R.layout.detail_promotions, this, true);
        ButterKnife.bind(this);
        // Exists before showDetail can install a click handler that uses it.
        promotionDialog = new GoodsDetailPromotionDialog(getContext());
    }

    /**
     * promotionList must be non-null, because the loop would throw on null; showDetail calls this
     * only after its emptiness check. Existing rows are removed first, so a list of 3 followed by
     * a list of 2 leaves 2 rows, not 5.
     */
    private void renderPromotions(List<KMGoodsDetail.PromotionListData> promotionList) {
        if (PatchProxy.isSupport(new Object[]{promotionList}, this, patchRedirect, false, "5891f2c42bc1a51c1055c47bab2285ee", 4611686018427387904L, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{promotionList}, this, patchRedirect, false, "5891f2c42bc1a51c1055c47bab2285ee", new Class[]{List.class}, Void.TYPE);
            return;
        }
        vPromotionLayout.removeAllViews();
        LayoutInflater layoutInflater = LayoutInflater.from(getContext());
        for (KMGoodsDetail.PromotionListData data : promotionList) {
            // Inflated with no parent, so the item root's layout_ attributes are not applied and
            // addView gives the row default LinearLayout parameters.
            View view = layoutInflater.inflate(R.layout.detail_promotion_item, null);
            TextView tag = (TextView) view.findViewById(R.id.iconTag);
            tag.setText(data.tag);
            TextView desc = (TextView) view.findViewById(R.id.content);
            desc.setText(data.desc);
            vPromotionLayout.addView(view);
        }
    }

    /**
     * The handler captures this detail, so each call must replace it. Clearing the listener first
     * means that, when the new detail has no promotions, a tap no longer reaches a handler that
     * holds the previous detail.
     */
    public void showDetail(final KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "16c57219165a91a8de01746a4731dbd0", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "16c57219165a91a8de01746a4731dbd0", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        setOnClickListener(null);
        // ListUtils.isNotEmpty makes the check; when it reports false, or detail is null, the
        // strip is hidden and the old rows stay in vPromotionLayout unseen.
        if (detail == null || !ListUtils.isNotEmpty(detail.getPromotionList())) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // DebouncingOnClickListener collapses rapid repeat taps, so a double tap gives one
            // dialog update and one report.
            setOnClickListener(new DebouncingOnClickListener() {
                public static ChangeQuickRedirect patchRedirect;

                @Override
                public void doClick(View v) {
                    if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "45ab46e6c271c9b432f0e10f9d806ef1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "45ab46e6c271c9b432f0e10f9d806ef1", new Class[]{View.class}, Void.TYPE);
                        return;
                    }
                    // Reads the list from the captured detail at tap time, not at bind time.
                    promotionDialog.setPromotions(detail.getPromotionList());
                    // The csu id is nested under the key custom, as in {custom: {csu_id: id}}; the
                    // listener itself, not the view, is passed as the reporter's first argument.
                    Map<String, Object> custom = new HashMap<>();
                    custom.put("csu_id", detail.getCsuId());
                    Map<String, Object> params = new HashMap<>();
                    params.put("custom", custom);
                    StatisticsReporter.report(this, "b_onrlxxxc", "page_csu_detail", params);
                }
            });
            // Runs last, after visibility and the listener are set, on a list just checked for
            // content.
            renderPromotions(detail.getPromotionList());
        }
    }


}
