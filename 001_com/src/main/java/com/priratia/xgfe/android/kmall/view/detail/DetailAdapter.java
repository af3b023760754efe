/*
 * Feeds a RecyclerView with the rows of a goods detail page, all built from one KMGoodsDetail. The
 * rows are a header, a properties block, an optional video row, one image row per description
 * picture, and a closing price-description row. setGoodsDetail stores the detail and derives two
 * values, descPicCount and showHeader, which getItemCount and getItemViewType turn into row
 * positions; onBindViewHolder maps each position back to its data. onCreateViewHolder builds the
 * matching nested holder, routing the header and video holders through pageComponent and giving
 * the price row the priceModel config. The price row renders priceDescTemplate through a
 * FlexBoxPresenter and, depending on the render outcome, shows either the rendered container or
 * the fallback layouts.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.collect.Lists;
import com.meituan.android.dynamiclayout.controller.presenter.TemplateData;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.config.parser.ArrearsDescParser;
import com.priratia.xgfe.android.kmall.common.config.parser.ArrearsTitleParser;
import com.priratia.xgfe.android.kmall.common.config.parser.PriceDescMsgParser;
import com.priratia.xgfe.android.kmall.common.config.parser.PriceDescTitleParser;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.di.scope.PerPage;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;
import com.priratia.xgfe.android.kmall.common.view.DetailPairsBoxLayout;
import com.priratia.xgfe.android.kmall.model.ConfigSession;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@PerPage
public class DetailAdapter  extends RecyclerView.Adapter<com.priratia.xgfe.android.widget.BaseViewHolder> {

    /**
     * Shared by every instance. PatchProxy consults it on entry to each patchable method before
     * the normal body runs.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The config source for the price row. It is read only when a PriceDescHolder is created, so
     * it must be non-null before the first type 5 row is built, and later changes reach only newly
     * created holders.
     */
    public ConfigSession priceModel;

    /**
     * Null until setGoodsDetail runs. While it is null, getItemCount reports zero rows, so the
     * bind and type callbacks are not reached.
     */
    private KMGoodsDetail goodsDetail = null;
    /**
     * The size of the detail's description picture list, cached so that count and type lookups
     * never touch the list.
     */
    private int descPicCount = 0;
    /**
     * Set from CartUtils.hasGoodsVideo. When true, one extra row, the video row, sits at position
     * 2 and pushes every later row down by one.
     */
    private boolean showHeader = false;

    /**
     * The template string handed to every price row when it is bound. It stays null until
     * setPriceDescTemplate runs.
     */
    private String priceDescTemplate;

    /**
     * Used to inject the header and video holders, so it must be set before any row of type 0 or 6
     * is created.
     */
    public PageComponent pageComponent;

    public DetailAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6c01726188c4a17a57e86133abfdb446", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6c01726188c4a17a57e86133abfdb446", new Class[0], Void.TYPE);
        }
    }

    @Override
    public int getItemCount() {
        if (goodsDetail != null) {
            // There are three fixed rows (header, props and price description), one row per
            // picture, and one more when there is a video. For example, 2 pictures with a video
            // give 2 + 3 + 1 = 6 rows.
            return descPicCount + 3 + (showHeader ? 1 : 0);
        }

        return 0;
    }

    // 0: header, 1: goods props, 6: video, 4: description image, 5: price description
    @Override
    public int getItemViewType(int position) {
        if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, patchRedirect, false, "8ebb2cf61aafc0063f0c781ec7e4da21", 4611686018427387904L, new Class[]{Integer.TYPE}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, patchRedirect, false, "8ebb2cf61aafc0063f0c781ec7e4da21", new Class[]{Integer.TYPE}, Integer.TYPE)).intValue();
        }
        switch (position) {
            case 0:
                return 0;
            case 1:
                return 1;
            default:
                // Position 2 is the video row only when showHeader is true. Otherwise position 2
                // falls through to the picture range below.
                if (showHeader && position == 2) {
                    return 6;
                }
                // Pictures fill every position from the first free slot up to, but not including,
                // offset + 2 + descPicCount, and the one remaining position is the price row. For
                // example, with a video and 2 pictures the bound is 1 + 2 + 2 = 5, so positions 3
                // and 4 are images and position 5 is the price row.
                return position < (showHeader ? 1 : 0) + 2 + descPicCount ? 4 : 5;
        }
    }

    public void setGoodsDetail(KMGoodsDetail goodsDetail) {
        if (PatchProxy.isSupport(new Object[]{goodsDetail}, this, patchRedirect, false, "99a0ecfd36d8ff5c477ff34d10fbb584", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goodsDetail}, this, patchRedirect, false, "99a0ecfd36d8ff5c477ff34d10fbb584", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        this.goodsDetail = goodsDetail;
        this.showHeader = CartUtils.hasGoodsVideo(goodsDetail);
        // Expects a non-null detail whose picture list is non-null, because both are dereferenced
        // here. The full refresh that follows rebuilds every row from the new values.
        this.descPicCount = goodsDetail.getDescPics().size();
        notifyDataSetChanged();
    }

    public void setPriceDescTemplate(String priceDescTemplate) {
        if (PatchProxy.isSupport(new Object[]{priceDescTemplate}, this, patchRedirect, false, "ead31fed20314ea26c0115723a8906e4", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{priceDescTemplate}, this, patchRedirect, false, "ead31fed20314ea26c0115723a8906e4", new Class[]{String.class}, Void.TYPE);
        } else {
            // The adapter redraws in full, so every visible price row reloads its template on its
            // next bind.
            this.priceDescTemplate = priceDescTemplate;
            notifyDataSetChanged();
        }
    }

    public KMGoodsDetail getGoodsDetail() {
        return goodsDetail;
    }

    @Override
    public com.priratia.xgfe.android.widget.BaseViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        if (PatchProxy.isSupport(new Object[]{parent, new Integer(type)}, this, patchRedirect, false, "6bd6b7558ad3bacb7e2f34ce8def26a7", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, com.priratia.xgfe.android.widget.BaseViewHolder.class)) {
            return (com.priratia.xgfe.android.widget.BaseViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(type)}, this, patchRedirect, false, "6bd6b7558ad3bacb7e2f34ce8def26a7", new Class[]{ViewGroup.class, Integer.TYPE}, com.priratia.xgfe.android.widget.BaseViewHolder.class);
        }
        // Each type that getItemViewType can return gets its own holder class. Type 0 and any
        // unknown type fall back to an injected header holder.
        switch (type) {
            case 1:
                return new GoodsPropsHolder(parent);
            case 4:
                return new ImageHolder(parent);
            case 5:
                // priceModel is read at this point only, and the holder copies its config texts
                // once in its constructor.
                return new PriceDescHolder(parent, priceModel);
            case 6:
                // This compiles because pageComponent.inject returns a type assignable to
                // BaseViewHolder, and the object it returns becomes the holder for this row.
                return pageComponent.inject(new VideoHolder(parent));
            case 0:
            default:
                return pageComponent.inject(new DetailHeaderHolder(parent));
        }
    }

    @Override
    public void onBindViewHolder(com.priratia.xgfe.android.widget.BaseViewHolder holder, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "6bfc10b0219a14f2edb0c997481f1e24", 4611686018427387904L, new Class[]{com.priratia.xgfe.android.widget.BaseViewHolder.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{holder, new Integer(position)}, this, patchRedirect, false, "6bfc10b0219a14f2edb0c997481f1e24", new Class[]{com.priratia.xgfe.android.widget.BaseViewHolder.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // Dispatch goes by holder class rather than by position, and every branch reads
        // goodsDetail as it was last set.
        if (holder instanceof DetailHeaderHolder) {
            ((DetailHeaderHolder) holder).bindData(goodsDetail);
        } else if (holder instanceof GoodsPropsHolder) {
            ((GoodsPropsHolder) holder).bindProps(goodsDetail);
        } else if (holder instanceof ImageHolder && goodsDetail.getDescPics() != null) {
            // description images follow the header, the props and the optional video row
            int fixPosition = position - 2 - (showHeader ? 1 : 0);
            // Worked example: with a video, position 3 gives index 3 - 2 - 1 = 0, the first
            // picture; without a video, position 2 gives index 0. When the picture list is null,
            // an image holder matches none of the branches and keeps its old picture.
            String url = goodsDetail.getDescPics().get(fixPosition);
            ((ImageHolder) holder).bindImage(url);
        } else if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bindVideo(goodsDetail);
        } else if (holder instanceof PriceDescHolder) {
            ((PriceDescHolder) holder).bindDetail(goodsDetail, priceDescTemplate);
        }
    }

    /**
     * A row that shows one description picture, inflated from adapter_detail_item_image.
     */
    public static class ImageHolder extends com.priratia.xgfe.android.widget.BaseViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        public ImageView imageView;

        public ImageHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_detail_item_image);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "e5d89c4b304512c99a70084e75d644e7", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "e5d89c4b304512c99a70084e75d644e7", new Class[]{ViewGroup.class}, Void.TYPE);
            } else {
                // Found by id rather than through ButterKnife. If a patch handles the constructor
                // this lookup is skipped and imageView stays null.
                this.imageView = (ImageView) itemView.findViewById(R.id.image);
            }
        }

        public void bindImage(String url) {
            if (PatchProxy.isSupport(new Object[]{url}, this, patchRedirect, false, "4319a555eb4d9881d1eacec27292ff34", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{url}, this, patchRedirect, false, "4319a555eb4d9881d1eacec27292ff34", new Class[]{String.class}, Void.TYPE);
            } else {
                // Loads with ImageLoader.DEFAULT_OPTION. The URL is the picture-list entry that
                // onBindViewHolder picked by offset.
                ImageLoader.load(imageView, url, ImageLoader.DEFAULT_OPTION);
            }
        }
    }

    /**
     * A row that lists label and value pairs for the goods' shelf life and picture caption.
     */
    static class GoodsPropsHolder extends com.priratia.xgfe.android.widget.BaseViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        public DetailPairsBoxLayout propsLayout;

        public GoodsPropsHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_detail_goods_props);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "1265ec2770b0d3e677f00c68aa0f905a", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "1265ec2770b0d3e677f00c68aa0f905a", new Class[]{ViewGroup.class}, Void.TYPE);
            } else {
                this.propsLayout = (DetailPairsBoxLayout) itemView.findViewById(R.id.dplGoodsProps);
            }
        }

        public void bindProps(KMGoodsDetail detail) {
            if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "71959c3366df18d79e25cba50697a6cd", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "71959c3366df18d79e25cba50697a6cd", new Class[]{KMGoodsDetail.class}, Void.TYPE);
                return;
            }
            List<Pair<String, String>> pairs = Lists.a();
            // Shelf life is added before the picture caption, and either one is left out when the
            // check on its value rejects it. setPairs can therefore receive zero, one or two
            // pairs.
            if (!com.google.common.base.j.b(detail.getShelfLife())) {
                pairs.add(Pair.create("保质期", detail.getShelfLife()));
            }
            if (!com.google.common.base.j.b(detail.getPicCaption())) {
                pairs.add(Pair.create("图片说明", detail.getPicCaption()));
            }
            propsLayout.setPairs(pairs);
        }
    }

    /**
     * A row with a preview image, a caption and a play button for the goods video. The adapter
     * creates it only at position 2, and only when showHeader is true.
     */
    public static class VideoHolder extends com.priratia.xgfe.android.widget.BaseViewHolder {

        public static ChangeQuickRedirect patchRedirect;
        @BindView(R.id.btnPlayVideo)
        public View btnPlayVideo;
        @BindView(R.id.ivVideoImage)
        public ImageView ivVideoImage;
        @BindView(R.id.tvPlayVideo)
        public TextView tvPlayVideo;
        /**
         * goodsDetail and videoUrl hold the values from the last bindVideo call that had a video;
         * the click handler reads videoUrl.
         */
        public KMGoodsDetail goodsDetail;
        public String videoUrl;

        public VideoHolder(ViewGroup parent) {
            super(parent, R.layout.adapter_detail_item_video);
            if (PatchProxy.isSupport(new Object[]{parent}, this, patchRedirect, false, "9bf479cda89957bc5e7350dcb6a7c510", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent}, this, patchRedirect, false, "9bf479cda89957bc5e7350dcb6a7c510", new Class[]{ViewGroup.class}, Void.TYPE);
                return;
            }
            // Binding must come before the listener is attached, because btnPlayVideo is null
            // until ButterKnife fills it.
            ButterKnife.bind(this, itemView);
            btnPlayVideo.setOnClickListener(this::onPlayClick);
        }

        public final void onPlayClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, patchRedirect, false, "7dd88c8edf5e15ed07416b44efef2f6f", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, patchRedirect, false, "7dd88c8edf5e15ed07416b44efef2f6f", new Class[]{View.class}, Void.TYPE);
                return;
            }
            if (this.goodsDetail != null) {
            }
            // Opens the player with the stored URL and the clicked view's context. The URL is null
            // if no bind has yet passed a detail that has a video.
            GoodsDetailActivity.openVideo(this.videoUrl, v.getContext());
        }

        public void bindVideo(KMGoodsDetail detail) {
            if (PatchProxy.isSupport(new Object[]{detail}, this, patchRedirect, false, "d90f68c34e23caa513ee04b84073dfbd", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{detail}, this, patchRedirect, false, "d90f68c34e23caa513ee04b84073dfbd", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            } else if (detail != null && detail.getGoodsVideo() != null) {
                this.videoUrl = detail.getGoodsVideo().getVideoUrl();
                this.goodsDetail = detail;
                tvPlayVideo.setText(detail.getGoodsVideo().getVideoDesc());
                ImageLoader.load(ivVideoImage, detail.getGoodsVideo().getVideoPicUrl(), ImageLoader.DEFAULT_OPTION);
            }
        }
    }

    /**
     * The closing row. It holds price, after-sale and arrears texts plus a flexbox container, and
     * the template render decides whether the container or the fallback image and text layouts
     * show.
     */
    static class PriceDescHolder extends com.priratia.xgfe.android.widget.BaseViewHolder {
        public static ChangeQuickRedirect patchRedirect;
        /**
         * Taken from the parent in the constructor and used later when the template is rendered.
         */
        public Context context;
        @BindView(R.id.goods_price_desc_title)
        public TextView tvPriceDescTitle;
        @BindView(R.id.goods_price_desc_msg)
        public TextView tvPriceDescMsg;
        @BindView(R.id.tvDetailAfterSale)
        public TextView tvDetailAfterSale;
        @BindView(R.id.tvDetailAfterSaleTitle)
        public TextView tvDetailAfterSaleTitle;
        @BindView(R.id.goods_arrears_desc_title)
        public TextView tvArrearsTitle;
        @BindView(R.id.goods_arrears_desc_msg)
        public TextView tvArrearsDesc;
        @BindView(R.id.mtflexbox_container)
        public FrameLayout mMtFlexBoxContainer;
        @BindView(R.id.bottom_imgs_layout)
        public View mBottomImgsLayout;
        @BindView(R.id.bottom_txts_layout)
        public View mBottomTxtsLayout;

        public PriceDescHolder(ViewGroup parent, ConfigSession priceIntroModel) {
            super(parent, R.layout.adapter_detail_bottom_image);
            if (PatchProxy.isSupport(new Object[]{parent, priceIntroModel}, this, patchRedirect, false, "233a55036cb977ac71f62f53b40f09d7", 4611686018427387904L, new Class[]{ViewGroup.class, ConfigSession.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{parent, priceIntroModel}, this, patchRedirect, false, "233a55036cb977ac71f62f53b40f09d7", new Class[]{ViewGroup.class, ConfigSession.class}, Void.TYPE);
                return;
            }
            // The four config texts are set once, here. bindDetail only toggles the arrears pair's
            // visibility and never rewrites these texts.
            ButterKnife.bind(this, itemView);
            String priceDescTitle = priceIntroModel.getConfig(PriceDescTitleParser.class);
            String priceDescMsg = priceIntroModel.getConfig(PriceDescMsgParser.class);
            String arrearsDescTitle = priceIntroModel.getConfig(ArrearsTitleParser.class);
            String arrearsDescMsg = priceIntroModel.getConfig(ArrearsDescParser.class);
            this.tvPriceDescTitle.setText(priceDescTitle);
            this.tvPriceDescMsg.setText(priceDescMsg);
            this.tvArrearsTitle.setText(arrearsDescTitle);
            this.tvArrearsDesc.setText(arrearsDescMsg);
            // Assigned last. A patch that takes over the constructor leaves this and every bound
            // view null.
            context = parent.getContext();
        }

        public void bindDetail(KMGoodsDetail detail, String priceDescTemplate) {
            if (PatchProxy.isSupport(new Object[]{detail, priceDescTemplate}, this, patchRedirect, false, "f6127b09a50484cd322f6e55c70f5c05", 4611686018427387904L, new Class[]{KMGoodsDetail.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{detail, priceDescTemplate}, this, patchRedirect, false, "f6127b09a50484cd322f6e55c70f5c05", new Class[]{KMGoodsDetail.class, String.class}, Void.TYPE);
                return;
            }
            // A null detail leaves the row exactly as it was last bound, including the template
            // container.
            if (detail == null) {
                return;
            }
            // The after-sale title and text are shown and hidden together, keyed on whether the
            // rule is non-empty.
            if (!TextUtils.isEmpty(detail.getAfterSaleRule())) {
                tvDetailAfterSaleTitle.setVisibility(View.VISIBLE);
                tvDetailAfterSale.setVisibility(View.VISIBLE);
                tvDetailAfterSale.setText(detail.getAfterSaleRule());
            } else {
                tvDetailAfterSaleTitle.setVisibility(View.GONE);
                tvDetailAfterSale.setVisibility(View.GONE);
            }

            // getRemedyModel is checked for null first because the comparison with 1 unboxes it.
            // Only the value 1 shows the arrears texts.
            if (detail.getRemedyModel() != null && detail.getRemedyModel() == 1) {
                this.tvArrearsTitle.setVisibility(View.VISIBLE);
                this.tvArrearsDesc.setVisibility(View.VISIBLE);
            } else {
                this.tvArrearsTitle.setVisibility(View.GONE);
                this.tvArrearsDesc.setVisibility(View.GONE);
            }
            // The template is rendered again on every bind with the adapter's current value, which
            // may still be null before setPriceDescTemplate runs.
            loadTemplate(context, mMtFlexBoxContainer, priceDescTemplate);
        }

        private void loadTemplate(Context context, final ViewGroup parent, String data) {
            if (PatchProxy.isSupport(new Object[]{context, parent, data}, this, patchRedirect, false, "f1fc4c55d377ebb6aa0884d0c86b84bf", 4611686018427387904L, new Class[]{Context.class, ViewGroup.class, String.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{context, parent, data}, this, patchRedirect, false, "f1fc4c55d377ebb6aa0884d0c86b84bf", new Class[]{Context.class, ViewGroup.class, String.class}, Void.TYPE);
                return;
            }
            // A new presenter is built on each call. Both callback bodies below end in
            // updateVisibility, and the single-argument body always passes false.
            com.priratia.xgfe.android.kmall.mtflexbox.presenter.FlexBoxPresenter presenter = new com.priratia.xgfe.android.kmall.mtflexbox.presenter.FlexBoxPresenter(context, "kuailv", "FooterModule", new com.meituan.android.dynamiclayout.controller.presenter.b.e() {
                @Override
                public void a(TemplateData templateData) {
                    if (PatchProxy.isSupport(new Object[]{templateData}, this, patchRedirect, false, "650582842d90df7eb3729f7048cbbf12", 4611686018427387904L, new Class[]{TemplateData.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{templateData}, this, patchRedirect, false, "650582842d90df7eb3729f7048cbbf12", new Class[]{TemplateData.class}, Void.TYPE);
                        return;
                    }
                    LogUtils.getLogger().log(Logger.Level.E, "MTFlexBox failed");
                    // This path always hides the container and shows both fallback layouts.
                    updateVisibility(false);
                }

                @Override
                public void a(TemplateData templateData, boolean isSuccess) {
                    if (PatchProxy.isSupport(new Object[]{templateData, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "97d0fbc3f6b630873e799dd1ba698831", 4611686018427387904L, new Class[]{TemplateData.class, Boolean.TYPE}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{templateData, new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "97d0fbc3f6b630873e799dd1ba698831", new Class[]{TemplateData.class, Boolean.TYPE}, Void.TYPE);
                        return;
                    }
                    // This is logged at level E whatever the value of isSuccess.
                    LogUtils.getLogger().log(Logger.Level.E, "MTFlexBox success");
                    // This callback shows the rendered container and hides the fallbacks when
                    // isSuccess is true, and otherwise shows the fallbacks.
                    updateVisibility(isSuccess);
                }
            });
            presenter.setContainer(parent);
            TemplateData templateData = new TemplateData();
            // The template data carries an empty JSON object and a one-element list holding the
            // given template string, even when that string is null.
            templateData.jsonData = new JSONObject();
            List<String> temp = new ArrayList<>();
            temp.add(data);
            templateData.templates = temp;
            presenter.render(templateData, true);
        }

        private void updateVisibility(boolean isSuccess) {
            if (PatchProxy.isSupport(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1fdd5b923acfe49fb968792d1c974ad0", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0)}, this, patchRedirect, false, "1fdd5b923acfe49fb968792d1c974ad0", new Class[]{Boolean.TYPE}, Void.TYPE);
                return;
            }
            // Any view that is null is skipped. The two fallback layouts always take the opposite
            // visibility to the container.
            if (mMtFlexBoxContainer != null) {
                mMtFlexBoxContainer.setVisibility(isSuccess ? View.VISIBLE : View.GONE);
            }
            if (mBottomImgsLayout != null) {
                mBottomImgsLayout.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            }
            if (mBottomTxtsLayout != null) {
                mBottomTxtsLayout.setVisibility(isSuccess ? View.GONE : View.VISIBLE);
            }
        }
    }
}
