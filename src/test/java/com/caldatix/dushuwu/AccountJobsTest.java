/*
 * Runs the login screens under Robolectric: each test launches activities, types, clicks and then
 * checks toasts, started screens and the main preferences file. Results of network calls arrive
 * later, so waitFor polls for them, while server can hand out the last verify code, set a VIP
 * level or end a user's sessions. Countdown buttons depend on the paused main looper, which only
 * runs timer messages as its clock is advanced.
 */
package com.caldatix.dushuwu;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.caldatix.dushuwu.ui.login.ForgetActivity;
import com.caldatix.dushuwu.ui.login.LoginActivity;
import com.caldatix.dushuwu.ui.login.RegisterActivity;
import com.caldatix.dushuwu.ui.main.LoginLeadActivity;
import com.caldatix.dushuwu.ui.main.activity.MainHomeActivity;
import com.caldatix.dushuwu.ui.readingbook.activity.ReadingBookActivity;
import com.caldatix.dushuwu.ui.setting.FollowWeixinActivity;
import com.caldatix.dushuwu.ui.setting.SettingActivity;
import com.caldatix.dushuwu.utils.SharedPreferencesUtil;
import com.caldatix.dushuwu.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The account path: choosing a login, phone login, registering with the code the
 * server printed (which signs in), changing the password and re-verifying the account when the server
 * ends its session, against the stand-in server.
 */
public class AccountJobsTest extends AppTest {

    /**
     * WeChat is not installed here, so its button only toasts; the login result is then delivered
     * to WXEntryActivity the way the SDK sends it.
     */
    @Test
    public void loginLeadOffersWeChatPhoneAndFollow() {
        LoginLeadActivity lead = launch(LoginLeadActivity.class, null);
        click(lead, R.id.wei_xin_login);
        assertEquals("您尚未安装微信", toast());

        // WeChat's answer to a login request, delivered as WeChat delivers it.
        WXEntryActivity entry = launch(WXEntryActivity.class, weChatAnswer("wx-code-1"));
        // onResp finishes the screen right after storing the code, so it is already finishing once
        // launched.
        assertTrue(entry.isFinishing());
        assertEquals("wx-code-1", SharedPreferencesUtil.getInstance().getString("wx_code"));
        // On "authlogin" the screen asks WeChat's server for a token; no WeChat server is reachable here.
        waitFor(() -> "通过code获取数据没有成功".equals(toast()));

        // The follow and phone buttons each just start their screen.
        click(lead, R.id.follow_button);
        started(lead, FollowWeixinActivity.class);

        click(lead, R.id.phone_login);
        started(lead, LoginActivity.class);
    }

