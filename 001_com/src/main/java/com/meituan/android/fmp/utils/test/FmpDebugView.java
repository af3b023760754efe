/*
 * Shows a draggable on-screen debug panel for first-screen (FMP) measurement results. Each setter
 * stores one or two values and calls refreshDebugText, which rebuilds the whole text from every
 * field: a bold title, an optional red warning naming an unsupported component, then the report
 * lines. Fields start as -1 or "--" placeholders until their setter runs. TouchDragListener moves
 * the panel by the finger's raw screen deltas. Every method first asks PatchProxy.isSupport and,
 * when it reports a redirect, hands the call to PatchProxy.accessDispatch and skips its own body.
 */
package com.meituan.android.fmp.utils.test;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Desc : 常驻debug面板-适配fmp
 */
public class FmpDebugView extends AppCompatTextView {
    /**
     * Static redirect consulted by every PatchProxy.isSupport check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;;

    /**
     * Drives the warning line: TextUtils.isEmpty treats both the default "" and null as no
     * warning.
     */
    public String unsupportedComponent;

    public String realTimeText;

    /**
     * Float fields are printed with %.0f, so the -1 placeholder shows as "-1" and 1234.6 shows as
     * "1235".
     */
    public float fmpTime;
    public String fmpPhase;
    public int horizontalFillRate;
    public int verticalFillRate;

    public float fillFmp, interactFmp;
    public float fillNodeCount, interactNodeCount;

