/*
 * A centred dialog shows a server reminder message as its title and lists the goods it names, each
 * with an image and a name, in a vertical RecyclerView. It has two buttons, and each one dismisses
 * the dialog and then calls one method of the DialogActionListener given to the constructor.
 * initViews wires throttled clicks and attaches the GoodsAdapter. show(QuickCopyRemindBean) fills
 * the title and replaces the adapter's list, so the bound views and initViews must be in place
 * before it is called.
 */
package com.priratia.xgfe.android.kmall.order.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jakewharton.rxbinding.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.component.rxsupport.logger.RxLogger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.order.data.bean.DisableGoodsBean;
import com.priratia.xgfe.android.kmall.order.data.bean.QuickCopyRemindBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.BaseDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.annotation.CheckForNull;

public class QuickCopyDisableGoodsDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set only by the constructor and called by both click handlers without a null check, so a
     * null listener fails on the first button click.
     */
    public DialogActionListener callback;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;

    @BindView(R.id.vRecyclerView)
    public RecyclerView vRecyclerView;
    @BindView(R.id.tvReBuy)
    public TextView tvReBuy;
    @BindView(R.id.tvKnown)
    public TextView tvKnown;
    public GoodsAdapter adapter;

    @Override
    public void initViews() {
        // throttleFirst passes the first click and drops any further clicks for one second, so a
        // quick double tap dismisses once and calls the listener once.
        RxView.clicks(tvReBuy).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(this::handleReBuyClick));
        RxView.clicks(tvKnown).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(RxLogger.wrap(this::handleKnownClick));

        // The adapter is created here, and show(QuickCopyRemindBean) reads adapter.goods, so that
        // method depends on initViews having run first.
        adapter = new GoodsAdapter();
        vRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        vRecyclerView.setAdapter(adapter);
    }

    public final void handleReBuyClick(Void aVoid) {
        // The dialog is dismissed before the listener runs, so the listener always sees it
        // closing.
        dismiss();
        callback.onReBuy();
    }

    public final void handleKnownClick(Void aVoid) {
        dismiss();
        callback.onKnown();
    }

    @Override
    public int getDialogWidth() {
        // Leaves a 43 dp margin on each side; for example, a 1080 px wide screen at density 3
        // gives 1080 - 129 * 2 = 822 px.
        return getScreenWidth() - DensityUtils.dp2px(getContext(), 43.0F) * 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_quick_copy_disable_goods;
    }

    @Override
    public int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    public QuickCopyDisableGoodsDialog(Context context, DialogActionListener callback) {
        super(context);
        this.callback = callback;
    }

    /** The goods that the copied cart can't take, under the server's reminder. */
    public void show(QuickCopyRemindBean remindBean) {
        show();
        tvTitle.setText(remindBean.remindMessage);
        // The list is cleared before it is refilled, so a second show replaces the earlier goods
        // instead of adding to them. A null disableGoodsList leaves the list empty.
        adapter.goods.clear();
        if (remindBean.disableGoodsList != null) {
            adapter.goods.addAll(remindBean.disableGoodsList);
        }
        // The whole list may have changed, so the RecyclerView is told to rebind every row.
        adapter.notifyDataSetChanged();
    }

    private static class GoodsAdapter extends RecyclerView.Adapter<GoodsViewHolder> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * This is the backing list the outer dialog fills directly, and getItemCount reports its
         * size.
         */
        public List<DisableGoodsBean> goods;

        private GoodsAdapter() {
            goods = new ArrayList<>();
        }

        @NonNull
        @Override
        public GoodsViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.view_quick_buy_disable_goods, parent, false);
            return new GoodsViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull GoodsViewHolder holder, int position) {
            // The position can yield null here, and render handles null by showing the placeholder
            // image and an empty name.
            holder.render(ListUtils.getOrDefault(goods, position, null));
        }

        @Override
        public int getItemCount() {
            return goods.size();
        }
    }

    private static class GoodsViewHolder extends RecyclerView.ViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView photo;
        public TextView goodsName;

        public GoodsViewHolder(View view) {
            super(view);
            photo = view.findViewById(R.id.imgPhoto);
            goodsName = view.findViewById(R.id.tvGoodsName);
        }

        private void render(@CheckForNull DisableGoodsBean bean) {
            // Every bind loads either the placeholder or the item's URL into photo, so a recycled
            // row never keeps the image of the previous item.
            if (bean == null || TextUtils.isEmpty(bean.picUrl)) {
                Picasso.with(itemView.getContext())
                        .load(R.drawable.new_a_default_seckill_goods_img)
                        .into(photo);
            } else {
                Picasso.with(itemView.getContext())
                        .load(bean.picUrl)
                        .into(photo);
            }
            goodsName.setText(bean == null ? "" : bean.goodsName);
        }
    }

    /**
     * Each method matches one button and is called after the dialog has been dismissed.
     */
    public interface DialogActionListener {
        void onReBuy();

        void onKnown();
    }
}
