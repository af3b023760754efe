/*
 * Supplies a web page title bar whose title view shows either HTML-rendered text or a bitmap. The
 * outer class's d() returns a new DefaultTitleView, which inflates view_default_web_title and
 * wires its text and icon children to its own onClick. setTitleText and a(Bitmap) each show one
 * child and hide the other, so whichever was called last decides what is visible. A click is sent
 * to the outer bar's k as a JSON status message and then to one stored listener. Attach and detach
 * callbacks keep a detached flag, and a(Runnable) runs work on the UI thread.
 */
package com.priratia.xgfe.android.kmall.view.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dianping.titans.widget.BaseTitleBar;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.priratia.xgfe.android.common.logger.Logger;
import com.priratia.xgfe.android.kmall.R;
import com.priratia.xgfe.android.kmall.common.utils.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class XGDefaultWebTitle extends BaseTitleBar {
  /**
   * PatchProxy hook: when isSupport reports a replacement, the replacement takes over the method.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  public XGDefaultWebTitle(Context context) {
    super(context);
    // In the outer constructors the dispatch runs after super, and construction then finishes
    // normally because no return follows.
    if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "ffc4ee7435e4f92c460feb31c88b7fa5", 4611686018427387904L, new Class[]{Context.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "ffc4ee7435e4f92c460feb31c88b7fa5", new Class[]{Context.class}, Void.TYPE);
    }
  }

  public XGDefaultWebTitle(Context context, AttributeSet attrs) {
    super(context, attrs);
    if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0bf37f317d18f04cee9e6b68188ac6a2", 4611686018427387904L, new Class[]{Context.class, AttributeSet.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "0bf37f317d18f04cee9e6b68188ac6a2", new Class[]{Context.class, AttributeSet.class}, Void.TYPE);
    }
  }

  @Override
  public a d() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4e3d87bcb296ef7642788517d401d5bb", 4611686018427387904L, new Class[0], a.class)) {
      return (a) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4e3d87bcb296ef7642788517d401d5bb", new Class[0], a.class);
    }


    // A new DefaultTitleView is built on each call, bound to this bar as its outer instance so its
    // clicks can reach this bar's k.
    return new DefaultTitleView(getContext());
  }

  private class DefaultTitleView extends FrameLayout implements View.OnClickListener, com.dianping.titans.ui.b {
    public static ChangeQuickRedirect changeQuickRedirect;
    private ImageView titleIconView;
    private TextView titleContentView;
    /**
     * Last text given to setTitleText, with null or empty stored as "", and returned by
     * getTitleText.
     */
    private String titleText;
    /**
     * Last non-null bitmap given to a(Bitmap); it is kept even after setTitleText hides the icon.
     */
    private Bitmap titleBitmap;
    /**
     * False from construction and after attach, true after detach; returned by a().
     */
    private boolean detached;
    /**
     * Only stored and returned here; nothing in this class calls it.
     */
    private com.dianping.titans.ui.b.a imageTitleInterceptor;
    /**
     * Receives every click on the icon or text child, after the outer bar's k has been notified;
     * set through either setOnClickListener or setOnTitleClickListener.
     */
    private OnClickListener titleClickListener;

    public DefaultTitleView(Context context) {
      super(context);
      if (PatchProxy.isSupport(new Object[]{XGDefaultWebTitle.this, context}, this, changeQuickRedirect, false, "79625ab65c7231cfd5c0e0e753bf40da", 4611686018427387904L, new Class[]{XGDefaultWebTitle.class, Context.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{XGDefaultWebTitle.this, context}, this, changeQuickRedirect, false, "79625ab65c7231cfd5c0e0e753bf40da", new Class[]{XGDefaultWebTitle.class, Context.class}, Void.TYPE);
        return;
      }

      this.detached = false;
      // With attachToRoot true the layout is added to this view and inflate returns this view, so
      // the lookups search its children.
      View root = LayoutInflater.from(context).inflate(R.layout.view_default_web_title, this, true);
      this.titleContentView = (TextView) root.findViewById(R.id.tv_titans_title_content);
      this.titleIconView = (ImageView) root.findViewById(R.id.iv_titans_title_content);

      // Both children share this view's onClick, so tapping the text and tapping the icon act the
      // same.
      this.titleIconView.setOnClickListener(this);
      this.titleContentView.setOnClickListener(this);
    }

    @Override
    public void a(final Runnable runnable) {
      if (PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, false, "365c94c428bede4686935cd3711fdcc8", 4611686018427387904L, new Class[]{Runnable.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, false, "365c94c428bede4686935cd3711fdcc8", new Class[]{Runnable.class}, Void.TYPE);
        return;
      }

      // A null runnable is ignored.
      if (runnable == null) {
        return;
      }
      // Thread id 1 is taken as the UI thread: there the runnable runs at once, and elsewhere it
      // is queued with post to run on the UI thread. In both cases any Exception it throws is
      // caught and dropped, so the caller never sees it.
      if (Thread.currentThread().getId() == 1) {
        //Run on UI Thread
        try {
          runnable.run();
        } catch (Exception e) {
        }
      } else {
        //Run on Another Thread
        post(new Runnable() {
          public static ChangeQuickRedirect changeQuickRedirect;

          @Override
          public void run() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ebe410573f1ff06c5c1377c9a4ae9fc", 4611686018427387904L, new Class[0], Void.TYPE)) {
              PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ebe410573f1ff06c5c1377c9a4ae9fc", new Class[0], Void.TYPE);
              return;
            }

            try {
              runnable.run();
            } catch (Exception e) {
            }
          }
        });
      }
    }

    @Override
    public boolean a() {
      return detached;
    }

    @Override
    public boolean a(Bitmap bitmap) {
      if (PatchProxy.isSupport(new Object[]{bitmap}, this, changeQuickRedirect, false, "16ac4fac456aa207a4caac2daf47c360", 4611686018427387904L, new Class[]{Bitmap.class}, Boolean.TYPE)) {
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{bitmap}, this, changeQuickRedirect, false, "16ac4fac456aa207a4caac2daf47c360", new Class[]{Bitmap.class}, Boolean.TYPE)).booleanValue();
      }

      // A null bitmap returns false and leaves whichever child was showing; a non-null one hides
      // the text, shows the icon and returns true.
      if (bitmap != null) {
        titleBitmap = bitmap;
        titleContentView.setVisibility(GONE);
        titleIconView.setVisibility(VISIBLE);
        titleIconView.setImageBitmap(titleBitmap);
        return true;
      }
      return false;
    }

    public int getCalculatedWidth() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "398699da41a82a98470ad61584222dbf", 4611686018427387904L, new Class[0], Integer.TYPE)) {
        return ((Integer) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "398699da41a82a98470ad61584222dbf", new Class[0], Integer.TYPE)).intValue();
      }

      // Laid-out width in pixels, which is 0 before the first layout pass.
      return getWidth();
    }

    @Override
    public com.dianping.titans.ui.b.a getImageTitleInterceptor() {
      return imageTitleInterceptor;
    }

    @Override
    public String getTitleText() {
      return titleText;
    }

    @Override
    public void onAttachedToWindow() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4b570e8db4ef2db6184fe464a6eee0ba", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4b570e8db4ef2db6184fe464a6eee0ba", new Class[0], Void.TYPE);
        return;
      }

      super.onAttachedToWindow();
      detached = false;

    }

    @Override
    public void onClick(View v) {
      if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "48fbc23505869c88077d81dd59cb73fd", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "48fbc23505869c88077d81dd59cb73fd", new Class[]{View.class}, Void.TYPE);
        return;
      }

      // When the outer bar's k is non-null it receives {"status":"action"} before the stored
      // listener runs; the JSONException catch only guards the put.
      if (XGDefaultWebTitle.this.k != null) {
        JSONObject data = new JSONObject();
        try {
          data.put("status", "action");
        } catch (JSONException e) {
        }
        XGDefaultWebTitle.this.k.a(data);
      }
      if (titleClickListener != null) {
        titleClickListener.onClick(v);
      }
    }

    @Override
    public void onDetachedFromWindow() {
      if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "8a2d0c4426f5a5d9acedb5da149dc205", 4611686018427387904L, new Class[0], Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "8a2d0c4426f5a5d9acedb5da149dc205", new Class[0], Void.TYPE);
        return;
      }

      super.onDetachedFromWindow();
      detached = true;
    }

    public void setImageTitleInterceptor(com.dianping.titans.ui.b.a interceptor) {
      this.imageTitleInterceptor = interceptor;
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
      if (PatchProxy.isSupport(new Object[]{l}, this, changeQuickRedirect, false, "522c8575b8c7e1567ea50e3e040604a0", 4611686018427387904L, new Class[]{OnClickListener.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{l}, this, changeQuickRedirect, false, "522c8575b8c7e1567ea50e3e040604a0", new Class[]{OnClickListener.class}, Void.TYPE);
        return;
      }

      // Redirects to the title listener instead of calling super, so the frame itself registers no
      // click listener and clicks arrive only through the two children and onClick.
      setOnTitleClickListener(l);
    }

    @Override
    public void setOnTitleClickListener(OnClickListener listener) {
      this.titleClickListener = listener;
    }

    /**
     * The params are ignored, so the title's look comes only from the inflated layout.
     */
    @Override
    public void setTitleContentParams(JSONObject params) {
    }

    @Override
    public void setTitleText(String text) {
      if (PatchProxy.isSupport(new Object[]{text}, this, changeQuickRedirect, false, "38eccc685b983b8c260ae289583945c5", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
        PatchProxy.accessDispatch(new Object[]{text}, this, changeQuickRedirect, false, "38eccc685b983b8c260ae289583945c5", new Class[]{String.class}, Void.TYPE);
        return;
      }

      // The icon is hidden even when the text is empty, so setTitleText("") leaves an empty
      // visible title.
      titleIconView.setVisibility(GONE);
      titleContentView.setVisibility(VISIBLE);

      try {
        // The text is parsed as HTML, so "<b>Cart</b>" shows a bold "Cart". If parsing throws, the
        // raw string is shown instead and the error is logged.
        titleText = TextUtils.isEmpty(text) ? "" : text;
        titleContentView.setText(Html.fromHtml(titleText));
      } catch (Exception e) {
        titleContentView.setText(titleText);
        LogUtils.getLogger().log(Logger.Level.E, "knbWebTitle设置TITLE错误：{0}", e);
      }
    }
  }
}
