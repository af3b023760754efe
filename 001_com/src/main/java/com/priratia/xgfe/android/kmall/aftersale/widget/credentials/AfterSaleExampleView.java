/*
 * A card showing one example proof picture with its title below. Picasso fits, center-crops and
 * rounds the image, and the shared default drawable is shown when there is no data or no URL.
 */
package com.priratia.xgfe.android.kmall.aftersale.widget.credentials;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.aftersale.data.bean.AfterSaleExamplePicData;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

/**
 * 售后申请需要拍照的示例
 */
public class AfterSaleExampleView extends FrameLayout {
    /**
     * 凭证图片
     */
    @BindView(R.id.imgPic)
    public ImageView imgPic;

    /**
     * 凭证的描述
     */
    @BindView(R.id.tvDesc)
    public TextView tvDesc;

    /**
     * Created once per view in the constructor and reused for every load in bindData.
     */
    public Transformation cornerTransform;

    public AfterSaleExampleView(@NonNull Context context) {
        this(context, null);
    }

    public AfterSaleExampleView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AfterSaleExampleView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_after_sale_example_item, this, true);
        ButterKnife.bind(this);

        // The value 8 is passed to RoundCornerTransform.create. Both load paths in bindData
        // use this transformation, so the placeholder and the real picture get the same corners.
        cornerTransform = RoundCornerTransform.create(8);
    }

    public void bindData(AfterSaleExamplePicData data) {
        // Null data clears the description to an empty string.
        tvDesc.setText((data == null) ? "" : data.title);
        // A non-empty URL loads the remote picture with the default drawable as placeholder. Null
        // data or an empty URL loads that drawable itself, so the card never stays blank.
        if (data != null && !TextUtils.isEmpty(data.picUrl)) {
            Picasso.with(getContext()).load(data.picUrl).fit()
                .centerCrop().placeholder(R.drawable.new_a_default_seckill_goods_img).transform(cornerTransform).into(imgPic);
        } else {
            Picasso.with(getContext()).load(R.drawable.new_a_default_seckill_goods_img).fit()
                .centerCrop().transform(cornerTransform).into(imgPic);
        }
    }
}
