/*
 * Controls the order detail title bar: a back button, a title, a refresh button and a customer
 * service button over a background that starts fully transparent. Scroll-driven callers fade it in
 * through setTitleAlpha, setIconBackgroundAlpha and setBackgroundAlpha. They swap icon sets with
 * applyIconStyle, toggleDarkStyle or resetToWhiteStyle. Two TitleStyle objects are kept; setState
 * picks one by index and applyCurrentStyle runs it. Back and refresh taps reach the
 * OrderDetailActivity given to setActivity, which must be set before the user can tap.
 */
package com.priratia.xgfe.android.kmall.order.widget.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.FontScaleTextView;
import com.priratia.xgfe.android.kmall.order.ui.activity.OrderDetailActivity;

/**
 * 这里管理订单详情title的变化，包括不同的显示样式和动态变化
 */
public class OrderDetailTitleLayout extends FrameLayout {

    /**
     * Strategy run by applyCurrentStyle; the dismiss flag is passed through unchanged.
     */
    interface TitleStyle {

        void applyStyle(boolean dismiss);

    }

    /**
     * Hook read by the PatchProxy guards; a reported patch is run instead of the method, and the
     * body is skipped where a return follows.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Fixed two entries, with ColoredTitleStyle at index 0 and TransparentTitleStyle at index 1,
     * each built with this layout; setState indexes into it.
     */
    private TitleStyle[] styles;
    /**
     * Starts as styles[1] through selectDefaultStyle and changes only through setState.
     */
    private TitleStyle currentStyle;

    private ImageButton backButton;
    private TextView titleView;
    private FontScaleTextView refreshButton;
    private FontScaleTextView serviceButton;
    /**
     * Null until setActivity, and onBackClick and onRefreshClick dereference it.
     */
    private OrderDetailActivity activity;

