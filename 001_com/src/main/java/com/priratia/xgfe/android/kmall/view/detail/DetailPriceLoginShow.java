/*
 * Chooses between the full price block and a login message for a goods detail. This FrameLayout
 * wraps a DetailPrice and a not-logged-in panel, and showDetail switches between them on whether
 * KMGoodsDetail.getVisibleForLogin returns text. On the price path the work goes to
 * DetailPrice.showDetail. On the message path this class shows the returned text and binds only
 * the remaining stock through PriceStockBinder. Constructors inflate view_detail_price_login_show,
 * bind the four children and start hidden, and each method defers to PatchProxy when it reports a
 * replacement.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.view.main.viewholder.PriceStockBinder;

public class DetailPriceLoginShow extends FrameLayout {
    @BindView(R.id.detailPrice)
    public DetailPrice vDetailPrice;
    @BindView(R.id.detailPriceNotLogin)
    public LinearLayout detailPriceNotLogin;
    @BindView(R.id.visibleForLoginMsg)
    public UnLoginTextView visibleForLoginMsg;
    @BindView(R.id.detailRemainStock)
    public TextView detailRemainStock;

    public static ChangeQuickRedirect patchRedirect;

    public DetailPriceLoginShow(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "3e51c485887c768f05081317258a09eb", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "3e51c485887c768f05081317258a09eb", new Class[]{Context.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailPriceLoginShow(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "08b59f1ea4a69dbb9d6aaa98bb951a33", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "08b59f1ea4a69dbb9d6aaa98bb951a33", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
        } else {
            initView();
        }
    }

    public DetailPriceLoginShow(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e44aa2db38b8c2ea48a2f346bd6a8816", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "e44aa2db38b8c2ea48a2f346bd6a8816", new Class[]{Context.class, AttributeSet.class, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DetailPriceLoginShow(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "3f47e728d4f82336fe9ce8f146783462", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr), new Integer(defStyleRes)}, this, patchRedirect, false, "3f47e728d4f82336fe9ce8f146783462", new Class[]{Context.class, AttributeSet.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "0369540599c1cb7ee2c0c6f2a0797e06", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "0369540599c1cb7ee2c0c6f2a0797e06", new Class[0], Void.TYPE);
        } else {
            LayoutInflater.from(getContext()).inflate(R.layout.view_detail_price_login_show, this);
            // Binding must follow inflation because the lookups need the children just attached to
            // this layout.
            ButterKnife.bind(this);
            // Hidden until showDetail gets a non-null detail.
            setVisibility(GONE);
        }
    }

    /**
     * The two children are toggled as a pair, so exactly one of vDetailPrice and
     * detailPriceNotLogin is visible after a non-null call. For example, getVisibleForLogin
     * returning null goes to the price branch, while any non-empty message hides the price and
     * shows that same message.
     */
    public void showDetail(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "5519892de56565b76bb21515570f8b73", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "5519892de56565b76bb21515570f8b73", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        if (detail == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // TextUtils.isEmpty treats null and an empty string alike, so a missing field and a blank
        // one both lead to the price being shown.
        if (TextUtils.isEmpty(detail.getVisibleForLogin())) {
            detailPriceNotLogin.setVisibility(GONE);
            // Made visible before delegating; DetailPrice.showDetail then applies its own seckill
            // and binding rules to this non-null detail.
            vDetailPrice.setVisibility(VISIBLE);
            vDetailPrice.showDetail(detail);
            LogUtils.info("详情页价格正常展示");
        } else {
            vDetailPrice.setVisibility(GONE);
            detailPriceNotLogin.setVisibility(VISIBLE);
            visibleForLoginMsg.setText(detail.getVisibleForLogin());
            // The message branch still shows remaining stock, with the same 10 argument that
            // DetailPrice passes.
            PriceStockBinder.bindStock(detailRemainStock, detail, 10);
            LogUtils.info("详情页价格隐藏");
        }
    }
}
