/*
 * Lays out text tags as clickable TextViews in a wrapping flexbox, and stops once a subclass-given
 * number of rows is used. setTags resets all state and queues the tags in pendingTags. Nothing is
 * added until onMeasure records the available width and posts reset, which runs addTags and then
 * empties the queue. addTags feeds each pending tag through addTag, createTagView and placeTag,
 * which sums measured widths into totalWidth and counts row breaks in overflowCount. Placed tags
 * are kept in shownTags and reported to the TagListener, which also receives clicks.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.google.android.flexbox.FlexboxLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.utils.ListUtils;

import java.util.ArrayList;
import java.util.Collection;

/**
 * 标签布局
 */
public abstract class BaseTagLayout<T extends BaseTagLayout.Tag> extends FlexboxLayout {
    /**
     * Every method checks PatchProxy.isSupport against this static field first; when it reports
     * support, accessDispatch handles the call and the method's own body is skipped.
     */
    public static ChangeQuickRedirect quickRedirect;
    private Collection<T> pendingTags;//等待的标签
    protected Collection<T> shownTags;//生成的标签
    /**
     * Sum, in pixels, of the tag widths in the current row. placeTag restarts it at one tag's
     * width when a tag wraps, and it is zeroed by setTags and when addTags finds nothing pending.
     */
    private float totalWidth;
    private TagListener<T> listener;
    /**
     * Width offered by the parent in the last onMeasure; 0 until the first measure pass.
     */
    private int maxWidth;
    /**
     * Number of tags that did not fit in their row; each one either starts a new row or, once the
     * count reaches getTagLines(), is dropped.
     */
    private int overflowCount;

