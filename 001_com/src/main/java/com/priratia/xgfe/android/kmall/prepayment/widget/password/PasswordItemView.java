/*
 * Draws one cell of a password entry row. When the view is selected, it paints a filled black
 * circle centred in its measured bounds; otherwise it draws nothing beyond the base View. Each
 * constructor and onDraw first asks PatchProxy.isSupport, and when that is true accessDispatch
 * handles the call and the normal body is skipped. The single Paint made in the constructor is
 * reused on every draw.
 */
package com.priratia.xgfe.android.kmall.prepayment.widget.password;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class PasswordItemView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;
    //定义一个画笔吧
    private Paint paint;

    public PasswordItemView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "5546c89dc976eae6e1a5ed1609c0e14e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "5546c89dc976eae6e1a5ed1609c0e14e");
        } else {
            // Same setup in all three constructors, since each calls a different super constructor
            // and none chains to another.
            paint = new Paint();
        }
    }

    public PasswordItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, changeQuickRedirect, false, "91939d872f72bca89cf067e5e248b477", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, changeQuickRedirect, false, "91939d872f72bca89cf067e5e248b477");
        } else {
            paint = new Paint();
        }
    }

    public PasswordItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "28a80a9ad95e0cc6dc668df58f979f65", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, changeQuickRedirect, false, "28a80a9ad95e0cc6dc668df58f979f65");
        } else {
            paint = new Paint();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.isSupport(new Object[]{canvas}, this, changeQuickRedirect, false, "62b7cad90d42aaf1eb9e583c9a2eeaa7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{canvas}, this, changeQuickRedirect, false, "62b7cad90d42aaf1eb9e583c9a2eeaa7");
            return;
        }
        super.onDraw(canvas);
        // The dot depends only on View's selected state, so whoever owns the row shows or hides it
        // with setSelected on this cell.
        if (isSelected()) {//判断是否绘制小黑点
            //获取视图的宽高
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();

            paint.setColor(Color.BLACK);
            //设置抗锯齿
            paint.setAntiAlias(true);
            //画实心圆
            canvas.drawCircle(width / 2, height / 2, 10, paint);
        }
    }
}
