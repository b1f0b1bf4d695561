/*
 * Registration screen that collects a phone number, a password and an SMS code, and hands the
 * result back to the activity that started it. A tap on get-captcha checks the phone, sends the
 * code request and starts a one-second Handler loop that counts the label down and locks out
 * repeat requests. A tap on register checks the inputs in order, then sends them with
 * NetHelper.Register. On success it stores the returned mobile and user id in the User singleton,
 * sets RESULT_OK and finishes.
 */
package com.ellano.gamesaggregator.features.authentication.register;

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
import com.ellano.gamesaggregator.beans.RegisterInfo;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    /**
     * Number of one-second ticks before a new code can be requested.
     */
    private static final int COUNTDOWN_TIME = 60;

    /**
     * Request code that launch passes to startActivityForResult; a caller reading the result
     * compares against it.
     */
    public static final int CODE = 123;

    @Bind(R.id.phone)
    EditText phoneEditText;
    @Bind(R.id.password)
    EditText pwdEditText;
    @Bind(R.id.eye)
    ImageView eyeImageView;
    @Bind(R.id.captcha)
    EditText captchaEditText;
    @Bind(R.id.getcaptcha)
    TextView getcaptchaTextView;
    @Bind(R.id.ac_register_register)
    Button registerButton;
    /**
     * Wraps registerButton and is given the three input fields in onCreate; cleared in onDestroy.
     */
    private ConditionalButton conditionalButton;

    /**
     * Created during construction on the main thread, so the countdown runnable updates the label
     * on the UI thread.
     */
    private Handler captchaHandler = new Handler();
    private Runnable captchaRunnable;
    /**
     * True while a countdown runs; it blocks a second code request and is reset when the countdown
     * reaches zero.
     */
    private boolean isCountdown = false;
    /**
     * Seconds left in the current countdown; onError sets it to 1 so the next tick ends the
     * countdown.
     */
    private int countdown = COUNTDOWN_TIME;

    @OnClick({R.id.eye, R.id.getcaptcha, R.id.ac_register_register})
    @Override
    public void onClick(View v) {
        // Each id wired by the binder has a case; any other id does nothing.
        switch (v.getId()) {
            case R.id.eye:
                onEyeClick();
                break;
            case R.id.getcaptcha:
                onGetCaptchaClick();
                break;
            case R.id.ac_register_register:
                onRegisterClick();
                break;
        }
    }

    /**
     * 启动注册用户界面
     */
    public static void launch(Context context) {
        // The cast means context must be an Activity, otherwise a ClassCastException is thrown.
        Intent intent = new Intent(context, RegisterActivity.class);
        ((Activity) context).startActivityForResult(intent, CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_register);
        ButterKnife.bind(this);
        // Must come after ButterKnife.bind, because registerButton and the fields are null until
        // then.
        conditionalButton = new ConditionalButton(registerButton);
        conditionalButton.addView(phoneEditText);
        conditionalButton.addView(pwdEditText);
        conditionalButton.addView(captchaEditText);

    }

    @Override
    protected void onDestroy() {
        // The pending tick is removed before unbind nulls the views, so a queued tick cannot reach
        // a null getcaptchaTextView.
        conditionalButton.clear();
        captchaHandler.removeCallbacks(captchaRunnable);
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * 密码可见按钮点击事件
     */
    private void onEyeClick() {
        boolean isselected = eyeImageView.isSelected();
        // An unselected eye means the password is hidden, so the first tap switches to plain text
        // and selects the eye.
        if (!isselected) {
            pwdEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        } else {
            pwdEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        }
        eyeImageView.setSelected(!isselected);
        // Puts the cursor back at the end of the text after the input type change.
        pwdEditText.setSelection(pwdEditText.getText().length());

    }

    /**
     * 获取短信验证码点击事件
     */
    private void onGetCaptchaClick() {
        // Taps while a countdown is running are ignored.
        if (!isCountdown) {
            final String phone = phoneEditText.getText().toString();
            if (!AppUtil.checkPhone(phone)) {
                ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
                return;
            }
            isCountdown = true;
            getcaptchaTextView.setSelected(true);
            getcaptchaTextView.setText(countdown + "s");
            // Resets the count for this round; the first tick below drops it to 59.
            countdown = COUNTDOWN_TIME;


            requestGetCode(phone);
            // post runs the first tick at once and each tick re-posts itself after 1000 ms: 60
            // becomes 59 and shows "已发送(59s)", and so on down to 0. The runnable is kept in
            // captchaRunnable so onDestroy can remove it.
            captchaHandler.post(captchaRunnable = new Runnable() {
                @Override
                public void run() {
                    countdown--;
                    // At zero the loop stops re-posting, unlocks requests and restores the label.
                    if (countdown <= 0) {
                        isCountdown = false;
                        getcaptchaTextView.setSelected(false);
                        getcaptchaTextView.setText("重新获取");
                        return;
                    }
                    getcaptchaTextView.setText("已发送(" + countdown + "s" +
                            ")");
                    captchaHandler.postDelayed(this, 1000);
                }
            });
        }

    }

    /**
     * 注册按钮点击事件
     */
    private void onRegisterClick() {
        // Checks run in order and only the first failing one shows a toast; the request is sent
        // only if all four pass.
        boolean isok = false;
        String phone = phoneEditText.getText().toString();
        String pwd = pwdEditText.getText().toString();
        String captcha = captchaEditText.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showAppToast(this, "手机号不能为空");
        } else if (!AppUtil.checkPhone(phone)) {
            ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtil.showAppToast(this, "密码不能为空");
        } else if (TextUtils.isEmpty(captcha)) {
            ToastUtil.showAppToast(this, "验证码不能为空");
        } else {
            isok = true;
        }

        if (isok) {

            requestRegister(phone, pwd, captcha);
        }
    }


    /**
     * 请求注册
     */
    private void requestRegister(String phone, String password, String code) {
        NetHelper.Register(phone, password, code, new IResponse<RegisterInfo>() {
            @Override
            public void onData(RegisterInfo data) {
                // The user data is written before finish so the calling activity can read it once
                // RESULT_OK arrives.
                User.getInstance().setMobile(data.getData().getMobile());
                User.getInstance().setUserId(data.getData().getUserid());

                showAppToast("注册成功，请登录");
                setResult(RESULT_OK);
                finish();
            }
        });
    }

    /**
     * 获取验证码
     */
    private void requestGetCode(String phone) {
        // On success nothing changes and the countdown keeps running.
        NetHelper.GetCode(1, phone, new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
            }

            @Override
            public void onError(int code, String msg) {
                // With countdown at 1, the next tick decrements it to 0 and ends the countdown, so
                // the user can request again within about a second.
                countdown = 1;
                // Shows the text after the last full-width colon, for example "code：message"
                // becomes "message". A message without a colon comes back whole, and an empty
                // message splits to an empty array and is shown as it is.
                String[] array = TextUtils.split(msg, "：");
                ToastUtil.showAppToast(RegisterActivity.this, array.length > 0 ? array[array.length - 1] : msg);
            }
        });


    }
}
