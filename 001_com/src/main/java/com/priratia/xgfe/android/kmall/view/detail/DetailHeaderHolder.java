/*
 * Header of the product detail page. The constructor inflates adapter_goods_detail_header, binds
 * the annotated views and wires the play-video button once. bindData then pushes one KMGoodsDetail
 * into every sub-view: it rebuilds the image banner, shows or hides the package card and the video
 * button, and routes changes reported by the seckill and spec views back through detailListener.
 * Two pieces of state are shared between calls: picUrls, which the banner adapter and the image
 * viewer read, and videoUrl, which bindData writes and the button click reads.
 */
package com.priratia.xgfe.android.kmall.view.detail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.di.PageComponent;
import com.priratia.xgfe.android.kmall.common.imgloader.ImageLoader;
import com.priratia.xgfe.android.kmall.common.utils.CartUtils;
import com.priratia.xgfe.android.kmall.common.view.specitem.SpecificationListLayout;
import com.priratia.xgfe.android.kmall.model.statistics.StatisticsBuilder;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetail;
import com.priratia.xgfe.android.kmall.repo.http.KMGoodsDetailBase;
import com.priratia.xgfe.android.kmall.utils.ListUtils;
import com.priratia.xgfe.android.kmall.utils.widget.DetailPkgGoodsCardView;
import com.priratia.xgfe.android.kmall.utils.widget.GoodsDetailTagLayout;
import com.priratia.xgfe.android.router.api.Router;
import com.priratia.xgfe.android.widget.BaseViewHolder;
import com.priratia.xgfe.android.widget.banner.BannerHelper;
import com.priratia.xgfe.android.widget.banner.BannerPager;

import java.util.ArrayList;
import java.util.Locale;

public class DetailHeaderHolder extends BaseViewHolder {
    public static ChangeQuickRedirect redirect;

    @BindView(R.id.rvGoods)
    public RecyclerView rvGoods;

    @BindView(R.id.detailTitleView)
    public DetailTitleView detailTitleView;

    @BindView(R.id.pageIndex)
    public TextView tvIndicator;

    @BindView(R.id.btnPlayVideo)
    public View btnPlayVideo;

    @BindView(R.id.tvPlayVideo)
    public TextView tvPlayVideo;

    @BindView(R.id.specList)
    public SpecificationListLayout vSpecLayout;

    @BindView(R.id.vSecKillView)
    public SecKillView vSecKillView;

    @BindView(R.id.vDetailPriceLogin)
    public DetailPriceLoginShow vDetailPriceLogin;

    @BindView(R.id.vTagLayout)
    public GoodsDetailTagLayout vTagLayout;

    @BindView(R.id.vDetailCouponView)
    public DetailCouponView detailCouponView;

    @BindView(R.id.vDetailPromotionView)
    public DetailPromotionView detailPromotionView;

    @BindView(R.id.vDetailPkgGoodsCardView)
    public DetailPkgGoodsCardView detailGoodsPkgView;

    public PageComponent pageComponent;

    /**
     * The owner must assign this before the seckill or spec views report a change, because both
     * forwarders call it without a null check.
     */
    public SwitchGoodsHandler detailListener;

    /**
     * One list instance lives as long as the holder; setupBanner refills it in place, and the
     * adapter and openImageViewer read it when they run, not when they are created.
     */
    private ArrayList<String> picUrls;

    /**
     * It is only written when the goods has a video. A later bindData without a video leaves the
     * old value but hides the button, so it cannot be played from the button.
     */
    private String videoUrl;

    public DetailHeaderHolder(ViewGroup parent) {
        super(parent, R.layout.adapter_goods_detail_header);
        if (PatchProxy.isSupport(new Object[]{parent}, this, redirect, false, "29b3fc47c59f613f4dc4dbd6a2de422b", 4611686018427387904L, new Class[]{ViewGroup.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent}, this, redirect, false, "29b3fc47c59f613f4dc4dbd6a2de422b", new Class[]{ViewGroup.class}, Void.TYPE);
            return;
        }
        // The list is created before any bindData call, so getItemCount never sees null.
        picUrls = new ArrayList<>();
        // This fills every @BindView field through DetailHeaderHolder_ViewBinding. It must come
        // before the next lines, which use btnPlayVideo.
        ButterKnife.bind(this, this.itemView);
        StatisticsBuilder.getInstance().bindView(this.itemView, parent);
        // The listener is set only once; later bindData calls only toggle the button and update
        // videoUrl, which the click reads when it happens.
        btnPlayVideo.setOnClickListener(this::onPlayVideoClick);
    }

