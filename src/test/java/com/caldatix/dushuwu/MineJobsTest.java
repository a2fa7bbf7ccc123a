/*
 * Tests the 我的 tab for a member and for a guest, the settings screen and the WeChat follow screen
 * through Robolectric. Server state such as a VIP level is set before the home screen starts, and
 * each test then reads it back through the tab's views. mine() returns a controller so that tests
 * can pause and resume the activity. tab() limits view lookups to MineFragment's view, and tap()
 * clicks there and then runs pending main-looper work. Screens opened from the tab or from
 * settings are taken one at a time with next() or started().
 */
package com.caldatix.dushuwu;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.caldatix.dushuwu.api.VersionService;
import com.caldatix.dushuwu.bean.MemberBean;
import com.caldatix.dushuwu.ui.login.ForgetActivity;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.main.fragment.MineFragment;
import com.caldatix.dushuwu.ui.search.activity.SearchActivity;
import com.caldatix.dushuwu.ui.setting.ContentActivity;
import com.caldatix.dushuwu.ui.setting.FollowWeixinActivity;
import com.caldatix.dushuwu.ui.setting.SettingActivity;
import com.caldatix.dushuwu.ui.setting.history.HistoryActivity;
import com.caldatix.dushuwu.ui.setting.pay.PayActivity;
import com.caldatix.dushuwu.utils.SPUtils;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 我的, the settings and following the WeChat account, against the stand-in server.
 */
public class MineJobsTest extends AppTest {

    /** The 我的 tab's own view (the other tabs share some ids with it). */
    private static View tab(ActivityController<MainHomeActivity> home) {
        // The fragment is looked up again on every call, so the result always belongs to the
        // activity the controller currently holds.
        return fragment(home.get(), MineFragment.class).getView();
    }

    private static void tap(ActivityController<MainHomeActivity> home, int id) {
        // The assert fails when the view has no click listener, because performClick returns false
        // in that case.
        assertTrue(tab(home).findViewById(id).performClick());
        // idle(0) runs the work the click posted, so the activity it starts is already recorded
        // when the caller checks.
        idle(0);
    }

    @Test
    public void mineShowsMemberAndKeepsAutoBuy() throws Exception {
        // The new user's phone number is the name the tab shows.
        String phone = login(newUser());
        // The level is set on the server before the tab loads, so the member reply already carries
        // level 5.
        server.setVip(phone, 5);
        ActivityController<MainHomeActivity> home = mine();
        waitForVip(home, 5);
        assertEquals(phone, text(tab(home), R.id.mine_user_name));
        // The auto-pay row shows for a member; the logout test expects it to be GONE for a guest.
        assertEquals(View.VISIBLE, tab(home).findViewById(R.id.llAutoPay).getVisibility());
        // The head image is set asynchronously, so the test waits for a drawable.
        waitFor(() -> ((ImageView) tab(home).findViewById(R.id.mine_head_icon)).getDrawable() != null);

        ToggleButton autoBuy = tab(home).findViewById(R.id.mTogBtn);
        // A new user starts with auto-buy off.
        assertFalse(autoBuy.isChecked());
        autoBuy.performClick();
        // The local "is_buy" flag becomes true once the toggle's request completes.
        waitFor(() -> SharedPreferencesUtil.getInstance().getBoolean("is_buy"));
        // The server keeps it: started again without the local copy, 我的 reads it back from "member".
        SharedPreferencesUtil.getInstance().remove("is_buy");
        // A second home screen, started after the local flag was removed, can only take the
        // checked state from the server's member data.
        ActivityController<MainHomeActivity> again = mine();
        waitForVip(again, 5);
        assertTrue(((ToggleButton) tab(again).findViewById(R.id.mTogBtn)).isChecked());

        while (shadowOf(again.get()).getNextStartedActivity() != null) ;
        // For a logged-in member the header opens nothing; after logout it leads to the login
        // choice.
        tap(again, R.id.mine_header);
        assertNull(shadowOf(again.get()).getNextStartedActivity());
        tap(again, R.id.mine_money);
        // PayActivity receives the member as a Serializable under "member", and its rank is the
        // string "5" from the level set above.
        MemberBean member = (MemberBean) next(again.get(), PayActivity.class).getIntent().getSerializableExtra("member");
        assertEquals("5", member.getRank());
        tap(again, R.id.mine_history);
        next(again.get(), HistoryActivity.class);
        tap(again, R.id.action_settings);
        next(again.get(), SettingActivity.class);
        tap(again, R.id.attention_weixin);
        next(again.get(), FollowWeixinActivity.class);
        tap(again, R.id.btn_toolbar_search);
        next(again.get(), SearchActivity.class);
    }