    /**
     * Builds a successful SendAuth.Resp, packs it into a Bundle and sends it with MMessageActV2 to
     * this app's package; Robolectric records the activity start instead of running it, and that
     * recorded Intent is returned for launching WXEntryActivity.
     */
    private static Intent weChatAnswer(String code) {
        Application app = RuntimeEnvironment.getApplication();
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = "wx_login_duzun";
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The SDK's handleIntent on the receiving side expects this key.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=YOUR_WECHAT_APP_ID";
        args.bundle = bundle;
        // send returns false when no activity start could be made.
        assertTrue(MMessageActV2.send(app, args));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void phoneLoginShowsNameAndVipAndKeepsSession() throws Exception {
        String phone = newUser();
        // The level is set before login so that the label reached after login can be checked.
        server.setVip(phone, 3);
        ActivityController<MainHomeActivity> home = mine();
        // With no session the name row shows the login prompt.
        assertEquals("登录", text(home.get(), R.id.mine_user_name));
        click(home.get(), R.id.mine_header);
        LoginLeadActivity lead = next(home.get(), LoginLeadActivity.class);
        click(lead, R.id.phone_login);
        LoginActivity login = next(lead, LoginActivity.class);

        type(login, R.id.user_name, phone);
        type(login, R.id.password, "wrong");
        click(login, R.id.login_button);
        waitFor(() -> "账号密码错误!".equals(toast()));
        // A wrong password keeps the login screen open.
        assertFalse(login.isFinishing());

        // Home is paused while the login screens are on top, as on a device; the name shows before
        // it resumes, the VIP level only after resume().
        home.pause();
        type(login, R.id.password, "secret1");
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
        assertEquals("登录成功!", toast());
        // A successful login also finishes the lead screen beneath it.
        waitFor(lead::isFinishing);
        assertEquals(phone, text(home.get(), R.id.mine_user_name));
        home.resume();
        waitForVip(home, 3);

        // Started again with the same preferences: the stored session still answers "member".
        ActivityController<MainHomeActivity> again = mine();
        assertEquals(phone, text(again.get(), R.id.mine_user_name));
        waitForVip(again, 3);
        // No password is kept on the device.
        assertFalse(keepsPassword());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the reader lays out its pages as on a device
    public void registerWithPrintedCodeThenLogIn() throws Exception {
        LoginActivity login = launch(LoginActivity.class, null);
        click(login, R.id.register_btn);
        RegisterActivity reg = next(login, RegisterActivity.class);
        // 19900000000 plus a remainder below 100000000 stays an 11-digit 199 number, e.g.
        // remainder 12345678 gives 19912345678.
        String phone = String.valueOf(19900000000L + System.nanoTime() % 100000000L); // a newer range

        click(reg, R.id.sign_button);
        assertEquals("手机号不能为空!", toast());
        // Dropping the first digit leaves 10 digits, which fails the phone check both for signing
        // up and for the code button.
        type(reg, R.id.user_name, phone.substring(1));
        click(reg, R.id.sign_button);
        assertEquals("用户名不是手机号码!", toast());
        click(reg, R.id.code_enter);
        assertEquals("请输入手机号码!", toast());
        // Passes the 60 s countdown so the code button is enabled before the real request.
        waitOutCountdown(reg);

        type(reg, R.id.user_name, phone);
        click(reg, R.id.code_enter);
        Button code = (Button) reg.findViewById(R.id.code_enter);
        // A valid request starts the button's countdown: disabled, and showing the seconds left.
        assertFalse(code.isEnabled());
        assertTrue(code.getText().toString().endsWith("s后重新获取"));
        // The code request is asynchronous, so the test polls until the server has issued one.
        waitFor(() -> server.lastVerifyCode(phone) != null);
        click(reg, R.id.sign_button);
        assertEquals("请输入密码", toast());
        type(reg, R.id.password, "secret1");
        click(reg, R.id.sign_button);
        assertEquals("请重复确认密码", toast());
        type(reg, R.id.again_password, "secret2");
        click(reg, R.id.sign_button);
        assertEquals("两次密码不一致!", toast());
        type(reg, R.id.again_password, "secret1");
        // Prefixing x makes the otherwise correct code wrong.
        type(reg, R.id.auth_code, "x" + server.lastVerifyCode(phone));
        click(reg, R.id.sign_button);
        waitFor(() -> "验证码提交失败!".equals(toast()));

        type(reg, R.id.auth_code, server.lastVerifyCode(phone));
        click(reg, R.id.sign_button);
        waitFor(() -> "注册成功!".equals(toast()));
        assertFalse(keepsPassword());
        // Taken before the home screen opens, so the member calls it makes can be counted on top
        // of this number.
        int members = served("member -> 200");
        MainHomeActivity first = next(reg, MainHomeActivity.class);
        click(first, R.id.tvMine);
        assertEquals(phone, text(first, R.id.mine_user_name));
        // Registering opened a session: 我的 asks "member" twice on start, and both are answered.
        waitFor(() -> served("member -> 200") >= members + 2);
        // Lets the answered calls reach the views before the VIP label is read.
        idle(300);
        assertEquals("非会员", text(first, R.id.vip_levle));
        // Both member calls succeeded, so no re-verify dialog appeared.
        assertEquals(0, verifyDialogs());
        first.findViewById(R.id.mTogBtn).performClick();
        waitFor(() -> SharedPreferencesUtil.getInstance().getBoolean("is_buy"));
        // After the toggle, the account's member data from the API reads tixing "2".
        assertEquals("2", api(phone, "ac=member").getAsJsonObject().get("tixing").getAsString());
        ReadingBookActivity reader = ReadingJobsTest.read("101");
        // The reader opens book 101 on its first of 8 pages with the new session in place.
        assertEquals("1/8", ReadingJobsTest.number(reader));

        click(first, R.id.action_settings);
        SettingActivity settings = next(first, SettingActivity.class);
        // In settings this button logs out, which clears is_login.
        click(settings, R.id.login_button);
        assertFalse(SharedPreferencesUtil.getInstance().getBoolean("is_login"));
        // The password registered is the one the server takes.
        login(phone);
    }

    /** The user waits until the code button can be tapped again. */
    private static void waitOutCountdown(Activity screen) {
        // The paused main looper runs CountDownTimer messages only as its clock moves; 61 s passes
        // the 60 s total, so onFinish has re-enabled the button.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(screen.findViewById(R.id.code_enter).isEnabled());
    }

    private static boolean keepsPassword() {
        // Looks through every value of the main preferences file (mode 0 is MODE_PRIVATE) for the
        // test password.
        return app().getSharedPreferences("dushuwu", 0).getAll().containsValue("secret1");
    }

    @Test
    public void changePasswordWithCode() throws Exception {
        // A number of a newer range (19x).
        String phone = "199" + newUser().substring(3);
        // The account is made through the API directly: request a code, then register with it.
        api("ac=getVerifyCode&uname=" + phone);
        api("ac=reg&uname=" + phone + "&pwd=secret1&code=" + server.lastVerifyCode(phone) + "&mark=test");
        login(phone);
        ActivityController<MainHomeActivity> home = mine();
        click(home.get(), R.id.action_settings);
        SettingActivity settings = next(home.get(), SettingActivity.class);
        click(settings, R.id.about_dushuw);
        ForgetActivity forget = next(settings, ForgetActivity.class);
        // The settings entry opens ForgetActivity titled as a password change.
        assertEquals("修改密码", text(forget.getWindow().getDecorView(), R.id.text_toolbar_title));

        // Swapping the leading 19 for 12 gives a number the code button rejects.
        type(forget, R.id.user_name, "12" + phone.substring(2));
        click(forget, R.id.code_enter);
        assertEquals("请输入手机号码!", toast());
        waitOutCountdown(forget);
        type(forget, R.id.user_name, phone);
        click(forget, R.id.code_enter);
        waitFor(() -> server.lastVerifyCode(phone) != null);
        type(forget, R.id.password, "secret9");
        // A bare x as the code is refused and the password stays unchanged.
        type(forget, R.id.auth_code, "x");
        click(forget, R.id.button);
        waitFor(() -> "验证码提交失败!".equals(toast()));
        type(forget, R.id.auth_code, server.lastVerifyCode(phone));
        click(forget, R.id.button);
        waitFor(forget::isFinishing);
        assertEquals("修改成功!", toast());

        LoginActivity login = launch(LoginActivity.class, null);
        type(login, R.id.user_name, phone);
        type(login, R.id.password, "secret1");
        click(login, R.id.login_button);
        // The old password no longer works; the new one below does.
        waitFor(() -> "账号密码错误!".equals(toast()));
        type(login, R.id.password, "secret9");
        click(login, R.id.login_button);
        waitFor(login::isFinishing);
    }

    @Test
    public void reverifyWhenTheServerEndsTheSession() throws Exception {
        String phone = login(newUser());
        server.setVip(phone, 4);
        // With its sessions ended, the member call on 我的 fails and opens the re-verify dialog.
        server.endSessions(phone);

        ActivityController<MainHomeActivity> home = mine();
        Dialog dialog = verifyDialog();
        assertTrue(dialog.findViewById(R.id.cancle).performClick());
        assertFalse(dialog.isShowing());
        // Cancelling only hides the dialog; the next resume fails again and shows a new one.
        home.pause().resume();
        dialog = verifyDialog();

        assertTrue(dialog.findViewById(R.id.btn_Submit_Comment).performClick());
        // Submitting with no code only toasts and sends nothing.
        assertEquals("请输入验证码!", toast());
        assertTrue(dialog.findViewById(R.id.cdtb_code_enter).performClick());
        waitFor(() -> "获取验证码成功!".equals(toast()));
        // Once a code is sent the button stays disabled for its countdown.
        assertFalse(dialog.findViewById(R.id.cdtb_code_enter).isEnabled());
        EditText code = dialog.findViewById(R.id.et_auth_code);
        code.setText("x");
        assertTrue(dialog.findViewById(R.id.btn_Submit_Comment).performClick());
        waitFor(() -> "验证码提交失败!".equals(toast()));
        // A wrong code keeps the dialog open for another try.
        assertTrue(dialog.isShowing());
        code.setText(server.lastVerifyCode(phone));
        assertTrue(dialog.findViewById(R.id.btn_Submit_Comment).performClick());
        waitFor(() -> "验证成功!".equals(toast()));
        assertFalse(dialog.isShowing());

        // Back on 我的, the session the verification opened answers "member".
        home.pause().resume();
        waitForVip(home, 4);
        // Two in all: the one cancelled and the one verified; the resume after verifying opened
        // none.
        assertEquals(2, verifyDialogs());
    }

    /** How many re-verify dialogs have been shown. */
    private static int verifyDialogs() {
        int n = 0;
        // Counts every dialog Robolectric saw shown whose content holds the hint view, closed ones
        // included.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.findViewById(R.id.tv_user_hint) != null) n++;
        return n;
    }

    /** Waits for the re-verify dialog that a failed "member" opens on 我的. */
    private static Dialog verifyDialog() {
        // Polls until the newest dialog is showing and is the re-verify one, not just any dialog.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_user_hint) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Checks the hint text on the dialog's decor view.
        assertEquals("您需要重新验证账户!", text(dialog.getWindow().getDecorView(), R.id.tv_user_hint));
        return dialog;
    }
}