    /**
     * With no patch active it opens the video for whatever videoUrl holds at the moment of the
     * tap.
     */
    private void playVideo(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, redirect, false, "89b7426f9c76af553cd9b73f5c1ed69e", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, redirect, false, "89b7426f9c76af553cd9b73f5c1ed69e", new Class[]{Context.class}, Void.TYPE);
        } else {
            GoodsDetailActivity.openVideo(videoUrl, context);
        }
    }

    /**
     * It opens the image viewer at the tapped page with the full URL list of the current goods.
     */
    private void openImageViewer(View view, KMGoodsDetailBase goods) {
        if (PatchProxy.isSupport(new Object[]{view, goods}, this, redirect, false, "bf105741b7ad668336a9394e28986eac", 4611686018427387904L, new Class[]{View.class, KMGoodsDetailBase.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, goods}, this, redirect, false, "bf105741b7ad668336a9394e28986eac", new Class[]{View.class, KMGoodsDetailBase.class}, Void.TYPE);
            return;
        }
        // The tag is the Integer stored by bindViewHolder. Casting to int unboxes it, so the view
        // must have been bound before it is clicked.
        int position = (int) view.getTag(R.id.tag_position);
        // Tapping the third banner image gives position 2, so the viewer starts on picUrls.get(2)
        // but can still page through all of them.
        ImageViewerActivity.ImageData imageData = new ImageViewerActivity.ImageData(picUrls, position);
        // getCsuCode() returns a boxed number and is unboxed here. goods is the detail captured
        // when this banner's adapter was built.
        Router.openImageViewer(imageData, goods.getCsuCode().longValue(), view.getContext());
    }

    private void setupBanner(final KMGoodsDetail goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirect, false, "3b2e27e44530faf2a07ba619cd7138b7", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirect, false, "3b2e27e44530faf2a07ba619cd7138b7", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        // Each setupBanner call, and so each bindData call, creates a new helper, page listener
        // and adapter for the same rvGoods.
        BannerHelper bannerView = new BannerHelper(rvGoods);
        bannerView.attach();
        bannerView.setOnPageChangeListener(new BannerPager.OnPageChangeListener() {
            public static ChangeQuickRedirect redirect;
            // The count is stored by setBannerCount and read by onPageSelected. It stays 0 until
            // setBannerCount has been called.
            public int bannerCount;

            @Override
            public void onPageSelected(int position) {
                if (PatchProxy.isSupport(new Object[]{new Integer(position)}, this, redirect, false, "381f9f73c29e5fbed48be16bb4d1169a", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(position)}, this, redirect, false, "381f9f73c29e5fbed48be16bb4d1169a", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    // Position is zero-based, so with 5 images the first page shows "1/5" and the
                    // last page shows "5/5".
                    tvIndicator.setText(String.format(Locale.CHINESE, "%d/%d", position + 1, bannerCount));
                }
            }

            @Override
            public void setBannerCount(int total) {
                if (PatchProxy.isSupport(new Object[]{new Integer(total)}, this, redirect, false, "c06da1996ea20c1d617161683072b2ef", 4611686018427387904L, new Class[]{Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(total)}, this, redirect, false, "c06da1996ea20c1d617161683072b2ef", new Class[]{Integer.TYPE}, Void.TYPE);
                } else {
                    bannerCount = total;
                    // With 0 or 1 image there is nothing to page through, so the indicator is
                    // removed from the layout.
                    tvIndicator.setVisibility(total > 1 ? View.VISIBLE : View.GONE);
                }
            }
        });
        bannerView.setAdapter(new BannerHelper.Adapter<ImgViewHolder>() {
            public static ChangeQuickRedirect redirect;

            @Override
            public int getItemCount() {
                // The size is read live from picUrls, so refilling the list changes the count the
                // next time the adapter asks.
                return PatchProxy.isSupport(new Object[0], this, redirect, false, "fd019132baf2b8733491d5ceaf431679", 4611686018427387904L, new Class[0], Integer.TYPE) ? ((Integer) PatchProxy.accessDispatch(new Object[0], this, redirect, false, "fd019132baf2b8733491d5ceaf431679", new Class[0], Integer.TYPE)).intValue() : picUrls.size();
            }

            @Override
            public int getItemViewType(int position) {
                // Every banner page uses the same single image layout, so one view type is enough.
                return 0;
            }

            @Override
            public ImgViewHolder createViewHolder(ViewGroup parent, int index) {
                if (PatchProxy.isSupport(new Object[]{parent, new Integer(index)}, this, redirect, false, "c352759b03d618e35ba3af99ea198241", 4611686018427387904L, new Class[]{ViewGroup.class, Integer.TYPE}, ImgViewHolder.class)) {
                    return (ImgViewHolder) PatchProxy.accessDispatch(new Object[]{parent, new Integer(index)}, this, redirect, false, "c352759b03d618e35ba3af99ea198241", new Class[]{ViewGroup.class, Integer.TYPE}, ImgViewHolder.class);
                }
                ImgViewHolder imgViewHolder = new ImgViewHolder(parent, R.layout.adapter_detail_image);
                // The lambda captures the goods passed to this setupBanner call, so a tap on any
                // page reports that goods.
                imgViewHolder.ivGoods.setOnClickListener(view -> onImageClick(goods, view));
                return imgViewHolder;
            }

            public final void onImageClick(KMGoodsDetail detail, View view) {
                if (PatchProxy.isSupport(new Object[]{detail, view}, this, redirect, false, "59a9d5a5e7b2f2e23cf7fca6cc134091", 4611686018427387904L, new Class[]{KMGoodsDetail.class, View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{detail, view}, this, redirect, false, "59a9d5a5e7b2f2e23cf7fca6cc134091", new Class[]{KMGoodsDetail.class, View.class}, Void.TYPE);
                } else {
                    openImageViewer(view, detail);
                }
            }

            @Override
            public void bindViewHolder(ImgViewHolder holder, int index) {
                if (PatchProxy.isSupport(new Object[]{holder, new Integer(index)}, this, redirect, false, "0552326de50fba3675301f9e1d278656", 4611686018427387904L, new Class[]{ImgViewHolder.class, Integer.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{holder, new Integer(index)}, this, redirect, false, "0552326de50fba3675301f9e1d278656", new Class[]{ImgViewHolder.class, Integer.TYPE}, Void.TYPE);
                    return;
                }
                // The position tag is stored next to the image so that openImageViewer knows which
                // page was tapped.
                ImageLoader.load(holder.ivGoods, picUrls.get(index), ImageLoader.GOODS_IMAGE_OPTION);
                holder.ivGoods.setTag(R.id.tag_position, Integer.valueOf(index));
            }
        });
        // The list is cleared before refilling, so a goods with null picUrls leaves an empty
        // banner rather than the previous goods' images.
        picUrls.clear();
        if (goods.getPicUrls() != null) {
            picUrls.addAll(goods.getPicUrls());
        }
        // This runs after the refill so the adapter reads the new URLs. It also needs rvGoods to
        // have an adapter at this point, or it throws a NullPointerException.
        rvGoods.getAdapter().f();
    }

    /**
     * One banner page. ButterKnife.bind fills ivGoods through
     * DetailHeaderHolder$ImgViewHolder_ViewBinding.
     */
    static class ImgViewHolder extends BaseViewHolder {
        @BindView(R.id.ivGoods)
        public ImageView ivGoods;

        public ImgViewHolder(ViewGroup parent, int layout) {
            super(parent, layout);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * setupBanner runs first, then each sub-view receives the same goods object. Spec and seckill
     * changes flow back through the callbacks registered here.
     */
    public void bindData(KMGoodsDetail goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirect, false, "a65938241a47fc3d024ea3512c595c6f", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirect, false, "a65938241a47fc3d024ea3512c595c6f", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        setupBanner(goods);
        detailTitleView.bindGoods(goods);

        // The callback captures this goods, so onDetailChanged forwards the same object that was
        // bound.
        vSecKillView.bindDetail(goods, () -> onDetailChanged(goods));
        vDetailPriceLogin.showDetail(goods);
        vTagLayout.updateTags(goods);
        // The spec layout hands its own detail object to onDetailRefreshed.
        vSpecLayout.bindSpecs(goods, this::onDetailRefreshed);
        // Hiding the card in the else branch keeps a package card from an earlier bindData call
        // from staying visible.
        if (ListUtils.isNotEmpty(goods.getPkgList())) {
            detailGoodsPkgView.setVisibility(View.VISIBLE);
            detailGoodsPkgView.bindPkgList(goods.getPkgList());
        } else {
            detailGoodsPkgView.setVisibility(View.GONE);
        }
        // Inside this branch getGoodsVideo() is dereferenced without a null check, so it relies on
        // CartUtils.hasVideo only returning true when a video object is present.
        if (CartUtils.hasVideo(goods)) {
            btnPlayVideo.setVisibility(View.VISIBLE);
            tvPlayVideo.setText(goods.getGoodsVideo().getVideoDesc());
            videoUrl = goods.getGoodsVideo().getVideoUrl();
        } else {
            btnPlayVideo.setVisibility(View.GONE);
        }
        detailCouponView.bindGoodsDetail(goods);
        detailPromotionView.showDetail(goods);
    }

    private void onPlayVideoClick(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, redirect, false, "a3f9e01d5825946eb92ae9013ec6fbd1", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, redirect, false, "a3f9e01d5825946eb92ae9013ec6fbd1", new Class[]{View.class}, Void.TYPE);
        } else {
            // It passes the clicked view's context so the video screen opens from that context.
            playVideo(view.getContext());
        }
    }

    // Forwards a detail update from the seckill view to the page
    private void onDetailChanged(KMGoodsDetail goods) {
        if (PatchProxy.isSupport(new Object[]{goods}, this, redirect, false, "49996cde4940f0c309989ecc4bbc44cb", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{goods}, this, redirect, false, "49996cde4940f0c309989ecc4bbc44cb", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        // The page receives the goods object that the seckill callback captured in bindData.
        detailListener.onGoodsChanged(goods);
    }

    // Forwards a detail update from the spec list to the page
    private void onDetailRefreshed(KMGoodsDetail detail) {
        if (PatchProxy.isSupport(new Object[]{detail}, this, redirect, false, "4311ffecb63ec372680185b2bf7334b3", 4611686018427387904L, new Class[]{KMGoodsDetail.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{detail}, this, redirect, false, "4311ffecb63ec372680185b2bf7334b3", new Class[]{KMGoodsDetail.class}, Void.TYPE);
            return;
        }
        // Unlike onDetailChanged, this forwards the object supplied by the spec layout, which need
        // not be the goods given to bindData.
        detailListener.onGoodsChanged(detail);
    }
}
