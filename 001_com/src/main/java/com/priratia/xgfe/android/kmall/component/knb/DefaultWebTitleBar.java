/*
 * Builds the content area of a web page's title bar: a FrameLayout holding one text view and one
 * image view, and setTitleText and setTitleImage switch which of the two is shown.
 * DefaultWebTitleBar hands out a new DefaultTitleContent from createTitleContentView. The caller
 * then feeds that instance title text, images, image sizes and click listeners. Each patchable
 * method first asks PatchProxy.isSupport whether to redirect; when it does, the call goes to
 * PatchProxy.accessDispatch and the method's own body is skipped. A tap on either view first sends
 * a JSON event to the outer bar's onTitleBarEventListener, then calls the stored title click
 * listener.
 */
package com.priratia.xgfe.android.kmall.component.knb;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.titans.ui.ITitleContentV2;
import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger2;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.utils.LogUtils2;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultWebTitleBar extends BaseTitleBar {
  public static ChangeQuickRedirect changeQuickRedirect;

  static {
    b.c(5690936964793754503L);
  }

  public DefaultWebTitleBar(Context context) {
    super(context);
    if (PatchProxy.isSupport(
        new Object[]{context}, this, changeQuickRedirect, 4886001)) {
      PatchProxy.accessDispatch(new Object[]{context}, this,
          changeQuickRedirect, 4886001);
      return;
    }
  }

  @Override
  public ITitleContent createTitleContentView() {
    if (PatchProxy.isSupport(
        new Object[]{}, this, changeQuickRedirect, 1328990)) {
      return (ITitleContent) PatchProxy.accessDispatch(new Object[]{}, this,
          changeQuickRedirect, 1328990);
    }
    // Each call builds a new content instance; the bar keeps no reference to it here.
    return new DefaultTitleContent(getContext());
  }

  /**
   * Keeps the last title text and image in fields, so getTitleText returns the string that was set
   * rather than the rendered text. As an inner class it reaches the outer bar's
   * onTitleBarEventListener from onClick.
   */
  private class DefaultTitleContent extends FrameLayout
      implements ITitleContentV2, View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * 客户端添加的拦截器
     */
    public ITitleContentV2.IImageTitleInterceptor imageTitleInterceptor;
    /**
     * 自定义标题设置
     */
    public String titleText;
    public Bitmap titleImage;
    /**
     * title后设置的点击事件
     */
    public View.OnClickListener titleClickListener;
    /**
     * Backs isDetachedFromWindow: false from construction and after each attach, true only after
     * onDetachedFromWindow.
     */
    public boolean detached;
    public TextView titleTextView;
    public ImageView titleImageView;

    public DefaultTitleContent(@NonNull Context context) {
      super(context);
      if (PatchProxy.isSupport(
          new Object[]{DefaultWebTitleBar.this, context}, this, changeQuickRedirect, 1834703)) {
        PatchProxy.accessDispatch(new Object[]{DefaultWebTitleBar.this, context},
            this, changeQuickRedirect, 1834703);
        return;
      }
      detached = false;
      // Inflating with attachToRoot true adds the layout as a child of this FrameLayout, so both
      // lookups below search that inflated tree.
      View view = LayoutInflater.from(context).inflate(R.layout.view_default_web_title, this, true);
      titleTextView = (TextView) view.findViewById(R.id.tv_titans_title_content);
      titleImageView = view.findViewById(R.id.iv_titans_title_content);
      // Both views share this object as their listener, so onClick handles taps on either one.
      titleImageView.setOnClickListener(this);
      titleTextView.setOnClickListener(this);
    }

    @Override
    public void setTitleContentParams(JSONObject jsonObject) {
      //无需实现
    }

    @Override
    public String getTitleText() {
      return titleText;
    }

    @Override
    public ITitleContentV2.IImageTitleInterceptor getImageTitleInterceptor() {
      return imageTitleInterceptor;
    }


    /**
     * 所有对View的操作要运行在UI线程中
     * 本类封装的操作都运行在UI线程中
     *
     * @see ITitleContent#runOnUiThread(Runnable)
     */
    @Override
    public void runOnUiThread(final Runnable runnable) {
      if (PatchProxy.isSupport(
          new Object[]{runnable}, this, changeQuickRedirect, 15663789)) {
        PatchProxy.accessDispatch(new Object[]{runnable},
            this, changeQuickRedirect, 15663789);
        return;
      }
      // A null runnable is dropped without posting anything.
      if (runnable == null) {
        return;
      }
      // 用Thread Id判断
      if (Thread.currentThread().getId() == 1L) {
        // On both paths exceptions from the runnable are logged and swallowed, so callers never
        // see them.
        try {
          runnable.run();
        } catch (Exception e) {
          LogUtils2.getKmallLogger().logWithThrowable(Logger2.LogLevel.E, e,
              "[DefaultTitleContent.runOnUiThread] not debug");
        }
      } else {
        // 放入队列执行
        post(new Runnable() {
          @Override
          public void run() {
            try {
              runnable.run();
            } catch (Exception e) {
              LogUtils2.getKmallLogger().logWithThrowable(Logger2.LogLevel.E, e,
                  "[DefaultTitleContent.run] not debug");
            }
          }
        });
      }
    }

    /**
     * 只做展现
     */
    @Override
    public boolean setTitleImage(Bitmap image) {
      if (PatchProxy.isSupport(
          new Object[]{image}, this, changeQuickRedirect, 7114781)) {
        return (boolean) PatchProxy.accessDispatch(new Object[]{image},
            this, changeQuickRedirect, 7114781);
      }
      // A null image returns false and leaves the current field, bitmap and visibility unchanged.
      if (image == null) {
        return false;
      }
      titleImage = image;
      // Hiding the text view makes the image replace any text title; setTitleText switches back
      // the other way.
      titleTextView.setVisibility(GONE);
      titleImageView.setVisibility(VISIBLE);
      titleImageView.setImageBitmap(titleImage);
      return true;
    }

    @Override
    public void setTitleImageLayout(int width, int height) {
      if (PatchProxy.isSupport(new Object[]{(int) (width), (int) (height)},
          this, changeQuickRedirect, 5202337)) {
        PatchProxy.accessDispatch(
            new Object[]{(int) (width), (int) (height)}, this, changeQuickRedirect,
            5202337);
        return;
      }
      final ViewGroup.LayoutParams lp = titleImageView.getLayoutParams();
      // Only positive sizes are applied; zero or negative keeps the current value, so (0, 48)
      // changes only the height, to 48.
      if (width > 0) {
        lp.width = width;
      }
      if (height > 0) {
        lp.height = height;
      }
      // The layout params object is changed in place, so requestLayout is what gets the new size
      // measured.
      titleImageView.requestLayout();
    }

    /**
     * 只做展现
     */
    @Override
    public void setTitleText(String title) {
      if (PatchProxy.isSupport(new Object[]{title}, this,
          changeQuickRedirect, 6660669)) {
        PatchProxy.accessDispatch(new Object[]{title}, this,
            changeQuickRedirect, 6660669);
        return;
      }
      titleImageView.setVisibility(GONE);
      titleTextView.setVisibility(VISIBLE);
      try {
        // Null or empty becomes an empty string. titleText is stored before parsing, so if
        // Html.fromHtml throws, the catch shows that raw string with any tags as plain text;
        // "<b>Sale</b>" normally renders as bold Sale.
        title = TextUtils.isEmpty(title) ? "" : title;
        titleText = title;
        titleTextView.setText(Html.fromHtml(title));
      } catch (Exception e) {
        titleTextView.setText(titleText);
        LogUtils2.getCompositeLogger().log(Logger2.LogLevel.E, "knbWebTitle设置TITLE错误：{0}", e);
      }
    }

    @Override
    public int getCalculatedWidth() {
      if (PatchProxy.isSupport(
          new Object[]{}, this, changeQuickRedirect, 16058432)) {
        return (int) PatchProxy.accessDispatch(new Object[]{},
            this, changeQuickRedirect, 16058432);
      }
      // getWidth is 0 until this view has been laid out.
      return getWidth();
    }

    @Override
    public boolean isDetachedFromWindow() {
      return detached;
    }

    @Override
    public void onAttachedToWindow() {
      if (PatchProxy.isSupport(
          new Object[]{}, this, changeQuickRedirect, 7303605)) {
        PatchProxy.accessDispatch(new Object[]{},
            this, changeQuickRedirect, 7303605);
        return;
      }
      super.onAttachedToWindow();
      detached = false;
    }

    @Override
    public void onDetachedFromWindow() {
      if (PatchProxy.isSupport(
          new Object[]{}, this, changeQuickRedirect, 525514)) {
        PatchProxy.accessDispatch(new Object[]{},
            this, changeQuickRedirect, 525514);
        return;
      }
      super.onDetachedFromWindow();
      detached = true;
    }

    @Override
    public void setImageTitleInterceptor(IImageTitleInterceptor iImageTitleInterceptor) {
      imageTitleInterceptor = iImageTitleInterceptor;
    }

    @Override
    public void setOnTitleClickListener(View.OnClickListener listener) {
      titleClickListener = listener;
    }

    @Override
    public void setOnClickListener(View.OnClickListener l) {
      if (PatchProxy.isSupport(
          new Object[]{l}, this, changeQuickRedirect, 10463466)) {
        PatchProxy.accessDispatch(new Object[]{l},
            this, changeQuickRedirect, 10463466);
        return;
      }
      // The ordinary View listener is stored as the title click listener instead of being
      // registered on the FrameLayout. It therefore fires only through onClick, after the bar
      // event, from taps on the inner text or image view.
      setOnTitleClickListener(l);
    }

    @Override
    public void onClick(View v) {
      if (PatchProxy.isSupport(
          new Object[]{v}, this, changeQuickRedirect, 13588974)) {
        PatchProxy.accessDispatch(new Object[]{v},
            this, changeQuickRedirect, 13588974);
        return;
      }
      // 调用事件Listener
      if (DefaultWebTitleBar.this.onTitleBarEventListener != null) {
        JSONObject event = new JSONObject();
        try {
          event.put("status", "action");
        } catch (JSONException exception) {
        }
        DefaultWebTitleBar.this.onTitleBarEventListener.onEvent(event);
      }
      if (titleClickListener != null) {
        titleClickListener.onClick(v);
      }
    }
  }
}
