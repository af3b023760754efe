/*
 * Shows a share panel with either one composed poster or a swipeable list of up to five poster
 * images, and sends poster view and close statistics. onViewCreated reads the arguments stored by
 * onCreateView and picks a path. With a non-empty image list that is not disabled,
 * loadPosterImages fills posterBitmaps from network requests or from the BitmapEncoder cache and
 * ends in onBitmapsLoaded, which shows either a retry dialog or the pager. Otherwise renderPoster
 * draws a single PosterBuilder result. The scroll listener, the dot indicator and getCurrentBitmap
 * all read the shared posterBitmaps list and the adapter's current index.
 */
package com.sankuai.android.share.common;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.PagerSnapHelper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dianping.util.DisplayUtil;
import com.meituan.android.common.statistics.Statistics;
import com.meituan.android.paladin.PaladinLoader;
import com.sankuai.android.share.bean.PosterConfig;
import com.sankuai.android.share.bean.SelectShareData;
import com.sankuai.android.share.bean.ShareBaseBean;
import com.sankuai.android.share.bean.ShareExtData;
import com.sankuai.android.share.common.util.BitmapEncoder;
import com.sankuai.android.share.common.util.PosterBuilder;
import com.sankuai.android.share.common.util.PosterPagerAdapter;
import com.sankuai.android.share.common.util.ShareConfigUtil;
import com.sankuai.android.share.interfaces.ShareCallback2;
import com.sankuai.android.share.interfaces.ShareDataListener;
import com.sankuai.android.share.util.RoundCornerTransformation;
import com.sankuai.android.share.util.ShareContentUtil;
import com.sankuai.android.share.util.ShareUtils2;
import com.sankuai.android.share.util.StatisticsEvents;
import com.priratia.xgfe.android.kmall.R;
import com.squareup.picasso.k0;
import com.squareup.picasso.v;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 海报展示弹层：负责海报图片加载、列表展示和海报维度统计。
 */
public class PosterShareFragment extends ToastUtil {
    /** 海报构建器，负责海报底图和二维码合成。 */
    public PosterBuilder posterBuilder = new PosterBuilder();
    /**
     * Created in showPosterPager; until then getCurrentBitmap returns null and getCurrentPosition
     * returns -999.
     */
    private PosterPagerAdapter posterAdapter;

    /**
     * Set through setLogo and handed to posterBuilder in renderPoster, so it must be set before
     * the view is created to appear on the single poster.
     */
    private Bitmap logo;
    private Bitmap posterBitmap;
    /**
     * Compressed copy of the builder's share bitmap, filled only on the single-poster path and
     * returned by getShareBitmap.
     */
    private Bitmap shareBitmap;
    /**
     * Read from the "baseBean" argument; every statistics call in this class draws its business
     * fields from it.
     */
    private ShareBaseBean baseBean;
    /**
     * Created only when more than one poster is shown; the scroll listener that calls it is
     * attached only in that same branch.
     */
    private PagerSnapHelper snapHelper;
    private View shareLayout;
    /**
     * The dot sizes and colours are pixel and colour values set in buildIndicator; applyDotStyle
     * reads them, so buildIndicator has to run first.
     */
    private int dotMargin;
    private int dotSize;
    private int selectedDotWidth;
    private int normalDotColor;
    private int selectedDotColor;
    private View shareBg;

    private String transformShareId;
    private PosterConfig posterConfig;
    private boolean needQRCode;

    /**
     * Sent as status "1" or "0" in reportPosterShown, so setSucceeded has to be called before the
     * posters are shown for the value to count.
     */
    private boolean succeeded = false;
    /**
     * During a network load, entry i holds the bitmap for URL i, with null until it arrives;
     * onBitmapsLoaded then drops the nulls, so afterwards the indexes follow the shown pages and
     * no longer the URLs.
     */
    public List<Bitmap> posterBitmaps = new ArrayList<>();
    /**
     * Holds the raw list from posterConfig at first and is replaced by the trimmed list of at most
     * five in loadPosterImages.
     */
    private List<String> posterImageUrls = new ArrayList<>();
    /**
     * Set true once loadPosterImages has at least one URL to load; getCurrentPosition and the
     * "is_new_poster" statistic depend on it.
     */
    private boolean newPoster = false;

