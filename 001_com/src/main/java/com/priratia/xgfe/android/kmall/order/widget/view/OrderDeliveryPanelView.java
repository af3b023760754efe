/*
 * A frame view showing an order's delivery panel. bindData hides it when the order has no delivery
 * info; otherwise it stores the info and either shows a text fallback (empty distance) or asks
 * Picasso to load a map image into this view, which serves as its own Picasso Target. A loaded
 * bitmap switches to a distance state with the map as background, and a failed load falls back to
 * the text state with tips and an optional driver name. deliveryInfo is shared by bindData and
 * both callbacks, which read it when the load completes.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Optional;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageUrlBuilder;
import com.priratia.xgfe.android.kmall.repo.http.order.orderlist.NWOrderItem;
import com.priratia.xgfe.android.kmall.utils.LogUtils;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class OrderDeliveryPanelView extends FrameLayout implements Target {

    @BindView(R.id.tvDeliveryTitleMsg)
    public TextView tvDeliveryTitleMsg;

    @BindView(R.id.tvDriverName)
    public TextView tvDriverName;

    @BindView(R.id.tvDeliveryDistancePre)
    public TextView tvDeliveryDistancePre;

    @BindView(R.id.tvDeliveryDistance)
    public TextView tvDeliveryDistance;

    @BindView(R.id.tvDeliveryMsg)
    public TextView tvDeliveryMsg;

    @BindView(R.id.icClick)
    public ImageView icClick;

    @BindView(R.id.bg)
    public View bg;

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Most recently bound delivery info; the asynchronous callbacks read it, so they always render
     * whichever item was bound last.
     */
    public NWOrderItem.OrderListDeliveryInfo deliveryInfo;

    public OrderDeliveryPanelView(Context context) {
        super(context);
        initView(context);
    }

    public OrderDeliveryPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public OrderDeliveryPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot true adds the layout's children straight into this FrameLayout, and
        // ButterKnife.bind must follow it, since before inflation none of the bound ids exist.
        LayoutInflater.from(context).inflate(R.layout.order_delivery_item_pannel, this, true);
        ButterKnife.bind(this);
    }

    public void bindData(@NonNull NWOrderItem item) {

        if (PatchProxy.isSupport(new Object[]{item}, this, changeQuickRedirect, false,
                "714b7cc4b174876068d327b1f1eeeb88", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{item}, this, changeQuickRedirect, false,
                    "714b7cc4b174876068d327b1f1eeeb88");
            return;
        }

        // A null info hides the whole panel and returns early, leaving the previous deliveryInfo
        // in the field.
        if (item.deliveryInfo == null) {
            setVisibility(GONE);
            return;
        }
        deliveryInfo = item.deliveryInfo;
        setVisibility(VISIBLE);
        if (TextUtils.isEmpty(deliveryInfo.getDistance())) {
            // Cancels a load still pending from an earlier bind, so its bitmap cannot arrive later
            // and overwrite this fallback.
            Picasso.with(getContext()).cancelRequest(this);
            showFallbackState();
        } else {
            // The map URL is sized with 57 dp converted to pixels for this device; the second
            // argument is passed through to ImageUrlBuilder unchanged.
            String url = ImageUrlBuilder.build(deliveryInfo.getMapImgUrl(), DensityUtils.dp2px(getContext(), 57F),
                    100);
            // Picasso keeps a Target only weakly, and here the Target is this view, which stays
            // alive as long as it is attached to its parent.
            Picasso.with(getContext()).load(url).into(this);
        }

        // The title is set in both branches, independent of how the image load ends.
        tvDeliveryTitleMsg.setText(deliveryInfo.getDeliveryTitle());
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // Distance state: the driver name and tips are hidden with INVISIBLE, so they keep their
        // space and the layout does not shift between states.
        tvDriverName.setVisibility(INVISIBLE);
        tvDeliveryDistancePre.setVisibility(VISIBLE);
        tvDeliveryDistance.setVisibility(VISIBLE);
        tvDeliveryDistance.setText(deliveryInfo.getDistance());
        tvDeliveryMsg.setVisibility(INVISIBLE);
        icClick.setImageResource(R.drawable.ic_order_delivery_right_enable);
        bg.setBackground(null);
        // The map bitmap becomes the panel background, replacing the rounded fallback drawable.
        bg.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
    }

    @Override
    public void onBitmapFailed(Drawable errorDrawable) {

        if (PatchProxy.isSupport(new Object[]{errorDrawable}, this, changeQuickRedirect, false,
                "62bd8cdc78c5b4fb251508fa2971489d", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{errorDrawable}, this, changeQuickRedirect, false,
                    "62bd8cdc78c5b4fb251508fa2971489d");
            return;
        }

        // The same fallback that bindData uses when the distance is empty, so a failed map and a
        // missing distance look alike.
        showFallbackState();
        LogUtils.warn("orderDeliveryPanel load img fail");

    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }

    /**
     * Used as the Optional filter below: "" or null gives false, which leads to hideDriverName,
     * while "Li" gives true and leads to setDriverName.
     */
    public static final boolean hasText(String s) {

        if (PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true,
                "fb2889620ce6c8092150f590fe19c1e3", 4611686018427387904L)) {

            return (Boolean) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true,
                    "fb2889620ce6c8092150f590fe19c1e3");
        }

        return !TextUtils.isEmpty(s);
    }

    /**
     * Text state: hides the distance pair, shows the disabled arrow and the delivery tips, and
     * swaps in a rounded background resource.
     */
    private void showFallbackState() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "1ba360f0651df837b1694f7f93fec42b", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "1ba360f0651df837b1694f7f93fec42b");
            return;
        }

        tvDeliveryDistancePre.setVisibility(INVISIBLE);
        tvDeliveryDistance.setVisibility(INVISIBLE);
        icClick.setImageResource(R.drawable.ic_order_delivery_right_disable);
        tvDeliveryMsg.setVisibility(VISIBLE);
        tvDeliveryMsg.setText(deliveryInfo.getDeliveryTips());
        // Show the driver name only when one is present, otherwise hide it
        Optional.ofNullable(deliveryInfo.getDriverName())
                .filter(OrderDeliveryPanelView::hasText)
                .ifPresentOrElse(this::setDriverName, this::hideDriverName);
        bg.setBackground(null);
        bg.setBackground(getContext().getResources().getDrawable(R.drawable.bg_f8f8f8_corner_8));

    }

    public final void setDriverName(String driverName) {

        if (PatchProxy.isSupport(new Object[]{driverName}, this, changeQuickRedirect, false,
                "d1ad178e678436a33dcee9d499922253", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{driverName}, this, changeQuickRedirect, false,
                    "d1ad178e678436a33dcee9d499922253");
            return;
        }

        // The driver name is the format argument of the order_list_driver_name string resource.
        tvDriverName.setText(
                String.format(getContext().getResources().getString(R.string.order_list_driver_name),
                        driverName));
        tvDriverName.setVisibility(VISIBLE);
    }

    public final void hideDriverName() {

        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false,
                "6cebd05d165babbfd99d53694878e8f7", 4611686018427387904L)) {

            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false,
                    "6cebd05d165babbfd99d53694878e8f7");
            return;
        }

        // INVISIBLE rather than GONE keeps the name's slot, matching how the other panel texts are
        // hidden.
        tvDriverName.setVisibility(INVISIBLE);
    }
}
