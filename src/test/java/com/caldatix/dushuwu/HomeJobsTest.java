/*
 * Drives the home screen through Robolectric and checks its start-up work against server request
 * counts. The first test takes request baselines, starts the home screen, grants storage, then
 * runs the queued service by hand to reach the update dialog and its download. The second test
 * answers the permission request with refusals. The third test switches tabs and sends back
 * presses, using exitStatus to catch the exit call. exitStatus swaps in a SecurityManager only for
 * the length of one action and always removes it afterwards.
 */
package com.caldatix.dushuwu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;

import com.caldatix.dushuwu.api.VersionService;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.main.fragment.BookStoreFragment;
import com.caldatix.dushuwu.ui.main.fragment.ShelfFragment;
import com.google.gson.JsonObject;

import okio.Okio;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.security.Permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start beyond StartAppTest's splash: the install ping, the version check once storage is granted
 * (its dialog and download), a refused permission, tabs that keep their state, and the double back.
 */
public class HomeJobsTest extends AppTest {

    /**
     * Reads the whole resource at the URL into memory through an Okio buffer. Try-with-resources
     * closes the stream even when reading fails. The test uses the byte count to check the size of
     * the stored download.
     */
    static byte[] bytes(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return Okio.buffer(Okio.source(in)).readByteArray();
        }
    }

    @Test
    public void storageGrantChecksVersionAndUpgradeDownloadsTheNewPackage() throws Exception {
        // Baselines are taken before the screen starts, so the asserts below compare differences
        // and do not depend on the requests that earlier work has already made.
        int pings = served("app_statistics"), checks = served("get_version");
        MainHomeActivity home = home();
        // Waits for exactly one more install ping, the one sent by this first start.
        waitFor(() -> served("app_statistics") == pings + 1);
        // The version check has not run before the grant, so it waits on the storage permission.
        assertEquals(checks, served("get_version"));

        // Granted through EasyPermissions: MainHomeActivity itself does not forward the result.
        grant(home);
        waitFor(() -> shadowOf(app()).peekNextStartedService() != null);
        // The grant triggered exactly one version request.
        assertEquals(checks + 1, served("get_version"));
        // Fetches the same record the app received, so the dialog's text can be compared field by
        // field.
        JsonObject version = api("ac=get_version").getAsJsonObject();

        // Robolectric records started services but does not run them, so the captured intent is
        // built into a service and started in-process (flags 0, start id 1); getNextStartedService
        // also removes it from the queue.
        Robolectric.buildService(VersionService.class, shadowOf(app()).getNextStartedService()).create().startCommand(0, 1);
        UpdateActivity update = next(home, UpdateActivity.class);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's title comes from version_name and its message from version_updatainfo.
        assertEquals(version.get("version_name").getAsString(), shadowOf(dialog).getTitle().toString());
        assertEquals(version.get("version_updatainfo").getAsString(), shadowOf(dialog).getMessage().toString());

        // The positive button starts the download, and the activity finishes once the file is
        // written.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> update.isFinishing());
        // The toast is passed as the assert message, so a failure shows what was actually shown;
        // after the fixed prefix it holds the saved file's path.
        assertTrue(toast(), toast().startsWith("下载完成："));
        File apk = new File(toast().substring("下载完成：".length()));
        // The stored file is the server's package (an archive whose entries carry the time it was made).
        assertEquals(bytes(version.get("downloadurl").getAsString()).length, apk.length());

        // A later start sends no second install ping.
        home();
        // The 300 ms idle gives a second ping time to arrive if one were sent.
        idle(300);
        assertEquals(pings + 1, served("app_statistics"));
    }

    @Test
    public void refusedStorageShowsHintAndSkipsTheCheck() {
        int checks = served("get_version");
        MainHomeActivity home = home();
        // The permission request made at start is captured so that its own request code and
        // permission list can be answered.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        // Each -1 is PERMISSION_DENIED, one per entry, for the two permissions this result
        // answers.
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1, -1});
        idle(300);
        assertEquals("权限请求失败，请手动打开应用权限", toast());
        assertEquals(checks, served("get_version"));
        // An empty service queue shows that no version check started.
        assertNull(shadowOf(app()).peekNextStartedService());
    }

    @Test
    public void tabsKeepTheirStateAndBackTwiceExits() {
        MainHomeActivity home = home();
        BookStoreFragment store = fragment(home, BookStoreFragment.class);
        // The pager is looked up in the store fragment's own view, and page 2 gives it a state to
        // look for after the tab switches.
        ViewPager pages = (ViewPager) store.getView().findViewById(R.id.viewPager_book_store);
        pages.setCurrentItem(2);
        click(home, R.id.tvBook);
        ShelfFragment shelf = fragment(home, ShelfFragment.class);
        assertTrue(shelf.isVisible());
        // Switching tabs hides the store fragment instead of removing it.
        assertTrue(store.isHidden());
        assertTrue(home.findViewById(R.id.tvBook).isSelected());
        assertFalse(home.findViewById(R.id.tvHome).isSelected());
        click(home, R.id.tvMine);
        click(home, R.id.tvHome);
        // The same fragment instance comes back, which is why the pager is still on page 2 below.
        assertSame(store, fragment(home, BookStoreFragment.class));
        assertTrue(store.isVisible() && shelf.isHidden());
        assertEquals(2, pages.getCurrentItem());
        assertTrue(home.findViewById(R.id.tvHome).isSelected());

        // Only a down event is built, because onKeyDown is called directly.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first press is consumed (true) and never asks to exit, so the status stays -1.
        assertEquals(-1, exitStatus(() -> assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back))));
        assertEquals("再按一次退出程序", toast());
        // A second press after 2 s only warns again; one within 2 s of it exits.
        idle(2100);
        // Clearing the recorded toasts means the warning checked next must have been shown again,
        // not left over from the first press.
        ShadowToast.reset();
        assertEquals(-1, exitStatus(() -> assertTrue(home.onKeyDown(KeyEvent.KEYCODE_BACK, back))));
        assertEquals("再按一次退出程序", toast());
        assertFalse(home.isFinishing());
        // The third press, within 2 s of the second, asks for exit status 0. The SecurityException
        // replaces that exit, so the return value of onKeyDown is not asserted.
        assertEquals(0, exitStatus(() -> home.onKeyDown(KeyEvent.KEYCODE_BACK, back)));
        assertTrue(home.isFinishing());
    }

    /** Runs the action with System.exit refused; the status it asked for, or -1. */
    @SuppressWarnings("removal")
    static int exitStatus(Runnable action) {
        // A one-element array lets the anonymous class write the status, and -1 is kept when exit
        // is never asked for.
        final int[] status = {-1};
        System.setSecurityManager(new SecurityManager() {
            // An empty checkPermission allows every other check, including the
            // setSecurityManager(null) call in finally.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                // The status is recorded before throwing, because the throw is what stops the JVM
                // from exiting.
                status[0] = code;
                throw new SecurityException("exit " + code);
            }
        });
        try {
            // Only a SecurityException is caught; any other failure in the action still reaches
            // the test.
            action.run();
        } catch (SecurityException expected) {
        } finally {
            // Removing the manager in finally leaves later tests with normal exit behaviour even
            // when the action fails.
            System.setSecurityManager(null);
        }
        return status[0];
    }
}
