/*
 * Runs the login screen: phone-and-password login against the server, third-party login through
 * UMLoginHelper, and links to registration and password reset. Both login paths end in
 * returnSuccess, which sets RESULT_OK with the launching intent, finishes and sends refresh
 * broadcasts. A successful phone login saves the phone and password to this activity's private
 * preferences, and onCreate reads them back. Instance state carries typed text across recreation,
 * and a successful result from the reset screen or from request code 123 puts User's mobile into
 * the phone field.
 */
package com.ellano.gamesaggregator.features.authentication.login;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.customviews.ConditionalButton;
import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.LoginInfo;
import com.ellano.gamesaggregator.broadcast.UpdateCircleLanmuBroadcast;
import com.ellano.gamesaggregator.broadcast.UpdateCirclePagerBroadcast;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.features.authentication.register.RegisterActivity;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

import login.UMLoginHelper;
import login.UMLoginInfo;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements UMLoginHelper.OnLoginUIListener {

    /**
     * The context must be an Activity. The port string goes back to the caller along with request
     * code 1, because returnSuccess passes getIntent() to setResult.
     */
    public static void launch(Context context, String port) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("port", port);
        ((Activity) context).startActivityForResult(intent, 1);
    }

    @Bind(R.id.phone)
    EditText acLoginPhone;
    @Bind(R.id.password)
    EditText acLoginPwd;
    @Bind(R.id.eye)
    ImageView acLoginEye;
    @Bind(R.id.ac_login_login)
    Button acLoginLogin;
    @Bind(R.id.ac_login_register)
    TextView acLoginRegister;
    @Bind(R.id.ac_login_forget)
    TextView acLoginForget;
    @Bind(R.id.ac_login_qq)
    LinearLayout acLoginQQ;
    @Bind(R.id.ac_login_sina)
    LinearLayout acLoginSina;
    @Bind(R.id.ac_login_wx)
    LinearLayout acLoginWX;

    /**
     * The helper is created in onCreate, so onClick and onActivityResult depend on onCreate having
     * run.
     */
    private UMLoginHelper umLoginHelper;

    private Dialog mLoginingDialog;

    private ConditionalButton conditionalButton;

    @OnClick({R.id.ac_login_login, R.id.ac_login_register, R.id.ac_login_forget, R.id.ac_login_qq, R.id.ac_login_wx, R.id.ac_login_sina, R.id.eye})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_login_login:
                phoneLogin();
                break;
            case R.id.ac_login_register:
                RegisterActivity.launch(this);
                break;
            case R.id.ac_login_forget:
                ForgetActivity.launch(this);
                break;
            case R.id.ac_login_qq:
                umLoginHelper.login(SHARE_MEDIA.QQ);
                break;
            case R.id.ac_login_wx:
                umLoginHelper.login(SHARE_MEDIA.WEIXIN);
                break;
            case R.id.ac_login_sina:
                umLoginHelper.login(SHARE_MEDIA.SINA);
                break;
            case R.id.eye:
                onEyeClick();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_login);
        ButterKnife.bind(this);

        // These preferences belong to this activity, so only values written by requestLogin's
        // success path appear here, and empty strings are used when nothing was saved.
        SharedPreferences preferences = getPreferences(MODE_PRIVATE);
        acLoginPhone.setText(preferences.getString("mobilephone", ""));
        acLoginPwd.setText(preferences.getString("password", ""));

        conditionalButton = new ConditionalButton(acLoginLogin);
        conditionalButton.addView(acLoginPhone);
        conditionalButton.addView(acLoginPwd);

        //友盟登录第三方登录
        umLoginHelper = new UMLoginHelper(this);
        umLoginHelper.setDialog(DialogHelper.createLoadingDialog(this, "登录中,请稍候~"));
        umLoginHelper.setOnLoginUIListener(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putString("mobilephone", acLoginPhone.getText().toString());
        outState.putString("password", acLoginPwd.getText().toString());
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Only non-empty saved values overwrite the fields, so a blank saved field keeps whatever
        // onCreate loaded from preferences.
        if (savedInstanceState != null) {
            String mobilephone = savedInstanceState.getString("mobilephone");
            if (!TextUtils.isEmpty(mobilephone))
                acLoginPhone.setText("" + mobilephone);

            String password = savedInstanceState.getString("password");
            if (!TextUtils.isEmpty(password))
                acLoginPwd.setText("" + password);
        }
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume the helper is asked to dismiss the loading dialog it was given in
        // onCreate.
        if (umLoginHelper != null)
            umLoginHelper.setDialogDismiss();
    }

    @Override
    protected void onDestroy() {
        // conditionalButton is cleared before super.onDestroy and unbind, while the bound views
        // are still set.
        conditionalButton.clear();

        super.onDestroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //第三方授权回调
        umLoginHelper.onActivityResult(requestCode, resultCode, data);

        // Every result goes to umLoginHelper first, whatever its code. ForgetActivity.CODE, which
        // is 456, marks a reset whose success stored the new phone on User, and 123 gets the same
        // handling.
        if (requestCode == 123 || requestCode == ForgetActivity.CODE) {
            if (resultCode == RESULT_OK)
                acLoginPhone.setText(User.getInstance().getMobile());
        }
    }


    //友盟授权登录相关回调start
    @Override
    public void onOauthVerifyComplete(UMLoginInfo umLoginInfo) {
        // The server login for the authorized account reports success through returnSuccess.
        // Errors go to IResponse's own onError, since it is not overridden here.
        NetHelper.OAuthLogin(this, umLoginInfo, new IResponse<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                returnSuccess();
            }
        });
    }

    @Override
    public void onOauthVerifyError() {
        showAppToast("登录失败，请检测网络或重试");
    }

    @Override
    public void onOauthVerifyCancel() {
        showAppToast("登录取消");
    }
    //友盟授权登录相关回调end


    //登录成功后
    private void returnSuccess() {
        // setResult comes before finish so the caller receives RESULT_OK. finish does not stop
        // this method, so the broadcasts after it are still sent and other screens refresh.
        NetHelper.baoAddsbnum();
        AppUtil.closeSoftInput(LoginActivity.this);
        setResult(RESULT_OK, getIntent());
        finish();

        //发出刷新广播
        YgApplication.getLocalBroadcastManager().sendBroadcast(new Intent("yg.action.REFRESHALL"));
        UpdateCircleLanmuBroadcast.getInstance().sendUpdateCircle();
        UpdateCirclePagerBroadcast.getInstance().sendUpdateCirclePager("");
    }

    private void onEyeClick() {
        // This is the same toggle as on the forget screen: an unselected eye switches to visible
        // text, a selected one goes back to masked, and the caret moves to the end.
        boolean isselected = acLoginEye.isSelected();
        if (!isselected) {
            //密码可见
            acLoginPwd.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            //密码隐藏
            acLoginPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        acLoginEye.setSelected(!isselected);
        acLoginPwd.setSelection(acLoginPwd.getText().length());
    }

    private void phoneLogin() {
        boolean isok = false;
        String phoneText = acLoginPhone.getText().toString();
        String pwdText = acLoginPwd.getText().toString();
        // Unlike on the forget screen, the empty-password check comes before phone validity, so an
        // invalid number with an empty password reports the password first.
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtil.showAppToast(this, "手机号码不能为空");
        } else if (TextUtils.isEmpty(pwdText)) {
            ToastUtil.showAppToast(this, "密码不能为空");
        } else if (!AppUtil.checkPhone(phoneText)) {
            ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
        } else {
            isok = true;
        }

        if (isok) {
            requestLogin(phoneText, pwdText);
        }
    }

    private void requestLogin(final String phone, final String pwd) {
        NetHelper.PhoneLogin(phone, pwd, new IResponse<LoginInfo>() {
            @Override
            public void onData(LoginInfo data) {
                // A reply without its data part counts as a failed login, and nothing is stored.
                if (data == null || data.getData() == null) {
                    ToastUtil.showAppToast(LoginActivity.this, "服务器数据出错，登录失败");
                    return;
                }

                User.getInstance().setType(User.Type.mobile.ordinal());
                User.getInstance().setLoginInfo(data.getData());
                // The login time is kept as epoch milliseconds written out as decimal text.
                User.getInstance().setLogintime("" + System.currentTimeMillis());

                //登录成功，保存用户
                UserDao.getInstance().createOrUpdateUser(User.getInstance());
                // User is written to the database before returnSuccess finishes the screen.
                returnSuccess();

                //登录成功，保存手机号码和密码
                SharedPreferences.Editor editor = getPreferences(MODE_PRIVATE).edit();
                // The fields are read after returnSuccess has already called finish. The null
                // checks skip any field that unbind has cleared by then.
                if (acLoginPhone != null)
                    editor.putString("mobilephone", acLoginPhone.getText().toString());
                if (acLoginPwd != null)
                    editor.putString("password", acLoginPwd.getText().toString());
                // commit writes synchronously, so the values are stored before this callback
                // returns.
                editor.commit();
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // As on the forget screen, only the text after the last full-width colon is shown,
                // and an empty errmsg is shown as it is.
                String[] split = TextUtils.split(errmsg, "：");
                ToastUtil.showAppToast(LoginActivity.this, split.length > 0 ? split[split.length - 1] : errmsg);
            }
        });
    }
}
