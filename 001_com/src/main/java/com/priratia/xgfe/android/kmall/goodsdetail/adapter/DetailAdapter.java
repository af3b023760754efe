/*
 * Shows one product's details as a RecyclerView list with four kinds of rows: a header, a
 * properties row, one image row per description picture, and a closing row with service
 * commitments, a price note and an arrival time. setGoodsDetail stores the detail, caches the
 * picture count and refreshes the list. getItemCount and getItemViewType derive the row layout
 * from that count, createHolderByType builds a holder for each type, and bindHolder picks the bind
 * call by the holder's class. Most methods first ask PatchProxy whether a patch handles the call;
 * if one does, they hand the call over and skip their own body.
 */
package com.priratia.xgfe.android.kmall.goodsdetail.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.commonwidget.DetailPairsBoxLayout;
import com.priratia.xgfe.android.kmall.component.config.ConfigCache;
import com.priratia.xgfe.android.kmall.component.config.parser.PriceDescParser;
import com.priratia.xgfe.android.kmall.component.imageloader.strategy.ImageLoadStrategy;
import com.priratia.xgfe.android.kmall.component.report.ReportHelper;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.goodsdetail.data.KMServiceBean;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * @brief 商品详情适配器
 */
public class DetailAdapter extends RecyclerView.Adapter {
    /**
     * Shared by every instance and passed into each PatchProxy check in the adapter, while each
     * nested holder keeps its own.
     */
    public static ChangeQuickRedirect patchRedirect;

    /**
     * These row type codes are returned by getItemViewType and switched on in createHolderByType,
     * so they only need to differ from each other.
     */
    private final static int TYPE_HEADER = 0;

    private final static int TYPE_PROPS = 1;

    private final static int TYPE_IMAGE = 4;

    private final static int TYPE_BOTTOM = 5;

    private KMGoodsDetail goodsDetail = null;
    /**
     * Number of description pictures, copied from goodsDetail in setGoodsDetail and nowhere else.
     * The row count and row types rely on it matching the picture list.
     */
    private int descPicCount = 0;

    /**
     * Passed to each header holder when it is built. Holders created before setItemClickAction
     * therefore keep the earlier value.
     */
    private Action1 itemClickAction;

