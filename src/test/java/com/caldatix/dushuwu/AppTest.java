package com.caldatix.dushuwu;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.caldatix.dushuwu.ui.login.LoginActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;

import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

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

    /** A new phone number, registered on the server with the code it sent; the password is "secret1". */
    protected static String newUser() throws Exception {
        String phone = String.valueOf(13800000000L + System.nanoTime() % 1000000 * 100 + users++);
        call("ac=getVerifyCode&uname=" + phone);
        call("ac=reg&uname=" + phone + "&pwd=secret1&code=" + server.lastVerifyCode(phone) + "&mark=test");
        return phone;
    }

    private static void call(String query) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + "/api.php?" + query).openConnection();
        assertEquals(200, connection.getResponseCode());
        connection.getInputStream().close();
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

    protected static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try { Thread.sleep(20); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }
}
