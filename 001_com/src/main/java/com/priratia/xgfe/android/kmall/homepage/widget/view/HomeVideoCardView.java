/*
 * Renders one goods card in the home feed whose image area switches between a cover video and a
 * still picture, and tracks clicks and exposures. The play state lives on goodsData (gifPlaying,
 * gifPlayed, reported), so it follows the data rather than the view. startPlay and stopPlay flip
 * that state and rebind through bindGoods, which picks video or picture. Clicks go through
 * onGoodsClick and jumpToLink to the login page or the router, and report, reportExposure and
 * clicks send tracking events with position.
 */
package com.priratia.xgfe.android.kmall.homepage.widget.view;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dianping.imagemanager.DPImageView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.cartbutton.widget.view.button.HomeVideoCardButton;
import com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget.GoodsNameView;
import com.priratia.xgfe.android.kmall.component.router.Router;
import com.priratia.xgfe.android.kmall.homepage.HomepageTracker2;
import com.priratia.xgfe.android.kmall.homepage.data.bean.OftenBuyGoodsData;
import com.priratia.xgfe.android.kmall.homepage.data.bean.VideoExtraInfo;
import com.priratia.xgfe.android.kmall.usercenter.model.UserManager;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.priratia.xgfe.android.kmall.utils.ExposeUtils;
import com.priratia.xgfe.android.kmall.utils.widget.UnLoginTextView;
import com.priratia.xgfe.android.kmall.utils.widget.component.report.ReportCallback;

