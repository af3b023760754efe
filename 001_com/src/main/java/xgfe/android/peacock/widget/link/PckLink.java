/*
 * Builds a row widget with an optional leading icon, a title, a spacer, content text and a
 * trailing arrow icon. Style defaults come from a LinkBean that AttrReader looks up by the "link"
 * group and the pClass attribute, and any XML attributes that are set override them. The
 * constructor path, initAttributes, stores everything in fields, inflates the layout and then
 * applies the styles from those fields. After that, a click flips the active flag, recolours the
 * content and rotates the trailing icon. setDefault must run before the attribute reads, and the
 * view lookups must run before any update method.
 */
package xgfe.android.peacock.widget.link;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.test.pck_views.R;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.annimon.stream.Optional;
import com.annimon.stream.function.Function;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.LinkBean;
import xgfe.android.peacock.widget.icon.PckIcon;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public class PckLink extends LinearLayout {

    private int backgroundColor;
    private int titleTextColor;
    private String titleText;
    private String contentText;
    private int highlightContentTextColor;
    private int defaultContentTextColor;
    private String iconName;
    private TextView titleView;
    private TextView contentView;
    private PckIcon iconStart;
    private PckIcon iconEnd;
    private View spaceView;
    private View linkLayout;

    private RotateAnimation collapseAnimation;
    private RotateAnimation expandAnimation;
    /**
     * This initial value, like spaceWidth and maxTitleWidth, is always overwritten by setDefault
     * before the attribute reads. Only disabled, arrowDirection, active, type and contentType keep
     * their initial values when no attribute is given.
     */
    private float fontSize = 24;
    private float spaceWidth = 0;
    private boolean disabled = false;
    private int arrowDirection = 0;
    private float maxTitleWidth = 200;
    private boolean active = false;
    private int type = 0;
    private int contentType = 0;
    /**
     * Read and written only by the contentType 2 branch of updateContentColor.
     */
    private boolean contentRevealed = false;

    public PckLink(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public PckLink(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    /**
     * The order is load bean defaults, override them from attributes, recycle, inflate, look up
     * child views, then style. Each update method reads the fields filled in here and dereferences
     * the looked-up views.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.PckLink);
        try {
            String lClass = ta.getString(R.styleable.PckLink_pClass);
            LinkBean pLinkBean = (LinkBean) AttrReader.getInstance().readAttrBean(context, "link", lClass, LinkBean.class);
            // Runs first so that every fallback passed to the ta.getX calls below is the bean's
            // value rather than the field initialiser.
            setDefault(pLinkBean);

            backgroundColor = ta.getColor(R.styleable.PckLink_pBackgroundColor, backgroundColor);
            titleTextColor = ta.getColor(R.styleable.PckLink_pTitleTextColor, titleTextColor);
            // getDimensionPixelSize returns an int and the fallback is cast, so a bean value of
            // 24.6px becomes 24 even when the attribute is absent. The same holds for spaceWidth
            // and maxTitleWidth.
            fontSize = ta.getDimensionPixelSize(R.styleable.PckLink_pFontSize, (int) fontSize);
            spaceWidth = ta.getDimensionPixelSize(R.styleable.PckLink_pSpaceWidth, (int) spaceWidth);
            disabled = ta.getBoolean(R.styleable.PckLink_pDisabled, disabled);
            arrowDirection = ta.getInt(R.styleable.PckLink_pActiveArrowDirection, arrowDirection);
            maxTitleWidth = ta.getDimensionPixelSize(R.styleable.PckLink_pMaxTitleWidth, (int) maxTitleWidth);
            // These three strings have no fallback and stay null when the attribute is missing. A
            // null iconName hides the leading icon.
            titleText = ta.getString(R.styleable.PckLink_pTitleText);
            contentText = ta.getString(R.styleable.PckLink_pContentText);
            highlightContentTextColor = ta.getColor(R.styleable.PckLink_pHighLightContentTextColor, highlightContentTextColor);
            defaultContentTextColor = ta.getColor(R.styleable.PckLink_pDefaultContentTextColor, defaultContentTextColor);
            iconName = ta.getString(R.styleable.PckLink_pIconName);
            active = ta.getBoolean(R.styleable.PckLink_pActive, active);
            type = ta.getInt(R.styleable.PckLink_pType, type);
            contentType = ta.getInt(R.styleable.PckLink_pContentType, contentType);


        } finally {
            // Sits in finally so the TypedArray is recycled even if the bean lookup or a colour
            // parse throws.
            ta.recycle();
        }

        // attachToRoot is true, so the layout's children are added to this LinearLayout and the
        // lookups below search them.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.layout_pck_link, this, true);
        iconStart = v.findViewById(R.id.pckIconStart);
        iconEnd = v.findViewById(R.id.pckIconEnd);
        titleView = v.findViewById(R.id.tvTitle);
        contentView = v.findViewById(R.id.tvContent);
        spaceView = v.findViewById(R.id.vSpaceWidth);
        linkLayout = v.findViewById(R.id.layoutPckLink);

        // updateContentStyle calls updateContentColor. For contentType 2, this first call is where
        // contentRevealed becomes true, so every later click in that mode takes the highlight
        // colour.
        updateContentStyle();
        updateTitleStyle();
        setPckIconStart(iconName);
        setupArrowAnimations();
        bindClickListener();
        titleView.setText(titleText);
        contentView.setText(contentText);

        // The dimming here is only visual. Clicks are blocked separately by the disabled check in
        // the click listener.
        if (disabled) {
            titleView.setAlpha(0.3f);
            contentView.setAlpha(0.3f);
            iconStart.setAlpha(0.3f);
            iconEnd.setAlpha(0.3f);
        } else {
            titleView.setAlpha(1f);
            contentView.setAlpha(1f);
            iconStart.setAlpha(1f);
            iconEnd.setAlpha(1f);
        }
        linkLayout.setBackgroundColor(backgroundColor);
    }

    /**
     * The icon borrows the title's colour and pixel font size. A null or empty name uses GONE
     * rather than INVISIBLE, so the icon takes no space in the row.
     */
    private void setPckIconStart(String iconName) {
        this.iconName = iconName;
        if (!TextUtils.isEmpty(iconName)) {
            iconStart.setVisibility(VISIBLE);
            iconStart.setText(iconName);
            iconStart.setTextColor(titleTextColor);
            iconStart.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        } else {
            iconStart.setVisibility(GONE);
        }

    }

    /**
     * contentType 1 follows active, so each click alternates between highlight and default.
     * contentType 2 ignores active: the first call shows the default colour and sets
     * contentRevealed, and every call after that shows the highlight colour. Any other value
     * always shows the default colour.
     */
    private void updateContentColor() {
        switch (contentType) {
            case 1: {
                if (active) {
                    contentView.setTextColor(highlightContentTextColor);
                } else {
                    contentView.setTextColor(defaultContentTextColor);
                }
                break;
            }
            case 2: {
                if (contentRevealed) {
                    contentView.setTextColor(highlightContentTextColor);
                } else {
                    contentRevealed = true;
                    contentView.setTextColor(defaultContentTextColor);

                }
                break;
            }
            default:
                contentView.setTextColor(defaultContentTextColor);
                break;
        }
    }

    /**
     * Clicks only toggle state when the widget is not disabled and type is not 1. With type 1 the
     * row never changes colour or animates.
     */
    private void bindClickListener() {
        linkLayout.setOnClickListener(view -> {
            // The flag is toggled before recolouring and animating, because both read the new
            // value of active.
            if (!disabled && type != 1) {
                active = !active;
                updateContentColor();
                startArrowAnimation();
            }
        });
    }

    /**
     * type 1 hides the title and spacer. Any other value, including unknown ones, shows them and
     * gives the spacer a minimum width of spaceWidth pixels.
     */
    private void updateTitleStyle() {
        switch (type) {
            case 1:
                titleView.setVisibility(GONE);
                spaceView.setVisibility(GONE);
                break;
            case 0:
            default:
                titleView.setVisibility(VISIBLE);
                spaceView.setVisibility(VISIBLE);
                spaceView.setMinimumWidth((int) spaceWidth);
                break;
        }
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        // setWidth fixes the title to exactly maxTitleWidth pixels, so longer titles get that
        // width rather than growing.
        titleView.setWidth((int) maxTitleWidth);
        titleView.setTextColor(titleTextColor);
        titleView.setBackgroundColor(backgroundColor);
    }

    /**
     * type 1 gives plain content aligned to the start, while every other type gives fake-bold
     * content aligned to the end. The last step applies the colour rule.
     */
    private void updateContentStyle() {
        switch (type) {
            case 1:
                Optional.ofNullable(contentView).map((Function<TextView, TextPaint>) TextView::getPaint)
                        .ifPresent(textPaint -> {
                            textPaint.setFakeBoldText(false);
                        });
                contentView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                break;
            case 0:
            default:
                Optional.ofNullable(contentView).map((Function<TextView, TextPaint>) TextView::getPaint)
                        .ifPresent(textPaint -> {
                            textPaint.setFakeBoldText(true);
                        });
                contentView.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                break;
        }
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
        contentView.setBackgroundColor(backgroundColor);
        updateContentColor();
    }

    /**
     * arrowDirection 0 rotates the arrow 0 to 90 degrees, 1 rotates it 0 to -90, and 2 rotates it
     * 0 to 180. Each turn takes 400ms with a linear interpolator and a 10ms delay, pivoting on the
     * icon's centre. Any other value leaves both animations null, and startArrowAnimation then
     * does nothing.
     */
    private void setupArrowAnimations() {
        LinearInterpolator lin = new LinearInterpolator();
        switch (arrowDirection) {
            case 0: {
                collapseAnimation = new RotateAnimation(90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                collapseAnimation.setInterpolator(lin);
                collapseAnimation.setDuration(400);
                collapseAnimation.setRepeatCount(0);
                collapseAnimation.setFillAfter(false);
                collapseAnimation.setStartOffset(10);


                expandAnimation = new RotateAnimation(0f, 90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expandAnimation.setInterpolator(lin);
                expandAnimation.setDuration(400);
                expandAnimation.setRepeatCount(0);
                // fillAfter true keeps the icon at the expanded angle after the animation ends.
                // The collapse animation turns it back to 0 and does not fill, so the icon ends in
                // its normal orientation.
                expandAnimation.setFillAfter(true);
                expandAnimation.setStartOffset(10);
                break;
            }
            case 1: {
                collapseAnimation = new RotateAnimation(-90f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                collapseAnimation.setInterpolator(lin);
                collapseAnimation.setDuration(400);
                collapseAnimation.setRepeatCount(0);
                collapseAnimation.setFillAfter(false);
                collapseAnimation.setStartOffset(10);


                expandAnimation = new RotateAnimation(0f, -90f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expandAnimation.setInterpolator(lin);
                expandAnimation.setDuration(400);
                expandAnimation.setRepeatCount(0);
                expandAnimation.setFillAfter(true);
                expandAnimation.setStartOffset(10);
                break;
            }
            case 2: {
                collapseAnimation = new RotateAnimation(180f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                collapseAnimation.setInterpolator(lin);
                collapseAnimation.setDuration(400);
                collapseAnimation.setRepeatCount(0);
                collapseAnimation.setFillAfter(false);
                collapseAnimation.setStartOffset(10);


                expandAnimation = new RotateAnimation(0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expandAnimation.setInterpolator(lin);
                expandAnimation.setDuration(400);
                expandAnimation.setRepeatCount(0);
                expandAnimation.setFillAfter(true);
                expandAnimation.setStartOffset(10);
                break;
            }
        }
    }

    /**
     * The animation is picked from the already-toggled active flag: true expands and false
     * collapses. contentType 2 never animates, whatever arrowDirection is.
     */
    private void startArrowAnimation() {
        if (expandAnimation != null && collapseAnimation != null && contentType != 2) {
            if (active) {
                iconEnd.startAnimation(expandAnimation);
            } else {
                iconEnd.startAnimation(collapseAnimation);
            }
        }
    }

    /**
     * Color.parseColor throws IllegalArgumentException for strings it cannot parse, which aborts
     * construction. Sizes go through DimenUtils.toPixels and stay floats here; they are truncated
     * later by the attribute reads.
     */
    private void setDefault(LinkBean pLinkBean) {
        backgroundColor = Color.parseColor(pLinkBean.backgroundColor);
        titleTextColor = Color.parseColor(pLinkBean.titleColor);
        fontSize = DimenUtils.toPixels((float) pLinkBean.fontSize, getContext());
        spaceWidth = DimenUtils.toPixels((float) pLinkBean.spaceWidth, getContext());
        maxTitleWidth = DimenUtils.toPixels((float) pLinkBean.maxTitleWidth, getContext());
        highlightContentTextColor = Color.parseColor(pLinkBean.highLightContentColor);
        defaultContentTextColor = Color.parseColor(pLinkBean.defaultContentColor);
    }
}