    public DetailAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "30ab74313c2fa4b3f37042943cf01710", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "30ab74313c2fa4b3f37042943cf01710", new Class[0], Void.TYPE);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The cast holds because every holder made by createHolderByType is a BaseViewHolder.
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolderByType(parent, viewType);
    }

    /**
     * Expects a non-null detail, since its picture list is read straight away.
     */
    public void setGoodsDetail(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, patchRedirect, false, "e885a89e343985f49208bd865e357509", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, patchRedirect, false, "e885a89e343985f49208bd865e357509", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        this.goodsDetail = goodsDetail;
        // A null picture list counts as zero pictures, which leaves only the header, props and
        // bottom rows.
        descPicCount = goodsDetail.getDescPics() == null ? 0 : goodsDetail.getDescPics().size();
        // Rebinds every row so that the new count and data show together.
        notifyDataSetChanged();
    }

    public void setItemClickAction(Action1 itemClickAction) {
        this.itemClickAction = itemClickAction;
    }

    public BaseViewHolder createHolderByType(ViewGroup parent, int viewType) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "beb2f35f6ea2148c9f6e5b97d2dd89c0", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class)) {
            return (BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(viewType)}, this, patchRedirect, false, "beb2f35f6ea2148c9f6e5b97d2dd89c0", new Class[]{ViewGroup.class, Integer.TYPE}, BaseViewHolder.class);
        }
        switch (viewType) {
            case TYPE_HEADER:
                return new DetailHeaderHolder(parent, itemClickAction);
            case TYPE_PROPS:
                return new PropsHolder(parent);
            case TYPE_BOTTOM:
                return new BottomHolder(parent);
            case TYPE_IMAGE:
                return new ImageHolder(parent);
            // Any type other than the four known codes falls back to a header holder.
            default:
                return new DetailHeaderHolder(parent, itemClickAction);
        }
    }

    @SuppressLint("IndexOutOfBoundsDetector")
    public void bindHolder(BaseViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "6dac3e89052413e10dc4cbe240cf1f8e", 4611686018427387904L, new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "6dac3e89052413e10dc4cbe240cf1f8e", new Class[]{BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
        } else if (holder instanceof DetailHeaderHolder) {
            ((DetailHeaderHolder) holder).bind(goodsDetail);
        } else if (holder instanceof PropsHolder) {
            ((PropsHolder) holder).bindProps(goodsDetail);
        } else if (holder instanceof ImageHolder && goodsDetail.getDescPics() != null) {
            // The index is position minus two because positions 0 and 1 are the header and props
            // rows; with three pictures, position 3 loads picture index 1.
            String imageUrl = goodsDetail.getDescPics().get(position - 2);
            ((ImageHolder) holder).bindImage(imageUrl);
        } else if (holder instanceof BottomHolder) {
            ((BottomHolder) holder).bind(goodsDetail);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "f7c8620db23202231859e9506bd0badf", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "f7c8620db23202231859e9506bd0badf", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        if (position == 0) {
            return TYPE_HEADER;
        } else if (position == 1) {
            return TYPE_PROPS;
        } else {
            // Pictures fill positions 2 up to descPicCount + 1. With descPicCount 3, positions 2
            // to 4 are images and position 5 is the bottom row.
            if (position < descPicCount + 2) {
                return TYPE_IMAGE;
            }
            return TYPE_BOTTOM;
        }
    }

    @Override
    public int getItemCount() {
        // Three fixed rows (header, props, bottom) plus one per picture, so 3 pictures give 6
        // rows. There are no rows until a detail is set.
        return goodsDetail == null ? 0 : descPicCount + 3;
    }

    /**
     * Shows the product's name and value properties in a DetailPairsBoxLayout, and hides the whole
     * row when there are none.
     */
    static class PropsHolder extends BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;


        public DetailPairsBoxLayout pairsBox;

        public PropsHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_detail_goods_props);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "def57abe867d729c966bbccf3bf50d2b", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "def57abe867d729c966bbccf3bf50d2b", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // The view is looked up by hand here rather than through ButterKnife.
            pairsBox = (DetailPairsBoxLayout) itemView.findViewById(R.id.dplGoodsProps);
        }


        public void bindProps(KMGoodsDetail goodsDetail) {
            if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, patchRedirect, false, "8ced53f45e5408b9f79fcd73385d8df8", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, patchRedirect, false, "8ced53f45e5408b9f79fcd73385d8df8", new Class[]{KMGoodsDetail.class}, Void.TYPE);
                return;
            }
            // A null detail hides the row.
            if (goodsDetail == null) {
                itemView.setVisibility(View.GONE);
                return;
            }

            // A null property list gives an empty stream. Null entries and entries whose name and
            // value are both empty are dropped, and the rest become (name, value) pairs. For
            // example, three entries of which one is null and one has an empty name and value give
            // one pair.
            List propList = Stream.ofNullable(goodsDetail.getPropList())
                    .filter((KMGoodsDetailBase.Property property) -> property != null)
                    .filter(PropsHolder::isValidProperty)
                    .map(PropsHolder::toPair).collect(Collectors.toList());


            // Visibility is set on both branches because a recycled holder may have been hidden by
            // an earlier bind.
            if (ListUtils.size(propList) == 0) {
                itemView.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                pairsBox.setPairs(propList);
            }
        }


        public static final boolean isValidProperty(KMGoodsDetailBase.Property property) {
            if (PatchProxy.isSupport(new Object[]{property}, null, patchRedirect, true, "f91014e29d0228a1e122a6ce69f4356a", 4611686018427387904L, new Class[]{KMGoodsDetailBase.Property.class}, Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[]{property}, null, patchRedirect, true, "f91014e29d0228a1e122a6ce69f4356a", new Class[]{KMGoodsDetailBase.Property.class}, Boolean.TYPE)).booleanValue();
            }
            // Keeps a property if its name or its value is non-empty. So a name with a null value
            // still passes and yields a pair that holds null.
            return !(TextUtils.isEmpty(property.getName()) && TextUtils.isEmpty(property.getValue()));
        }

        public static final Pair toPair(KMGoodsDetailBase.Property property) {
            return PatchProxy.isSupport(new Object[]{property}, null, patchRedirect, true, "030419bc3a4daf068742530cae44a3ad", 4611686018427387904L, new Class[]{KMGoodsDetailBase.Property.class}, Pair.class) ? (Pair) PatchProxy.accessDispatch(new Object[]{property}, null, patchRedirect, true, "030419bc3a4daf068742530cae44a3ad", new Class[]{KMGoodsDetailBase.Property.class}, Pair.class) : Pair.create(property.getName(), property.getValue());
        }
    }

    /**
     * The closing row, in which each of the three sections is shown or hidden on its own.
     */
    static class BottomHolder extends BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;


        @BindView(R.id.tv_price_desc)
        public TextView mTvPriceDesc;

        @BindView(R.id.layout_service_commitment)
        public LinearLayout mLayoutServiceCommitment;

        @BindView(R.id.layout_price_description)
        public LinearLayout mLayoutPriceDescription;

        // 配送时效
        @BindView(R.id.layout_arrival_time_description)
        public LinearLayout layoutArrivalTimeDescription;

        @BindView(R.id.tv_arrival_time_title)
        public TextView tvArrivalTimeTitle;

        @BindView(R.id.tv_arrival_time_desc)
        public TextView tvArrivalTimeDesc;

        /**
         * Global config cache, read for the price note on every bind.
         */
        private ConfigCache appConfig;

        public BottomHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_detail_bottom);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "965a7f7e4e4b24b7bda913e096bf8cc5", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "965a7f7e4e4b24b7bda913e096bf8cc5", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // Fills the @BindView fields through DetailAdapter$BottomHolder_ViewBinding, so those
            // fields stay null until this call runs.
            ButterKnife.bind(this, itemView);
            appConfig = ConfigCache.getInstance();
        }

        public void bind(KMGoodsDetail kmGoodsDetail) {
            if (PatchProxy.isSupport(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "01ca7f883d019b7f46488821eccf87e7", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "01ca7f883d019b7f46488821eccf87e7", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            } else if (kmGoodsDetail != null) {
                bindServices(kmGoodsDetail);
                bindPriceDescription();
                bindArrivalTime(kmGoodsDetail);
            }
        }

        private void bindArrivalTime(KMGoodsDetail kmGoodsDetail) {
            if (PatchProxy.isSupport(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "7c5066036eecbb862eea6866f7754bf9", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "7c5066036eecbb862eea6866f7754bf9", new Class[]{KMGoodsDetail.class}, Void.TYPE);
                return;
            }
            if (kmGoodsDetail == null) {
                layoutArrivalTimeDescription.setVisibility(View.GONE);
                return;
            }
            KMGoodsDetail.ArrivalTimeDescription arrivalTimeDescription = kmGoodsDetail.getEstimateArrivalTimeDesc();
            if (arrivalTimeDescription == null) {
                layoutArrivalTimeDescription.setVisibility(View.GONE);
                return;
            }

            // The section is hidden only when both the title and the content are empty. If either
            // one is present, both texts are set and the empty one shows blank.
            if (TextUtils.isEmpty(arrivalTimeDescription.title) && TextUtils.isEmpty(arrivalTimeDescription.content)) {
                layoutArrivalTimeDescription.setVisibility(View.GONE);
                return;
            }

            layoutArrivalTimeDescription.setVisibility(View.VISIBLE);
            tvArrivalTimeTitle.setText(arrivalTimeDescription.title);
            tvArrivalTimeDesc.setText(arrivalTimeDescription.content);
        }

        private void bindServices(KMGoodsDetail kmGoodsDetail) {
            if (PatchProxy.isSupport(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "08ba31340c70d59de03558ca0be3fa1a", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{kmGoodsDetail}, this, patchRedirect, false, "08ba31340c70d59de03558ca0be3fa1a", new Class[]{KMGoodsDetail.class}, Void.TYPE);
                return;
            }
            final List<KMServiceBean> serviceList = kmGoodsDetail.getServiceList();
            // When the list fails ListUtils.isNotEmpty, the section is hidden and the method
            // returns before the report at its end, so no view event is sent for that product.
            if (!ListUtils.isNotEmpty(serviceList)) {
                mLayoutServiceCommitment.setVisibility(View.GONE);
                return;
            }

            mLayoutServiceCommitment.setVisibility(View.VISIBLE);
            // Clears the rows left by a previous bind of this recycled holder. Without this step,
            // each rebind would append another title and another set of services.
            mLayoutServiceCommitment.removeAllViews();
            Context context = mLayoutServiceCommitment.getContext();

            //title
            View titleView = LayoutInflater.from(context)
                    .inflate(R.layout.item_goods_detail_service_commitment_title, mLayoutServiceCommitment, false);
            // The title is inflated without attaching so that the container's layout params apply.
            // It is then added by hand so that it sits before the content rows.
            mLayoutServiceCommitment.addView(titleView);

            //contents
            for (KMServiceBean serviceBean : serviceList) {
                // Null entries are skipped and produce no row.
                if (serviceBean != null) {

                    //view
                    View contentView = LayoutInflater.from(context)
                            .inflate(R.layout.item_goods_detail_service_commitment, mLayoutServiceCommitment, false);
                    TextView tvTitle = (TextView) contentView.findViewById(R.id.tv_title);
                    TextView tvDesc = (TextView) contentView.findViewById(R.id.tv_desc);
                    tvTitle.setText(serviceBean.getName());
                    // The value is parsed as HTML, and a null value shows as empty text.
                    tvDesc.setText(serviceBean.getValue() != null ? Html.fromHtml(serviceBean.getValue()) : "");
                    // The icon is loaded only for a non-empty URL. Otherwise the freshly inflated
                    // row keeps its layout default, so no stale image can carry over.
                    if (!TextUtils.isEmpty(serviceBean.getIconUrl())) {
                        ImageView imageView = (ImageView) contentView.findViewById(R.id.iv_icon);
                        Picasso.with(imageView.getContext()).load(serviceBean.getIconUrl())
                                .placeholder(R.drawable.new_a_default_seckill_goods_img).into(imageView);
                    }

                    mLayoutServiceCommitment.addView(contentView);
                }
            }

            final Long csuId = kmGoodsDetail.getCsuId();
            // Runs on every bind that gets this far, so a product with services is reported each
            // time it is bound, not once.
            reportCsuView(csuId);

        }

        private void reportCsuView(final Long csuId) {
            if (PatchProxy.isSupport(new Object[]{csuId}, this, patchRedirect, false, "9bee99f8a7af76e81a7d0d8cda41611d", 4611686018427387904L, new Class[]{Long.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{csuId}, this, patchRedirect, false, "9bee99f8a7af76e81a7d0d8cda41611d", new Class[]{Long.class}, Void.TYPE);
            } else {
                // Builds the map {custom: {csu_id: id}}, and a null id is stored as a null value.
                Map<String, Object> argMap = new HashMap<>(1);
                argMap.put("csu_id", csuId);

                Map<String, Object> reportMap = new HashMap<>(1);
                reportMap.put("custom", argMap);

                ReportHelper.reportView(this, "b_kuailv_3xevoorn_mv", "page_csu_detail", reportMap);
            }

        }

        /**
         * The note comes from app config, not from the product, so every product shows the same
         * text. Empty or missing text hides the section.
         */
        private void bindPriceDescription() {
            if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "691685b065b77f48ef969e82d5a11bce", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "691685b065b77f48ef969e82d5a11bce", new Class[0], Void.TYPE);
                return;
            }
            String priceDesc = appConfig.parseConfig(PriceDescParser.class);
            if (TextUtils.isEmpty(priceDesc)) {
                mLayoutPriceDescription.setVisibility(View.GONE);
            } else {
                mLayoutPriceDescription.setVisibility(View.VISIBLE);
                mTvPriceDesc.setText(priceDesc);
            }
        }
    }

    /**
     * One description picture per row, with the URL supplied by bindHolder.
     */
    public static class ImageHolder extends BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;


        public ImageView imageView;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_detail_item_image);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "890aec0429fecf9bd1dba8bcbcffff1a", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "890aec0429fecf9bd1dba8bcbcffff1a", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            imageView = (ImageView) itemView.findViewById(R.id.image);
        }

        public void bindImage(String imageUrl) {
            if (PatchProxy.isSupport(new Object[]{imageUrl}, this, patchRedirect, false, "91da3daa30cb3b56cf87519846feed0b", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{imageUrl}, this, patchRedirect, false, "91da3daa30cb3b56cf87519846feed0b", new Class[]{String.class}, Void.TYPE);
            } else {
                // Leaves loading and any placeholder handling to ImageLoadStrategy, using its
                // default type.
                ImageLoadStrategy.load(imageView, imageUrl, ImageLoadStrategy.DEFAULT_TYPE);
            }
        }
    }

}
