/*
 * Hosts two alternate views of the same render-node children: a flipper that cycles a stacked pile
 * of items on a timer, and an expand view that lays them out in a row. bind shares one adapter
 * between the two and checks the config's expanded flag. When expanded, it stops the flipper and
 * reveals the row after a delay; otherwise it shows the flipper and starts auto play. The flipper
 * reports each new front index back here, where it is remembered as the row's starting item and
 * forwarded to the JS callback.
 */
package com.sankuai.waimai.mach.component.cover;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.waimai.mach.component.base.MachBaseViewContainer;
import com.sankuai.waimai.mach.component.cover.expand.CoverExpand;
import com.sankuai.waimai.mach.component.cover.flipper.CoverAdapter;
import com.sankuai.waimai.mach.component.cover.flipper.CoverFlipper;
import com.sankuai.waimai.mach.js.base.callback.JsCallback;
import com.sankuai.waimai.mach.node.RenderNode;
import com.sankuai.waimai.mach.utils.DisplayUtils;
import com.sankuai.waimai.mach.utils.MachUtils;

public class CoverContainer extends MachBaseViewContainer implements CoverFlipper.IndexChangedListener{

    /**
     * When set, attaching to and detaching from the window start and stop the flipper.
     */
    private boolean autoControl;

    public CoverContainer(Context context) {
        this(context,null);
    }

    public CoverContainer(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CoverContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A child is accepted only while there is at most one, so once initViews has added the
        // flipper and the expand view, any further addView call is ignored.
        if (getChildCount() <= 1) {
            super.addView(child, index, params);
        }
    }

    private void initViews() {
        if (getChildCount() > 0) {
            removeAllViews();
        }
        flipper = new CoverFlipper(getContext());
        flipper.setIndexChangedListener(this);
        expand = new CoverExpand(getContext());
        expand.setBackgroundColor(0);
        addView(flipper);
        addView(expand);
    }

    private CoverFlipper flipper;
    private CoverExpand expand;

    private CoverAdapter adapter;
    private boolean flipperHasAdapter;
    private JsCallback jsCallback;
    private boolean autoPlay;
    private int currIndex;

    public void bind(CoverConfig config, RenderNode<CoverContainer> renderNode) {
        if (MachUtils.isEmpty(renderNode) && config == null) {
            return;
        }

        this.renderNode = renderNode;
        this.config = config;
        this.jsCallback = this.config.getJsCallback();
        // The config is cast to CoverConfig throughout, so bind must receive a non-null
        // CoverConfig.
        autoPlay = ((CoverConfig) this.config).isAutoPlay();
        flipper.setConfig((CoverConfig) this.config);
        // The adapter is built once, and later binds only swap its children. The flipper gets the
        // adapter on the first non-expanded bind.
        if (adapter == null) {
            adapter = new CoverAdapter(renderNode.getChildren(),
                    renderNode.getMach().getRenderEngine());
        } else {
            adapter.setChildren(renderNode.getChildren());
        }
        // The flipper builds its children only when it first receives an adapter, so the adapter
        // is handed over once, and never while expanded.
        if (!flipperHasAdapter && !((CoverConfig)this.config).isExpanded()){
            flipper.setAdapter(adapter);
            flipperHasAdapter = true;
        }

        if (((CoverConfig)this.config).isExpanded()) {
            flipper.stop();
            // The expand view lays out its row only on its first call, starting from the last
            // index the flipper reported.
            expand.setAdapter(adapter, currIndex);
            // The reveal runs 1000 ms later. The runnable reads the config field at that moment,
            // so a bind made in between changes which offset it uses.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    CoverAnimations.resetView(flipper);
                    CoverAnimations.resetView(expand);
                    CoverAnimations.showView(CoverContainer.this, expand, true, ((CoverConfig) config).getOffset());
                }
            },1000);
        } else {
            CoverAnimations.resetView(flipper);
            CoverAnimations.showView(this, flipper, true, 0);
            if (autoPlay) {
                // start posts nothing while a flip is already scheduled, so a running flipper is
                // stopped first. This clears its pending task and begins a fresh interval.
                if (flipper.getState() == CoverFlipper.STATE.RUNNING) {
                    flipper.stop();
                    flipper.start();
                } else {
                    flipper.start();
                }
            }

        }

    }

    @Override
    public void onIndexChanged(int index) {
        // Kept so that a later expanded bind starts its row at this item.
        this.currIndex = index;
        if (jsCallback != null) {
            MachUtils.invokeCallback(jsCallback, ((CoverConfig) config).getTag(), index);
        }
    }

    public int getCurrIndex() {
        return currIndex;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoControl) {
            if (flipper != null) {
                // Restarts only if the flipper is on screen, auto play is on and it is not already
                // running. The flipper also stops itself when detached.
                if (DisplayUtils.isVisibleOnScreen(flipper) && autoPlay) {
                    if (flipper.getState() != CoverFlipper.STATE.RUNNING) {
                        flipper.start();
                    }
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (autoControl) {
            if (flipper != null) {
                flipper.stop();
            }
        }
    }

    public void setAutoControl(boolean autoControl) {
        this.autoControl = autoControl;
    }
}
