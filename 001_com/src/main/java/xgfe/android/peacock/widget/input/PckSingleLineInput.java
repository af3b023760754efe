/*
 * A single-line form field that reads its styling from the PckSingleLineInput attributes and
 * inflates single_input into itself. It then sets up an icon, a title, an EditText, a clear icon
 * and a TextView named above. While the EditText is unfocused, above shows either its text or its
 * hint. On focus, above hides and the clear icon shows; on blur, above reappears with the current
 * text or the hint. setTextSize applies one pixel size to all five views, so it must run after the
 * views are found.
 */
package xgfe.android.peacock.widget.input;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.test.pck_views.R;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import xgfe.android.peacock.widget.icon.PckIcon;

/**
 * attr文件中解析的属性有：
 * + 宽度：width
 * + 高度：height
 * + 字体大小：fontSize
 * + 标题字体颜色：titleColor
 * + 提示文字字体颜色：hintTextColor
 * + 左边图标和输入栏间隔：iconSpace
 * + 左边图标名：iconName
 * + 标题文字：titleText
 * + 提示文字：hintText
 * + 禁用时透明度：forbiddenAlpha
 * + 横向内边距：paddingHorizontal
 * + 标题与内容间距：titleContentSpace
 * + 清除按钮颜色：clearIconColor
 * + 禁用：disable
 * + 必填：necessary
 * + 图标与内容间距：contentClearSpace
 * + 背景颜色：backgroundColor
 */
public class PckSingleLineInput extends LinearLayout {

    PckIcon icon;//图标
    TextView title;//标题TextView
    EditText content;//输入框EditText
    PckIcon clear;//清除图标

    TextView above;//失焦时显示内容或提示的文字

    /**
     * Ints and colors default to 0 when their attribute is absent, because each read passes the
     * field's own initial value as the fallback.
     */
    int width;
    int height;
    int paddingHorizontal;
    float fontSize;
    int backgroundColor;
    String iconName;
    String titleText;
    String hintText;
    int titleColor;
    int hintTextColor;
    int clearIconColor;
    float forbiddenAlpha;

    int iconSpace;
    int titleContentSpace;
    boolean disable;
    boolean necessary;
    int contentClearSpace;


