/*
 * A multi-line form field that reads all its styling from the PckMultiLineInput attributes and
 * then inflates multi_input into itself. It looks up the icon, title, content EditText and clear
 * views, sets up each one in turn, and sets its own padding and background last. The setup methods
 * use the views found after inflation, so they must run after findViewById. Afterwards the clear
 * button's visibility is driven by focus changes and, when hint text is set, by text changes. The
 * clear button empties the content.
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
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import xgfe.android.peacock.widget.icon.PckIcon;

/**
 * <declare-styleable name="PckMultiLineInput">
 * <attr name="pWidth" format="dimension" />
 * <attr name="pHeight" format="dimension" />
 * <attr name="pPaddingHorizontal" format="dimension" />
 * <attr name="pPaddingTop" format="dimension" />
 * <attr name="pPaddingBottom" format="dimension" />
 * <attr name="pTitleFontSize" format="dimension" />
 * <attr name="pTitleFontColor" format="color" />
 * <attr name="pContentFontSize" format="dimension" />
 * <attr name="pContentFontColor" format="color" />
 * <attr name="pTitleContentSpace" format="dimension" />
 * <attr name="pTitleIconSpace" format="dimension" />
 * <attr name="pHintColor" format="color" />
 * <attr name="pHintText" format="string" />
 * <attr name="pTitleText" format="string" />
 * <attr name="pClearIconColor" format="color" />
 * <attr name="pIconName" format="string" />
 * <attr name="pNecessary" format="boolean" />
 * <attr name="pDisable" format="boolean" />
 * <attr name="pContentClearSpace" format="dimension" />
 * <attr name="pBackgroundColor" format="color" />
 * </declare-styleable>
 */
public class PckMultiLineInput extends LinearLayout {
    /**
     * These four views are null until applyAttributes has inflated the layout and found them.
     */
    TextView title;
    EditText content;
    PckIcon clear;
    PckIcon icon;

    /**
     * Each int field below is passed as its own default before assignment, so an absent attribute
     * leaves 0: dimensions become 0 px and colors become 0, which is fully transparent.
     */
    private int width;
    private int height;
    private int paddingHorizontal;
    private int paddingTop;
    private int paddingBottom;
    private String iconName;
    private int clearIconColor;
    private int contentClearSpace;
    private int titleFontSize;
    private int titleFontColor;
    private int titleIconSpace;
    private int titleContentSpace;
    private int contentFontSize;

    private int backgroundColor;
    private int contentFontColor;
    private int hintColor;
    private String hintText;
    private String titleText;
    boolean necessary;
    boolean disable;