    public OrderDetailTitleLayout(Context context) {
        this(context, null);
        if (PatchProxy.isSupport(new Object[] { context }, this, patchRedirect, false, "23b98e671f0496eec7bf195c73ad3553", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context }, this, patchRedirect, false, "23b98e671f0496eec7bf195c73ad3553");
        }
    }

    public OrderDetailTitleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[] { context, attrs }, this, patchRedirect, false, "09021fcb65ab67547ec488c04dd12059", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs }, this, patchRedirect, false, "09021fcb65ab67547ec488c04dd12059");
        }
    }

    public OrderDetailTitleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[] { context, attrs, Integer.valueOf(defStyleAttr) }, this, patchRedirect, false, "6563a0c75fe1af4d409c9e6e70971fb3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] { context, attrs, Integer.valueOf(defStyleAttr) }, this, patchRedirect, false, "6563a0c75fe1af4d409c9e6e70971fb3");
            return;
        }
        // The styles must exist before selectDefaultStyle reads them, and inflation must come
        // before initViews looks up the children.
        styles = new TitleStyle[] { new ColoredTitleStyle(this), new TransparentTitleStyle(this) };
        LayoutInflater.from(context).inflate(R.layout.layout_order_detail_title, this);
        initViews();
        selectDefaultStyle();
    }

    // The argument is not used: always hides the refresh button and shows white icons.
    public final void resetToWhiteStyle(boolean state) {
        if (PatchProxy.isSupport(new Object[]{ Byte.valueOf((byte) (state ? 1 : 0)) }, this, patchRedirect, false, "6bf5fcce855d42b805a2b7aeddb3dff3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Byte.valueOf((byte) (state ? 1 : 0)) }, this, patchRedirect, false, "6bf5fcce855d42b805a2b7aeddb3dff3");
            return;
        }
        setRefreshVisible(false);
        applyIconStyle(false);
    }

    /**
     * Passing hidden as true hides refresh and switches to white icons; passing false shows
     * refresh with dark icons, so refresh visibility follows the dark style.
     */
    public final void toggleDarkStyle(boolean hidden) {
        if (PatchProxy.isSupport(new Object[]{ Byte.valueOf((byte) (hidden ? 1 : 0)) }, this, patchRedirect, false, "6b101cd122275aeb1c0b58ab2da48ff1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Byte.valueOf((byte) (hidden ? 1 : 0)) }, this, patchRedirect, false, "6b101cd122275aeb1c0b58ab2da48ff1");
            return;
        }
        setRefreshVisible(!hidden);
        applyIconStyle(!hidden);
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "674dd414504ae612635114216a89a6ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "674dd414504ae612635114216a89a6ae");
            return;
        }
        backButton = findViewById(R.id.back);
        titleView = findViewById(R.id.title);
        refreshButton = findViewById(R.id.iv_refresh);
        serviceButton = findViewById(R.id.tv_service);
        // The bar gets its primary colour and then alpha 0, so it starts fully transparent;
        // setBackgroundAlpha later fades it in.
        setBackgroundColor(ContextCompat.getColor(getContext(), R.color.primary));
        setBackgroundAlpha(0);
        backButton.setOnClickListener(new BackClickListener(this));
        refreshButton.setOnClickListener(new RefreshClickListener(this));
    }

    public final void onBackClick(View v) {
        if (PatchProxy.isSupport(new Object[]{ v }, this, patchRedirect, false, "18c842a5862f65ea3ace1b52c9b2e67e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ v }, this, patchRedirect, false, "18c842a5862f65ea3ace1b52c9b2e67e");
            return;
        }
        // Needs setActivity to have been called first.
        activity.onBackPressed();
    }

    public final void onRefreshClick(View v) {
        if (PatchProxy.isSupport(new Object[]{ v }, this, patchRedirect, false, "7c33394994c773a7ef895097d7a6afb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ v }, this, patchRedirect, false, "7c33394994c773a7ef895097d7a6afb9");
            return;
        }
        activity.onRefreshClick();
    }

    public void setRefreshVisible(boolean visible) {
        if (PatchProxy.isSupport(new Object[]{ Byte.valueOf((byte) (visible ? 1 : 0)) }, this, patchRedirect, false, "96367b56072b8948c0de3f083ae2e47c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Byte.valueOf((byte) (visible ? 1 : 0)) }, this, patchRedirect, false, "96367b56072b8948c0de3f083ae2e47c");
            return;
        }
        // GONE rather than INVISIBLE, so a hidden refresh button takes no space in the bar.
        refreshButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void selectDefaultStyle() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "9ee3c65603370bb673557209eb17d51c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "9ee3c65603370bb673557209eb17d51c");
            return;
        }
        // Index 1 selects the TransparentTitleStyle.
        currentStyle = styles[1];
    }

    public void setState(int stateIndex) {
        if (PatchProxy.isSupport(new Object[]{ Integer.valueOf(stateIndex) }, this, patchRedirect, false, "a9c9160b1f9f7170f5f86afb56e6a91a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Integer.valueOf(stateIndex) }, this, patchRedirect, false, "a9c9160b1f9f7170f5f86afb56e6a91a");
            return;
        }
        // Only indexes 0 and 1 exist, and any other value throws ArrayIndexOutOfBoundsException;
        // this only selects a style, and applyCurrentStyle applies it.
        currentStyle = styles[stateIndex];
    }

    public void applyIconStyle(boolean isDark) {
        if (PatchProxy.isSupport(new Object[]{ Byte.valueOf((byte) (isDark ? 1 : 0)) }, this, patchRedirect, false, "f43e2f6ca6c71acad9e2b2c7e4714d39", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Byte.valueOf((byte) (isDark ? 1 : 0)) }, this, patchRedirect, false, "f43e2f6ca6c71acad9e2b2c7e4714d39");
            return;
        }
        // The dark set gives back and service rounded white backgrounds, while the white set
        // removes them, so afterwards setIconBackgroundAlpha skips those two buttons.
        if (isDark) {
            // dark
            backButton.setImageResource(R.drawable.icon_back);
            serviceButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.ic_home_customer_service_gray), null, null);
            backButton.setBackgroundResource(R.drawable.bg_ffffff_corner_8);
            serviceButton.setBackgroundResource(R.drawable.bg_ffffff_corner_8);
            serviceButton.setTextColor(ContextCompat.getColor(getContext(), R.color.color_333333));
        } else {
            // white
            backButton.setImageResource(R.drawable.icon_white_back);
            serviceButton.setCompoundDrawablesWithIntrinsicBounds(null, ContextCompat.getDrawable(getContext(), R.drawable.ic_home_customer_service_white), null, null);
            serviceButton.setTextColor(Color.WHITE);
            backButton.setBackground(null);
            serviceButton.setBackground(null);
        }
    }

    public void setTitleAlpha(float progress) {
        if (PatchProxy.isSupport(new Object[]{ Float.valueOf(progress) }, this, patchRedirect, false, "4679b6207f8ca295e9e7bb8339c6df99", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Float.valueOf(progress) }, this, patchRedirect, false, "4679b6207f8ca295e9e7bb8339c6df99");
            return;
        }
        // Values under 0.01 snap to 0, so a progress of 0.005 leaves the title fully transparent
        // rather than faintly visible.
        if (progress < 0.01f) {
            progress = 0;
        }
        titleView.setAlpha(progress);
    }

    public void setIconBackgroundAlpha(float progress) {
        if (PatchProxy.isSupport(new Object[]{ Float.valueOf(progress) }, this, patchRedirect, false, "ca949039b0ad35e9ae76c28e7536d53a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Float.valueOf(progress) }, this, patchRedirect, false, "ca949039b0ad35e9ae76c28e7536d53a");
            return;
        }
        // Progress from 0 to 1 maps to 0 to 255, for example 0.5 gives (int) 127.5 = 127; values
        // outside that range are not clamped.
        int alpha = (int) (0xFF * progress);
        if (backButton.getBackground() != null) {
            backButton.getBackground().setAlpha(alpha);
        }
        if (serviceButton.getBackground() != null) {
            serviceButton.getBackground().setAlpha(alpha);
        }
        if(refreshButton != null){
            refreshButton.getBackground().setAlpha(alpha);
        }
    }

    public void setBackgroundAlpha(int alpha) {
        if (PatchProxy.isSupport(new Object[]{ Integer.valueOf(alpha) }, this, patchRedirect, false, "3225d2501cd887b7c85000b8ac8010d5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Integer.valueOf(alpha) }, this, patchRedirect, false, "3225d2501cd887b7c85000b8ac8010d5");
            return;
        }
        // After initViews the background is the primary colour drawable; the null check covers the
        // case where it has been removed.
        if (getBackground() != null) {
            getBackground().setAlpha(alpha);
        }
    }

    public void setText(int text) {
        if (PatchProxy.isSupport(new Object[]{ Integer.valueOf(text) }, this, patchRedirect, false, "635d91b319575832a92af55e9567a644", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Integer.valueOf(text) }, this, patchRedirect, false, "635d91b319575832a92af55e9567a644");
            return;
        }
        // A value of 0 means no title and clears the text, since 0 is not a valid string resource
        // id for setText(int).
        if (text == 0) {
            titleView.setText(null);
        } else {
            titleView.setText(text);
        }
    }

    public void applyCurrentStyle(boolean dismiss) {
        if (PatchProxy.isSupport(new Object[]{ Byte.valueOf((byte) (dismiss ? 1 : 0)) }, this, patchRedirect, false, "f8a7c5fb79da8f378ce198c6162c3cd9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ Byte.valueOf((byte) (dismiss ? 1 : 0)) }, this, patchRedirect, false, "f8a7c5fb79da8f378ce198c6162c3cd9");
            return;
        }
        // Runs whichever style selectDefaultStyle or setState chose last.
        currentStyle.applyStyle(dismiss);
    }

    public void setActivity(OrderDetailActivity activity) {
        this.activity = activity;
    }

    public void setServiceIconOnClick(DebouncingOnClickListener listener){
        if (PatchProxy.isSupport(new Object[]{ listener }, this, patchRedirect, false, "e0685faa933158fa6de54b7d8f19512f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{ listener }, this, patchRedirect, false, "e0685faa933158fa6de54b7d8f19512f");
            return;
        }
        // Any debouncing comes from the listener the host passes in.
        serviceButton.setOnClickListener(listener);
    }

}
