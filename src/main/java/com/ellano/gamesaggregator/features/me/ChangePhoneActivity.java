package com.ellano.gamesaggregator.features.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.belrovio.customviews.ConditionalButton;
import com.belrovio.utils.AppUtil;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.customview.LeftTitleBar;
import com.ellano.gamesaggregator.database.bean.User;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

/**
 * 绑定手机. The new number first gets an SMS code (User.GetCode, type 1 like a new registration,
 * with a 60 s countdown on the button); the change is sent only for the number the code was asked
 * for and with a code typed in. Once the server accepts it, the number is stored in the signed-in
 * User (and its saved row) and the screen closes with RESULT_OK.
 */
public class ChangePhoneActivity extends BaseActivity {

    private static final int COUNTDOWN_TIME = 60;
    private static final int CODE_TYPE = 1;

    private EditText phoneEditText;
    private EditText captchaEditText;
    private TextView getcaptchaTextView;
    private Button btnOk;
    private ConditionalButton conditionalButton;

    private Handler captchaHandler = new Handler();
    private Runnable captchaRunnable;
    private boolean isCountdown = false;
    private int countdown = COUNTDOWN_TIME;
    /**
     * The number the last code was asked for, or null before any.
     */
    private String codePhone;

    /**
     * context must be an Activity; code comes back to its onActivityResult.
     */
    public static void launch(Context context, int code) {
        Intent intent = new Intent(context, ChangePhoneActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_phone);
        LeftTitleBar titlebar = (LeftTitleBar) findViewById(R.id.titlebar);
        titlebar.setTitleText("绑定手机");
        phoneEditText = (EditText) findViewById(R.id.phone);
        captchaEditText = (EditText) findViewById(R.id.captcha);
        getcaptchaTextView = (TextView) findViewById(R.id.getcaptcha);
        btnOk = (Button) findViewById(R.id.btn_ok);

        conditionalButton = new ConditionalButton(btnOk);
        conditionalButton.addView(phoneEditText);
        conditionalButton.addView(captchaEditText);
        getcaptchaTextView.setOnClickListener(this);
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        conditionalButton.clear();
        captchaHandler.removeCallbacks(captchaRunnable);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.getcaptcha:
                onGetCaptchaClick();
                break;
            case R.id.btn_ok:
                onOkClick();
                break;
        }
    }

    private void onGetCaptchaClick() {
        if (isCountdown) {
            return;
        }
        String phone = phoneEditText.getText().toString().trim();
        if (!AppUtil.checkPhone(phone)) {
            ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
            return;
        }
        isCountdown = true;
        countdown = COUNTDOWN_TIME;
        getcaptchaTextView.setSelected(true);
        getcaptchaTextView.setText(countdown + "s");
        codePhone = phone;
        requestGetCode(phone);
        captchaHandler.post(captchaRunnable = new Runnable() {
            @Override
            public void run() {
                countdown--;
                if (countdown <= 0) {
                    isCountdown = false;
                    getcaptchaTextView.setSelected(false);
                    getcaptchaTextView.setText("重新获取");
                } else {
                    getcaptchaTextView.setText("已发送(" + countdown + "s)");
                    captchaHandler.postDelayed(this, 1000);
                }
            }
        });
    }

    private void requestGetCode(String phone) {
        NetHelper.GetCode(CODE_TYPE, phone, new IResponse<StatusInfo>() {
            @Override
            public void onData(StatusInfo data) {
            }

            @Override
            public void onError(int code, String msg) {
                // No code was sent: the countdown ends at its next tick and the number is forgotten.
                countdown = 1;
                codePhone = null;
                ToastUtil.showAppToast(ChangePhoneActivity.this, lastPart(msg));
            }
        });
    }

    private void onOkClick() {
        final String phone = phoneEditText.getText().toString().trim();
        String code = captchaEditText.getText().toString().trim();
        if (!AppUtil.checkPhone(phone)) {
            ToastUtil.showAppToast(this, "手机号码无效，请重新输入");
        } else if (codePhone == null || !codePhone.equals(phone)) {
            ToastUtil.showAppToast(this, "请先获取该手机号的验证码");
        } else if (TextUtils.isEmpty(code)) {
            ToastUtil.showAppToast(this, "验证码不能为空");
        } else {
            btnOk.setEnabled(false);
            NetHelper.ChangePhone(phone, code, new IResponse<StatusInfo>() {
                @Override
                public void onData(StatusInfo data) {
                    User.getInstance().setMobile(phone);
                    UserDao.getInstance().createOrUpdateUser(User.getInstance());
                    AppUtil.closeSoftInput(ChangePhoneActivity.this);
                    ToastUtil.showAppToast(ChangePhoneActivity.this, "绑定成功");
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int errcode, String msg) {
                    btnOk.setEnabled(true);
                    ToastUtil.showAppToast(ChangePhoneActivity.this, lastPart(msg));
                }
            });
        }
    }

    /**
     * The text after the last full-width colon of a server message ("code：text" shows "text").
     */
    private static String lastPart(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return "操作失败";
        }
        String[] array = TextUtils.split(msg, "：");
        return array.length == 0 ? msg : array[array.length - 1];
    }
}
