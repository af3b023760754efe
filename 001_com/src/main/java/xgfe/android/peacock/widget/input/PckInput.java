/*
 * A LinearLayout that builds one input child from a shared InputConfig. It first gets an InputBean
 * for the "input" category and the pClass name through AttrReader. InputConfig.fromBean turns that
 * bean into pixel sizes and color ints. Each field is then overridden by the matching XML
 * attribute, where one is present. Finally pIsMulti picks a MultiLineInputView or a
 * SingleLineInputView, which is built from that finished config and added as the only child. The
 * TypedArray is recycled whatever happens.
 */
package xgfe.android.peacock.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.test.pck_views.R;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.InputBean;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public class PckInput extends LinearLayout {

    /**
     * At most one of these two is non-null after construction, chosen by pIsMulti; the other stays
     * null.
     */
    SingleLineInputView singleLineInput;
    MultiLineInputView multiLineInput;

    /**
     * Filled in applyAttributes before the child view is built, then handed to that child's
     * constructor.
     */
    InputConfig config;

    public PckInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PckInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * Order matters: the bean values are set first and each typedArray call passes the current
     * config value as its default, so XML wins only where the attribute is present. For example, a
     * bean height that gives 88 px stays 88 unless pHeight is set in the layout.
     */
    void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.PckInput);
        try {
            // Null when pClass is absent; it is passed on to readAttrBean unchanged.
            String inputClass = typedArray.getString(R.styleable.PckInput_pClass);
            boolean isMulti = typedArray.getBoolean(R.styleable.PckInput_pIsMulti, false);


            // If readAttrBean yields null, fromBean returns a config whose numbers are all 0, so
            // colors are 0 (fully transparent) and alpha is 0f, unless the XML overrides them.
            config = InputConfig.fromBean((InputBean) AttrReader.getInstance().readAttrBean(context, "input", inputClass, InputBean.class), getContext());
            // getFloat keeps the bean's alpha when pAlpha is missing; the getDimensionPixelSize
            // calls below round dimensions to whole pixels the same way.
            config.alpha = typedArray.getFloat(R.styleable.PckInput_pAlpha, config.alpha);
            config.paddingHorizontal = typedArray.getDimensionPixelSize(R.styleable.PckInput_pPaddingHorizontal, config.paddingHorizontal);
            config.contentPaddingVertical = typedArray.getDimensionPixelSize(R.styleable.PckInput_pContentPaddingVertical, config.contentPaddingVertical);
            config.textColor = typedArray.getColor(R.styleable.PckInput_pTextColor, config.textColor);
            config.backgroundColor = typedArray.getColor(R.styleable.PckInput_pBackgroundColor, config.backgroundColor);
            config.borderColor = typedArray.getColor(R.styleable.PckInput_pBorderColor, config.borderColor);
            config.iconClearSize = typedArray.getDimensionPixelSize(R.styleable.PckInput_pIconClearSize, config.iconClearSize);
            config.iconClearSideLength = typedArray.getDimensionPixelSize(R.styleable.PckInput_pIconClearSideLength, config.iconClearSideLength);
            config.hintColor = typedArray.getColor(R.styleable.PckInput_pHintColor, config.hintColor);
            config.iconClearColor = typedArray.getColor(R.styleable.PckInput_pIconClearColor, config.iconClearColor);
            // The string attributes here and below have no bean fallback: an absent attribute
            // leaves the field null.
            config.iconName = typedArray.getString(R.styleable.PckInput_pIconName);
            // These flags default to false no matter what the bean holds, because fromBean never
            // sets them.
            config.disabled = typedArray.getBoolean(R.styleable.PckInput_pDisabled, false);
            config.necessary = typedArray.getBoolean(R.styleable.PckInput_pIsNecessary, false);
            config.hintText = typedArray.getString(R.styleable.PckInput_pHintText);
            config.height = typedArray.getDimensionPixelSize(R.styleable.PckInput_pHeight, config.height);
            config.iconColor = typedArray.getColor(R.styleable.PckInput_pIconColor, config.iconColor);
            config.fontSize = typedArray.getDimensionPixelSize(R.styleable.PckInput_pFontSize, config.fontSize);
            config.labelFontSize = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelFontSize, config.labelFontSize);
            config.labelWidth = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelWidth, config.labelWidth);
            config.labelContentSpace = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelContentSpace, config.labelContentSpace);
            config.iconSize = typedArray.getDimensionPixelSize(R.styleable.PckInput_pIconSize, config.iconSize);
            config.iconSpace = typedArray.getDimensionPixelSize(R.styleable.PckInput_pIconSpace, config.iconSpace);
            config.labelColor = typedArray.getColor(R.styleable.PckInput_pLabelColor, config.labelColor);
            config.labelText = typedArray.getString(R.styleable.PckInput_pLabelText);
            config.labelAloneTextColor = typedArray.getColor(R.styleable.PckInput_pLabelAloneTextColor, config.labelAloneTextColor);
            config.labelAloneFontSize = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelFontSize, config.labelAloneFontSize);
            config.labelAlonePaddingTop = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelAlonePaddingTop, config.labelAlonePaddingTop);
            config.labelAloneIconSize = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelAloneIconSize, config.labelAloneIconSize);
            config.labelAloneContentSpace = typedArray.getDimensionPixelSize(R.styleable.PckInput_pLabelAloneContentSpace, config.labelAloneContentSpace);
            config.contentClearSpace = typedArray.getDimensionPixelSize(R.styleable.PckInput_pContentClearSpace, config.contentClearSpace);
            // pIsMulti defaults to false, so the single-line child is the default.
            if (isMulti) {
                // 多行
                multiLineInput = new MultiLineInputView(context, config);
                // The child is full width with its height taken from its content.
                multiLineInput.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
                addView(multiLineInput);
            } else {
                // 单行输入
                singleLineInput = new SingleLineInputView(context, config);
                // The single-line child gets a fixed height of config.height pixels, while the
                // multi-line child wraps its content; a height of 0 would give a zero-height row.
                singleLineInput.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, config.height));
                addView(singleLineInput);
            }
        } finally {
            // In finally so the array is recycled even if fromBean throws, for example from
            // Color.parseColor on a malformed color string.
            typedArray.recycle();
        }

    }

    @SuppressWarnings("all")
    public void setLabel(String labelString) {
    }

    @SuppressWarnings("all")
    public void setLabelIcon(String iconName) {
    }

    /**
     * Mutable holder passed to the child views: dimensions are in pixels and colors are ARGB ints,
     * as filled by fromBean and then by the XML overrides.
     */
    static class InputConfig {
        /**
         * 透明度
         */
        public float alpha;
        /**
         * 水平内边距
         */
        public int paddingHorizontal;
        /**
         * 内容垂直内边距
         */
        public int contentPaddingVertical;
        /**
         * 文字颜色
         */
        public int textColor;
        /**
         * 背景颜色
         */
        public int backgroundColor;

        /**
         * Border color as an ARGB int, from pBorderColor or the bean's string.
         */
        public int borderColor;
        /**
         * 清除按钮尺寸
         */
        public int iconClearSize;
        /**
         * 清除按钮边长
         */
        public int iconClearSideLength;

        /**
         * Hint text color as an ARGB int.
         */
        public int hintColor;
        /**
         * 清除按钮颜色
         */
        public int iconClearColor;
        /**
         * 图标名称
         */
        public String iconName;
        /**
         * 是否禁用
         */
        public boolean disabled;
        /**
         * 是否必填
         */
        public boolean necessary;
        /**
         * 输入提示
         */
        public String hintText;

        /**
         * Row height in pixels, used directly as the single-line child's layout height.
         */
        public int height;
        /**
         * 字号
         */
        public int fontSize;
        /**
         * 标签字号
         */
        public int labelFontSize;
        /**
         * 标签宽度
         */
        public int labelWidth;

        /**
         * Pixel gap between the label and the content.
         */
        public int labelContentSpace;

        /**
         * Icon size in pixels.
         */
        public int iconSize;

        /**
         * Pixel gap next to the icon.
         */
        public int iconSpace;

        /**
         * Label color as an ARGB int.
         */
        public int labelColor;

        /**
         * Icon color as an ARGB int.
         */
        public int iconColor;

        /**
         * Label string; null when pLabelText is absent.
         */
        public String labelText;

        /**
         * The labelAlone* fields come from the bean's labelAlone* entries, converted the same way
         * as the other fields.
         */
        public int labelAloneFontSize;

        public int labelAloneIconSize;
        public int labelAlonePaddingTop;
        public int labelAloneTextColor;
        public int labelAloneContentSpace;
        /**
         * Pixel gap between the content and the clear icon.
         */
        public int contentClearSpace;

        /**
         * Copies the bean field by field: alpha unchanged, each dimension through
         * DimenUtils.dpToPx with the context, and each color string through Color.parseColor,
         * which throws on an unparseable value. Fields the bean has no entry for (iconName,
         * disabled, necessary, hintText, labelText) keep Java defaults.
         */
        static InputConfig fromBean(InputBean inputBean, Context context) {
            InputConfig config = new InputConfig();
            // A null bean skips every assignment, so the config comes back all zero, false and
            // null.
            if (inputBean != null) {
                config.alpha = inputBean.alpha;
                config.paddingHorizontal = DimenUtils.dpToPx((float) inputBean.paddingHorizontal, context);
                config.contentPaddingVertical = DimenUtils.dpToPx((float) inputBean.contentPaddingVertical, context);
                config.fontSize = DimenUtils.dpToPx((float) inputBean.fontSize, context);
                config.iconClearSize = DimenUtils.dpToPx((float) inputBean.iconClearSize, context);
                config.iconClearSideLength = DimenUtils.dpToPx((float) inputBean.iconClearSideLength, context);
                config.backgroundColor = Color.parseColor(inputBean.backgroundColor);
                config.iconClearColor = Color.parseColor(inputBean.iconClearColor);
                config.borderColor = Color.parseColor(inputBean.borderColor);
                config.textColor = Color.parseColor(inputBean.textColor);
                config.hintColor = Color.parseColor(inputBean.hintColor);

                config.height = DimenUtils.dpToPx((float) inputBean.height, context);
                config.labelFontSize = DimenUtils.dpToPx((float) inputBean.labelFontSize, context);
                config.labelWidth = DimenUtils.dpToPx((float) inputBean.labelWidth, context);

                config.labelContentSpace = DimenUtils.dpToPx((float) inputBean.labelContentSpace, context);

                config.iconSize = DimenUtils.dpToPx((float) inputBean.iconSize, context);

                config.iconSpace = DimenUtils.dpToPx((float) inputBean.iconSpace, context);

                config.labelColor = Color.parseColor(inputBean.labelColor);

                config.iconColor = Color.parseColor(inputBean.iconColor);

                config.labelAloneFontSize = DimenUtils.dpToPx((float) inputBean.labelAloneFontSize, context);
                config.labelAloneIconSize = DimenUtils.dpToPx((float) inputBean.labelAloneIconSize, context);
                config.labelAlonePaddingTop = DimenUtils.dpToPx((float) inputBean.labelAlonePaddingTop, context);
                config.labelAloneTextColor = Color.parseColor(inputBean.labelAloneTextColor);
                config.labelAloneContentSpace = DimenUtils.dpToPx((float) inputBean.labelAloneContentSpace, context);
                config.contentClearSpace = DimenUtils.dpToPx((float) inputBean.contentClearSpace, context);
            }
            return config;
        }
    }

}
