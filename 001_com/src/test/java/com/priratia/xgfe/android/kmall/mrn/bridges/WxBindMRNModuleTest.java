/*
 * Builds WxBindMRNModule on a React context resumed with a plain fragment activity and checks two
 * paths: a bind request on a device without WeChat, and the toast text chosen for a refused bind.
 * Results are read from the latest toast, so each assertion sees only the most recent one.
 */
package com.priratia.xgfe.android.kmall.mrn.bridges;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.TextView;

import com.facebook.react.bridge.ReactApplicationContext;
import com.meituan.epassport.base.network.errorhandling.EPassportException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The RN WeChat bind bridge: its answer without WeChat, and how a refused bind is told. */
@RunWith(RobolectricTestRunner.class)
public class WxBindMRNModuleTest {

    /**
     * The context is resumed with a new page before the module is built, so the module is created
     * while the host already has a current activity.
     */
    private WxBindMRNModule openOnPage() {
        ReactApplicationContext host = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.onHostResume(page);
        return new WxBindMRNModule(host);
    }

    private static String latestToast() {
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void withoutWeChatABindIsRefusedAndJsIsNotAnswered() {
        WxBindMRNModule module = openOnPage();
        List<Object[]> answers = new ArrayList<>();

        // Robolectric's package manager has no WeChat installed, so the call is expected to stop
        // with a toast, before any presenter exists and without invoking the callback.
        module.doAction(0, 0, args -> answers.add(args));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("您还没有安装微信", latestToast());
        assertNull(module.bindWXPresenter);
        assertEquals(0, answers.size());
    }

    @Test
    public void aWeChatHeldByAnotherAccountIsToldApartFromOtherRefusals() {
        WxBindMRNModule module = openOnPage();

        // Both errors carry the same code, so the toast is chosen by message: only the first gets
        // its dedicated text, and the other message is shown after a generic failure prefix.
        module.showBindError(new EPassportException(1204, "微信已绑定账号"));
        assertEquals("此微信已绑定其他账号 无法再绑定", latestToast());

        module.showBindError(new EPassportException(1204, "请稍后再试"));
        assertEquals("绑定失败： 请稍后再试", latestToast());
    }
}
