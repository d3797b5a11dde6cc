package com.galvaria.voice;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.EditText;
import android.widget.TextView;

import com.bravatro.assemble.activity.LauncherActivity;
import com.bravatro.assemble.activity.LoginActivity;
import com.bravatro.assemble.activity.MainActivity;
import com.bravatro.assemble.activity.PhoneLoginActivity;
import c.m.m.activity.PerfectInformationActivityCMM;
import cm.t.m.perfectinformation.AuPerfectinfomationBaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import app.api.ServiceLocator;
import app.router2.AppRouter;
import server.AppServer;

/**
 * What the job tests share: one server stand-in for the whole test run, the program's start with
 * a phone login as a user goes through it, the screens the app starts, and waiting for answers
 * that come back through the main looper.
 */
public final class Journey {

    private static AppServer server;

    /** What drawWindows draws on. */
    private static Bitmap screen;

    private Journey() {
    }

    /** The server stand-in, started once; the app reads its address when YApplication starts. */
    public static synchronized AppServer server() throws Exception {
        if (server == null) {
            server = new AppServer(0);
            server.start();
        }
        System.setProperty("app.server", server.getUrl());
        return server;
    }

    /**
     * From the launcher to the main screen, logged in by phone as the given mobile (a new user the
     * first time). A session left by an earlier test is ended first, the way the app's logout does.
     */
    public static MainActivity start(final String mobile) throws Exception {
        login(mobile);
        return toMain();
    }