    public BaseTagLayout(Context context) {
        super(context, null);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "600bcda207c9d13930c89986a5362313", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "600bcda207c9d13930c89986a5362313");
        } else {
            shownTags = new ArrayList<>();
            pendingTags = new ArrayList<>();
            initLayout();
        }
    }

    public BaseTagLayout(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor, which creates both collections and runs
        // initLayout.
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, quickRedirect, false, "b7437620d8832c4d80709c7741b20313", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, quickRedirect, false, "b7437620d8832c4d80709c7741b20313");
        }
    }

    public BaseTagLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "79fd7f3988ac65816309a39201b206c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyle)}, this, quickRedirect, false, "79fd7f3988ac65816309a39201b206c5");
        } else {
            shownTags = new ArrayList<>();
            pendingTags = new ArrayList<>();
            initLayout();
        }
    }

    /**
     * Wraps children onto new rows, left to right, with dividers between them. The one- and
     * three-argument constructors call this; the two-argument one reaches it through this(...).
     */
    public void initLayout() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "44a643195ed2ed011d70bf2dfc751dad", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "44a643195ed2ed011d70bf2dfc751dad");
        } else {
            this.setFlexWrap(1);
            this.setAlignItems(2);
            this.setFlexDirection(0);
            this.setAlignContent(0);
            this.setJustifyContent(0);
            this.setShowDivider(SHOW_DIVIDER_MIDDLE);
        }
    }

    /**
     * Adds to whatever is already pending; null or empty input leaves the queue unchanged.
     */
    private void queueTags(Collection<T> tags) {
        if (PatchProxy.isSupport(new Object[]{tags}, this, quickRedirect, false, "40e864b217f88b234ad397d0dabe0a02", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tags}, this, quickRedirect, false, "40e864b217f88b234ad397d0dabe0a02");
        } else if (ListUtils.isNotEmpty(tags)) {
            this.pendingTags.addAll(tags);
        }
    }

    /**
     * Replaces rather than extends the tags, because views, queues, width and overflow count are
     * all cleared before queuing. Null tags leave the layout empty. The new tags are placed by the
     * reset that the next onMeasure posts.
     */
    public final void setTags(Collection<T> tags, TagListener<T> listener) {
        if (PatchProxy.isSupport(new Object[]{tags, listener}, this, quickRedirect, false, "f606799dfdb24527085e12e97a6e69f9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tags, listener}, this, quickRedirect, false, "f606799dfdb24527085e12e97a6e69f9");
        } else {
            this.clearViews();
            this.pendingTags.clear();
            // Clearing shownTags here means onTagsShown reports only tags placed since this call.
            this.shownTags.clear();
            this.totalWidth = 0;
            this.overflowCount = 0;
            Optional.ofNullable(tags).ifPresent(this::appendTags);
            this.listener = listener;
        }
    }

    public final void clearViews() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "79abffb15bbc4c55264448b8abe9ae31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "79abffb15bbc4c55264448b8abe9ae31");
        } else {
            this.removeAllViews();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (PatchProxy.isSupport(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "99c672264620b1946e5faa58a846b49a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, quickRedirect, false, "99c672264620b1946e5faa58a846b49a");
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // Only the size part of the spec is kept, whatever its mode.
            this.maxWidth = MeasureSpec.getSize(widthMeasureSpec);
            // Posting moves the addView calls out of the measure pass; each measure posts a new
            // reset, which finds an empty queue after the first one has run.
            this.post(this::reset);
        }
    }

    /**
     * 追加等待显示的Tags
     *
     * @param collection tag数据
     */
    public final void appendTags(Collection collection) {
        // Queued tags are only placed on the next reset, which onMeasure posts.
        queueTags(collection);
    }

    /**
     * 添加等待的标签后清空等待列表
     */
    public final void reset() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "6587f4f1c7f6af7aece99c7d1b399254", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "6587f4f1c7f6af7aece99c7d1b399254");
        } else {
            addTags();
            // Clearing after placing keeps later measure passes from adding the same tags twice.
            this.pendingTags.clear();
        }
    }

    public final void addTags() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "57ccc5edd0896a611eca5632cb958d47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "57ccc5edd0896a611eca5632cb958d47");
            return;
        }
        // index counts pending tags walked, including null or empty ones that addTag skips; only
        // index 0 gets the ellipsis case in placeTag.
        int index = 0;
        // Empty queue: width is zeroed and onTagsShown is not called.
        if (!ListUtils.isNotEmpty(this.pendingTags)) {
            this.totalWidth = 0;
            return;
        }
        for (T tag : this.pendingTags) {
            addTag(tag, index);
            // Example with maxWidth 300, getTagLines() 2 and tags 120 wide: widths 120 and 240
            // fit; the third makes 360, so overflowCount becomes 1 and a new row starts at 120.
            // The fourth makes 240. The fifth makes 360 again, overflowCount becomes 2, the tag is
            // dropped and the loop breaks.
            if (this.totalWidth > this.maxWidth || this.overflowCount >= getTagLines()) {
                break;
            } else {
                index++;
            }
        }
        // The listener receives the whole shownTags collection, not only tags added in this pass.
        if (this.listener != null) {
            this.listener.onTagsShown(this.shownTags);
        }
    }

    public final void addTag(T tag, int index) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(index)}, this, quickRedirect, false, "6d2aadc7107be65b454a84eae8f3d8d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Integer(index)}, this, quickRedirect, false, "6d2aadc7107be65b454a84eae8f3d8d8");
        } else if (tag != null && !TextUtils.isEmpty(tag.text)) {
            TextView view = createTagView(tag);
            placeTag(tag, index, view);
        }
    }

    private void placeTag(T tag, int index, TextView view) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(index), view}, this, quickRedirect, false, "8154cc6b1fad95cf1169fa0071c94ac4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Integer(index), view}, this, quickRedirect, false, "8154cc6b1fad95cf1169fa0071c94ac4");
        } else {
            // Text width alone leaves out the view's horizontal padding and the gap to the next
            // tag, so both are added to get the space this tag takes.
            float width = measureTag(view, tag) + getTextHorizontalPaddingPx() + getTagMarginPx();
            this.totalWidth += width;
            // A first tag wider than the whole layout is still shown, cut with an ellipsis;
            // totalWidth stays above maxWidth, so addTags stops after it.
            if (index == 0 && this.totalWidth > this.maxWidth) {
                view.setEllipsize(TextUtils.TruncateAt.END);//第一个标签过长时用省略号
                view.setTag(tag);
                addView(view);
                this.shownTags.add(tag);
            } else if (this.totalWidth <= this.maxWidth) {
                addView(view);
                this.shownTags.add(tag);
            } else {
                // The tag does not fit. It opens a new row while fewer than getTagLines() breaks
                // have happened, and totalWidth restarts at this tag's width; once the limit is
                // reached the tag is dropped.
                this.overflowCount++;
                if (this.overflowCount < getTagLines()) {
                    this.totalWidth = width;
                    addView(view);
                    this.shownTags.add(tag);
                }
            }
        }
    }

    @SuppressLint("TypeForceCastDetector")
    public TextView createTagView(T tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, quickRedirect, false, "da8bef6c0b3fd2d2894574f92424349d", 4611686018427387904L)) {
            return (TextView) PatchProxy.accessDispatch(new Object[]{tag}, this, quickRedirect, false, "da8bef6c0b3fd2d2894574f92424349d");
        }
        // The layout named by getLayoutId must have a TextView at its root, or this cast throws
        // ClassCastException.
        TextView view = (TextView) inflate(getContext(), getLayoutId(), null);
        view.setText(tag.text);
        // The lambda keeps this tag, so the listener is told which tag was clicked.
        view.setOnClickListener(v -> dispatchTagClick(tag, v));
        return view;
    }

    public final void dispatchTagClick(Tag tag, View view) {
        if (PatchProxy.isSupport(new Object[]{tag, view}, this, quickRedirect, false, "40c6fe53bf4cbff408d9c52cab9d07b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, view}, this, quickRedirect, false, "40c6fe53bf4cbff408d9c52cab9d07b4");
        } else if (this.listener != null) {
            ((TagListener) this.listener).onTagClick(view, tag);
        }
    }

    private float measureTag(TextView view, Tag tag) {
        if (PatchProxy.isSupport(new Object[]{view, tag}, this, quickRedirect, false, "56db79703b3fdd6267d641853904d76d", 4611686018427387904L)) {
            return ((Float) PatchProxy.accessDispatch(new Object[]{view, tag}, this, quickRedirect, false, "56db79703b3fdd6267d641853904d76d")).floatValue();
        } else {
            // Uses the view's own paint, so the width follows the text size and typeface set by
            // the tag layout.
            return view.getPaint().measureText(tag.text);
        }
    }

    public abstract int getLayoutId();

    /**
     * 获取布局行数
     */
    public abstract int getTagLines();

    /**
     * 标签之间的间距
     */
    public abstract float getTagMarginPx();


    /**
     * 标签左右的间距（文字距离背景的间距）
     */
    public abstract float getTextHorizontalPaddingPx();


    /**
     * Receives clicks through dispatchTagClick, and after each addTags pass that had pending tags,
     * the tags that were placed.
     */
    public interface TagListener<T extends Tag> {
        /**
         * 当tag被点击时
         *
         * @param view 被点击的view
         * @param tag  被点击的tag
         */
        void onTagClick(View view, T tag);

        /**
         * 添加完成后的回调
         *
         * @param tags 显示的tags
         */
        void onTagsShown(Collection<T> tags);
    }

    /**
     * Only text is read here, for measuring and display; a tag whose text is null or empty is
     * skipped.
     */
    public static class Tag {
        public static ChangeQuickRedirect quickRedirect;
        protected String text;

        public Tag(String text) {
            if (PatchProxy.isSupport(new Object[]{text}, this, quickRedirect, false, "890e1463e8873ecd93845132e937b846", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{text}, this, quickRedirect, false, "890e1463e8873ecd93845132e937b846");
            } else {
                this.text = text;
            }
        }
    }
}
