/*
 * Shows a RenderNode's children as a scaling carousel inside a SwiperRecyclerView that fills this
 * FrameLayout. bindData reads a SwiperConfig and the node's yoga padding and margins, builds a new
 * ScaleLayoutManager, sets timing and scroll options on the recycler view, and creates or refills
 * one SwiperAdapter. Page changes from the layout manager go through one listener. It sends the
 * index as a local broadcast, makes a one-time jump to the configured initial index, and then
 * notifies the IndexChangedListener. The broadcast reads the config and adapter, so it sends
 * nothing until bindData has stored them.
 */
package com.sankuai.waimai.mach.component.swiper;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.sankuai.waimai.mach.component.swiper.recyclerview.OnPageChangeListener;
import com.sankuai.waimai.mach.component.swiper.recyclerview.ScaleLayoutManager;
import com.sankuai.waimai.mach.component.swiper.recyclerview.SwiperRecyclerView;
import com.sankuai.waimai.mach.node.RenderNode;

import java.util.ArrayList;
import java.util.List;

public class SwiperContainer extends FrameLayout {
    private SwiperRecyclerView recyclerView;
    private SwiperAdapter adapter;
    private ScaleLayoutManager layoutManager;
    private SwiperConfig config;
    private RenderNode<SwiperContainer> renderNode;
    private static final String TAG = SwiperContainer.class.getSimpleName();
    private IndexChangedListener indexChangedListener;
    /**
     * Stays true until the first page-selected callback. Nothing sets it back, so the
     * initial-index jump happens at most once per container, even across later bindData calls.
     */
    private boolean needInitialScroll = true;
    public interface IndexChangedListener {
        void onIndexChanged(int index);
    }

    public void setIndexChangedListener(IndexChangedListener indexChangedListener){
        this.indexChangedListener = indexChangedListener;
    }


    public SwiperContainer(Context context) {
        this(context, null);
    }

    /**
     * Both shorter constructors end here, so initView runs exactly once per instance. The
     * two-argument form passes -1 as defStyleAttr.
     */
    public SwiperContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public SwiperContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    private void initView() {
        recyclerView = new SwiperRecyclerView(getContext());
        recyclerView.setNestedScrollingEnabled(false);
        // Turning off padding and child clipping lets scaled neighbouring items draw into the
        // padding and outside the recycler's bounds.
        recyclerView.setClipToPadding(false);
        recyclerView.setClipChildren(false);
        addView(recyclerView);

    }

