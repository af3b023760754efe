/*
 * Builds a simple alert dialog: a title, scrollable content and up to two text buttons, on top of
 * the window styling in PckBaseDialog. A caller creates it with newInstance, chains setContent and
 * the add-button methods, then calls showFrom. createContentView then runs initAttrs to resolve
 * sizes and colors from a theme bean and the theme's attributes, inflates the layout, hides empty
 * parts and binds the buttons. Sizes are held in pixels and applied with COMPLEX_UNIT_PX.
 */
package xgfe.android.peacock.widget.dialog;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.test.pck_views.R;
import android.text.method.ScrollingMovementMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import java.util.List;

import xgfe.android.peacock.mvp.AttrReader;
import xgfe.android.peacock.mvp.bean.PckDialogBean;
import xgfe.android.peacock.widget.uitls.DimenUtils;

public class PckDialog extends PckBaseDialog {

  /**
   * Only the title is set here; the content and the buttons are added through the chained setters
   * before showFrom.
   */
  public static PckDialog newInstance(String title) {
    PckDialog pckDialog = new PckDialog();
    pckDialog.title = title;
    return pckDialog;
  }

  private int titleSize = 18;
  /**
   * titleColor is 0 until initAttrs assigns it from the bean or an attribute.
   */
  int titleColor;
  private String title;
  private String contentColor = "#666666";
  private String content;
  private int contentSize = 12;
  private Context context;
  private int negativeColor;

  private int positiveColor;

  private String dividerColor = "#0C000000";

  /**
   * These default label texts are not used by the binding code, which takes each label from the
   * DialogButton it was added with.
   */
  private String negativeText = "取消";
  private int defaultButtonTextSize = 15;
  private String positiveText = "确定";
  private int buttonTextSize = 15;
  /**
   * Buttons are bound in the order they were added; with one button it is placed in the positive
   * slot.
   */
  private List<DialogButton> buttons = Lists.newArrayList();
  private int buttonHeight = 45;
  private int padding = 20;
  private int windowStyle = 1;
  private boolean centered2 = true;

  public PckDialog setContent(String content) {
    this.content = content;
    return this;
  }

  /**
   * The color passed here is the field's value at call time; bindButton receives its color
   * separately from the slot it fills.
   */
  public PckDialog addNegativeButton(String title, DialogInterface.OnClickListener listener) {
    buttons.add(new DialogButton(title, negativeColor, listener));
    return this;
  }

  public PckDialog addPositiveButton(String title, DialogInterface.OnClickListener listener) {
    buttons.add(new DialogButton(title, positiveColor, listener));
    return this;
  }

  /**
   * If no FragmentActivity can be found from c, nothing is shown and no error is raised. The
   * fragment tag is the fixed string "TAG".
   */
  public void showFrom(Context c) {
    context = c;
    FragmentActivity activity = findFragmentActivity(c);
    if (activity != null) {
      show(activity.getSupportFragmentManager(), "TAG");
    }
  }

  @Override
  public View createContentView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // With a null AttributeSet there is no XML, so the getters fall back to the bean-derived
    // values unless the context's theme supplies them.
    initAttrs(getContext(), null);

    View parentView = inflater.inflate(R.layout.dialog_parent, null);
    TextView tvTitle = (TextView) parentView.findViewById(R.id.tvTitle);
    TextView tvContent = (TextView) parentView.findViewById(R.id.tvContent);
    View divideLine = parentView.findViewById(R.id.divideLine);
    TextView btnNegative = (TextView) parentView.findViewById(R.id.btnNegative);
    TextView btnPositive = (TextView) parentView.findViewById(R.id.btnPositive);
    View divideLineBtn = parentView.findViewById(R.id.divideLineBtn);

