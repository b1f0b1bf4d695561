/*
 * Lets the signed-in user edit their nickname. The field starts with the current nickname, and a
 * ConditionalButton watches it to control OK. A tap on OK sends the trimmed text through
 * NetHelper.ChangeNickName and disables OK until the reply arrives. A failure re-enables OK and
 * toasts the server message's last part; success saves the nickname in User and UserDao and
 * finishes.
 */
package com.ellano.gamesaggregator.features.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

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
 * 修改昵称. Started for result: once the server accepts the new nickname it is stored in the
 * signed-in User (and its saved row) and the screen closes with RESULT_OK.
 */
public class ChangeNickNameActivity extends BaseActivity {

    private EditText editNickname;
    private Button btnOk;
    /**
     * Kept in a field so onDestroy can clear it before the views are torn down.
     */
    private ConditionalButton conditionalButton;

    /**
     * context must be an Activity; code comes back to its onActivityResult.
     */
    public static void launch(Context context, int code) {
        // A non-Activity context fails here with a ClassCastException at the cast on the next
        // line.
        Intent intent = new Intent(context, ChangeNickNameActivity.class);
        ((Activity) context).startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_nickname);
        LeftTitleBar titlebar = (LeftTitleBar) findViewById(R.id.titlebar);
        titlebar.setTitleText("修改昵称");
        editNickname = (EditText) findViewById(R.id.edit_nickname);
        btnOk = (Button) findViewById(R.id.btn_ok);

        String nickname = User.getInstance().getNickname();
        // A null nickname leaves the field empty, which keeps OK disabled; setSelection puts the
        // cursor after the last character so typing appends.
        if (nickname != null) {
            editNickname.setText(nickname);
            editNickname.setSelection(nickname.length());
        }
        // OK stays disabled while the field is empty.
        conditionalButton = new ConditionalButton(btnOk);
        conditionalButton.addView(editNickname);
        // The activity itself is the listener; onClick picks the button out by id.
        btnOk.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        conditionalButton.clear();
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_ok) {
            // Trimmed, so a field holding only spaces enables OK but is still refused by the check
            // below.
            final String nickname = editNickname.getText().toString().trim();
            if (TextUtils.isEmpty(nickname)) {
                ToastUtil.showAppToast(this, "昵称不能为空");
                return;
            }
            // Disabled before the request, so a second tap cannot send the change twice while the
            // first is pending.
            btnOk.setEnabled(false);
            NetHelper.ChangeNickName(nickname, new IResponse<StatusInfo>() {
                @Override
                public void onData(StatusInfo data) {
                    // Stores the nickname captured at tap time, not the field's current text, then
                    // saves that same User object.
                    User.getInstance().setNickname(nickname);
                    UserDao.getInstance().createOrUpdateUser(User.getInstance());
                    AppUtil.closeSoftInput(ChangeNickNameActivity.this);
                    ToastUtil.showAppToast(ChangeNickNameActivity.this, "修改成功");
                    // Only success sets a result; leaving the screen any other way keeps the
                    // default RESULT_CANCELED.
                    setResult(RESULT_OK);
                    finish();
                }

                @Override
                public void onError(int code, String msg) {
                    // Re-enabled so the user can correct the name and try again.
                    btnOk.setEnabled(true);
                    ToastUtil.showAppToast(ChangeNickNameActivity.this, lastPart(msg));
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
        // For "401：busy" the split gives ["401", "busy"] and "busy" is shown; a message without
        // the colon is a single element and is shown whole.
        return array.length == 0 ? msg : array[array.length - 1];
    }
}
