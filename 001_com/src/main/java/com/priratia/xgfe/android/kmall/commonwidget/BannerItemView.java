/*
 * Shows a single banner card. The three-argument constructor inflates the item layout into this
 * RelativeLayout and caches its title, subtitle, image and button views, and bindBanner later
 * fills them from one UserBanner. The image is loaded by Picasso with a placeholder. The subtitle
 * collapses when it is empty, and the button is blanked when it has no text or when no title goes
 * with it. Every method first asks PatchProxy whether a replacement is available and, if so,
 * dispatches to it and skips its own body.
 */
package com.priratia.xgfe.android.kmall.commonwidget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.repo.http.KMResUserBanner;
import com.priratia.xgfe.android.kmall.utils.TextViewUtils;
import com.priratia.xgfe.android.kmall.utils.view.tablayout.RoundCornerTransform;
import com.squareup.picasso.Picasso;

public class BannerItemView extends RelativeLayout {

    /**
     * Shared by all instances and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView titleView;

    private TextView subTitleView;

    private ImageView imageView;

    private TextView buttonTextView;

    public BannerItemView(Context context) {
        // Delegates down to the three-argument constructor, so inflation and view lookup have
        // already happened before this constructor's own patch check runs.
        this(context, null);
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "ca46d736b080786e273b44212e783fa4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "ca46d736b080786e273b44212e783fa4");
            return;
        }
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        if (PatchProxy.isSupport(new Object[] {context, attrs}, this, changeQuickRedirect, false, "174a5caf173b4c7d2c913cc7c8fe2a1f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs}, this, changeQuickRedirect, false, "174a5caf173b4c7d2c913cc7c8fe2a1f");
            return;
        }
    }

    public BannerItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[] {context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "90eb95b206d1b52576ca0dac1ee52797", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context, attrs, defStyleAttr}, this, changeQuickRedirect, false, "90eb95b206d1b52576ca0dac1ee52797");
            return;
        }
        // Inflating with this view as root attaches the layout's views as its children. initViews
        // must come after this, since it looks those views up by id.
        LayoutInflater.from(context).inflate(R.layout.item_banner_item_view, this);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f680399560a5aab56d68914dfdf1807d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f680399560a5aab56d68914dfdf1807d");
            return;
        }
        // Each lookup assumes the layout defines that id with the matching widget type. A missing
        // id leaves the field null, and a type mismatch throws ClassCastException here.
        titleView = (TextView) findViewById(R.id.tv_title);
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        imageView = (ImageView) findViewById(R.id.iv_image);
        buttonTextView = (TextView) findViewById(R.id.tv_button_text);
    }

    /**
     * The banner must be non-null, because it is dereferenced right after being stored as the tag.
     * The view can be rebound repeatedly, as every branch below sets visibility explicitly.
     */
    public void bindBanner(KMResUserBanner.UserBanner banner) {
        if (PatchProxy.isSupport(new Object[] {banner}, this, changeQuickRedirect, false, "421a7e165dc58c6db669136b4c2a2527", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {banner}, this, changeQuickRedirect, false, "421a7e165dc58c6db669136b4c2a2527");
            return;
        }
        // Stores the banner on the view, replacing any earlier tag, so the bound item can be
        // recovered from the view through getTag().
        setTag(banner);
        // The same placeholder drawable covers both loading and failure, and the rounded-corner
        // transform is created with 8 on every bind.
        Picasso.with(getContext())
                .load(banner.getImgUrl())
                .placeholder(R.drawable.img_ph_banner)
                .error(R.drawable.img_ph_banner)
                .transform(RoundCornerTransform.create(8))
                .into(imageView);
        TextViewUtils.setText(titleView, banner.getMainTitle());
        // GONE removes the subtitle from layout so it takes no space, unlike the button below,
        // which uses INVISIBLE and keeps its slot.
        if (TextUtils.isEmpty(banner.getSubTitle())) {
            subTitleView.setVisibility(GONE);
        } else {
            subTitleView.setVisibility(VISIBLE);
            subTitleView.setText(banner.getSubTitle());
        }
        // The button is hidden when it has no text or the banner has no titles at all
        if (TextUtils.isEmpty(banner.getButtonText())) {
            buttonTextView.setVisibility(INVISIBLE);
        } else if (isEmptyBanner(banner)) {
            buttonTextView.setVisibility(INVISIBLE);
        } else {
            buttonTextView.setVisibility(VISIBLE);
            buttonTextView.setText(banner.getButtonText());
        }
    }

    /** True when the banner has neither a main title nor a subtitle. */
    private boolean isEmptyBanner(KMResUserBanner.UserBanner banner) {
        // Stays false unless both titles are empty. A patched version's boxed Boolean is unboxed
        // on return.
        boolean result = false;
        if (PatchProxy.isSupport(new Object[] {banner}, this, changeQuickRedirect, false, "d4619abc46f6f99817e6205e869f0df1", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {banner}, this, changeQuickRedirect, false, "d4619abc46f6f99817e6205e869f0df1");
        } else {
            if (TextUtils.isEmpty(banner.getMainTitle()) && TextUtils.isEmpty(banner.getSubTitle())) {
                return true;
            }
            return result;
        }
    }
}
