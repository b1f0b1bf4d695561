/*
 * Runs the password-reset screen, where the user enters a phone number, a new password and an SMS
 * captcha and submits them to the server. A captcha request starts a countdown that runs by
 * captchaHandler reposting captchaRunnable once a second, and isCountdown blocks new requests
 * until it ends or the request fails. A successful reset stores the phone on User, sets RESULT_OK
 * and finishes, which LoginActivity picks up through CODE. onDestroy removes the pending tick so
 * it does not run after the activity is gone.
 */
package com.ellano.gamesaggregator.features.authentication.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.customviews.ConditionalButton;
import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

/**
 * 忘记密码
 */
public class ForgetActivity extends BaseActivity {

    /**
     * The context must be an Activity because it is cast to start this screen for a result with
     * request code CODE; any other context throws ClassCastException.
     */
    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetActivity.class);
        ((Activity) context).startActivityForResult(intent, CODE);
    }

    @Bind(R.id.phone)
    EditText phone;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.eye)
    ImageView eye;
    @Bind(R.id.captcha)
    EditText captcha;
    @Bind(R.id.getcaptcha)
    TextView getcaptcha;
    @Bind(R.id.ac_forget_modify)
    Button acForgetModify;

    private ConditionalButton conditionalButton;

    public static final int CODE = 456;

    /**
     * isCountdown is true from a captcha request until the countdown reaches zero, and countdown
     * holds the seconds left.
     */
    private boolean isCountdown = false;
    private static final int COUNTDOWN_TIME = 60;
    private int countdown = COUNTDOWN_TIME;
    private Runnable captchaRunnable;
    private Handler captchaHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_forget);
        ButterKnife.bind(this);

        conditionalButton = new ConditionalButton(acForgetModify);
        conditionalButton.addView(phone);
        conditionalButton.addView(password);
        conditionalButton.addView(captcha);
    }

    @Override
    protected void onDestroy() {
        captchaHandler.removeCallbacks(captchaRunnable);
        super.onDestroy();
    }

    @OnClick({R.id.ac_forget_modify, R.id.getcaptcha, R.id.eye})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ac_forget_modify:
                onModifyClick();
                break;
            case R.id.getcaptcha:
                onGetCaptchaClick();
                break;
            case R.id.eye:
                onEyeClick();
                break;
        }
    }

    /**
     * A selected eye means the password is shown. An unselected eye switches the field to plain
     * text and becomes selected, and a selected one goes back to the masked type. The caret is
     * then put at the end of the text.
     */
    private void onEyeClick() {
        boolean isselected = eye.isSelected();
        if (!isselected) {
            //密码可见
            password.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            //密码隐藏
            password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        eye.setSelected(!isselected);
        password.setSelection(password.getText().length());
    }

    private void onGetCaptchaClick() {
        // Taps are ignored while a countdown runs, so a second captcha cannot be requested before
        // it ends.
        if (isCountdown) return;

        String phoneText = phone.getText().toString();
        if (!AppUtil.checkPhone(phoneText)) {
            ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
        } else {
            isCountdown = true;
            getcaptcha.setSelected(true);
            getcaptcha.setText(countdown + "s");
            // Counting restarts from COUNTDOWN_TIME. The posted runnable first runs on the next
            // pass of the main loop and takes countdown to 59, so the label reads 已发送(59s), then
            // 58s a second later. At zero, isCountdown clears and the label becomes 重新获取.
            countdown = COUNTDOWN_TIME;

            requestGetCode(phoneText);

            captchaHandler.post(captchaRunnable = new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    if (countdown <= 0) {
                        isCountdown = false;
                        getcaptcha.setSelected(false);
                        getcaptcha.setText("重新获取");
                    } else {
                        getcaptcha.setText("已发送(" + countdown + "s)");
                        captchaHandler.postDelayed(this, 1000);
                    }
                }
            });
        }
    }

    private void onModifyClick() {
        boolean isok = false;
        String phoneText = phone.getText().toString();
        String pwdText = password.getText().toString();
        String codeText = captcha.getText().toString();
        // The checks run in order and only the first failure is shown. The request goes out only
        // when the phone is non-empty and valid and the password and captcha are non-empty.
        if (TextUtils.isEmpty(phoneText)) {
            ToastUtil.showAppToast(this, "手机号不能为空");
        } else if (!AppUtil.checkPhone(phoneText)) {
            ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
        } else if (TextUtils.isEmpty(pwdText)) {
            ToastUtil.showAppToast(this, "密码不能为空");
        } else if (TextUtils.isEmpty(codeText)) {
            ToastUtil.showAppToast(this, "验证码不能为空");
        } else {
            isok = true;
        }

        if (isok) {
            requestSetPassword(phoneText, pwdText, codeText);
        }
    }

    private void requestGetCode(final String phone) {
        // Success needs no action here because the countdown started before the request.
        NetHelper.GetCode(2, phone, new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {

            }

            @Override
            public void onError(int errcode, String errmsg) {
                // Setting countdown to 1 makes the next tick take it to 0, which ends the
                // countdown early so the user can ask again.
                countdown = 1;
                super.onError(errcode, errmsg);
            }
        });
    }

    private void requestSetPassword(final String phone, final String password, final String code) {
        NetHelper.SetPassword(phone, password, code, new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
                // Storing the phone on User lets LoginActivity fill its phone field when it gets
                // RESULT_OK for CODE.
                User.getInstance().setMobile(phone);
                AppUtil.closeSoftInput(ForgetActivity.this);

                ToastUtil.showAppToast(getApplicationContext(), data.getMsg());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(int errcode, String errmsg) {
                // Only the text after the last full-width colon is shown, so "E12：wrong code"
                // shows "wrong code". Text without that colon is shown whole, and an empty errmsg
                // splits into no parts and is shown as it is.
                String[] split = TextUtils.split(errmsg, "：");

                ToastUtil.showAppToast(ForgetActivity.this, split.length > 0 ? split[split.length - 1] : errmsg);
            }
        });
    }
}