    public PckSingleLineInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PckSingleLineInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    /**
     * 解析布局文件属性的方法
     */
    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PckSingleLineInput);
        try {
            width = array.getDimensionPixelSize(R.styleable.PckSingleLineInput_pWidth, width);
            height = array.getDimensionPixelSize(R.styleable.PckSingleLineInput_pHeight, height);
            // Stored as a float but read as a rounded pixel int; the 0 default is cast for the
            // call.
            fontSize = array.getDimensionPixelSize(R.styleable.PckSingleLineInput_pFontSize, (int) fontSize);
            titleColor = array.getColor(R.styleable.PckSingleLineInput_pTitleColor, titleColor);
            hintTextColor = array.getColor(R.styleable.PckSingleLineInput_pHintTextColor, hintTextColor);
            iconSpace = array.getDimensionPixelSize(R.styleable.PckSingleLineInput_pIconSpace, iconSpace);
            iconName = array.getString(R.styleable.PckSingleLineInput_pIconName);
            titleText = array.getString(R.styleable.PckSingleLineInput_pTitleText);
            hintText = array.getString(R.styleable.PckSingleLineInput_pHintText);
            // Falls back to 0.3 when pForbiddenAlpha is absent; it is used only in the disabled
            // branch.
            forbiddenAlpha = array.getFloat(R.styleable.PckSingleLineInput_pForbiddenAlpha, 0.3f);
            paddingHorizontal = array.getDimensionPixelSize(R.styleable.PckSingleLineInput_pPaddingHorizontal, paddingHorizontal);
            // getDimensionPixelOffset truncates, while the neighbouring getDimensionPixelSize
            // calls round, so 7.6px gives 7 here rather than 8.
            titleContentSpace = array.getDimensionPixelOffset(R.styleable.PckSingleLineInput_pTitleContentSpace, titleContentSpace);
            clearIconColor = array.getColor(R.styleable.PckSingleLineInput_pClearIconColor, clearIconColor);
            disable = array.getBoolean(R.styleable.PckSingleLineInput_pDisable, false);
            necessary = array.getBoolean(R.styleable.PckSingleLineInput_pNecessary, false);
            contentClearSpace = array.getDimensionPixelSize(R.styleable.PckSingleLineInput_pContentClearSpace, contentClearSpace);
            backgroundColor = array.getColor(R.styleable.PckSingleLineInput_pBackgroundColor, backgroundColor);

        } finally {
            array.recycle();
        }
        // The two-argument inflate attaches to this layout and returns it, so rootView is this
        // view.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.single_input, this);
        icon = rootView.findViewById(R.id.icon);
        title = rootView.findViewById(R.id.title);
        content = rootView.findViewById(R.id.content);
        clear = rootView.findViewById(R.id.clear);
        above = rootView.findViewById(R.id.tvAbove);

        setupIcon();
        setupTitle();
        setupContent();
        setupClear();
        // Only horizontal padding is set; vertical placement comes from CENTER_VERTICAL gravity.
        setPadding(paddingHorizontal, 0, paddingHorizontal, 0);
        // Must follow the findViewById calls, since it writes to all five child views.
        setTextSize(fontSize);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(backgroundColor);
        // Same dimming as the multi-line field, but with the configurable forbiddenAlpha; a
        // non-focusable content never triggers the focus listener, so above and clear stay as the
        // layout left them.
        if (disable) {
            content.setHintTextColor(titleColor);
            icon.setAlpha(forbiddenAlpha);
            title.setAlpha(forbiddenAlpha);
            content.setAlpha(forbiddenAlpha);
            content.setFocusable(false);
        }
    }

    private void setupIcon() {
        if (iconName == null) {
            icon.setVisibility(GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(iconSpace);
            // Centers the icon vertically within the row, next to the title and content.
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            icon.setLayoutParams(layoutParams);
            icon.setText(iconName);
            icon.setTextColor(titleColor);
            icon.setVisibility(View.VISIBLE);
        }
    }

    private void setupTitle() {
        if (titleText == null) {
            title.setVisibility(GONE);
        } else {
            LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // titleContentSpace separates the title from the content as an end margin.
            textParams.setMarginEnd(titleContentSpace);
            title.setLayoutParams(textParams);
            title.setVisibility(View.VISIBLE);
            title.setTextColor(titleColor);
        }
        if (necessary) {
            // Colors only the first character, the asterisk; "Name" becomes "*Name" with the rest
            // in titleColor.
            SpannableString spannableString = new SpannableString("*" + titleText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B4C")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        } else {
            title.setText(titleText);
        }
    }

    private void setupContent() {
        content.setBackgroundColor(backgroundColor);
        content.setHintTextColor(hintTextColor);
        content.setPadding(0, 0, 0, 0);

        // above matches the content's background and padding so the two line up when swapped; it
        // cannot take focus itself.
        above.setBackgroundColor(backgroundColor);
        above.setPadding(0, 0, 0, 0);
        above.setTextColor(titleColor);
        above.setFocusable(false);

        content.setHint(hintText);
        content.setTextColor(titleColor);
        // Installed unconditionally here, unlike the multi-line field, so typing always toggles
        // the clear icon.
        content.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() != 0) {
                    clear.setVisibility(View.VISIBLE);
                } else {
                    clear.setVisibility(View.GONE);
                }
            }
        });
        // Focus hides above and shows clear. Blur shows above: with empty content it copies the
        // hint in hintTextColor, and with "abc" it copies "abc" in titleColor.
        content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                clear.setVisibility(View.VISIBLE);
                above.setVisibility(GONE);
            } else {
                clear.setVisibility(View.GONE);
                above.setVisibility(VISIBLE);
                if (content.getText() == null || content.getText().length() == 0) {
                    above.setText(content.getHint());
                    above.setTextColor(hintTextColor);
                } else {
                    above.setText(content.getText());
                    above.setTextColor(titleColor);
                }
            }
        });

    }

    private void setupClear() {
        clear.setVisibility(View.GONE);
        clear.setTextColor(clearIconColor);
        clear.setPadding(contentClearSpace, 0, 0, 0);
        // Clearing empties the content, which also fires the watcher and hides clear, and then
        // empties and hides above.
        clear.setOnClickListener(v -> {
            content.setText("");
            above.setText("");
            above.setVisibility(GONE);
        });
    }

    /**
     * Sizes are in pixels, so COMPLEX_UNIT_PX avoids a second sp scaling; a fontSize of 0 makes
     * all five views' text invisibly small.
     */
    private void setTextSize(float size) {
        icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
        above.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }


}
