/*
 * A floating text panel that shows first-meaningful-paint timings and can be dragged. Callers set
 * a start time, then pass in timestamps and node counts through the setters. Every setter except
 * setStartTime stores its value and then calls updateDebugText. updateDebugText turns each
 * timestamp into an offset from startTime and rewrites the panel text under a bold header. fmpTime
 * keeps the first FMP reported by either the layout setter or the interaction setter.
 * attachListeners installs the drag handler and a FrameCallbackTracker once, and it can do so
 * again only after resetListenerFlag clears the flag.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.react.modules.core.ChoreographerCompat;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class MRNFmpDebugView extends AppCompatTextView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created in attachListeners from this view and the shared ChoreographerCompat instance, and
     * replaced on each attach that passes the flag check.
     */
    public FrameCallbackTracker frameCallback;
    /**
     * The base for every time shown. The other timestamps must use the same clock and units for
     * the differences to mean anything.
     */
    public long startTime;
    public long realTime;
    // First FMP reported, whether by layout or by interaction
    public long fmpTime;
    /**
     * Overwritten on every layout report, unlike fmpTime, which keeps only the first value.
     */
    public long layoutFmpTime;
    public long layoutNodeCount;
    public long interactionFmpTime;
    public long interactionNodeCount;
    /**
     * Guards attachListeners so that repeated calls do not install another drag listener or
     * tracker.
     */
    public boolean listenerAttached;
    /**
     * Appended unchanged after the last line of the panel text. It stays empty until
     * markBottomElement sets it.
     */
    public String statusText;

    // Lets the panel be dragged around the screen
    class DragTouchListener implements OnTouchListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Raw screen position of the last touch point handled, set on down and moved forward on
         * each move.
         */
        public float downRawX;
        public float downRawY;
        public boolean pressed;

        public DragTouchListener() {
            Object[] objArr = {MRNFmpDebugView.this};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "827e5aea5354e4c8ff946cc950578c30", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "827e5aea5354e4c8ff946cc950578c30");
                return;
            }
            this.downRawX = 0.0f;
            this.downRawY = 0.0f;
        }

        @Override
        public boolean onTouch(View viewCtrl, MotionEvent motionEvent) {
            Object[] objArr = {viewCtrl, motionEvent};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            boolean handled = true;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "185c666af12bdd7955af00be334d54b5", 4611686018427387904L)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, redirect, false, "185c666af12bdd7955af00be334d54b5")).booleanValue();
            }
            // Any other action changes nothing here but is still consumed.
            switch (motionEvent.getAction()) {
                // A down event records where the finger starts; each later move measures its
                // distance from this point.
                case MotionEvent.ACTION_DOWN:
                    this.pressed = true;
                    this.downRawX = motionEvent.getRawX();
                    this.downRawY = motionEvent.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    this.pressed = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    dragView(motionEvent);
                    break;
                default:
                    break;
            }
            // Always true on the normal path, so this view keeps receiving the move and up events
            // that belong to the gesture.
            return handled;
        }

        private void dragView(MotionEvent motionEvent) {
            Object[] objArr = {motionEvent};
            ChangeQuickRedirect redirect = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, redirect, false, "2ec5660b441ef8a86d0616293ebbd3a9", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, this, redirect, false, "2ec5660b441ef8a86d0616293ebbd3a9");
                return;
            }
            this.pressed = true;
            float rawX = motionEvent.getRawX();
            // Raw coordinates are used because an event's getX/getY are relative to this view,
            // which is itself moving under the finger.
            float rawY = motionEvent.getRawY();
            // The offsets are from the previous event, not from the down point. Example: down at
            // (100,200) and a move to (110,205) shift the view by (10,5); a next move to (115,205)
            // shifts it by (5,0).
            float offsetX = rawX - this.downRawX;
            float offsetY = rawY - this.downRawY;
            MRNFmpDebugView.this.setX(offsetX + MRNFmpDebugView.this.getX());
            MRNFmpDebugView.this.setY(offsetY + MRNFmpDebugView.this.getY());
            // Moving the anchor forward keeps each offset small. Without this step, every move
            // would add the total distance since down again, and the view would run away from the
            // finger.
            this.downRawX = rawX;
            this.downRawY = rawY;
        }
    }

    public MRNFmpDebugView(Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "0fdafe2116d2df0ccfbac7751c3bae3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "0fdafe2116d2df0ccfbac7751c3bae3d");
            return;
        }
        // Sets the flag and status text before setupView, so the panel starts with empty text and
        // no listeners.
        this.listenerAttached = false;
        this.statusText = "";
        setupView();
    }

    public void setStartTime(long startTime) {
        Object[] objArr = {new Long(startTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "708de711e63d695dbbce28626cb74ef9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "708de711e63d695dbbce28626cb74ef9");
            return;
        }
        this.startTime = startTime;
    }

    public void setFmpByLayout(long fmpByLayoutTime) {
        Object[] objArr = {new Long(fmpByLayoutTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "d55fd6069dd8648db332131607833b12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "d55fd6069dd8648db332131607833b12");
            return;
        }
        // Zero means no FMP yet, so whichever of layout or interaction reports first sets the
        // value. Example: layout at 1500 and then interaction at 1200 leave fmpTime at 1500.
        if (this.fmpTime == 0) {
            this.fmpTime = fmpByLayoutTime;
        }
        this.layoutFmpTime = fmpByLayoutTime;
        updateDebugText();
    }

    public void setFmpByLayoutTreeNode(long fmpByLayoutTreeNodeCount) {
        Object[] objArr = {new Long(fmpByLayoutTreeNodeCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "2e12860c4fba5d0219db5157d8080a49", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "2e12860c4fba5d0219db5157d8080a49");
            return;
        }
        this.layoutNodeCount = fmpByLayoutTreeNodeCount;
        updateDebugText();
    }

    public void setFmpByInteraction(long fmpByInteractionTime) {
        Object[] objArr = {new Long(fmpByInteractionTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "56b06e42c2ed0054c736b6cffdacff06", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "56b06e42c2ed0054c736b6cffdacff06");
            return;
        }
        // The same first-report-wins rule as in setFmpByLayout, shared through fmpTime.
        if (this.fmpTime == 0) {
            this.fmpTime = fmpByInteractionTime;
        }
        this.interactionFmpTime = fmpByInteractionTime;
        updateDebugText();
    }

    public void setFmpByInteractionTreeNode(long fmpByInteractionTreeNodeCount) {
        Object[] objArr = {new Long(fmpByInteractionTreeNodeCount)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e854f18a94584f4feb5eacb4f5222454", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e854f18a94584f4feb5eacb4f5222454");
            return;
        }
        this.interactionNodeCount = fmpByInteractionTreeNodeCount;
        updateDebugText();
    }

    public void setRealTime(long realTime) {
        Object[] objArr = {new Long(realTime)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "efa01c75e3b101e34056cee2eddec153", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "efa01c75e3b101e34056cee2eddec153");
            return;
        }
        this.realTime = realTime;
        updateDebugText();
    }

    public void markBottomElement() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "9f96ccdef29af3d4be54381f3d36064e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "9f96ccdef29af3d4be54381f3d36064e");
            return;
        }
        // The leading newline puts the status on its own line after the interaction row. The text
        // stays until statusText is set again.
        this.statusText = "\n触底元素已标记并闪烁";
        updateDebugText();
    }

    public void updateDebugText() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "aa932540df679795db7643d5b81c8ecf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "aa932540df679795db7643d5b81c8ecf");
            return;
        }
        String strRealTime = "--";
        // Each time shows "--" until its timestamp is later than startTime. A field that was never
        // set (zero), or one at or before the start, therefore never shows a negative value.
        // Example: startTime 1000 and realTime 1850 show 850.
        if (this.realTime - this.startTime > 0) {
            strRealTime = "" + (this.realTime - this.startTime);
        }
        String strFmpTime = "--";
        if (this.fmpTime - this.startTime > 0) {
            strFmpTime = "" + (this.fmpTime - this.startTime);
        }
        String strFmpByLayout = "--";
        if (this.layoutFmpTime - this.startTime > 0) {
            strFmpByLayout = "" + (this.layoutFmpTime - this.startTime);
        }
        String fmpByInteractionTime = "--";
        if (this.interactionFmpTime - this.startTime > 0) {
            fmpByInteractionTime = "" + (this.interactionFmpTime - this.startTime);
        }
        // Node counts print as plain numbers even when zero, while the times fall back to "--".
        String debugInfo = String.format("Timeline:%s\n首屏时间(FMP):%s\n填充率达成的FMP(有效节点数):%s(:%d)\n交互达成的FMP(有效节点数):%s(:%d)%s", new Object[]{strRealTime, strFmpTime, strFmpByLayout, Long.valueOf(this.layoutNodeCount), fmpByInteractionTime, Long.valueOf(this.interactionNodeCount), this.statusText});
        // The length comes from the same literal that is put in front below, so the bold span
        // covers exactly the header and its two newlines.
        int boldStringLen = "MRN秒开DEBUG面板\n\n".length();
        SpannableStringBuilder debugInfoWithBoldHeader = new SpannableStringBuilder("MRN秒开DEBUG面板\n\n" + debugInfo);
        // StyleSpan(1) is Typeface.BOLD, and flag 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted
        // at either edge of the span is not made bold.
        debugInfoWithBoldHeader.setSpan(new StyleSpan(1), 0, boldStringLen, 33);
        setText(debugInfoWithBoldHeader);
    }

    private void setupView() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "031801c54222e8051a6a9fadc983b6bd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "031801c54222e8051a6a9fadc983b6bd");
        } else {
            try {
                setText("");
                // Position, maximum width and padding are raw pixels, not dp, so the panel's
                // physical size and place change with screen density.
                setX(40.0f);
                setY(240.0f);
                setMaxWidth(540);
                setTextSize(12.0f);
                setGravity(Gravity.CENTER_VERTICAL);
                setPadding(20, 12, 20, 12);
                setBackgroundColor(Color.parseColor("#FFC402"));
                setTextColor(Color.BLACK);
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears only the flag. The current touch listener and frameCallback stay in place until a
     * later attachListeners replaces the listener and assigns a new tracker.
     */
    public void resetListenerFlag() {
        if (this.listenerAttached) {
            this.listenerAttached = false;
        }
    }

    public void attachListeners() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "687a3ceecb2b6e974a5a889277856edd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "687a3ceecb2b6e974a5a889277856edd");
        } else {
            try {
                // With the flag set, later calls do nothing until resetListenerFlag clears it.
                if (!this.listenerAttached) {
                    setOnTouchListener(new DragTouchListener());
                    this.listenerAttached = true;
                    this.frameCallback = new FrameCallbackTracker(this, ChoreographerCompat.getInstance());
                }
            } catch (Exception e) {
            }
        }
    }
}
