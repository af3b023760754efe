/*
 * Shows the account and avatar of a user who must verify their identity, with one action button
 * for the current verification method and a switcher for the others. type holds the current method
 * and loginWays the alternatives. onCreate drops the current method from loginWays, and
 * switchLoginWay swaps the chosen entry with the current one, so the list normally holds only the
 * other methods. The two update methods must run after each change to keep the buttons' text in
 * step with type and loginWays. A separate "more" menu leads to another account, to feedback or to
 * password recovery.
 */
package com.meituan.ssologin.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.SsoResources.AnimRes;
import com.meituan.ssologin.SsoResources.DrawableRes;
import com.meituan.ssologin.SsoResources.IdRes;
import com.meituan.ssologin.SsoResources.LayoutRes;
import com.meituan.ssologin.SsoResources.StringRes;
import com.meituan.ssologin.utils.ActionSheetDialog;
import com.meituan.ssologin.utils.LoginWayTextUtils;

import java.util.ArrayList;
import java.util.List;
import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class AuthGetActivity extends LoginBaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ActionSheetDialog actionSheet;
    public Button actionButton;
    public TextView switchAuthButton;
    public TextView moreButton;
    public TextView accountText;
    public ImageView avatarImage;

    public String account;
    public String imgUrl;
    /**
     * Read from the intent and changed in place by onCreate and switchLoginWay; the click handlers
     * read it at the moment of the click.
     */
    public List<String> loginWays;
    public int type = 0;   //0-短信验证码，1-人脸识别

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_auth_get);

        // Fades this screen in; the pwd branches below use the same pair of animations when
        // leaving.
        overridePendingTransition(AnimRes.open_alpha, AnimRes.close_alpha);

        type = getIntent().getIntExtra("type", 0);
        account = getIntent().getStringExtra("account");
        imgUrl = getIntent().getStringExtra("imgUrl");
        loginWays = getIntent().getStringArrayListExtra("loginWays");
        actionSheet = new ActionSheetDialog(this);
        moreButton = (TextView) findViewById(IdRes.mMoreBtn);
        actionButton = (Button) findViewById(IdRes.mActionBtn);
        accountText = (TextView) findViewById(IdRes.mAccountText);
        switchAuthButton = (TextView) findViewById(IdRes.mSwitchAuthBtn);
        avatarImage = (ImageView) findViewById(IdRes.mAvatarImg);

        // The default portrait shows while loading and if loading fails, and the avatar is cropped
        // to a circle.
        Glide.with(AuthGetActivity.this).load(imgUrl)
                .placeholder(DrawableRes.ic_default_portrait)
                .error(DrawableRes.ic_default_portrait)
                .bitmapTransform(new CropCircleTransformation(this)).into(avatarImage);
        accountText.setText(account);
        // Example: loginWays ["face","smsCode","pwd"] with type 0 becomes ["face","pwd"]. A type
        // other than 0 or 1 removes nothing.
        if (type == 1) {
            loginWays.remove("face");
        } else if (type == 0) {
            loginWays.remove("smsCode");
        }
        updateSwitchButton();
        updateActionButton();
        bindListeners();
    }

    /**
     * With exactly one alternative, the button names it; with more, it keeps its layout text, and
     * a click opens the list instead.
     */
    private void updateSwitchButton() {
        if (loginWays.size() == 1) {
            switchAuthButton.setText(LoginWayTextUtils.getLoginWayText(this, loginWays.get(0)));
        }
    }

    /**
     * The current method is appended before the chosen one is removed, so the list size stays the
     * same when loginWay is in it. Example: type 0 with ["face","pwd"] and loginWay "face" gives
     * ["face","pwd","smsCode"], then ["pwd","smsCode"] and type 1. Any loginWay other than "face"
     * sets type 0.
     */
    private void switchLoginWay(String loginWay) {
        if (type == 1) {
            loginWays.add("face");
        } else if (type == 0) {
            loginWays.add("smsCode");
        }
        loginWays.remove(loginWay);
        type = "face".equals(loginWay) ? 1 : 0;
        updateActionButton();
        updateSwitchButton();
    }

    /**
     * A type other than 0 or 1 leaves the button text unchanged.
     */
    private void updateActionButton() {
        if (type == 1) {
            actionButton.setText("刷脸登录");
        } else if (type == 0) {
            actionButton.setText("获取验证码");
        }
    }


    private void bindListeners() {
        //更换其他验证方式
        switchAuthButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // A single remaining method is taken at once: face or smsCode switches in place,
                // and pwd closes this screen with the fade transition.
                if (loginWays.size() == 1) {
                    if ("face".equals(AuthGetActivity.this.loginWays.get(0))) {
                        switchLoginWay("face");
                    } else if ("smsCode".equals(AuthGetActivity.this.loginWays.get(0))) {
                        switchLoginWay("smsCode");
                    } else if ("pwd".equals(AuthGetActivity.this.loginWays.get(0))) {
                        finish();
                        overridePendingTransition(AnimRes.open_alpha, AnimRes.close_alpha);
                    }
                } else {
                    // 显示登录方式列表
                    showLoginWays();
                }
            }
        });

        //登录按钮
        actionButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Only the SMS-code method starts a flow here; with type 1 the click does nothing.
                if (type == 0) {
                    VerifyAccountAndPhoneActivity.start(AuthGetActivity.this, account);
                }
            }
        });

        //本页面更多按钮，展示三个选项
        moreButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                // Labels are added in the order that onItemSelected tests them: 0 is another
                // account, 1 is feedback, 2 is the forgotten password.
                List<SpannableStringBuilder> msgs = new ArrayList<SpannableStringBuilder>();
                msgs.add(new SpannableStringBuilder(getString(StringRes.login_other_account)));
                msgs.add(new SpannableStringBuilder(getString(StringRes.feed_back)));
                msgs.add(new SpannableStringBuilder(getString(StringRes.forget_pass)));
                actionSheet.show(msgs, new ActionSheetDialog.SelectionListener() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onItemSelected(int itemIndex) {
                        // When PatchProxy.isSupport reports a redirect, the dispatched handler
                        // runs and the body below is skipped.
                        if (PatchProxy.isSupport(new Object[]{itemIndex}, this, changeQuickRedirect, false, "a4689253ddb43e8a7d663c518eb0d2d6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{itemIndex}, this, changeQuickRedirect, false, "a4689253ddb43e8a7d663c518eb0d2d6");
                            return;
                        }
                        actionSheet.dismiss();
                        if (itemIndex == 0) {
                            Intent intent = new Intent(AuthGetActivity.this, JTLoginActivity.class);
                            // setFlags replaces any earlier flags before SINGLE_TOP is added, so
                            // an existing login screen in the task is brought to the top, and this
                            // screen then finishes.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(intent);
                            finish();
                        } else if (itemIndex == 1) {
                            LoginWayTextUtils.openFeedback(AuthGetActivity.this, actionSheet);
                        } else if (itemIndex == 2) {
                            // The forgotten-password entry reuses the verification screen with
                            // type 2.
                            VerifyAccountAndPhoneActivity.startForType(AuthGetActivity.this, account, 2);
                        }
                    }
                });
            }
        });
    }

    private void showLoginWays() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f88267e4857f6f0b83454a22b223388e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f88267e4857f6f0b83454a22b223388e");
            return;
        }
        // An empty list shows no sheet at all.
        if (loginWays.size() > 0) {
            List<SpannableStringBuilder> msgs = new ArrayList<SpannableStringBuilder>();
            // Labels follow the order of loginWays, so the selected index maps straight back to an
            // entry.
            for (String loginWay : loginWays) {
                msgs.add(new SpannableStringBuilder(LoginWayTextUtils.getLoginWayText(this, loginWay)));
            }
            actionSheet.show(msgs, new ActionSheetDialog.SelectionListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onItemSelected(int itemIndex) {
                    actionSheet.dismiss();
                    // The index is checked against the list as it stands when the item is chosen.
                    if (itemIndex >= 0 && itemIndex < loginWays.size()) {
                        String loginWay = loginWays.get(itemIndex);
                        if ("face".equals(loginWay)) {
                            switchLoginWay("face");
                        } else if ("smsCode".equals(loginWay)) {
                            switchLoginWay("smsCode");
                        } else if ("pwd".equals(loginWay)) {
                            finish();
                            overridePendingTransition(AnimRes.open_alpha, AnimRes.close_alpha);
                        }
                    }
                }
            });
        }
    }
}