    public PckMultiLineInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public PckMultiLineInput(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    void applyAttributes(Context context, AttributeSet attrs) {
        // Unlike PckInput, no bean is consulted: every value comes from XML or stays at the Java
        // default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.PckMultiLineInput);
        try {
            width = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pWidth, width);
            height = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pHeight, height);
            paddingHorizontal = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pPaddingHorizontal, paddingHorizontal);
            paddingTop = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pPaddingTop, paddingTop);
            paddingBottom = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pPaddingBottom, paddingBottom);
            titleFontSize = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pTitleFontSize, titleFontSize);
            titleFontColor = array.getColor(R.styleable.PckMultiLineInput_pTitleFontColor, titleFontColor);
            contentFontSize = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pContentFontSize, contentFontSize);
            contentFontColor = array.getColor(R.styleable.PckMultiLineInput_pContentFontColor, contentFontColor);
            titleContentSpace = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pTitleContentSpace, titleContentSpace);
            titleIconSpace = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pTitleIconSpace, titleIconSpace);
            hintColor = array.getColor(R.styleable.PckMultiLineInput_pHintColor, hintColor);
            // The getString reads give null when absent; the setup methods below treat a null
            // iconName or titleText as "hide this view".
            hintText = array.getString(R.styleable.PckMultiLineInput_pHintText);
            titleText = array.getString(R.styleable.PckMultiLineInput_pTitleText);
            clearIconColor = array.getColor(R.styleable.PckMultiLineInput_pClearIconColor, clearIconColor);
            iconName = array.getString(R.styleable.PckMultiLineInput_pIconName);
            necessary = array.getBoolean(R.styleable.PckMultiLineInput_pNecessary, false);
            disable = array.getBoolean(R.styleable.PckMultiLineInput_pDisable, false);
            contentClearSpace = array.getDimensionPixelSize(R.styleable.PckMultiLineInput_pContentClearSpace, contentClearSpace);
            backgroundColor = array.getColor(R.styleable.PckMultiLineInput_pBackgroundColor, backgroundColor);

        } finally {
            // Recycled before inflation because nothing after this point reads the array.
            array.recycle();
        }

        // With attachToRoot true, inflate returns this layout itself, so findViewById searches the
        // newly attached children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.multi_input, this, true);
        icon = rootView.findViewById(R.id.icon);
        title = rootView.findViewById(R.id.title);
        content = rootView.findViewById(R.id.content);
        clear = rootView.findViewById(R.id.clear);
        // The row found by upperLayout is made full width and vertically centered, and gets a
        // bottom margin of titleContentSpace.
        LinearLayout linearLayout = rootView.findViewById(R.id.upperLayout);
        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams1.setMargins(0, 0, 0, titleContentSpace);
        linearLayout.setLayoutParams(layoutParams1);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // setupClear runs after setupContent, so the clear icon starts GONE whatever the listeners
        // would decide; the listeners only act on later events.
        setupIcon();
        setupTitle();
        setupContent();
        setupClear();
        setPadding(paddingHorizontal, paddingTop, paddingHorizontal, paddingBottom);
        setGravity(Gravity.CENTER_VERTICAL);
        // When disabled, the hint takes the title color and the icon, title and content are dimmed
        // to a fixed 0.3 alpha. setFocusable(false) keeps the content from taking focus, so the
        // focus listener never shows the clear icon.
        if (disable) {
            content.setHintTextColor(titleFontColor);
            icon.setAlpha(0.3f);
            title.setAlpha(0.3f);
            content.setAlpha(0.3f);
            content.setFocusable(false);
        }
        setBackgroundColor(backgroundColor);

    }

    private void setupIcon() {
        // The icon gets wrap-content size, titleIconSpace as its end margin and titleFontSize in
        // pixels, so it matches the title's height.
        if (iconName == null) {
            icon.setVisibility(GONE);
        } else {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            layoutParams.setMarginEnd(titleIconSpace);
            icon.setLayoutParams(layoutParams);
            icon.setText(iconName);
            icon.setTextColor(titleFontColor);
            icon.setVisibility(View.VISIBLE);
            icon.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        }
    }

    private void setupTitle() {
        if (titleText == null) {
            title.setVisibility(GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setTextColor(titleFontColor);
        }
        if (necessary) {
            // The span covers index 0 to 1, so only the leading asterisk is colored; for "Name"
            // the text becomes "*Name" with the rest in titleFontColor. INCLUSIVE_EXCLUSIVE
            // extends the color to text inserted at the start.
            SpannableString spannableString = new SpannableString("*" + titleText);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF3B4C")), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setText(spannableString);
        } else {
            title.setText(titleText);
        }
    }

    private void setupContent() {
        // Zero padding leaves all insets to the container's padding, and the matching background
        // hides the EditText's own background.
        content.setHintTextColor(hintColor);
        content.setBackgroundColor(backgroundColor);
        content.setPadding(0, 0, 0, 0);
        content.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentFontSize);
        // The text watcher is only installed when hint text exists; without it, only focus changes
        // show or hide the clear icon.
        if (hintText != null) {
            content.setHint(hintText);
            content.setTextColor(contentFontColor);
            content.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Any non-empty text shows the clear icon and empty text hides it, e.g.
                    // deleting the last character while focused hides it even though focus
                    // remains.
                    if (s.length() != 0) {
                        clear.setVisibility(View.VISIBLE);
                        Log.d("TAG", "afterTextChanged: ");
                    } else {
                        clear.setVisibility(View.GONE);
                    }
                }
            });

        }
        // Focus shows the clear icon even when the content is empty; losing focus hides it even
        // when there is text. Whichever listener fires last decides the visibility.
        content.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                clear.setVisibility(View.VISIBLE);
            } else {
                clear.setVisibility(View.GONE);
            }

        });
    }

    private void setupClear() {
        // Clear uses the title font size in pixels, and its start padding of contentClearSpace
        // gives the gap from the content.
        clear.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleFontSize);
        clear.setVisibility(View.GONE);
        clear.setTextColor(clearIconColor);
        clear.setPadding(contentClearSpace, 0, 0, 0);
        clear.setOnClickListener(v -> {
            // Setting empty text fires afterTextChanged, which hides the clear icon when the
            // watcher was installed.
            content.setText("");
        });
    }
}