    static {
        PaladinLoader.record(-3771341568958059868L);
    }

    /**
     * 更新选中态和非选中态 dot 的宽度和颜色。
     *
     * @param dot      dot 指示点。
     * @param progress 选中进度，0 表示未选中，1 表示选中。
     */
    private void applyDotStyle(View dot, float progress) {
        // Width moves linearly from dotSize to selectedDotWidth; with dotSize 12 and
        // selectedDotWidth 45, a progress of 0.5 gives 12 + 33 * 0.5 = 28.5, cut to 28.
        int width = (int) (dotSize + (selectedDotWidth - dotSize) * progress);
        ViewGroup.LayoutParams layoutParams = dot.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = dotSize;
        dot.setLayoutParams(layoutParams);

        // A new drawable is made on every call because the colour changes on every scroll step;
        // the radius of half the height gives round ends.
        int color = blendColor(normalDotColor, selectedDotColor, progress);
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(dotSize / 2f);
        dot.setBackground(drawable);
    }

    private void showLoadFailDialog() {
        Activity activity = getActivity();
        // The fail dialog goes into the platform fragment manager of the activity, not the support
        // one used for the loading and toast dialogs.
        if (activity == null || activity.getFragmentManager() == null) {
            return;
        }
        SharePermissionDialog dialog = new SharePermissionDialog();
        dialog.highlighted = true;
        dialog.setTexts("加载失败，请刷新重试", "退出", "刷新重试");
        // "Refresh and retry" runs loadPosterImages again on the list that is already filtered, so
        // the filter and the five-item cap are applied to it once more.
        dialog.setSettingsListener(this::loadPosterImages);
        dialog.setCallback(new SharePermissionDialog.PermissionCallback() {
            @Override
            public void close() {
                // Exit reports a FAILED selection to a ShareDataListener and then finishes the
                // host activity; nothing happens if the activity is already finishing.
                if (activity.isFinishing()) {
                    return;
                }
                if (shareListener != null && shareListener instanceof ShareDataListener) {
                    SelectShareData selectShareData = new SelectShareData();
                    selectShareData.status = ShareCallback2.Status.FAILED;
                    ((ShareDataListener) shareListener).onSelectShareData(selectShareData);
                }
                activity.finish();
            }

            @Override
            public void onGranted() {
            }
        });
        dialog.show(activity.getFragmentManager(), "posterLoadFail");
    }

    /**
     * 根据当前选中页更新指示点。
     *
     * @param container 指示点容器。
     * @param position  当前选中的页面索引。
     */
    private void selectDot(LinearLayout container, int position) {
        if (container == null) {
            return;
        }
        for (int i = 0; i < container.getChildCount(); i++) {
            // Pure on/off state: progress 1 for the selected index and 0 for all others, with no
            // partial values.
            applyDotStyle(container.getChildAt(i), i == position ? 1 : 0);
        }
    }

    /**
     * 根据列表滑动的 positionOffset 实时更新左右 dot 的过渡动画。
     *
     * @param container       指示点容器。
     * @param currentPosition 当前页面索引。
     * @param nextPosition    下一页面索引。
     * @param positionOffset  页面偏移量，范围 [0, 1]。
     */
    private void transitionDots(LinearLayout container, int currentPosition, int nextPosition, float positionOffset) {
        // Only the two dots being swapped get partial progress; with positionOffset 0.3 the
        // current dot is drawn at 0.7 and the next at 0.3, and every other dot is reset to 0.
        int dotCount = container.getChildCount();
        for (int i = 0; i < dotCount; i++) {
            View dot = container.getChildAt(i);
            if (dot == null) {
                continue;
            }
            if (i == currentPosition) {
                applyDotStyle(dot, 1f - positionOffset);
            } else if (i == nextPosition) {
                applyDotStyle(dot, positionOffset);
            } else {
                applyDotStyle(dot, 0f);
            }
        }
    }

