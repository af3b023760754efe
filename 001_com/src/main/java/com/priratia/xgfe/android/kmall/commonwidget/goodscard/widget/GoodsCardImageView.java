/*
 * Shows a goods card cover image with its overlays: a play icon, an activity icon, a live icon, a
 * corner text, a dimming mask with an error message, and a sales time tip. The constructor
 * inflates the layout and looks up each child once. setData chooses the image URLs and the size
 * mode from a card and hands them to bindCardViews. bindCardViews resizes the root container
 * first, then shows or hides each overlay depending on whether its input is empty. setSmallImgSize
 * only stores a flag, which is read the next time bindCardViews computes the container size.
 */
package com.priratia.xgfe.android.kmall.commonwidget.goodscard.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.CustomImageView;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

/**
 * 封装商品图片相关的View聚合
 */
public class GoodsCardImageView extends FrameLayout {

    /**
     * 整个ImageView根布局容器
     */
    private FrameLayout rootLayout;
    /**
     * 封面图
     */
    private DPImageView goodsImage;
    /**
     * 中间的错误信息
     */
    private TextView errorInfoText;
    /**
     * 中间的销售时间提示文本
     */
    private TextView salesTimeTip;
    /**
     * 播放视频图标
     */
    private ImageView videoIcon;
    /**
     * 活动图标
     */
    private CustomImageView activityIcon;
    /**
     * 直播图标
     */
    private DPImageView liveIcon;
    /**
     * 角标文本
     */
    private TextView cornerMaskText;
    /**
     * Dim layer whose visibility always changes together with errorInfoText: shown when the error
     * text is non-empty, hidden otherwise.
     */
    private View maskView;

    /**
     * Picks the container width in updateRootLayoutSize, 72dp when true and 82dp when false; it
     * only takes effect on the next bind, so set it before setData.
     */
    private boolean smallImgSize = true;

    public GoodsCardImageView(@NonNull Context context) {
        this(context, null);
    }

    public GoodsCardImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCardImageView(@NonNull Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with attachToRoot true makes the layout's views children of this FrameLayout,
        // which is why the findViewById calls below can find them on this view.
        LayoutInflater.from(context).inflate(R.layout.view_goods_card_image, this, true);

        rootLayout = findViewById(R.id.fl_root);
        goodsImage = findViewById(R.id.iv_goods_image);
        errorInfoText = findViewById(R.id.tv_goods_error_info);
        salesTimeTip = findViewById(R.id.tv_sales_time_tip);
        videoIcon = findViewById(R.id.iv_goods_video_icon);
        activityIcon = findViewById(R.id.iv_goods_activity_icon);
        liveIcon = findViewById(R.id.iv_goods_live_icon);
        cornerMaskText = findViewById(R.id.tv_corner_mask);
        maskView = findViewById(R.id.view_mask);

        // All three rounded views use the same 4dp radius in pixels; the activity icon gets an
        // eight-value array in which only the first two entries are non-zero.
        int radiusPx = DensityUtils.dip2px(context, 4f);
        float[] radius = {radiusPx, radiusPx, 0f, 0f, 0f, 0f, 0f, 0f};
        activityIcon.setCornerRadius(CustomImageView.CornerRadius.of(radius));
        goodsImage.setCornerRadius((float) DensityUtils.dip2px(context, 4f));
        liveIcon.setCornerRadius((float) DensityUtils.dip2px(context, 4f));

        liveIcon.setPlaceholders(R.drawable.ic_card_live, R.drawable.ic_card_live,
                R.drawable.ic_card_live);
    }

    /**
     * setData
     *
     * @param cardData 商品item实体
     */
    public void setData(@NonNull KMGoodsCard.CsuGoodsCard cardData) {
        // While the GIF plays, the cover video URL loads first with picUrl held as fallback, in
        // big-size mode; otherwise picUrl loads directly with no fallback in normal mode.
        if (cardData.gifPlaying) {
            bindCardViews(cardData.coverVideoUrl, cardData.picUrl,
                    cardData.salesTypeErrorInfo, cardData.goodsVideoUrl, cardData.activityIconUrl,
                    cardData.liveInfo, true, cardData.salesTimeTip,
                    cardData.cornerMarkText, cardData.isBigCoverVideo());
        } else {
            bindCardViews(cardData.picUrl, null, cardData.salesTypeErrorInfo,
                    cardData.goodsVideoUrl, cardData.activityIconUrl, cardData.liveInfo, false,
                    cardData.salesTimeTip, cardData.cornerMarkText, cardData
                            .isBigCoverVideo());
        }
    }