    /**
     * After the login screen closed: a new user's login opens the form to complete the profile
     * first, which has no way back; it is finished with what it holds. Then the main screen.
     */
    public static MainActivity toMain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        waitFor("the screen after the login", () -> shadowOf(app).peekNextStartedActivity() != null);
        String next = shadowOf(app).peekNextStartedActivity().getComponent().getClassName();
        if (next.equals(PerfectInformationActivityCMM.class.getName())) {
            PerfectInformationActivityCMM form = open(PerfectInformationActivityCMM.class);
            tap(form.findViewById(R.id.btn_finish));
            waitFor("profile completed", form::isFinishing);
        } else if (next.equals(AuPerfectinfomationBaseActivity.class.getName())) {
            AuPerfectinfomationBaseActivity form = open(AuPerfectinfomationBaseActivity.class);
            tap(form.findViewById(R.id.tv_finish));
            waitFor("profile completed", form::isFinishing);
        }
        MainActivity main = open(MainActivity.class);
        idle(1);
        return main;
    }

    /** From the launcher through the phone login, as the given mobile, until the login screen closes. */
    public static void login(final String mobile) throws Exception {
        final AppServer server = server();
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).checkActivities(true);
        phoneApps(app);
        ServiceLocator.getInstance().logout();
        final LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        Dialog privacy = ShadowDialog.getLatestDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.findViewById(R.id.tv_confirm).performClick();
        }
        waitFor("launcher moves on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return launcher.isFinishing();
            }
        });
        LoginActivity login = open(LoginActivity.class);
        login.findViewById(R.id.tv_phone_login).performClick();
        final PhoneLoginActivity phone = open(PhoneLoginActivity.class);
        type(phone, R.id.et_phone, mobile);
        tap(phone.findViewById(R.id.tv_send_verifycode));
        waitFor("code sent", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return server.authCodeFor(mobile) != null;
            }
        });
        type(phone, R.id.et_verifiycode, server.authCodeFor(mobile));
        tap(phone.findViewById(R.id.tv_phone_login));
        waitFor("logged in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return phone.isFinishing();
            }
        });
    }

    /**
     * The phone's own apps that answer the app's intents for them: a picker of pictures and videos
     * (and the chooser that offers the camera beside it). The app's own screens are answered only
     * when the manifest declares them.
     */
    private static void phoneApps(Application app) throws Exception {
        ComponentName picker = new ComponentName("com.android.documentsui", "com.android.documentsui.picker.PickActivity");
        ShadowPackageManager apps = shadowOf(app.getPackageManager());
        apps.addActivityIfNotPresent(picker);
        IntentFilter pick = new IntentFilter(Intent.ACTION_GET_CONTENT);
        pick.addCategory(Intent.CATEGORY_DEFAULT);
        pick.addCategory(Intent.CATEGORY_OPENABLE);
        pick.addDataType("image/*");
        pick.addDataType("video/*");
        apps.addIntentFilterForActivity(picker, pick);
        IntentFilter choose = new IntentFilter(Intent.ACTION_CHOOSER);
        choose.addCategory(Intent.CATEGORY_DEFAULT);
        apps.addIntentFilterForActivity(picker, choose);
    }

    /** The app's router, as the screens reach it. */
    public static AppRouter router() {
        return ServiceLocator.getInstance().getRouter();
    }

    /** The next screen the app started, which must be of the given class, made and shown. */
    public static <T extends Activity> T open(Class<T> expected) throws Exception {
        T activity = Robolectric.buildActivity(expected, nextStarted(RuntimeEnvironment.getApplication(), expected))
                .setup().get();
        idle(1);
        return activity;
    }

    /**
     * The next activity the app started, which must be of the given class; waits for it as waitFor
     * does (a screen may be started from a network answer).
     */
    public static Intent nextStarted(Application app, Class<? extends Activity> expected) throws Exception {
        final Intent[] found = {started(app, expected)};
        if (found[0] == null) {
            waitFor("started: " + expected.getName(), () -> (found[0] = started(app, expected)) != null);
        }
        return found[0];
    }

    private static Intent started(Application app, Class<? extends Activity> expected) {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && expected.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    /** Types the text into the screen's field. */
    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
        idle(1);
    }

    /**
     * A finger on the middle of the view, scrolled onto the screen first: the touch goes to what
     * lies there on the window, so a covered view or a word beside its tap area gets nothing. The
     * app's click listeners drop a second click within 600 ms of wall time.
     */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(700);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        View root = view.getRootView();
        layOut(root);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        View hit = hit(root, x, y);
        View in = hit;
        while (in != view && in.getParent() instanceof View) {
            in = (View) in.getParent();
        }
        if (in != view) {
            throw new AssertionError("a tap on " + name(view) + " lands on " + name(hit));
        }
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        idle(1);
    }

    /** The app's double-click guard keeps the last click's time across tests, whose clocks start over. */
    public static void clearClickGuard() throws ReflectiveOperationException {
        Field last = click.ClickGuard.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, 0L);
    }

    /** The view a touch at the window's point goes to first: the topmost shown one there. */
    private static View hit(View view, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                int[] at = new int[2];
                child.getLocationInWindow(at);
                if (child.getVisibility() == View.VISIBLE && x >= at[0] && y >= at[1]
                        && x < at[0] + child.getWidth() && y < at[1] + child.getHeight()) {
                    return hit(child, x, y);
                }
            }
        }
        return view;
    }

    private static String name(View view) {
        String id = "";
        try {
            id = view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException unnamed) {
            // a view with no id, or one made in code
        }
        return view.getClass().getSimpleName() + " " + id + " " + view.getWidth() + "x" + view.getHeight();
    }

    /**
     * Runs what is due on the main thread, moves the clock on by the given seconds and draws the
     * windows, as a device's screen would have in that time.
     */
    public static void idle(int seconds) {
        ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
        drawWindows();
    }

    /**
     * The start, in the district that gets the review (Au) screens: the stand-in's config says so
     * until settle() after the test.
     */
    public static MainActivity startAu(String mobile) throws Exception {
        server().authBlockDistrict = true;
        MainActivity main = start(mobile);
        if (!router().isAuthBlockDistrict()) {
            // the launcher can miss the config on a later start (the app's statics outlive each
            // test): fetch it as the launcher does and keep it where it does
            app.api.ApiFactory.getConfigApi().fetchClientConfig(new com.app.model.net.RequestDataCallback<com.app.model.protocol.ClientConfigP>() {
                @Override
                public void dataCallback(com.app.model.protocol.ClientConfigP config) {
                    app.api.ServiceLocator.getInstance().saveValue("auth_version", config);
                }
            });
        }
        waitFor("the review district", () -> router().isAuthBlockDistrict());
        return main;
    }

    /**
     * After a test: lets the answers still on their way come back and run on the main thread, so
     * that none lands in the next test's start (when Robolectric has no activity thread yet); and
     * leaves the review district that startAu entered.
     */
    public static void settle() throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(5);
        do {
            Thread.sleep(100);
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (RuntimeException e) {
                // a late answer of a screen the test has left: nothing waits for it
            }
        } while (server != null && !server.quiet(300) && System.nanoTime() < end);
        if (server != null) {
            server.authBlockDistrict = false;
        }
    }

    /**
     * Lets the main thread and the network run until the condition holds (the requests go to the
     * server on other threads and come back through the main looper); the windows are drawn
     * between checks, as a device's screen draws its frames.
     */
    public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(20);
        while (System.nanoTime() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            drawWindows();
            if (condition.call()) {
                return;
            }
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        throw new AssertionError("timed out waiting: " + what);
    }

    /**
     * Draws the shown windows once, as a device's screen does each frame: views that move by
     * drawing (a pager going to the page it was given) only get there when drawn, and Robolectric
     * does not draw.
     */
    public static void drawWindows() {
        List<?> roots;
        try {
            Field views = WindowManagerGlobal.class.getDeclaredField("mViews");
            views.setAccessible(true);
            roots = new ArrayList<Object>((List<?>) views.get(WindowManagerGlobal.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        for (Object root : roots) {
            View view = (View) root;
            if (view.isAttachedToWindow() && view.getVisibility() == View.VISIBLE && view.getWidth() > 0
                    && view.getHeight() > 0) {
                if (screen == null || screen.getWidth() < view.getWidth() || screen.getHeight() < view.getHeight()) {
                    screen = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
                }
                view.draw(new Canvas(screen));
            }
        }
    }

    /** Waits until the view tree shows the text (in a shown TextView with room on the window). */
    public static void waitForText(final View root, final String text) throws Exception {
        waitFor("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, text);
            }
        });
    }

    /**
     * Whether a shown TextView in the tree holds the text and has room on the window (a row of no
     * height, or one laid out past the window's edge, shows nothing).
     */
    public static boolean shows(View view, String text) {
        layOut(view.getRootView());
        return showsText(view, text);
    }

    /**
     * Runs the layout pass a window has pending (a dialog just shown, a view just added), as the
     * screen does before a user sees it; nothing else that waits on the main thread runs.
     */
    static void layOut(View root) {
        Object parent = root.getParent();
        if (parent == null || !root.isLayoutRequested() || !"android.view.ViewRootImpl".equals(parent.getClass().getName())) {
            return;
        }
        try {
            Method traversal = parent.getClass().getDeclaredMethod("doTraversal");
            traversal.setAccessible(true);
            traversal.invoke(parent);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean showsText(View view, String text) {
        if (!view.isShown()) {
            return false;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            Rect room = new Rect();
            if (view.getGlobalVisibleRect(room) && !room.isEmpty()) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The text of the latest toast (the app's own toasts show it in a view of theirs), or null. */
    public static String lastToast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() != null) {
            String text = firstText(toast.getView());
            if (text != null) {
                return text;
            }
        }
        return ShadowToast.getTextOfLatestToast();
    }

    private static String firstText(View view) {
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = firstText(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        return null;
    }
}
