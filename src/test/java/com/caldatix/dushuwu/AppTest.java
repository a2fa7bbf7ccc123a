package com.caldatix.dushuwu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.caldatix.dushuwu.ui.bookdetail.BookDetailActivity;
import com.caldatix.dushuwu.ui.login.LoginActivity;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the job tests: one stand-in book server for the whole run, the app pointed at it through
 * the `dushuwu.api` setting, and helpers that drive the app as a user would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BookServer server;

    private static int users;

    /** "ac -> status" of every request the stand-in answered, as it prints them. */
    static final List<String> served = new CopyOnWriteArrayList<>();

    static {
        // Each Robolectric sandbox (one per graphics mode) loads this class and wraps the console again:
        // lines go on to the wrapped one whole, so that every sandbox's list sees them.
        PrintStream console = System.out;
        System.setOut(new PrintStream(console, true) {
            @Override
            public void println(String line) {
                if (line != null && line.startsWith("[bookserver] ac=")) served.add(line.substring(16));
                console.println(line);
            }
        });
    }

    /** How many requests of an ac ("member"), or of an ac with a status ("member -> 200"), were answered. */
    static int served(String ac) {
        int n = 0;
        for (String s : served) if (s.equals(ac) || s.startsWith(ac + " ->")) n++;
        return n;
    }

    @Before
    public void startServer() throws Exception {
        if (server == null) {
            server = BookServer.start(0);
            System.setProperty("dushuwu.api", server.url());
        }
        // The preferences singleton outlives the test's application; each test starts with fresh preferences.
        Field instance = SharedPreferencesUtil.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Does what a user does while the app's requests go to a local port that nothing answers on. */
    static void unanswered(Runnable steps) throws Exception {
        Field service = com.caldatix.dushuwu.api.Api.class.getDeclaredField("service");
        service.setAccessible(true);
        Object live = com.caldatix.dushuwu.api.Api.getDefault();
        try (java.net.ServerSocket gone = new java.net.ServerSocket(0)) {
            System.setProperty("dushuwu.api", "http://127.0.0.1:" + gone.getLocalPort());
        }
        service.set(null, null);
        try {
            steps.run();
        } finally {
            System.setProperty("dushuwu.api", server.url());
            service.set(null, live);
        }
    }

    /** A new phone number, registered on the server with the code it sent; the password is "secret1". */
    protected static String newUser() throws Exception {
        String phone = String.valueOf(13800000000L + System.nanoTime() % 1000000 * 100 + users++);
        api("ac=getVerifyCode&uname=" + phone);
        api("ac=reg&uname=" + phone + "&pwd=secret1&code=" + server.lastVerifyCode(phone) + "&mark=test");
        return phone;
    }

    /** The message of the stand-in's own answer to a query, asked past the app as a guest. */
    static JsonElement api(String query) throws Exception {
        return api(null, query);
    }

    /** The same, sent as the given user (logged in through the API), or as a guest for null. */
    static JsonElement api(String phone, String query) throws Exception {
        String cookie = "";
        if (phone != null) {
            HttpURLConnection login = (HttpURLConnection) new URL(server.url() + "/api.php?ac=login&pwd=secret1&uname=" + phone).openConnection();
            for (Map.Entry<String, List<String>> h : login.getHeaderFields().entrySet()) {
                if ("Set-Cookie".equalsIgnoreCase(h.getKey())) for (String c : h.getValue()) cookie += c.split(";")[0] + "; ";
            }
        }
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api.php?" + query).openConnection();
        c.setRequestProperty("Cookie", cookie);
        try (InputStreamReader in = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(in).getAsJsonObject().get("message");
        }
    }

    /** Logs in through the app's login screen, as a user does; returns the phone number. */
    protected static String login(String phone) {
        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.user_name, phone);
        type(login, R.id.password, "secret1");
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
        return phone;
    }

    /** Runs the main looper until the condition holds (requests run on real threads). */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                assertTrue("timed out", System.currentTimeMillis() < end);
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper until the value is the expected one; fails showing both if it never is. */
    protected static <T> void waitFor(T expected, Callable<T> actual) {
        Object[] last = {null};
        try {
            waitFor(() -> expected.equals(last[0] = actual.call()));
        } catch (AssertionError e) {
            assertEquals(expected, last[0]);
            throw e;
        }
    }

    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets queued frames and delays of up to the given time run. */
    static void pass(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** The activity of the given type that the given one started (waiting for it), created and shown. */
    protected static <T extends Activity> T next(Activity from, Class<T> type) {
        return launch(type, started(from, type));
    }

    /** The intent by which the given activity started one of the given type; other intents are passed over. */
    protected static Intent started(Activity from, Class<?> type) {
        final Intent[] found = new Intent[1];
        waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (i.getComponent() != null && type.getName().equals(i.getComponent().getClassName())) found[0] = i;
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The home screen as the splash starts it. */
    static MainHomeActivity home() {
        return launch(MainHomeActivity.class, new Intent(app(), MainHomeActivity.class));
    }

    /** The home screen on its 我的 tab; the controller lets the test leave it and come back. */
    static ActivityController<MainHomeActivity> mine() {
        ActivityController<MainHomeActivity> home = Robolectric.buildActivity(MainHomeActivity.class).setup();
        click(home.get(), R.id.tvMine);
        return home;
    }

    /** Waits until 我的 shows the VIP label the server's member reply gives (it asks twice on start). */
    static void waitForVip(ActivityController<MainHomeActivity> home, int level) {
        waitFor(() -> text(home.get(), R.id.vip_levle).equals("VIP等级：" + level + " 级"));
        idle(300);
    }

    /** The detail screen as the book lists start it (extra "bid"), once the book and its chapters have come. */
    static BookDetailActivity detail(String bid) {
        Bundle bundle = new Bundle();
        bundle.putString("bid", bid);
        BookDetailActivity detail = launch(BookDetailActivity.class, new Intent(app(), BookDetailActivity.class).putExtras(bundle));
        waitFor(() -> !text(detail, R.id.new_chapter).isEmpty());
        return detail;
    }

    /** The first fragment of the given type, searched through the child fragments too. */
    static <T extends Fragment> T fragment(FragmentManager fm, Class<T> type) {
        if (fm.getFragments() == null) return null;
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T child = f == null || f.getHost() == null ? null : fragment(f.getChildFragmentManager(), type);
            if (child != null) return child;
        }
        return null;
    }

    static <T extends Fragment> T fragment(MainHomeActivity home, Class<T> type) {
        return fragment(home.getSupportFragmentManager(), type);
    }

    /** Grants the permissions the activity last asked for, as a user does. */
    static void grant(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(activity.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    /** The alert dialog on screen, once it shows. */
    static AlertDialog alert() {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static String message(Dialog dialog) {
        return text(dialog.getWindow().getDecorView(), android.R.id.message);
    }

    /** Row i of a list, laid out as on screen; null if the list no longer holds that many rows. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        waitFor(() -> list.findViewHolderForAdapterPosition(i) != null || i >= list.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        return holder == null ? null : holder.itemView;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