    /**
     * 绑定商品封面相关View
     *
     * @param goodsPic           商品图片地址
     * @param bigCoverGoodsPic   needUpdateViewSize为true时为商品图片地址，封面加载完成后再加载；否则为null
     * @param errorInfo          错误提示信息
     * @param videoIconUrl       商品视频地址，不为空时显示播放视频图标
     * @param cornerIcon         活动角标
     * @param liveInfo           直播icon以及连接
     * @param needUpdateViewSize 是否需要更新View大小
     * @param salesTimeTip       销售时间提示文本
     * @param cornerMarkText     角标文本
     * @param bigCoverVideo      是否大尺寸高清视频
     */
    public void bindCardViews(String goodsPic, String bigCoverGoodsPic, String errorInfo,
                       String videoIconUrl, String cornerIcon, KMGoodsCard.LiveInfo liveInfo,
                       boolean needUpdateViewSize, String salesTimeTip,
                       String cornerMarkText, boolean bigCoverVideo) {
        // The container is resized from needUpdateViewSize and bigCoverVideo before any image or
        // overlay is touched.
        updateRootLayoutSize(needUpdateViewSize, bigCoverVideo);
        if (needUpdateViewSize) {
            goodsImage.setPlaceholders(R.drawable.img_ph_list_big,
                    R.drawable.img_ph_list_big, R.drawable.img_ph_list_big);
        } else {
            goodsImage.setPlaceholders(R.drawable.img_ph_list,
                    R.drawable.img_ph_list, R.drawable.img_ph_list);
        }
        goodsImage.setImage(goodsPic);
        goodsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The listener acts only on a failed download: if the first URL fails and bigCoverGoodsPic
        // is non-empty, that URL is loaded into the same view.
        goodsImage.setImageDownloadListener(new ImageDownloadListener() {

            @Override
            public void onDownloadFailed(ImageRequest request, DownloadResult result) {
                //封面加载完成后再加载商品图片
                if (!TextUtils.isEmpty(bigCoverGoodsPic)) {
                    goodsImage.setImage(bigCoverGoodsPic);
                }
            }
        });

        //设置播放视频图标
        videoIcon.setVisibility(needUpdateViewSize || TextUtils.isEmpty(videoIconUrl) ? GONE :
                VISIBLE);

        //设置封面icon
        if (TextUtils.isEmpty(cornerIcon)) {
            activityIcon.setVisibility(GONE);
        } else {
            activityIcon.setVisibility(VISIBLE);
            activityIcon.setImageUrl(cornerIcon);
        }

        //设置直播入口
        if (liveInfo != null && !TextUtils.isEmpty(liveInfo.liveIcon)) {
            liveIcon.setVisibility(VISIBLE);
            liveIcon.setImage(liveInfo.liveIcon);
        } else {
            // Hidden when liveInfo is null or its icon URL is empty.
            liveIcon.setVisibility(GONE);
        }

        //设置角标文本
        if (!TextUtils.isEmpty(cornerIcon) || (liveInfo != null
                && !TextUtils.isEmpty(liveInfo.liveIcon))) {
            // The corner text never shows alongside the activity icon or the live icon, using the
            // same tests as above; it appears only when both icons are hidden and cornerMarkText
            // is non-empty.
            cornerMaskText.setVisibility(GONE);
        } else if (TextUtils.isEmpty(cornerMarkText)) {
            cornerMaskText.setVisibility(GONE);
        } else {
            cornerMaskText.setVisibility(VISIBLE);
            cornerMaskText.setText(cornerMarkText);
        }

        // 设置已售罄等信息
        if (TextUtils.isEmpty(errorInfo)) {
            maskView.setVisibility(GONE);
            errorInfoText.setVisibility(GONE);
        } else {
            maskView.setVisibility(VISIBLE);
            errorInfoText.setVisibility(VISIBLE);
            errorInfoText.setText(errorInfo);
        }
        // 设置销售时间提示信息
        if (!TextUtils.isEmpty(salesTimeTip)) {
            // The this prefix is needed because the parameter salesTimeTip shadows the TextView
            // field of the same name.
            this.salesTimeTip.setVisibility(VISIBLE);
            this.salesTimeTip.setText(salesTimeTip);
        } else {
            this.salesTimeTip.setVisibility(GONE);
        }
    }

    /**
     * 更新整个ImageView容器布局大小
     */
    private void updateRootLayoutSize(boolean bigVideo, boolean bigCoverVideo) {
        // Only FrameLayout params (LayoutParams resolves to FrameLayout.LayoutParams here) are
        // adjusted; any other params type leaves the size unchanged.
        if (rootLayout.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) rootLayout.getLayoutParams();
            int width = smallImgSize ? 72 : 82;
            // The tall 94dp height needs both flags, otherwise the box is square. Example:
            // smallImgSize true with both flags true gives 72x94dp; smallImgSize false with either
            // flag false gives 82x82dp.
            int height = bigVideo && bigCoverVideo ? 94 : width;
            layoutParams.width = DensityUtils.dip2px(getContext(), (float) width);
            layoutParams.height = DensityUtils.dip2px(getContext(), (float) height);
            // Setting the params back makes the new size take effect through a layout request.
            rootLayout.setLayoutParams(layoutParams);
        }
    }

    public void setSmallImgSize(boolean smallImgSize) {
        this.smallImgSize = smallImgSize;
    }

}
