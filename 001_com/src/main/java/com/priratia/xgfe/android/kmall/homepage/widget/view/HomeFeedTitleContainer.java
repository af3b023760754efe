/*
 * Builds a horizontal home-feed title bar in code. initViews, run from each constructor path that
 * is not redirected, adds a fixed-size title image followed by a hidden GIF view. showLoadingGif
 * shows the GIF, starts loading it and schedules hideLoadingGif three seconds later. setTitleImg
 * loads a remote title image with Picasso, or hides the title image when there is no URL. Both
 * child views are created only in initViews, and each public method returns early while its view
 * is null.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.Picasso;

public class HomeFeedTitleContainer extends LinearLayout {
    /**
     * PatchRedirect
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * Null until initViews runs, which setTitleImg checks before use.
     */
    private ImageView titleImageView;
    private DPImageView loadingGifView;

    public HomeFeedTitleContainer(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "823e56d9991ffc2a73cdb04d2e1146d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "823e56d9991ffc2a73cdb04d2e1146d2");
        } else {
            initViews();
        }
    }

    public HomeFeedTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "cba84b589f9f2fd0d206da3780048390", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "cba84b589f9f2fd0d206da3780048390");
        } else {
            initViews();
        }
    }

    public HomeFeedTitleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "a98fe3cb7cece184057a56ef9df75347", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, defStyleAttr}, this, patchRedirect, false, "a98fe3cb7cece184057a56ef9df75347");
        } else {
            initViews();
        }
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "1a24d1a54b622240fae0d2de6a912c12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "1a24d1a54b622240fae0d2de6a912c12");
            return;
        }
        // Adds 3 dp of left padding and 1 dp of top padding; right and bottom stay at 0.
        setPadding(DensityUtils.dp2px(getContext(), 3.0f), DensityUtils.dp2px(getContext(), 1.0f), 0, 0);
        setOrientation(LinearLayout.HORIZONTAL);
        titleImageView = new ImageView(getContext());
        titleImageView.setImageResource(R.drawable.ic_home_recommend);
        titleImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The title image is fixed at 72 by 20 dp, and FIT_XY stretches any loaded image to
        // exactly that box. It has 10 dp margins on the top, right and bottom and 6 dp on the
        // left.
        LayoutParams layoutParams = new LayoutParams(DensityUtils.dp2px(getContext(), 72.0f), DensityUtils.dp2px(getContext(), 20.0f));
        int margin = DensityUtils.dp2px(getContext(), 10.0f);
        layoutParams.rightMargin = margin;
        layoutParams.bottomMargin = margin;
        layoutParams.topMargin = margin;
        layoutParams.leftMargin = DensityUtils.dp2px(getContext(), 6.0f);
        addView(titleImageView, layoutParams);

        // Added after the title image, so in this horizontal row it sits to its right. It starts
        // GONE, so it takes no space until shown.
        loadingGifView = new DPImageView(getContext());
        loadingGifView.setVisibility(GONE);
        loadingGifView.setScaleType(ImageView.ScaleType.FIT_XY);
        setBackgroundResource(R.color.color_f8f8f8);
        addView(loadingGifView);
    }

    public void showLoadingGif() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "f0fbfccc33c391bda046e1bb486d4ee2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "f0fbfccc33c391bda046e1bb486d4ee2");
            return;
        }
        // Returns without effect if called before initViews has created the view.
        if (loadingGifView == null) {
            return;
        }
        loadingGifView.setVisibility(VISIBLE);
        // Loads the same fixed remote GIF address on every call.
        loadingGifView.setImage("https://img.example/spacex/9ed6948b84882e5c0762e4ba2eef26dd.gif");
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one. Each call queues its own hide 3000 ms after that call.
        new Handler().postDelayed(this::hideLoadingGif, 3000);
    }

    public final void hideLoadingGif() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "793e8cb458854d11f8b57c5aa6a45e95", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "793e8cb458854d11f8b57c5aa6a45e95");
            return;
        }
        if (loadingGifView == null) {
            return;
        }
        // GONE rather than INVISIBLE, so the GIF stops taking space in the row.
        loadingGifView.setVisibility(GONE);
    }

    public void setTitleImg(String titleUrl) {
        if (PatchProxy.isSupport(new Object[]{titleUrl}, this, patchRedirect, false, "15e73ebbd83a980f5e2dc5fc2d8d0dec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{titleUrl}, this, patchRedirect, false, "15e73ebbd83a980f5e2dc5fc2d8d0dec");
            return;
        }
        if (titleImageView == null) {
            return;
        }
        // TextUtils.isEmpty treats null and a zero-length string alike, so both hide the title
        // image.
        if (!TextUtils.isEmpty(titleUrl)) {
            titleImageView.setVisibility(View.VISIBLE);
            Picasso.with(getContext())
                    .load(titleUrl).error(R.drawable.ic_home_recommend)
                    .into(titleImageView);
        } else {
            // GONE frees the title's space, so the GIF view, if shown, moves left into it.
            titleImageView.setVisibility(View.GONE);
        }
    }
}