    public FmpDebugView(Context context) {
        super(context);
        // On a redirect neither the defaults below nor setupView run, so the fields keep their
        // Java defaults (0, null).
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "80a106b43346c93ced1cc2baf929222e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "80a106b43346c93ced1cc2baf929222e");
        } else {
            realTimeText = "--";
            fmpTime = -1;
            fmpPhase = "--";
            fillFmp = -1;
            interactFmp = -1;
            fillNodeCount = -1;
            interactNodeCount = -1;
            horizontalFillRate = -1;
            verticalFillRate = -1;
            unsupportedComponent = "";
            // Called after the defaults are set; setupView itself only styles the view and leaves
            // the text empty until the first setter refreshes it.
            setupView();
        }
    }

    /**
     * 设置不支持的组件名，面板中以红色文字展示
     */
    public void setUnsupportView(String unsupportView) {
        if (PatchProxy.isSupport(new Object[]{unsupportView}, this, changeQuickRedirect, false, "1d59cfbc399a66f14d029246c26cee0a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{unsupportView}, this, changeQuickRedirect, false, "1d59cfbc399a66f14d029246c26cee0a");
        } else {
            this.unsupportedComponent = unsupportView;
            refreshDebugText();
        }
    }

    public void setFillRate(int horizontalFillRate, int verticalFillRate) {
        if (PatchProxy.isSupport(new Object[]{horizontalFillRate, verticalFillRate}, this, changeQuickRedirect, false, "fda03ae37c43e23fd99e638b2f2e14e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{horizontalFillRate, verticalFillRate}, this, changeQuickRedirect, false, "fda03ae37c43e23fd99e638b2f2e14e0");
        } else {
            this.horizontalFillRate = horizontalFillRate;
            this.verticalFillRate = verticalFillRate;
            refreshDebugText();
        }
    }

    public void setFillFmp(float fillFmp, float fillNodeCount) {
        if (PatchProxy.isSupport(new Object[]{fillFmp, fillNodeCount}, this, changeQuickRedirect, false, "437299320c8358bddca15570e42df058", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fillFmp, fillNodeCount}, this, changeQuickRedirect, false, "437299320c8358bddca15570e42df058");
        } else {
            this.fillFmp = fillFmp;
            this.fillNodeCount = fillNodeCount;
            refreshDebugText();
        }
    }

    public void setInteractFmp(float interactFmp, float interactNodeCount) {
        if (PatchProxy.isSupport(new Object[]{interactFmp, interactNodeCount}, this, changeQuickRedirect, false, "d9aa15757cfd1b8480cc7d11e964fc79", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{interactFmp, interactNodeCount}, this, changeQuickRedirect, false, "d9aa15757cfd1b8480cc7d11e964fc79");
        } else {
            this.interactFmp = interactFmp;
            this.interactNodeCount = interactNodeCount;
            refreshDebugText();
        }
    }

    public void setFmpResult(String fmpPhase, float fmpTime) {
        if (PatchProxy.isSupport(new Object[]{fmpPhase, fmpTime}, this, changeQuickRedirect, false, "b291dd93891cc1fbb59dd983d9cd5bac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fmpPhase, fmpTime}, this, changeQuickRedirect, false, "b291dd93891cc1fbb59dd983d9cd5bac");
        } else {
            this.fmpPhase = fmpPhase;
            this.fmpTime = fmpTime;
            refreshDebugText();
        }
    }

    public void setRealTimeText(String realTimeText) {
        if (PatchProxy.isSupport(new Object[]{realTimeText}, this, changeQuickRedirect, false, "bd3afae28c3b3bcb8fe3844fb251b95d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{realTimeText}, this, changeQuickRedirect, false, "bd3afae28c3b3bcb8fe3844fb251b95d");
        } else {
            this.realTimeText = realTimeText;
            refreshDebugText();
        }
    }

    /**
     * 刷新当前面板文案
     */
    private void refreshDebugText() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "931d78eb88cdf41cdaf8ca44e9b3f25b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "931d78eb88cdf41cdaf8ca44e9b3f25b");
        } else {
            String mainReportFormat =
                    "Timeline:%s\n" +
                            "首屏时间(FMP):%.0f\n" +
                            "达成FMP的阶段:%s\n" +
                            "横向填充率:%d\n" +
                            "纵向填充率:%d\n" +
                            "填充率达成的FMP(有效节点数):%.0f(%.0f)\n" +
                            "交互达成的FMP(有效节点数):%.0f(%.0f)";
            // Arguments must stay in the same order and types as the placeholders; for example an
            // int passed where %.0f expects a float would throw IllegalFormatConversionException.
            String mainReport = String.format(mainReportFormat, realTimeText, fmpTime, fmpPhase, horizontalFillRate, verticalFillRate, fillFmp, fillNodeCount, interactFmp, interactNodeCount);

            String headTitle = "Native秒开DEBUG面板\n\n";
            // The bold range covers the title including its two newlines (17 chars).
            int titleStart = 0;
            int titleEnd = headTitle.length();
            // Without a warning both ends sit at the title's end, giving an empty red range.
            int warningStart = headTitle.length();
            int warningEnd = headTitle.length();

            if (!TextUtils.isEmpty(unsupportedComponent)) {
                String warning =
                        "检测到不支持组件：" + unsupportedComponent + " 中断了秒开度量（背景已标红）\n";
                warningStart = headTitle.length();
                // For component "X" the warning is 26 chars, so the red range runs from 17 to 43.
                warningEnd = headTitle.length() + warning.length();
                headTitle = headTitle + warning;
                // The warning is inserted between the title and the report, so the report text
                // starts after warningEnd.
                mainReport = headTitle + mainReport;
            } else {
                mainReport = headTitle + mainReport;
            }

            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(mainReport);

            // EXCLUSIVE_EXCLUSIVE keeps the spans from growing if text is inserted at their edges.
            stringBuilder.setSpan(new StyleSpan(Typeface.BOLD), titleStart, titleEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            stringBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF0000")), warningStart, warningEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Replaces the whole text each time; nothing from an earlier refresh is kept.
            setText(stringBuilder);
        }
    }

    /**
     * 初始化DEBUG面板UI和监听
     */
    private void setupView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cd2bc36a356ac95d1f6aeb30352a0972", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cd2bc36a356ac95d1f6aeb30352a0972");
        } else {
            setText("");
            setBackgroundColor(Color.BLACK);
            setTextColor(Color.WHITE);
            // Padding, max width and the X/Y start position are raw pixels, while setTextSize(12F)
            // is in sp.
            setPadding(20, 20, 20, 20);
            setTextSize(12F);
            setGravity(Gravity.CENTER_VERTICAL);
            setMaxWidth(540);
            // X and Y place the panel at (40, 80) pixels from its parent's left and top; dragging
            // later changes these same properties.
            setX(40);
            setY(80);
            // Dragging is wired here; the listener's setX/getX calls act on this enclosing view.
            setOnTouchListener(new TouchDragListener());
        }
    }

    /**
     * DEBUG面板拖动 TouchListener
     */
    class TouchDragListener implements OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Last pointer position in raw screen coordinates, which stay stable while the view itself
         * moves.
         */
        public float lastRawX;
        public float lastRawY;
        public boolean pressed;

        public TouchDragListener() {
            if (PatchProxy.isSupport(new Object[]{FmpDebugView.this}, this, changeQuickRedirect, false, "0ff0dd6e1876f58bbd2a7f3447371c9a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{FmpDebugView.this}, this, changeQuickRedirect, false, "0ff0dd6e1876f58bbd2a7f3447371c9a");
            } else {
                lastRawX = 0;
                lastRawY = 0;
            }
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{v, event}, this, changeQuickRedirect, false, "fb7c1dfc3aafdc6761da75ba889ea59c", 4611686018427387904L)) {
                return (Boolean) PatchProxy.accessDispatch(new Object[]{v, event}, this, changeQuickRedirect, false, "fb7c1dfc3aafdc6761da75ba889ea59c");
            }
            // getAction keeps the pointer-index bits, so secondary-pointer events and
            // ACTION_CANCEL fall to default and are ignored.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressed = true;
                    // Records the touch-down point so the first MOVE measures its delta from here.
                    lastRawX = event.getRawX();
                    lastRawY = event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveView(event);
                    break;
                case MotionEvent.ACTION_UP:
                    pressed = false;
                    break;
                default:
                    break;
            }
            // Consuming every event, including DOWN, makes the following MOVE and UP events reach
            // this listener.
            return true;
        }

        private void moveView(MotionEvent event) {
            if (PatchProxy.isSupport(new Object[]{event}, this, changeQuickRedirect, false, "fb0f75f61faa8a84dc5868139564289a", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{event}, this, changeQuickRedirect, false, "fb0f75f61faa8a84dc5868139564289a");
            } else {
                pressed = true;
                float curRawX = event.getRawX();
                float curRawY = event.getRawY();
                // Example: last raw (100, 200) and current (130, 190) give dx 30, dy -10, moving a
                // view at (40, 80) to (70, 70).
                float dx = curRawX - lastRawX;
                float dy = curRawY - lastRawY;
                setX(dx + getX());
                setY(dy + getY());
                // Storing the current point makes each MOVE apply only the increment since the
                // previous event.
                lastRawX = curRawX;
                lastRawY = curRawY;
            }
        }
    }
}