    @Test
    public void settingsRowsForAGuest() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // 2 * 1024 * 1024 = 2097152 bytes of zeros go into the cache directory, so the shown size
        // begins with "2.0".
        try (FileOutputStream out = new FileOutputStream(new File(app.getCacheDir(), "page.tmp"))) {
            out.write(new byte[2 * 1024 * 1024]);
        }
        ActivityController<MainHomeActivity> home = mine();
        tap(home, R.id.action_settings);
        SettingActivity settings = next(home.get(), SettingActivity.class);
        View root = settings.getWindow().getDecorView();
        // 2 MB of pages, and whatever the image loader has cached meanwhile.
        assertTrue(text(root, R.id.textView_cache_data).matches("2\\.0\\dMB"));
        // Cleaning empties the cache directory itself, so the label drops to 0KB and the directory
        // lists no entries.
        click(settings, R.id.img_clean);
        assertEquals("清除缓存成功！", toast());
        assertEquals("0KB", text(root, R.id.textView_cache_data));
        assertEquals(0, app.getCacheDir().list().length);

        // The server's version record is newer than this build: its name shows in red.
        waitFor(() -> text(root, R.id.tv_version_hint).equals("1.1.0"));
        // The hint text is drawn in the red colour resource, which marks a newer server version.
        assertEquals(ContextCompat.getColor(settings, R.color.red), ((TextView) root.findViewById(R.id.tv_version_hint)).getCurrentTextColor());
        click(settings, R.id.ll_version_updating);
        // The version row asks for storage before it checks; granting it leads to the version
        // service starting.
        grant(settings);
        // getNextStartedService removes each intent it returns, so the poll discards any other
        // queued services until VersionService comes up.
        waitFor(() -> {
            Intent service = shadowOf(app).getNextStartedService();
            return service != null && VersionService.class.getName().equals(service.getComponent().getClassName());
        });

        // In this build the about row opens ForgetActivity.
        click(settings, R.id.about_dushuw);
        next(settings, ForgetActivity.class);
        click(settings, R.id.wei_xin);
        next(settings, FollowWeixinActivity.class);
        click(settings, R.id.contact_customer);
        next(settings, ContentActivity.class);
        // For a guest the settings button offers login and opens the login choice.
        assertEquals("登录", text(root, R.id.login_button));
        click(settings, R.id.login_button);
        next(settings, LoginLeadActivity.class);
    }

    @Test
    public void logoutShowsLoginOnMineAgain() throws Exception {
        String phone = login(newUser());
        server.setVip(phone, 5);
        ActivityController<MainHomeActivity> home = mine();
        assertEquals(phone, text(tab(home), R.id.mine_user_name));
        waitForVip(home, 5);
        tap(home, R.id.action_settings);
        SettingActivity settings = next(home.get(), SettingActivity.class);
        // For a logged-in user the same button logs out instead.
        assertEquals("退出登录", text(settings.getWindow().getDecorView(), R.id.login_button));
        click(settings, R.id.login_button);
        assertEquals("退出登录", toast());
        // Logging out finishes settings, clears the "is_login" flag and empties the saved cookies.
        assertTrue(settings.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("is_login"));
        assertEquals("", SPUtils.get(settings, "save_cookies", ""));
        // The tab shows the guest labels without being restarted.
        assertEquals("登录", text(tab(home), R.id.mine_user_name));
        assertEquals("非会员", text(tab(home), R.id.vip_levle));

        // A guest's header and 充值 lead to the login choice.
        home.pause().resume();
        assertEquals(View.GONE, tab(home).findViewById(R.id.llAutoPay).getVisibility());
        tap(home, R.id.mine_header);
        started(home.get(), LoginLeadActivity.class);
        tap(home, R.id.mine_money);
        started(home.get(), LoginLeadActivity.class);
    }

    @Test
    public void followCopiesNameAndOpensWeChat() {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<MainHomeActivity> home = mine();
        tap(home, R.id.attention_weixin);
        FollowWeixinActivity follow = next(home.get(), FollowWeixinActivity.class);
        // As on a phone: starting an app that is not installed fails.
        shadowOf(app).checkActivities(true);
        click(follow, R.id.textView_follow);
        assertEquals("检查到您手机没有安装微信，请安装后使用该功能", toast());
        // The account name is copied to the clipboard even though the launch fails.
        assertEquals("sample_official", ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        // WeChat installed.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        ActivityInfo launcher = new ActivityInfo();
        launcher.packageName = weChat.packageName;
        launcher.name = "com.tencent.mm.ui.LauncherUI";
        weChat.activities = new ActivityInfo[]{launcher};
        shadowOf(app.getPackageManager()).installPackage(weChat);
        click(follow, R.id.textView_follow);
        // The second click starts WeChat's launcher activity.
        assertEquals("com.tencent.mm.ui.LauncherUI", shadowOf(follow).getNextStartedActivity().getComponent().getClassName());
    }
}
