package com.ellano.gamesaggregator.account;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.AppHarness;
import com.ellano.gamesaggregator.YgTestRunner;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.features.authentication.MyIdentityActivity;
import com.ellano.gamesaggregator.features.authentication.login.LoginActivity;
import com.ellano.gamesaggregator.features.main.MainActivity;
import com.ellano.gamesaggregator.features.me.ChangeNickNameActivity;
import com.ellano.gamesaggregator.features.me.ChangePasswordActivity;
import com.ellano.gamesaggregator.features.me.ChangePhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.ellano.gamesaggregator.account.LoginTest.waitForToast;
import static com.ellano.gamesaggregator.account.Screens.click;
import static com.ellano.gamesaggregator.account.Screens.text;
import static com.ellano.gamesaggregator.account.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The profile (avatar, nickname, phone) and password change and logout, from the drawer. */
@RunWith(YgTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileTest {

    @Before
    public void signedOut() {
        Screens.signedOut();
    }

    @Test
    public void avatarFromCameraIsCroppedUploadedAndShownFromItsNewUrl() throws Exception {
        AppHarness.signIn("13800002301", "secret23");
        String oldUrl = User.getInstance().getIconUrl();
        // a phone with a camera app
        ComponentName camera = new ComponentName("com.example.camera", "com.example.camera.Capture");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(camera);
        IntentFilter capture = new IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE);
        capture.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(camera, capture);
        Robolectric.buildContentProvider(MediaProvider.class).create(MediaStore.AUTHORITY);
        MainActivity main = AppHarness.openMain();
        Screens.Step<MyIdentityActivity> profile = openProfile(main);

        // the gallery answers with the picked picture, which goes to the crop
        click(profile.screen, R.id.layout_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_choose_photos).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(profile.screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        Uri picked = Uri.parse("content://media/external/images/media/7");
        shadowOf(profile.screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, shadowOf(profile.screen).getNextStartedActivityForResult().intent.getData());

        // the camera writes its photo where it was told, the crop gives back the square
        click(profile.screen, R.id.layout_header);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_photos).performClick();
        ShadowActivity.IntentForResult shot = shadowOf(profile.screen).getNextStartedActivityForResult();
        Uri output = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap photo = Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.rgb(200, 40, 90));
        FileOutputStream out = new FileOutputStream(MediaProvider.fileOf(output));
        photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        shadowOf(profile.screen).receiveResult(shot.intent, Activity.RESULT_OK, null);

        ShadowActivity.IntentForResult crop = shadowOf(profile.screen).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        byte[] png = Files.readAllBytes(new File(crop.intent.getData().getPath()).toPath());
        Bitmap taken = BitmapFactory.decodeByteArray(png, 0, png.length);
        Bitmap square = Bitmap.createScaledBitmap(taken, crop.intent.getIntExtra("outputX", 0),
                crop.intent.getIntExtra("outputY", 0), true);
        shadowOf(profile.screen).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", square));
        waitForToast("头像上传成功");

        final String newUrl = User.getInstance().getIconUrl();
        assertFalse(newUrl.equals(oldUrl));
        assertEquals(newUrl, UserDao.getInstance().queryRecentUser().getIconUrl());
        profile.screen.finish();
        profile.back();
        final ImageView header = (ImageView) openProfile(main).screen.findViewById(R.id.myidentity_header);
        AppHarness.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Drawable shown = header.getDrawable();
                return shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getWidth() == 72
                        && ((BitmapDrawable) shown).getBitmap().getPixel(36, 36) == Color.rgb(200, 40, 90);
            }
        });
    }

    @Test
    public void nicknameAndPhoneOfAQqUserAreChanged() {
        MainActivity main = AppHarness.openMain();
        click(main, R.id.left_user_llyt);
        Screens.Step<LoginActivity> login = Screens.open(main, LoginActivity.class);
        click(login.screen, R.id.ac_login_qq);
        login.back();
        Screens.Step<MyIdentityActivity> profile = openProfile(main);

        click(profile.screen, R.id.layout_nickname);
        Screens.Step<ChangeNickNameActivity> nickname = Screens.open(profile.screen, ChangeNickNameActivity.class);
        type(nickname.screen, R.id.edit_nickname, "新的昵称");
        click(nickname.screen, R.id.btn_ok);
        assertEquals(Activity.RESULT_OK, nickname.back());
        assertEquals("新的昵称", text(profile.screen, R.id.myidentity_nickname));
        assertEquals("新的昵称", UserDao.getInstance().queryRecentUser().getNickname());

        click(profile.screen, R.id.layout_phone);
        Screens.Step<ChangePhoneActivity> phone = Screens.open(profile.screen, ChangePhoneActivity.class);
        type(phone.screen, R.id.phone, "13800002302");
        click(phone.screen, R.id.getcaptcha);
        String code = LoginTest.waitForCode("13800002302", 1);
        type(phone.screen, R.id.captcha, code.equals("000000") ? "111111" : "000000");
        click(phone.screen, R.id.btn_ok);
        waitForToast("验证码错误");
        assertFalse(phone.screen.isFinishing());
        type(phone.screen, R.id.captcha, code);
        click(phone.screen, R.id.btn_ok);
        assertEquals(Activity.RESULT_OK, phone.back());
        assertEquals("13800002302", text(profile.screen, R.id.myidentity_phone));
        assertEquals(User.getInstance().getUserId(), AppHarness.server().userId("13800002302"));
        assertEquals("13800002302", UserDao.getInstance().queryRecentUser().getMobile());
    }

    @Test
    public void passwordIsChangedThenLogoutForgetsTheUserForLaterStarts() {
        AppHarness.signIn("13800002401", "oldpass24");
        MainActivity main = AppHarness.openMain();
        Screens.Step<MyIdentityActivity> profile = openProfile(main);
        click(profile.screen, R.id.layout_modify);
        Screens.Step<ChangePasswordActivity> step = Screens.open(profile.screen, ChangePasswordActivity.class);
        ChangePasswordActivity change = step.screen;
        type(change, R.id.edit_oldpw, "oldpass24");
        type(change, R.id.edit_newpw, "newpass24");
        type(change, R.id.edit_newpw2, "newpass24");
        // the server's log shows how each call came; the passwords go in the body, not the address
        PrintStream console = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setOut(new PrintStream(log, true));
        try {
            click(change, R.id.btn_ok);
            waitForToast("修改成功");
        } finally {
            System.setOut(console);
        }
        assertTrue(log.toString().contains("POST Usercheck.SetPassword -> 200"));
        assertEquals(Activity.RESULT_OK, step.back());

        click(profile.screen, R.id.myidentity_logout);
        assertEquals(Activity.RESULT_OK, profile.back());
        assertEquals("点击登陆", text(main, R.id.left_name));
        assertFalse(User.getInstance().isLogin());
        assertNull(UserDao.getInstance().queryRecentUser());

        AppHarness.forgetSession();
        ((YgApplication) RuntimeEnvironment.getApplication()).onCreate();
        assertFalse(User.getInstance().isLogin());
        assertEquals("点击登陆", text(AppHarness.openMain(), R.id.left_name));
        assertEquals(AppHarness.server().userId("13800002401"), AppHarness.signIn("13800002401", "newpass24").getUserId());
    }

    @Test
    public void passwordChangeRefusesMismatchedEntriesAndAWrongOldPassword() {
        AppHarness.signIn("13800002402", "oldpass24");
        Screens.Step<MyIdentityActivity> profile = openProfile(AppHarness.openMain());
        click(profile.screen, R.id.layout_modify);
        ChangePasswordActivity change = Screens.open(profile.screen, ChangePasswordActivity.class).screen;
        assertFalse(change.findViewById(R.id.btn_ok).isEnabled());
        type(change, R.id.edit_oldpw, "oldpass24");
        type(change, R.id.edit_newpw, "newpass24");
        type(change, R.id.edit_newpw2, "newpass25");
        click(change, R.id.btn_ok);
        assertEquals("两次密码不一致", ShadowToast.getTextOfLatestToast());

        type(change, R.id.edit_oldpw, "wrongpass");
        type(change, R.id.edit_newpw2, "newpass24");
        click(change, R.id.btn_ok);
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
    }

    /** The phone's media store: a scanned file gets a content Uri for that file. */
    public static class MediaProvider extends ContentProvider {
        private static final List<File> files = new ArrayList<File>();

        static File fileOf(Uri uri) {
            return files.get(Integer.parseInt(uri.getLastPathSegment()) - 1);
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            files.add(new File(arg));
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/" + files.size()));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private static Screens.Step<MyIdentityActivity> openProfile(MainActivity main) {
        click(main, R.id.left_user_llyt);
        return Screens.open(main, MyIdentityActivity.class);
    }
}