public class HomeVideoCardView extends LinearLayout implements
        ExposeUtils.CardStateListener, ReportCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passed to every tracking call; nothing in this class sets it.
     */
    public int position;
    public OftenBuyGoodsData goodsData;
    public VideoExtraInfo extraInfo;

    @BindView(R.id.iv_goods_img)
    public DPImageView goodsImgIV;

    @BindView(R.id.ly_video_info)
    public LinearLayout videoInfoLY;
    @BindView(R.id.iv_video_icon)
    public DPImageView videoIconIV;
    @BindView(R.id.tv_sub_title)
    public TextView subTitleTV;

    @BindView(R.id.view_divider)
    public View dividerView;

    @BindView(R.id.tv_error_info)
    public TextView errorInfoTV;

    @BindView(R.id.view_goods_name)
    public GoodsNameView goodsNameView;

    @BindView(R.id.horizontal_scrollview)
    public HorizontalScrollView allSpecHS;
    @BindView(R.id.ly_spec)
    public LinearLayout allSpecLY;

    @BindView(R.id.tv_price)
    public TextView priceTV;
    @BindView(R.id.tv_origin_price)
    public TextView originPriceTV;
    @BindView(R.id.bt_cart)
    public HomeVideoCardButton cartBT;
    @BindView(R.id.tv_to_detail)
    public TextView toDetailTV;
    @BindView(R.id.tv_unlogin)
    public UnLoginTextView unLoginTextView;

    /**
     * Static entry used as the fallback when the cover video fails to download; it only reloads
     * the still picture.
     */
    public static void renderGoods(HomeVideoCardView item, OftenBuyGoodsData goodsData) {
        item.loadPicture(goodsData);
    }

    /**
     * Video is chosen only when gifPlaying is set and coverVideoUrl is non-empty; for example,
     * gifPlaying true with an empty url still shows the picture. The click listener is replaced on
     * each bind, so it captures the latest extraInfo.
     */
    private void bindGoods(@NonNull final OftenBuyGoodsData dataElement, VideoExtraInfo extraInfo) {
        if (PatchProxy.isSupport(new Object[]{dataElement, extraInfo}, this, changeQuickRedirect, false, "09d6a385c35b8aff509b902e52af7da7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{dataElement, extraInfo}, this, changeQuickRedirect, false, "09d6a385c35b8aff509b902e52af7da7");
            return;
        }
        if (dataElement.gifPlaying && !TextUtils.isEmpty(dataElement.coverVideoUrl)) {
            playCoverVideo(dataElement);
        } else {
            loadPicture(dataElement);
        }
        goodsImgIV.setOnClickListener(view -> onGoodsClick(extraInfo, dataElement, view));

    }

    public final void onGoodsClick(VideoExtraInfo extraInfo, OftenBuyGoodsData dataElement, View view) {
        if (PatchProxy.isSupport(new Object[]{extraInfo, dataElement, view}, this, changeQuickRedirect, false, "1e0497c91c159ae7b4e0a5faec0813eb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{extraInfo, dataElement, view}, this, changeQuickRedirect, false, "1e0497c91c159ae7b4e0a5faec0813eb");
            return;
        }
        // The extra info link wins when present. With extraInfo.actionLink "a" and
        // dataElement.actionLink "b" the card opens "a"; a null extraInfo or an empty link falls
        // back to "b".
        if (extraInfo != null && !TextUtils.isEmpty(extraInfo.actionLink)) {
            jumpToLink("video", dataElement, extraInfo.actionLink);
        } else {
            jumpToLink("video", dataElement, dataElement.actionLink);
        }
    }

    private void playCoverVideo(@NonNull OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "0317642a2417eab08300fa138fdd34cb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "0317642a2417eab08300fa138fdd34cb");
            return;
        }
        // Loads the cover video url into the image view with a 4dp corner radius. If the download
        // fails, the listener falls back to the still picture.
        goodsImgIV.setImage(data.coverVideoUrl)
                .setCornerRadius(DensityUtils.dp2px(getContext(), 4.0F), true, true, false, false)
                .setImageDownloadListener(new ImageDownloadListener() {
                    @Override
                    public void onDownloadFailed(ImageRequest dpPhoto, DownloadResult photoError) {
                        renderGoods(HomeVideoCardView.this, data);
                    }
                });
    }

    @Override
    public void startPlay() {
        if (goodsData == null) {
            return;
        }
        // Both flags are set before rebinding because bindGoods reads gifPlaying to choose the
        // video. The video exposure is sent on every start, unlike report, which sends once.
        goodsData.gifPlaying = true;
        goodsData.gifPlayed = true;
        bindGoods(goodsData, extraInfo);
        reportExposure();
    }

    @Override
    public void stopPlay() {
        if (goodsData == null) {
            return;
        }
        // gifPlayed stays true after stopping, so hasPlayed still reports that the card was
        // played.
        goodsData.gifPlaying = false;
        goodsData.gifPlayed = true;
        bindGoods(goodsData, extraInfo);
    }

    @Override
    public int getIndex() {
        // Always returns 0, and setIndex ignores its argument, so no index is kept.
        return 0;
    }

    @Override
    public void setIndex(int index) {

    }

    @Override
    public boolean canPlay() {
        // With a null goodsData the card can never play, is never playing and has never played.
        return goodsData != null && goodsData.canPlay();
    }

    @Override
    public boolean isPlaying() {
        return goodsData != null && goodsData.gifPlaying;
    }

    @Override
    public boolean hasPlayed() {
        return goodsData != null && goodsData.gifPlayed;
    }

    @Override
    public boolean hasVideo() {
        if (goodsData == null) {
            return false;
        }
        return !TextUtils.isEmpty(goodsData.coverVideoUrl);
    }


    private void loadPicture(@NonNull OftenBuyGoodsData data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5f388e0e15e77f41ca99994250d61f1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5f388e0e15e77f41ca99994250d61f1e");
            return;
        }
        // The same default drawable is used for all three placeholder slots.
        goodsImgIV.setPlaceholderScaleType(ImageView.ScaleType.FIT_CENTER).setPlaceholders(R.drawable.icon_goods_default, R.drawable.icon_goods_default, R.drawable.icon_goods_default);
        // A null picUrl becomes an empty string so that setImage is never handed null. The picture
        // uses an 8dp corner radius.
        String url = data.picUrl != null ? data.picUrl : "";
        goodsImgIV.setImage(url).setCornerRadius(DensityUtils.dp2px(getContext(), 8.0F), true, true, false, false);
    }

    private void jumpToLink(String modId, @NonNull OftenBuyGoodsData data, String url) {
        if (PatchProxy.isSupport(new Object[]{modId, data, url}, this, changeQuickRedirect, false, "3c94383b1ec0811d28135f80e5eb8769", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{modId, data, url}, this, changeQuickRedirect, false, "3c94383b1ec0811d28135f80e5eb8769");
            return;
        }
        // Logged-out users are sent to login and nothing is tracked. Logged-in users with an empty
        // url get no navigation and no click event.
        if (UserManager.getInstance().isLoggedIn()) {
            if (!TextUtils.isEmpty(url)) {
                Router.getInstance().openUrl(getContext(), url);
                HomepageTracker2.trackClick(this, data, position, "video", modId);
            }
        } else {
            Router.getInstance().toLogin(getContext());
        }
    }

    public void report() {
        if (goodsData == null || isReported()) {
            return;
        }
        // The flag is set before tracking, so a tracker that throws does not cause a repeat;
        // exposure fires once per goodsData.
        goodsData.reported = true;

        HomepageTracker2.trackExposure(this, goodsData, position, "video");
        // The button exposure is sent only when the goods has a button name.
        if (goodsData != null && !TextUtils.isEmpty(goodsData.btnName)) {
            HomepageTracker2.trackButtonExposure(this, goodsData, position, goodsData.csuCode, "video");
        }
    }

    public boolean isReported() {
        return goodsData != null && goodsData.reported;
    }

    private void reportExposure() {
        if (goodsData == null) {
            return;
        }
        // csuCode is passed through Long.valueOf, and no reported flag guards this call.
        HomepageTracker2.trackVideoExposure(this, Long.valueOf(goodsData.csuCode), position, goodsData);
    }

    protected HomeVideoCardView() {
        super(null);
    }

}
