/*
 * Drives the login, register and forgotten-password screens against the local API server and reads
 * the server's state back to check the outcome. Every test starts signed out and opens screens
 * through the Screens helpers: click and type act on views, open catches the activity a click
 * started, and Step.back returns the result code the screen finished with. Refused input is
 * checked two ways: locally rejected input gives a toast at once, while refusals from the server
 * arrive later and are polled for. waitForCode, waitForToast and waitForText are package-visible
 * statics so ProfileTest can reuse them.
 */
package com.ellano.gamesaggregator.account;

import android.app.Activity;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.features.authentication.login.ForgetActivity;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.authentication.register.RegisterActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.account.Screens.click;
import static com.ellano.gamesaggregator.account.Screens.text;
import static com.ellano.gamesaggregator.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Phone login, platform logins, register, forgotten password, and their error paths. */
@RunWith(YgTestRunner.class)
public class LoginTest {

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void phoneLoginFromDrawerSavesUserAndShowsNicknameAndVip() {
        // The account is created and marked paid on the server before MainActivity opens, so the
        // member label can only come from a server reply after login.
        AppHarness.register("13800001901", "secret19");
        AppHarness.server().markPaid(AppHarness.server().userId("13800001901"));
        final MainActivity main = AppHarness.openMain();
        // Signed-out label of the drawer, checked before logging in.
        assertEquals("点击登陆", text(main, R.id.left_name));

        Screens.Step<LoginActivity> login = openLogin(main);
        type(login.screen, R.id.phone, "13800001901");
        type(login.screen, R.id.password, "secret19");
        click(login.screen, R.id.ac_login_login);
        // RESULT_OK shows the login screen closed with success rather than being left open.
        assertEquals(Activity.RESULT_OK, login.back());

        assertEquals("13800001901", UserDao.getInstance().queryRecentUser().getMobile());
        // The drawer shows the mobile masked: first three and last four digits kept, the middle
        // four replaced, so 13800001901 becomes 138****1901.
        assertEquals("138****1901", text(main, R.id.left_name));
        // The member label arrives with a later server reply, so it is polled instead of asserted
        // once.
        waitForText(main, R.id.left_vip_level_tv, "永久会员");
    }