    /**
     * Does nothing before a bind, with zero or one item, or when no broadcast action is
     * configured. Otherwise the position goes out under the "index_key" extra to local receivers
     * of that action.
     */
    private synchronized void sendIndexBroadcast( int index) {
        if (adapter == null || config == null
                || adapter.getItemCount() <= 1 || TextUtils.isEmpty(config.getBroadcastAction())) {
            return;
        }

        Intent intent = new Intent(config.getBroadcastAction());
        intent.putExtra("index_key", index);
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    public void bindData(SwiperConfig swiperConfig, RenderNode<SwiperContainer> node) {
        // On a null node, an empty child list or a null config, the method returns and the
        // previous binding stays in place.
        if (!hasChildren(node) || swiperConfig == null) {
            return;
        }
        this.config = swiperConfig;
        this.renderNode = node;
        // The children are copied, so the adapter's list does not change if the node's child list
        // is later modified.
        List<RenderNode> data = new ArrayList<>(node.getChildren());
        String direction = config.getDirection();
        int mainOffset = 0;
        int orientation = 1;
        YogaNode yogaNode = node.getYogaNode();

        // Only the exact string "horizontal" selects orientation 0 with the left padding as main
        // offset. Any other value, including null, gives vertical orientation 1 with the top
        // padding. For example, a left padding of 24.7 becomes mainOffset 24.
        if ("horizontal".equals(direction)) {
            if (yogaNode != null && yogaNode.getPadding(YogaEdge.LEFT)!=null) {
                mainOffset = (int) yogaNode.getPadding(YogaEdge.LEFT).value;
            }
            orientation = 0;
        } else {
            if (yogaNode != null && yogaNode.getPadding(YogaEdge.TOP)!=null) {
                mainOffset = (int) yogaNode.getPadding(YogaEdge.TOP).value;
            }
            orientation = 1;
        }
        String itemOrigin = node.getChildren().get(0).getTransformOrigin();
        config.setTransformOrigin(itemOrigin);
        // The first child's left margin, truncated to int, is the width value handed to the layout
        // manager builder.
        int width = (int) node.getChildren().get(0).getYogaNode().getMargin(YogaEdge.LEFT).value;

        ScaleLayoutManager.Builder builder = new ScaleLayoutManager.Builder(getContext(), width)
                .setOrientation(orientation)
                .setMinScale(config.getMinScale())
                .setMinAlpha(config.getMinAlpha())
                .setMaxAlpha(config.getMaxAlpha())
                .setMoveSpeed(config.getMoveSpeed())
                .setMaxVisibleCount(config.getMaxVisibleCount())
                .setDistanceToBottom(config.getDistanceToBottom())
                .setMainOffset(mainOffset);

        layoutManager = new ScaleLayoutManager(builder);
        // Looping only makes sense with more than one item
        layoutManager.setLoopEnabled((data.size() != 1) && config.isLoop());
        layoutManager.setOnPageChangeListener(new OnPageChangeListener(){
            @Override
            public void onPageSelected(int position) {
                sendIndexBroadcast(position);

                // The first selection triggers the jump to the initial index. It is posted so it
                // runs after the current callback and layout pass. An initial index of 0 needs no
                // scroll, but the flag is still cleared.
                if (needInitialScroll){
                    final int target = config.getInitialIndex();
                    if (target != 0) {
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null){
                                    recyclerView.scrollToPosition(target);
                                }
                            }
                        });
                    }
                    needInitialScroll = false;
                }
                if (indexChangedListener != null) {
                    indexChangedListener.onIndexChanged(position);
                }
            }
        });


        int mTimeInterval = 0;
        // A non-positive time interval falls back to 2000, and a non-positive first interval falls
        // back to the time interval. For example, 0 and 0 give 2000 and 2000, while 3000 and 500
        // stay 3000 and 500.
        if (swiperConfig.getTimeInterval() <= 0) {
            mTimeInterval = 2000;
        } else {
            mTimeInterval = swiperConfig.getTimeInterval();
        }

        recyclerView.setTimeInterval(mTimeInterval);
        int mFirstInterval = 0;
        if (swiperConfig.getFirstInterval() <= 0) {
            mFirstInterval = mTimeInterval;
        } else {
            mFirstInterval = swiperConfig.getFirstInterval();
        }

        recyclerView.setFirstInterval(mFirstInterval);
        // The recycler keeps its own minimum scroll offset unless the config gives a positive one.
        if (swiperConfig.getMinScrollOffset() > 0f) {
            recyclerView.setMinScrollOffset(swiperConfig.getMinScrollOffset());
        }
        recyclerView.setDirection(direction);


        // The adapter is built once, with the render engine from the node's Mach. Later binds only
        // swap its data.
        if (adapter == null) {
            adapter = new SwiperAdapter(data, node.getMach().getRenderEngine());
            recyclerView.setAdapter(adapter);

        } else {
            adapter.setData(data);
        }

        recyclerView.setScrollable(config.isScrollable());
        recyclerView.setIsAutoPlay(config.isAutoPlay());

        // Each bind installs the newly built layout manager, with its page listener, in place of
        // any earlier one.
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Returns 0 until the first successful bindData.
     */
    public int getItemCount(){
        return adapter != null ? adapter.getItemCount() : 0;
    }

    private boolean hasChildren(RenderNode<SwiperContainer> renderNode) {
        return (renderNode != null) && (renderNode.getChildren() != null) && (renderNode.getChildren().size() >= 1);
    }
}
