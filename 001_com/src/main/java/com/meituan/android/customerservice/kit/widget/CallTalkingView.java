/*
 * A FrameLayout for in-call controls: it inflates a layout holding mute, hang-up and speaker icons
 * plus labels for mute and speaker, and exposes them through setters. Each constructor calls
 * initView to look up those five views, and every setter relies on that having happened. One
 * listener can be attached to the three icons, and each icon's image can be set from a resource id
 * or a Drawable. The mute and speaker controls can be shown or hidden together while the hang-up
 * icon keeps its visibility. As in every method here, PatchProxy is asked first whether
 * patchRedirect replaces the body.
 */
package com.meituan.android.customerservice.kit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.android.customerservice.kit.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class CallTalkingView extends FrameLayout {
    /**
     * Shared by all instances; each method hands it to PatchProxy.isSupport and runs
     * accessDispatch instead of its own body when a replacement is reported.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * The three icon fields are assigned only in initView and stay null if it has not run.
     */
    private ImageView muteIcon;
    private ImageView hangupIcon;
    private ImageView speakerIcon;

    /**
     * Labels only: they receive no click listener and no image, and are changed only by
     * setMuteAndSpeakerVisibility.
     */
    private TextView muteText;
    private TextView speakerText;

    public CallTalkingView(Context context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, patchRedirect, false, "fbac38c0009939b6021a836a1249bfff", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, patchRedirect, false, "fbac38c0009939b6021a836a1249bfff");
        } else {
            // After the super call each constructor runs initView, so all five views are looked up
            // before a setter can be reached.
            initView();
        }
    }

    public CallTalkingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (PatchProxy.isSupport(new Object[]{context, attrs}, this, patchRedirect, false, "91f6ec84e739f883ac5d9a6f26557f69", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs}, this, patchRedirect, false, "91f6ec84e739f883ac5d9a6f26557f69");
        } else {
            initView();
        }
    }

    public CallTalkingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (PatchProxy.isSupport(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "dc2301b861703d98795d8bdcee1ddf27", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, attrs, new Integer(defStyleAttr)}, this, patchRedirect, false, "dc2301b861703d98795d8bdcee1ddf27");
        } else {
            initView();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "145931057151c4dc0347bb822f2cb85c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "145931057151c4dc0347bb822f2cb85c");
        } else {
            // The layout is attached under this view, so the lookups that follow search its
            // children; moving them above the inflate would leave every field null.
            inflate(getContext(), R.layout.cs_voip_view_operation_panel_talking, this);
            muteIcon = (ImageView) findViewById(R.id.icon_mute);
            hangupIcon = (ImageView) findViewById(R.id.icon_hangup);
            speakerIcon = (ImageView) findViewById(R.id.icon_speaker);
            muteText = (TextView) findViewById(R.id.tv_mute);
            speakerText = (TextView) findViewById(R.id.tv_speaker);
        }
    }

    public void setClickListener(View.OnClickListener clickListener){
        if (PatchProxy.isSupport(new Object[]{clickListener}, this, patchRedirect, false, "ae7dea2a4fa61148def2d999873e86b4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{clickListener}, this, patchRedirect, false, "ae7dea2a4fa61148def2d999873e86b4");
        } else {
            // A null listener leaves the icons' current listeners in place. The labels get none,
            // so only taps on the icons reach the listener, which receives the tapped View to tell
            // mute, hang-up and speaker apart.
            if (clickListener!=null){
                muteIcon.setOnClickListener(clickListener);
                hangupIcon.setOnClickListener(clickListener);
                speakerIcon.setOnClickListener(clickListener);
            }
        }
    }

    /**
     * 设置静音img资源
     * @param imgRes 静音res
     */
    public void setMuteImg(int imgRes){
        if (PatchProxy.isSupport(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "cb147b8cc9b02ae144093a75372ff533", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "cb147b8cc9b02ae144093a75372ff533");
        } else {
            // This overload resolves a resource id; the Drawable overload below takes an image the
            // caller already holds. Both change only the mute icon, not its label.
            muteIcon.setImageResource(imgRes);
        }
    }
    /**
     * 设置静音img资源
     * @param drawable 静音img资源
     */
    public void setMuteImg(Drawable drawable){
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "dc5ec6d4796f7155dcbd56f650485ae2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "dc5ec6d4796f7155dcbd56f650485ae2");
        } else {
            muteIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置取消通话img资源
     * @param imgRes 取消通话端res
     */
    public void setHangupImg(int imgRes){
        if (PatchProxy.isSupport(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "caed8780d3283332182c44046467382f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "caed8780d3283332182c44046467382f");
        } else {
            // Changes only the hang-up icon; setMuteAndSpeakerVisibility never touches this view,
            // so its visibility is left as it is.
            hangupIcon.setImageResource(imgRes);
        }
    }
    /**
     * 设置取消通话img资源
     * @param drawable 取消通话img资源
     */
    public void setHangupImg(Drawable drawable){
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "8cfbcc76405d054fad511d08b9277d0e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "8cfbcc76405d054fad511d08b9277d0e");
        } else {
            hangupIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置扬声器img资源
     * @param imgRes 扬声器res
     */
    public void setSpeakerImg(int imgRes){
        if (PatchProxy.isSupport(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "7ddb91ecc03e7b01232982f56739a543", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(imgRes)}, this, patchRedirect, false, "7ddb91ecc03e7b01232982f56739a543");
        } else {
            // Only the icon changes; no method here alters the speaker label's text.
            speakerIcon.setImageResource(imgRes);
        }
    }

    /**
     * 设置扬声器img资源
     * @param drawable 扬声器img资源
     */
    public void setSpeakerImg(Drawable drawable){
        if (PatchProxy.isSupport(new Object[]{drawable}, this, patchRedirect, false, "b48f90afc332b24bb61317b3d0d8253d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{drawable}, this, patchRedirect, false, "b48f90afc332b24bb61317b3d0d8253d");
        } else {
            speakerIcon.setImageDrawable(drawable);
        }
    }

    /**
     * 设置静音和扬声器的显示
     * @param visibility VISIBLE,INVISIBLE,GONE
     */
    public void setMuteAndSpeakerVisibility(int visibility){
        if (PatchProxy.isSupport(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "a0babbcf0013b14326ed5f5768b63da2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(visibility)}, this, patchRedirect, false, "a0babbcf0013b14326ed5f5768b63da2");
        } else {
            // Applies one value to all four mute and speaker views in one call, so icons and
            // labels stay in step. Example: GONE removes both pairs from layout and INVISIBLE
            // hides them but keeps their space, while the hang-up icon is unaffected either way.
            muteIcon.setVisibility(visibility);
            speakerIcon.setVisibility(visibility);
            muteText.setVisibility(visibility);
            speakerText.setVisibility(visibility);
        }
    }
}