    /**
     * 根据海报数量动态构建底部指示点。
     *
     * @param container 指示点容器。
     */
    private void buildIndicator(LinearLayout container) {
        if (getContext() == null) {
            return;
        }
        // Old dots are removed first so that a rebuild after a retry does not add a second row.
        container.removeAllViews();
        dotMargin = BitmapEncoder.dp2px(getContext(), 2);
        dotSize = BitmapEncoder.dp2px(getContext(), 4);
        selectedDotWidth = BitmapEncoder.dp2px(getContext(), 15);
        normalDotColor = getResources().getColor(R.color.indicator_normal_color);
        selectedDotColor = getResources().getColor(R.color.indicator_selected_color);

        // One dot per loaded bitmap, not per URL, so failed images get no dot; dot 0 starts in the
        // selected style to match the first page.
        for (int i = 0; i < posterBitmaps.size(); i++) {
            View dot = new View(getContext());
            int w = (i == 0) ? selectedDotWidth : dotSize;
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, dotSize);
            params.setMargins(dotMargin, 0, dotMargin, 0);
            dot.setLayoutParams(params);
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setColor(i == 0 ? selectedDotColor : normalDotColor);
            drawable.setCornerRadius(dotMargin);
            dot.setBackground(drawable);
            container.addView(dot);
        }
    }

    /**
     * 并发加载所有网络图片，全部完成或失败后触发回调。
     */
    private void loadBitmaps() {
        // total is never 0 here, because loadPosterImages returns early on an empty list, so at
        // least one callback reaches the count check.
        final int total = posterImageUrls.size();
        // The atomic counter lets exactly one callback, the last one to finish, see doneCount
        // equal to total and call onBitmapsLoaded.
        final AtomicInteger doneCount = new AtomicInteger(0);

        posterBitmaps.clear(); // 清空已有内容防止重复添加
        for (int i = 0; i < total; i++) {
            // The null placeholders let each callback write to its own index with set(), whatever
            // order the results come back in.
            posterBitmaps.add(null); // 占位，保证Bitmap数组的索引与Image的索引对应
        }

        for (int i = 0; i < total; i++) {
            final int index = i;

            k0 target = new k0() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, v.i from) {
                    posterBitmaps.set(index, bitmap);
                    if (doneCount.incrementAndGet() == total) {
                        onBitmapsLoaded(true);
                    }
                }

                @Override
                public void onBitmapFailed(Drawable errorDrawable) {
                    // A failure still counts toward total, so a single bad URL cannot stall the
                    // rest; its slot stays null and is dropped later.
                    posterBitmaps.set(index, null);
                    if (doneCount.incrementAndGet() == total) {
                        onBitmapsLoaded(true);
                    }
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {
                }
            };

            // The request is given the URL at this index, a RoundCornerTransformation of 12 dp and
            // the target above, which writes the result back by index.
            v.J0(getContext())
                    .t0(posterImageUrls.get(index))
                    .l0(new RoundCornerTransformation(getContext(), BitmapEncoder.dp2px(getContext(), 12), 0))
                    .O(target);
        }
    }

    /**
     * 过滤并裁剪海报图片 URL。
     */
    private List<String> filterImageUrls() {
        // Returns an empty list when the source is null or empty, so callers can always call
        // isEmpty().
        List<String> filteredUrls = new ArrayList<>();
        if (posterImageUrls != null && !posterImageUrls.isEmpty()) {
            // 过滤无效URL (null/空字符串)，Trim后再添加
            for (Object obj : posterImageUrls) {
                // Entries that are not String are skipped, as are null, empty and whitespace-only
                // ones; the rest are stored trimmed, so " a " is kept as "a".
                if (!(obj instanceof String)) {
                    continue;
                }
                String url = (String) obj;
                if (!TextUtils.isEmpty(url.trim())) {
                    filteredUrls.add(url.trim());
                }
            }

            // 长度超过5只取前5个URl
            if (filteredUrls.size() > 5) {
                // For example, 7 valid URLs keep the first 5 in their original order; subList
                // returns a view backed by the filtered list.
                filteredUrls = filteredUrls.subList(0, 5);
            }
        }
        return filteredUrls;
    }

    /**
     * 从 BitmapEncoder 缓存中读取Bitmap。
     */
    private void loadCachedBitmaps() {
        // Here each URL is a key into BitmapEncoder.bitmapCache; missing keys and entries that
        // fail to decode are skipped rather than stored as null, which is why the flag passed
        // below is false.
        posterBitmaps.clear();
        for (String url : posterImageUrls) {
            String key = BitmapEncoder.bitmapCache.get(url);
            if (TextUtils.isEmpty(key)) {
                continue;
            }

            Bitmap bitmap = BitmapEncoder.decode(key);
            if (bitmap != null) {
                posterBitmaps.add(bitmap);
            }
        }
        onBitmapsLoaded(false);
    }

    /**
     * 所有海报Bitmap加载结束后的统一入口。
     */
    private void onBitmapsLoaded(boolean isSingleUrl) {
        // The flag is true from the network path only: there the list still has null placeholders
        // for failed loads, and they are removed here so the adapter and the dots get only real
        // bitmaps.
        if (isSingleUrl) {
            // 过滤掉失败（null）的Bitmap
            List<Bitmap> validBitmaps = new ArrayList<>();
            for (Bitmap bm : posterBitmaps) {
                if (bm != null) {
                    validBitmaps.add(bm);
                }
            }
            posterBitmaps.clear();
            posterBitmaps.addAll(validBitmaps);
        }

        // No bitmaps at all, whether from no URLs, all failures or no cache hits, closes the
        // loading dialog and offers the retry dialog instead of the pager.
        if (posterBitmaps.isEmpty()) {
            if (getActivity() != null) {
                LoadingDialogFragment.dismissLoading(getActivity().getSupportFragmentManager());
            }
            showLoadFailDialog();
            return;
        }
        // The view event goes out before the pager is built, and poster_num counts only the
        // bitmaps that loaded.
        reportPosterShown();
        if (getActivity() != null) {
            LoadingDialogFragment.dismissLoading(getActivity().getSupportFragmentManager());
        }
        // A partial failure still shows the pager; for example 3 URLs with 1 failed leave 2
        // bitmaps, and 3 > 2 triggers the toast.
        if (posterImageUrls.size() > posterBitmaps.size()) {
            ToastDialogFragment.showToast(getChildFragmentManager(), "部分海报加载失败");
        }
        // The cache is cleared only after a successful run; after a failure it is kept, so a retry
        // through the cache path can still read it.
        BitmapEncoder.bitmapCache.clear(); //完成整个流程后再清空缓存
        showPosterPager();
    }

    private void hideProgressView() {
        // Both views come from the superclass; if either is missing, the loading layout is left as
        // it is.
        if (loadingLayout == null || loadingView == null) {
            return;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 展示海报列表，并初始化分页滑动、背景和指示点。
     */
    private void showPosterPager() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View containerView = inflater.inflate(PaladinLoader.trace(R.layout.share_poster_rv_layout), null);
        RecyclerView rv = (RecyclerView) containerView.findViewById(R.id.share_poster_recyclerview);
        LinearLayout indicatorContainer = (LinearLayout) containerView.findViewById(R.id.poster_indicator_container);

        // If the inflated layout lacks either view, the method stops before anything is added to
        // the panel.
        if (rv == null || indicatorContainer == null) {
            return;
        }

        // 获取屏幕宽度及布局参数
        int screenWidth = DisplayUtil.getScreenWidth(getContext());
        int itemWidth = BitmapEncoder.dp2px(getContext(), 100);
        int itemMargin = BitmapEncoder.dp2px(getContext(), 64);

        // 配置 RecyclerView
        LinearLayoutManager manager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        rv.setLayoutManager(manager);

        // The adapter gets the shared posterBitmaps list and the RecyclerView, so later changes to
        // the list are seen by the adapter.
        posterAdapter = new PosterPagerAdapter(getContext(), posterBitmaps, screenWidth, rv);
        posterAdapter.setOnItemListener(new PosterPagerAdapter.OnItemListener() {
            @Override
            public void onItemClick(int position) {
                rv.smoothScrollToPosition(position);
                posterAdapter.setSelectedPosition(position);
            }

            @Override
            public void onReset(int position) {
                // A reset from the adapter puts the indicator back on the first dot, whatever the
                // index it passes.
                selectDot(indicatorContainer, 0);
            }
        });
        rv.setAdapter(posterAdapter);
        rv.setClipToPadding(false);
        rv.setClipChildren(false);
        // 禁用 RecyclerView 默认动画
        rv.setItemAnimator(null);

        // 单个海报时隐藏指示点，多个时显示
        if (posterBitmaps.size() == 1) {
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout height is the
            // same for one poster as for several; with one poster no snap helper or scroll
            // listener is set up.
            indicatorContainer.setVisibility(View.INVISIBLE);
        } else {
            snapHelper = new PagerSnapHelper();
            snapHelper.attachToRecyclerView(rv);
            indicatorContainer.setVisibility(View.VISIBLE);
            buildIndicator(indicatorContainer);
            attachScrollListener(rv, manager, posterAdapter, indicatorContainer);
        }

        // 将海报列表添加到弹层容器并展示
        RelativeLayout postView = (RelativeLayout) rootView.findViewById(R.id.share_poster_image);
        postView.addView(containerView);

        containerView.setVisibility(View.VISIBLE);
        if (shareLayout != null) {
            shareLayout.setVisibility(View.VISIBLE);
        }
        try {
            if (shareBg != null) {
                // The colour string is parsed at run time, so a parse failure is caught and the
                // background is simply left unchanged.
                shareBg.setBackgroundColor(Color.parseColor("#99000000"));
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 按比例线性混合两个颜色的 ARGB 分量。
     */
    private int blendColor(int startColor, int endColor, float fraction) {
        // Each ARGB channel is mixed on its own; for example alpha from 0 to 255 at fraction 0.25
        // gives 0 * 0.75 + 255 * 0.25 = 63.75, cut to 63.
        float inverseFraction = 1f - fraction;
        int a = (int) (Color.alpha(startColor) * inverseFraction + Color.alpha(endColor) * fraction);
        int r = (int) (Color.red(startColor) * inverseFraction + Color.red(endColor) * fraction);
        int g = (int) (Color.green(startColor) * inverseFraction + Color.green(endColor) * fraction);
        int b = (int) (Color.blue(startColor) * inverseFraction + Color.blue(endColor) * fraction);
        return Color.argb(a, r, g, b);
    }

    private void reportPosterShown() {
        // Nothing is sent, and the listener is not told either, when statistics have not been
        // initialised.
        if (!Statistics.isInitialized()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("result_type", "-999");
        params.put("bu_name", ShareUtils2.getBuName(baseBean));
        params.put("bg_name", ShareContentUtil.getBgName(baseBean));
        params.put("image_type", "0");
        Object trace = ShareUtils2.getTrace(baseBean);
        params.put("trace", trace == null ? "-999" : trace);
        params.put("is_new_poster", newPoster ? "1" : "0");
        // On the single-poster path posterBitmaps is still empty, so poster_num is 0 there.
        params.put("poster_num", posterBitmaps == null ? -1 : posterBitmaps.size());
        String cid = !TextUtils.isEmpty(ShareUtils2.getCid(baseBean)) ? ShareUtils2.getCid(
                baseBean) : "-999";
        params.put("cid", cid);
        params.put("qr_code_id", ShareUtils2.getQrCodeId(baseBean));
        params.put("sort_type", ShareUtils2.getSortType(baseBean));
        StatisticsEvents.createModelViewEvent("b_group_fgkv9fk9_mv", params).withCid("c_sxr976a").send();
        // 上报状态
        if (shareListener != null && shareListener instanceof ShareDataListener) {
            ShareExtData shareExtData = new ShareExtData();
            shareExtData.shareId = ShareUtils2.shareId;
            shareExtData.status = succeeded ? "1" : "0";
            ((ShareDataListener) shareListener).onShareExtData(shareExtData);
        }
    }

    /**
     * 为 RecyclerView 注册滚动监听，实时更新指示点和卡片动画。
     */
    private void attachScrollListener(final RecyclerView rv, final LinearLayoutManager manager, final PosterPagerAdapter adapterRef, final LinearLayout indicatorContainer) {
        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The snap view is the item nearest the list centre, so currentPos switches to the
                // next page once that page's centre is closer.
                View view = snapHelper.findSnapView(manager);
                if (view == null) {
                    return;
                }
                int currentPos = manager.getPosition(view);
                if (currentPos == RecyclerView.NO_POSITION) {
                    return;
                }
                // offset is the distance from the centre of the list to the centre of the snap
                // view; with a list 1080 wide and a view at left 100, width 800, it is 540 - 500 =
                // 40, so positionOffset is 40 / 800 = 0.05.
                int offset = recyclerView.getWidth() / 2 - (view.getLeft() + view.getWidth() / 2);
                // The value is capped at 1 so that a dot's progress never goes past the fully
                // selected or fully unselected state.
                float positionOffset = Math.min(1f, Math.abs(offset * 1f / view.getWidth()));
                int nextPosition = RecyclerView.NO_POSITION;
                // 向左滚动（滑动下一页）
                if (offset > 0 && currentPos < posterBitmaps.size() - 1) {
                    nextPosition = currentPos + 1;
                    // 向右滚动（滑动上一页）
                } else if (offset < 0 && currentPos > 0) {
                    nextPosition = currentPos - 1;
                }
                if (nextPosition != RecyclerView.NO_POSITION) {
                    transitionDots(indicatorContainer, currentPos, nextPosition, positionOffset);
                }
                // 放大/缩小卡片
                adapterRef.updateItemScale(manager, recyclerView);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // 滚动结束后，同步一次 dot 状态
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    View view = snapHelper.findSnapView(manager);
                    if (view == null) {
                        return;
                    }
                    int currentPos = manager.getPosition(view);
                    if (currentPos == RecyclerView.NO_POSITION) {
                        return;
                    }
                    if (adapterRef != null && currentPos != adapterRef.getSelectedPosition()) {
                        selectDot(indicatorContainer, currentPos);
                        adapterRef.setSelectedPosition(currentPos);
                    }
                }

            }
        });
    }

    //入口函数，获取和传递展示海报所需参数
    public void renderPoster(@NonNull PosterConfig posterConfig, boolean needQRCode) {
        // Init, logo and build must run in this order before the bitmaps are read; the share
        // bitmap is stored even when the method then stops for a missing poster or root view.
        posterBuilder.init(getContext(), posterConfig);
        posterBuilder.setLogo(logo, posterConfig);
        posterBuilder.build(posterConfig, needQRCode, transformShareId);
        posterBitmap = posterBuilder.getPosterBitmap();
        shareBitmap = BitmapEncoder.compress(posterBuilder.getShareBitmap());
        if (posterBitmap == null || rootView == null) {
            return;
        }
        int targetWidth = posterBuilder.getDisplayWidth() - BitmapEncoder.dp2px(getContext(), 64);
        // Height keeps the bitmap's aspect ratio with integer maths; with a targetWidth of 888 and
        // a 750 x 1334 bitmap, 888 * 1334 / 750 gives 1579.
        int targetHeight = targetWidth * posterBitmap.getHeight() / posterBitmap.getWidth();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(targetWidth, targetHeight);

        params.bottomMargin = BitmapEncoder.dp2px(getContext(), 40);
        params.topMargin = BitmapEncoder.dp2px(getContext(), 40);
        params.leftMargin = BitmapEncoder.dp2px(getContext(), 32);
        params.rightMargin = BitmapEncoder.dp2px(getContext(), 32);

        ImageView imageView = new ImageView(getContext());
        imageView.setImageBitmap(posterBitmap);
        imageView.setClickable(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        RelativeLayout postView = (RelativeLayout) rootView.findViewById(R.id.share_poster_image);

        params.removeRule(RelativeLayout.CENTER_HORIZONTAL);
        // The poster is pinned to the bottom of a container that is stretched to the full parent
        // height just below, so it sits at the bottom of the panel.
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

        RelativeLayout.LayoutParams postPatams = (RelativeLayout.LayoutParams) postView.getLayoutParams();
        postPatams.height = ViewGroup.LayoutParams.MATCH_PARENT;

        postView.setLayoutParams(postPatams);
        postView.addView(imageView, params);
    }

    public Bitmap getShareBitmap() {
        return shareBitmap;
    }

    /**
     * 获取当前选中的海报。
     */
    public Bitmap getCurrentBitmap() {
        // Returns null until the pager exists or when the adapter reports a negative index, so
        // callers must handle null on the single-poster path.
        if (posterBitmaps == null || posterBitmaps.isEmpty()
                || posterAdapter == null || posterAdapter.getCurrentIndex() < 0) {
            return null;
        }
        return posterBitmaps.get(posterAdapter.getCurrentIndex());
    }

    public int getCurrentPosition() {
        if (newPoster && posterAdapter != null) {
            return posterAdapter.getCurrentIndex();
        }
        // -999 marks the single-poster path, or a pager that has not been built yet.
        return -999;
    }

    public ShareBaseBean getBaseBean() {
        return baseBean;
    }

    public boolean isNewPoster() {
        return newPoster;
    }

    @Override
    public void onCloseClick() {
        // The flag is set before the superclass handles the close; the click event is then sent
        // only when reporting is enabled and statistics are initialised.
        closeClicked = true;
        super.onCloseClick();
        if (!reportEnabled || !Statistics.isInitialized()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("result_type", "-999");
        params.put("bu_name", ShareUtils2.getBuName(baseBean));
        params.put("bg_name", ShareContentUtil.getBgName(baseBean));
        params.put("image_type", "0");
        Object trace = ShareUtils2.getTrace(baseBean);
        params.put("trace", trace == null ? "-999" : trace);
        String cid = !TextUtils.isEmpty(ShareUtils2.getCid(baseBean)) ? ShareUtils2.getCid(
                baseBean) : "-999";
        params.put("cid", cid);
        params.put("qr_code_id", ShareUtils2.getQrCodeId(baseBean));
        params.put("sort_type", ShareUtils2.getSortType(baseBean));
        ShareUtils2.logEvent("b_group_w0hlxc3w_mc", params);
        StatisticsEvents.createClickEvent("b_group_w0hlxc3w_mc", params).withCid("c_sxr976a").send();
    }

    @Override
    public View onCreateView(LayoutInflater factory, @Nullable ViewGroup container, @Nullable Bundle bundle) {
        // The arguments are read before the superclass builds the view, so onViewCreated can use
        // them; posterConfig must be among them, because onViewCreated calls it without a check.
        Bundle arg = getArguments();
        if (arg != null) {
            needQRCode = arg.getBoolean("addQRCode", false);
            posterConfig = arg.getParcelable("posterConfig");
            transformShareId = arg.getString("transformShareId");
            baseBean = arg.getParcelable("baseBean");
        }
        return super.onCreateView(factory, container, bundle);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        shareLayout = rootView.findViewById(R.id.share_layout);
        shareBg = rootView.findViewById(R.id.share_bg);
        //判断是否加入多海报
        posterImageUrls = posterConfig.getPosterImgList();
        // The image list path needs a non-empty list and must not be disabled by ShareConfigUtil;
        // otherwise the single poster is reported first and then drawn at once.
        if ((posterImageUrls != null && !posterImageUrls.isEmpty()) && !ShareConfigUtil.isPosterListDisabled()) {
            if (shareLayout != null) {
                shareLayout.setVisibility(View.GONE);
            }
            loadPosterImages();
        } else {
            reportPosterShown();//展示单海报时直接上报
            if (shareLayout != null) {
                shareLayout.setVisibility(View.VISIBLE);
            }
            renderPoster(posterConfig, needQRCode);
        }
        // The progress view is hidden on both paths; the image list path waits behind the share
        // layout, which stays GONE until showPosterPager makes it visible.
        hideProgressView();
    }

    /**
     * 请求且展示海报图片
     */
    private void loadPosterImages() {
        if (rootView == null) {
            return;
        }
        posterImageUrls = filterImageUrls();
        // 没有需要加载的URL，直接回调失败
        if (posterImageUrls.isEmpty()) {
            posterBitmaps.clear();
            // An empty filtered list goes straight to the failure branch of onBitmapsLoaded, which
            // shows the retry dialog.
            onBitmapsLoaded(false);
            return;
        }
        newPoster = true;

        boolean isSingleUrl = false;
        String firstUrl = posterImageUrls.get(0);
        // Only the first URL is checked: if it ends with "_share_key", every entry is treated as a
        // key into the bitmap cache instead of a network address.
        if (!TextUtils.isEmpty(firstUrl) && firstUrl.endsWith("_share_key")) {
            isSingleUrl = true;
        }
        if (isSingleUrl) {
            loadCachedBitmaps();
            return;
        }
        loadBitmaps();
    }

    public void setLogo(@Nullable Bitmap logo) {
        this.logo = logo;
    }

    public void setSucceeded(boolean succeeded) {
        this.succeeded = succeeded;
    }

    @Override
    public int getPanelType() {
        return 101;
    }
}
