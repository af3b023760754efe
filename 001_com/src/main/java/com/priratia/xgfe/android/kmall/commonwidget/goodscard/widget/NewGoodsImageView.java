/*
 * Shows a square goods image with optional overlay tags, an error mask and a sales-time tip. Each
 * constructor inflates the layout into the view itself and binds the child fields before rounding
 * the image corners, so the fields are ready once construction ends. bindCard chooses which URLs
 * to load from the goods model and passes everything to bindGoods. bindGoods sizes the root frame
 * through setImageSize, loads the image with a fallback on download failure, applies the border,
 * then shows or hides each overlay from its argument. Each public method first asks PatchProxy
 * whether a redirect applies; if so, it dispatches there and returns without running its own body.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dianping.imagemanager.DPImageView;
import com.dianping.imagemanager.utils.downloadphoto.DownloadResult;
import com.dianping.imagemanager.utils.downloadphoto.ImageDownloadListener;
import com.dianping.imagemanager.utils.downloadphoto.ImageRequest;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.DensityUtils;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.changeskin.SkinColorUtils;
import com.priratia.xgfe.android.kmall.repo.http.goodscard.KMGoodsCard;

public class NewGoodsImageView extends FrameLayout {

    /**
     * Shared by all instances and handed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * These fields are filled by ButterKnife.bind in initView and stay null until that call.
     */
    @BindView(R.id.fl_root_goods_image)
    public FrameLayout rootGoodsImgFL;
    @BindView(R.id.iv_goods_image)
    public DPImageView goodsImgIV;
    @BindView(R.id.tag_middle_image)
    public GoodsCardTagLayoutInImage middleImgTag;
    @BindView(R.id.tag_left_top_image)
    public GoodsCardTagLayoutInImageForLeftTop leftTopImgTag;
    @BindView(R.id.view_mask)
    public View maskView;
    @BindView(R.id.tv_goods_error_info)
    public TextView goodsErrorInfoTV;
    @BindView(R.id.tv_sales_time_tip)
    public TextView salesTimeTipTV;

    public NewGoodsImageView(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public NewGoodsImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewGoodsImageView(@NonNull Context context, @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // attachToRoot is true, so the inflated children hang directly under this FrameLayout;
        // ButterKnife.bind must run after this line to find their ids.
        LayoutInflater.from(context).inflate(R.layout.view_new_goods_card_image, this, true);
        ButterKnife.bind(this);
        // The image corner radius is set only once, here; bindGoods changes only the border radius
        // of the root frame.
        int radius = DensityUtils.dp2px(context, 6.0F);
        goodsImgIV.setCornerRadius((float) radius);
    }

    public void bindCard(@NonNull KMGoodsCard.CsuGoodsCard goods, boolean needImageBorder) {
        // The boolean is boxed as a Byte holding 1 or 0 for the dispatch arguments; when a
        // redirect exists the rest of the method is skipped.
        if (PatchProxy.isSupport(new Object[]{goods, new Byte(needImageBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc215557319b7529b1d49ce273f2e67b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{goods, new Byte(needImageBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "bc215557319b7529b1d49ce273f2e67b");
            return;
        }
        // While gifPlaying, the cover video URL loads first with picUrl as the backup and big
        // placeholders. Otherwise picUrl loads alone with a null backup, so the failure listener
        // does nothing.
        if (goods.gifPlaying) {
            bindGoods(goods.coverVideoUrl, goods.picUrl, goods.getMiddleGoodsTag(), goods.getPicCornerGoodsTag(),
                    goods.salesTypeErrorInfo, goods.salesTimeTip, goods.imageBorderColor, true, needImageBorder);
        } else {
            bindGoods(goods.picUrl, null, goods.getMiddleGoodsTag(), goods.getPicCornerGoodsTag(),
                    goods.salesTypeErrorInfo, goods.salesTimeTip, goods.imageBorderColor, false, needImageBorder);
        }
    }

    /**
     * A null or empty errorMessage or salesTimeTip hides its view, and a null tag hides its tag
     * view, so every bind resets all overlays.
     */
    public void bindGoods(String imgUrl, String imgBackupUrl, KMGoodsCard.GoodsTag middleTag, KMGoodsCard.GoodsTag leftTopTag,
                          String errorMessage, String salesTimeTip, String imageBorderColor, boolean isBigImg,
                          boolean needImageBorder) {
        if (PatchProxy.isSupport(new Object[]{imgUrl, imgBackupUrl, middleTag, leftTopTag, errorMessage,
                salesTimeTip, imageBorderColor, new Byte(isBigImg ? (byte) 1 : (byte) 0),
                new Byte(needImageBorder ? (byte) 1 : (byte) 0)}, this,
                changeQuickRedirect, false, "087f9f0844ba5e1b21ab99f0ef5cde1e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{imgUrl, imgBackupUrl, middleTag, leftTopTag, errorMessage,
                    salesTimeTip, imageBorderColor, new Byte(isBigImg ? (byte) 1 : (byte) 0),
                    new Byte(needImageBorder ? (byte) 1 : (byte) 0)}, this,
                    changeQuickRedirect, false, "087f9f0844ba5e1b21ab99f0ef5cde1e");
            return;
        }
        // The frame size depends only on needImageBorder, so each bind sets it again from that
        // flag before the image and border are applied.
        setImageSize(needImageBorder);
        if (isBigImg) {
            // One drawable fills all three placeholder slots; the big variant is used only when
            // isBigImg is true.
            goodsImgIV.setPlaceholders(R.drawable.img_ph_list_big, R.drawable.img_ph_list_big, R.drawable.img_ph_list_big);
        } else {
            goodsImgIV.setPlaceholders(R.drawable.img_ph_list, R.drawable.img_ph_list, R.drawable.img_ph_list);
        }
        goodsImgIV.setImage(imgUrl);
        goodsImgIV.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Each bind installs a new listener that captures that bind's imgBackupUrl.
        goodsImgIV.setImageDownloadListener(new ImageDownloadListener() {
            @Override
            public void onDownloadFailed(ImageRequest request, DownloadResult result) {
                // fall back to the backup image when one is given
                if (!TextUtils.isEmpty(imgBackupUrl)) {
                    goodsImgIV.setImage(imgBackupUrl);
                }
            }
        });
        String whiteColor = getResources().getString(R.color.color_ffffff);
        // The radius is 9 with a border and 6 without; 6 matches the corner radius that initView
        // set on the image.
        int radius = needImageBorder ? 9 : 6;
        // The white color, the radius, the per-goods border color and a default background
        // drawable all go to SkinColorUtils, which draws the frame border.
        SkinColorUtils.applyImageBorder(rootGoodsImgFL, whiteColor, radius, imageBorderColor, R.drawable.bg_goods_image_default);
        // Setting GONE when a tag is null keeps a tag from an earlier bind from staying visible.
        if (middleTag != null) {
            middleImgTag.setVisibility(VISIBLE);
            middleImgTag.bindTag(middleTag);
        } else {
            middleImgTag.setVisibility(GONE);
        }
        if (leftTopTag != null) {
            leftTopImgTag.setVisibility(VISIBLE);
            leftTopImgTag.bindTag(leftTopTag);
        } else {
            leftTopImgTag.setVisibility(GONE);
        }
        // The mask and the error text are shown or hidden together. An empty string counts the
        // same as null.
        if (TextUtils.isEmpty(errorMessage)) {
            maskView.setVisibility(GONE);
            goodsErrorInfoTV.setVisibility(GONE);
        } else {
            maskView.setVisibility(VISIBLE);
            goodsErrorInfoTV.setVisibility(VISIBLE);
            goodsErrorInfoTV.setText(errorMessage);
        }
        if (!TextUtils.isEmpty(salesTimeTip)) {
            salesTimeTipTV.setVisibility(VISIBLE);
            salesTimeTipTV.setText(salesTimeTip);
        } else {
            salesTimeTipTV.setVisibility(GONE);
        }
    }

    /**
     * The side is 102 dp with a border and 87 dp without, and the height equals the width, so the
     * frame is square. The resize happens only when the frame already has
     * FrameLayout.LayoutParams; otherwise its size stays unchanged. setLayoutParams is called
     * again so the new size takes effect.
     */
    public void setImageSize(boolean needImageBorder) {
        if (PatchProxy.isSupport(new Object[]{new Byte(needImageBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "98d64bdf7520d2b98874063476da33d2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(needImageBorder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "98d64bdf7520d2b98874063476da33d2");
            return;
        }
        int imgWidth;
        if (needImageBorder) {
            imgWidth = DensityUtils.dp2px(getContext(), 102.0F);
        } else {
            imgWidth = DensityUtils.dp2px(getContext(), 87.0F);
        }
        if (rootGoodsImgFL.getLayoutParams() instanceof LayoutParams) {
            LayoutParams layoutParams = (LayoutParams) rootGoodsImgFL.getLayoutParams();
            layoutParams.width = imgWidth;
            layoutParams.height = imgWidth;
            rootGoodsImgFL.setLayoutParams(layoutParams);
        }
    }
}