    // A null or empty title hides the title view entirely; the content below follows the same
    // rule.
    if (Strings.isNullOrEmpty(title)) {
      tvTitle.setVisibility(View.GONE);
    } else {
      tvTitle.setVisibility(View.VISIBLE);
      tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleSize);
      tvTitle.setText(title);
      tvTitle.setTextColor(titleColor);
    }

    if (Strings.isNullOrEmpty(content)) {
      tvContent.setVisibility(View.GONE);
    } else {
      tvContent.setVisibility(View.VISIBLE);
      tvContent.setText(content);
      tvContent.setTextColor(Color.parseColor(contentColor));
      tvContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, contentSize);

      // A scrolling movement method lets long content scroll inside the TextView. The posted call
      // logs the line count once the view has been laid out.
      tvContent.setMovementMethod(ScrollingMovementMethod.getInstance());
      tvContent.post(() -> Log.e("PckDialog", "line: " + tvContent.getLineCount()));
    }
    divideLine.setBackgroundColor(Color.parseColor(dividerColor));
    divideLineBtn.setBackgroundColor(Color.parseColor(dividerColor));
    if (buttons != null && !buttons.isEmpty()) {
      int buttonSize = buttons.size();
      // A single button is shown as the positive one; two buttons are negative then positive
      if (buttonSize == 1) {
        btnNegative.setVisibility(View.GONE);
        divideLineBtn.setVisibility(View.GONE);

        btnPositive.setHeight(buttonHeight);
        bindButton(btnPositive, positiveColor, buttons.get(0));
      } else if (buttonSize == 2) {
        btnNegative.setVisibility(View.VISIBLE);
        divideLineBtn.setVisibility(View.VISIBLE);

        btnNegative.setHeight(buttonHeight);
        btnPositive.setHeight(buttonHeight);

        bindButton(btnNegative, negativeColor, buttons.get(0));
        bindButton(btnPositive, positiveColor, buttons.get(1));
      }
    }

    // Horizontal padding is applied only when content is shown; the vertical padding is set to 0.
    if (!Strings.isNullOrEmpty(content)) {
      tvContent.setPadding(padding, 0, padding, 0);
    }
    return parentView;
  }

  /**
   * A button with null or empty text is left unbound, with no text, color or click listener.
   */
  private void bindButton(TextView textView, int color, DialogButton dialogButton) {
    if (!Strings.isNullOrEmpty(dialogButton.text)) {
      textView.setText(dialogButton.text);
      textView.setTextColor(color);
      textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, buttonTextSize);
      // A supplied listener receives the dialog and the fixed value 1 and must dismiss the dialog
      // itself; without a listener the click cancels the dialog.
      textView.setOnClickListener(v -> {
        if (dialogButton.listener != null) {
          dialogButton.listener.onClick(getDialog(), 1);
        } else {
          getDialog().cancel();
        }
      });
    }
  }

  /**
   * Walks the ContextWrapper chain through getBaseContext until it finds a FragmentActivity. A
   * context that is neither kind, or null, ends the walk with null.
   */
  public static FragmentActivity findFragmentActivity(Context context) {
    if (context instanceof FragmentActivity) {
      return (FragmentActivity) context;
    } else if (context instanceof ContextWrapper) {
      return findFragmentActivity(((ContextWrapper) context).getBaseContext());
    }
    return null;
  }

  private void initAttrs(Context c, AttributeSet attrs) {
    TypedArray t = getContext().obtainStyledAttributes(attrs, R.styleable.PckDialog);

    try {
      String text = t.getString(R.styleable.PckDialog_pClass);
      PckDialogBean data = (PckDialogBean) AttrReader.getInstance()
          .readAttrBean(c, "dialog", text, PckDialogBean.class);
      // A null bean keeps the Java field defaults, for example a title size of 18 pixels, before
      // the attribute reads below.
      if (data != null) {
        // The window config is applied here as well as in onStart; applyWindowConfig returns early
        // if the dialog or its window is not available yet.
        applyWindowConfig(data, windowStyle, centered2);
        // Each dimension passes through DimenUtils.dpToPx with the context, and each color string
        // through Color.parseColor, which throws on a string it cannot parse.
        padding = DimenUtils.dpToPx((float) data.padding, c);
        titleSize = DimenUtils.dpToPx((float) data.titleSize, c);
        titleColor = Color.parseColor(data.titleColor);
        contentSize = DimenUtils.dpToPx((float) data.contentSize, c);
        negativeColor = Color.parseColor(data.negativeButtonColor);
        positiveColor = Color.parseColor(data.positiveButtonColor);
        buttonHeight = DimenUtils.dpToPx((float) data.buttonHeight, c);
        buttonTextSize = DimenUtils.dpToPx((float) data.buttonTextSize, c);
      }
      // XML attributes override the theme values
      padding = t.getDimensionPixelSize(R.styleable.PckDialog_pPadding, padding);
      titleSize = t.getDimensionPixelSize(R.styleable.PckDialog_titleSize, titleSize);
      titleColor = t.getColor(R.styleable.PckDialog_titleColor, titleColor);
      contentSize = t.getDimensionPixelSize(R.styleable.PckDialog_android_textSize, contentSize);
      negativeColor = t.getColor(R.styleable.PckDialog_negativeButtonColor, negativeColor);
      positiveColor = t.getColor(R.styleable.PckDialog_positiveButtonColor, positiveColor);
      buttonHeight = t.getDimensionPixelSize(R.styleable.PckDialog_buttonHeight, buttonHeight);
    } finally {
      t.recycle();
    }
  }
}