    @Test
    public void phoneLoginRefusesEmptyFieldsBadPhoneAndWrongPassword() {
        AppHarness.register("13800001902", "secret19");
        LoginActivity login = openLogin(AppHarness.openMain()).screen;
        // With both fields empty the login button starts disabled.
        assertFalse(login.findViewById(R.id.ac_login_login).isEnabled());

        // Local checks in order: empty phone, then an invalid phone (ten digits here), then empty
        // password; each toast is shown at once and asserted without waiting.
        type(login, R.id.password, "secret19");
        click(login, R.id.ac_login_login);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "1380000190");
        click(login, R.id.ac_login_login);
        assertEquals("手机号码无效，请重新输入", ShadowToast.getTextOfLatestToast());
        type(login, R.id.phone, "13800001902");
        type(login, R.id.password, "");
        click(login, R.id.ac_login_login);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        // A wrong password passes the local checks and is refused by the server, so its toast is
        // awaited.
        type(login, R.id.password, "wrong-one");
        click(login, R.id.ac_login_login);
        waitForToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        assertFalse(User.getInstance().isLogin());
        // A failed login leaves nothing in memory or in the database.
        assertNull(UserDao.getInstance().queryRecentUser());
    }

    @Test
    public void qqWeChatAndWeiboLoginsRunTheOAuthLogin() {
        // Parallel arrays indexed by i: the platform button, the stored type expected and the
        // nickname prefix expected.
        int[] buttons = {R.id.ac_login_qq, R.id.ac_login_wx, R.id.ac_login_sina};
        User.Type[] types = {User.Type.qq, User.Type.weixin, User.Type.sina};
        String[] names = {"QQ用户", "微信用户", "微博用户"};
        MainActivity main = AppHarness.openMain();
        for (int i = 0; i < buttons.length; i++) {
            Screens.Step<LoginActivity> login = openLogin(main);
            click(login.screen, buttons[i]);
            assertEquals(Activity.RESULT_OK, login.back());

            User stored = UserDao.getInstance().queryRecentUser();
            // The stored type is compared with the enum ordinal, so it depends on the order of the
            // User.Type constants.
            assertEquals(types[i].ordinal(), stored.getType());
            assertTrue(stored.getNickname().startsWith(names[i]));
            assertEquals(stored.getNickname(), text(main, R.id.left_name));
            // Signing out inside the loop makes each platform login start from no user.
            Screens.signedOut();
        }
    }

    @Test
    public void registerWithCodeGivesThePhoneBackToLogin() {
        Screens.Step<LoginActivity> login = openLogin(AppHarness.openMain());
        click(login.screen, R.id.ac_login_register);
        Screens.Step<RegisterActivity> register = Screens.open(login.screen, RegisterActivity.class);
        type(register.screen, R.id.phone, "13800002101");
        click(register.screen, R.id.getcaptcha);
        // Registration codes are requested with type 1; the test types whatever code the server
        // last recorded for this phone.
        type(register.screen, R.id.captcha, waitForCode("13800002101", 1));
        type(register.screen, R.id.password, "secret21");
        click(register.screen, R.id.ac_register_register);
        assertEquals(Activity.RESULT_OK, register.back());

        // The register screen's result fills the phone field back into the login screen.
        assertEquals("13800002101", text(login.screen, R.id.phone));
        type(login.screen, R.id.password, "secret21");
        click(login.screen, R.id.ac_login_login);
        assertEquals(Activity.RESULT_OK, login.back());
        assertEquals("13800002101", User.getInstance().getMobile());
    }

    @Test
    public void registerRefusesBadPhoneEmptyFieldsAndWrongCode() {
        Screens.Step<LoginActivity> login = openLogin(AppHarness.openMain());
        click(login.screen, R.id.ac_login_register);
        RegisterActivity register = Screens.open(login.screen, RegisterActivity.class).screen;
        // A phone that fails the local check is refused both when asking for a code and when
        // registering, with the same toast.
        type(register, R.id.phone, "2380000210");
        click(register, R.id.getcaptcha);
        assertEquals("手机号码无效，请重新输入", ShadowToast.getTextOfLatestToast());
        type(register, R.id.password, "secret21");
        type(register, R.id.captcha, "123456");
        click(register, R.id.ac_register_register);
        assertEquals("手机号码无效，请重新输入", ShadowToast.getTextOfLatestToast());

        type(register, R.id.phone, "13800002102");
        type(register, R.id.password, "");
        click(register, R.id.ac_register_register);
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        type(register, R.id.password, "secret21");
        type(register, R.id.captcha, "");
        click(register, R.id.ac_register_register);
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());

        click(register, R.id.getcaptcha);
        String code = waitForCode("13800002102", 1);
        // Picks a code that surely differs from the real one: "111111" when the real code is
        // "000000", otherwise "000000".
        type(register, R.id.captcha, code.equals("000000") ? "111111" : "000000");
        click(register, R.id.ac_register_register);
        // the screen shows no message for a refused registration: it stays, and no account is made
        Screens.idleFor(1500);
        assertFalse(register.isFinishing());
        // A user id of 0 from the server means no account exists for that phone.
        assertEquals(0, AppHarness.server().userId("13800002102"));
    }

    @Test
    public void forgottenPasswordIsResetWithCodeThenLoginWithTheNewOne() {
        AppHarness.register("13800002201", "oldpass22");
        Screens.Step<LoginActivity> login = openLogin(AppHarness.openMain());
        click(login.screen, R.id.ac_login_forget);
        Screens.Step<ForgetActivity> forget = Screens.open(login.screen, ForgetActivity.class);
        type(forget.screen, R.id.phone, "13800002201");
        click(forget.screen, R.id.getcaptcha);
        // Password-reset codes are requested with type 2.
        String code = waitForCode("13800002201", 2);
        type(forget.screen, R.id.password, "newpass22");
        type(forget.screen, R.id.captcha, code.equals("000000") ? "111111" : "000000");
        click(forget.screen, R.id.ac_forget_modify);
        // The wrong code is refused by the server, and the screen stays open for another try.
        waitForToast("验证码错误");
        assertFalse(forget.screen.isFinishing());

        click(forget.screen, R.id.getcaptcha);
        // Types the latest code the server recorded for this phone and type 2.
        type(forget.screen, R.id.captcha, waitForCode("13800002201", 2));
        click(forget.screen, R.id.ac_forget_modify);
        assertEquals(Activity.RESULT_OK, forget.back());

        // The reset screen's result puts the phone back into the login screen, where the new
        // password is then used.
        assertEquals("13800002201", text(login.screen, R.id.phone));
        type(login.screen, R.id.password, "newpass22");
        click(login.screen, R.id.ac_login_login);
        assertEquals(Activity.RESULT_OK, login.back());
        assertNotNull(UserDao.getInstance().queryRecentUser());
    }

    /**
     * While signed out, the drawer's user area opens LoginActivity.
     */
    private static Screens.Step<LoginActivity> openLogin(MainActivity main) {
        click(main, R.id.left_user_llyt);
        return Screens.open(main, LoginActivity.class);
    }

    /**
     * Waits until the server holds a code for this mobile and type, then reads it again and
     * returns the latest recorded one.
     */
    static String waitForCode(final String mobile, final int type) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return AppHarness.server().lastCode(mobile, type) != null;
            }
        });
        return AppHarness.server().lastCode(mobile, type);
    }

    /**
     * Only the most recent toast is compared, so a matching toast already showing before the
     * action also ends the wait.
     */
    static void waitForToast(final String text) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /**
     * Re-reads the view's text on each check until it equals expected.
     */
    static void waitForText(final Activity screen, final int id, final String expected) {
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return expected.equals(text(screen, id));
            }
        });
    }
}
