package com.priratia.xgfe.android.kmall;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.priratia.xgfe.android.kmall.backend.KmallBackend;
import com.priratia.xgfe.android.kmall.backend.LocalBackend;
import com.sankuai.meituan.arbiter.hook.ArbiterHook;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The start command (README): runs the app the way Android starts it. Robolectric creates the
 * manifest's Application; this then starts the activity of the manifest's MAIN/LAUNCHER entry,
 * prints what the screen shows and saves a screenshot to target/start-screen.png. The app's data
 * comes from the back-end stand-in on this machine, which the app's environment setting points at.
 * Three settings (system properties on the mvn line) go on as a user would: {@value #AGREE} taps the
 * privacy page's "同意" and follows the app to the page it opens; {@value #LINK} opens the app with
 * a link, which the page whose intent filter takes it gets, else the launcher page as its data;
 * {@value #STOP_BACKEND} stops the back end once the app is pointed at it, so that its calls are refused.
 * Not a test: surefire runs it only when named (-Dtest=AppStart).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /** Setting (-Dstart.agree=true): the privacy page's agreement is given by tapping its "同意" button. */
    static final String AGREE = "start.agree";
    /** Setting (-Dstart.link=...): the link that opens the app (its VIEW intent, else the launch intent's data). */
    static final String LINK = "start.link";
    /** Setting (-Dstart.stopBackend=true): the back end is stopped; the app's host still points at its port. */
    static final String STOP_BACKEND = "start.stopBackend";
    /** How long after the launch the app starts push (PushHelper.schedulePushStart). */
    private static final long PUSH_START_SECONDS = 10;

    private KmallBackend backend;

    @Before
    public void startBackend() throws IOException {
        backend = LocalBackend.start();
        System.out.println("[start] back end: " + backend.baseUrl());
        if (Boolean.getBoolean(STOP_BACKEND)) {
            backend.stop();
            System.out.println("[start] back end stopped");
        }
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("[start] Application: " + app.getClass().getName());

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(launch, 0);
        if (found.isEmpty()) {
            System.out.println("[start] the manifest names no launcher activity");
            return;
        }
        String name = found.get(0).activityInfo.name;
        Class<?> cls;
        try {
            cls = Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("[start] launcher activity " + name + " is not in the build;"
                    + " the Application started and stops here");
            return;
        }
        launch.setClassName(app, name);
        String link = System.getProperty(LINK, "");
        String label = "launcher activity";
        if (!link.isEmpty()) {
            // As a link opens the app: its VIEW intent goes to the page whose intent filter takes it;
            // a link that no filter takes reaches the launcher page as its launch intent's data.
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(app.getPackageName());
            ResolveInfo taker = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
            if (taker != null) {
                launch = view.setClassName(app, taker.activityInfo.name);
                cls = Class.forName(taker.activityInfo.name);
                label = "link activity";
            } else {
                launch.setData(Uri.parse(link));
            }
            System.out.println("[start] link: " + link + (taker != null ? ", taken by " + taker.activityInfo.name
                    : ", taken by no intent filter: the launcher page gets it"));
        }
        Activity activity = open(cls, launch, label);
        if (Boolean.getBoolean(AGREE)) {
            View agree = button(activity.getWindow().getDecorView(), "同意");
            if (agree == null) {
                System.out.println("[start] no \"同意\" button on this page");
            } else {
                System.out.println("[start] tapping \"同意\"");
                agree.performClick();
                ShadowLooper.idleMainLooper();
                activity = follow(activity);
                if (!link.isEmpty()) {
                    // The agreement's page starts the launcher anew, without the link: the link opens the app again.
                    System.out.println("[start] the link opens the app again");
                    activity = open(cls, launch, label);
                }
            }
        }
        // The app's calls at start (the home's update check among them) are answered before the screen is printed.
        LocalBackend.awaitQuiet(backend, true);
        // The start work that the app delays (the push start, 9 s after launch, 10 s on a slow device) runs too.
        ShadowLooper.idleMainLooper(PUSH_START_SECONDS, TimeUnit.SECONDS);
        LocalBackend.awaitQuiet(backend, true);
        View root = activity.getWindow().getDecorView();
        print(root, 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("[start] over it, a dialog:");
            print(dialog.getWindow().getDecorView(), 1);
        }
        screenshot(root, new File("target/start-screen.png"));
    }

    /** Starts the activity of {@code launch} and follows it to the page in front. */
    private static Activity open(Class<?> cls, Intent launch, String label) throws Exception {
        Class<?> made = madeClass(cls, launch);
        @SuppressWarnings("unchecked")
        ActivityController<? extends Activity> controller =
                Robolectric.buildActivity((Class<? extends Activity>) made, new Intent(launch)).setup();
        ShadowLooper.idleMainLooper();
        Activity activity = controller.get();
        System.out.println("[start] " + label + ": " + made.getName() + (activity.isFinishing() ? " (finishing)" : ""));
        return follow(activity);
    }

    /**
     * As Android would: a page that a page starts comes in front of it (a launcher page that hands
     * on and finishes gives way to the page it started); returns the page in front.
     */
    private static Activity follow(Activity activity) throws Exception {
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        for (int hops = 0; next != null && hops < 8; hops++) {
            System.out.println("[start] it started: " + next);
            if (next.getComponent() == null) {
                break;
            }
            Class<?> nextClass;
            try {
                nextClass = madeClass(Class.forName(next.getComponent().getClassName()), next);
            } catch (ClassNotFoundException e) {
                System.out.println("[start] " + next.getComponent().getClassName() + " is not in the build");
                break;
            }
            @SuppressWarnings("unchecked")
            ActivityController<? extends Activity> nextController =
                    Robolectric.buildActivity((Class<? extends Activity>) nextClass, next).setup();
            ShadowLooper.idleMainLooper();
            activity = nextController.get();
            System.out.println("[start] page: " + nextClass.getName() + (activity.isFinishing() ? " (finishing)" : ""));
            next = Shadows.shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    /** The visible button that shows {@code text}, the way a user finds it on the screen. */
    private static View button(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof Button && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = button(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The class the activity-launch hook makes for a launch (e.g. the privacy page before the agreement). */
    private static Class<?> madeClass(Class<?> cls, Intent intent) throws Exception {
        Activity made = ArbiterHook.newActivity(
                AppStart.class.getClassLoader(), cls.getName(), intent);
        return made != null ? made.getClass() : cls;
    }

    private static void print(View view, int depth) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        StringBuilder line = new StringBuilder();
        for (int i = 0; i < depth; i++) {
            line.append("  ");
        }
        line.append(view.getClass().getSimpleName());
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            line.append(" \"").append(((TextView) view).getText()).append('"');
        }
        System.out.println("[screen] " + line);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), depth + 1);
            }
        }
    }

    private static void screenshot(View root, File file) throws IOException {
        int width = root.getWidth() > 0 ? root.getWidth() : 1080;
        int height = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("[start] screenshot: " + file.getAbsolutePath());
    }
}
