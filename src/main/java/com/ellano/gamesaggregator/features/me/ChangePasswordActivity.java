package com.ellano.gamesaggregator.features.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.customviews.ConditionalButton;
import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.customview.LeftTitleBar;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

/**
 * Password change screen. It is started for result, and it finishes itself only after the server
 * accepts the change.
 */
public class ChangePasswordActivity extends BaseActivity{

    @Bind(R.id.titlebar)
    LeftTitleBar titlebar;
    @Bind(R.id.edit_oldpw)
    EditText editOldpw;
    @Bind(R.id.iv_del_oldpw)
    ImageView ivDelOldpw;
    @Bind(R.id.edit_newpw)
    EditText editNewpw;
    @Bind(R.id.iv_del_newpw)
    ImageView ivDelNewpw;
    @Bind(R.id.edit_newpw2)
    EditText editNewpw2;
    @Bind(R.id.iv_del_newpw2)
    ImageView ivDelNewpw2;
    @Bind(R.id.btn_ok)
    Button btnOk;

    private ConditionalButton conditionalButton;

    /**
     * context must be an Activity, because the cast throws ClassCastException for any other
     * Context. code comes back to the caller's onActivityResult.
     */
    public static void launch(Context context, int code){
        Intent intent = new Intent(context, ChangePasswordActivity.class);
        ((Activity)context).startActivityForResult(intent,code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_change_password);
        // This must follow setContentView so the bound ids exist, and it must precede the listener
        // setup below, which uses the bound fields.
        ButterKnife.bind(this);

        // Each field gets its own watcher, tied to the delete icon next to it.
        editOldpw.addTextChangedListener(new _TextWatcher(ivDelOldpw));
        editNewpw.addTextChangedListener(new _TextWatcher(ivDelNewpw));
        editNewpw2.addTextChangedListener(new _TextWatcher(ivDelNewpw2));

        // ConditionalButton wraps btnOk and is given all three password fields.
        conditionalButton = new ConditionalButton(btnOk);
        conditionalButton.addView(editOldpw);
        conditionalButton.addView(editNewpw);
        conditionalButton.addView(editNewpw2);
    }

    @OnClick({R.id.iv_del_oldpw, R.id.iv_del_newpw, R.id.iv_del_newpw2, R.id.btn_ok})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_del_oldpw:
                editOldpw.setText("");
                // A cleared field leaves the form incomplete, so OK is disabled here directly.
                btnOk.setEnabled(false);
                break;
            case R.id.iv_del_newpw:
                editNewpw.setText("");
                btnOk.setEnabled(false);
                break;
            case R.id.iv_del_newpw2:
                editNewpw2.setText("");
                btnOk.setEnabled(false);
                break;
            case R.id.btn_ok:
                String oldpw = editOldpw.getText().toString();
                String newpw = editNewpw.getText().toString();
                String newpw2 = editNewpw2.getText().toString();
                // Only the two new entries are compared. The old password and empty values are
                // sent as typed. On a mismatch, a toast is shown and no request goes out.
                if(!newpw.equals(newpw2)){
                    ToastUtil.showAppToast(this, "两次密码不一致");
                    break;
                }
                NetHelper.ChangePassword(oldpw, newpw, new IResponse<StatusInfo>() {
                    @Override
                    public void onData(StatusInfo data) {
                        ToastUtil.showAppToast(ChangePasswordActivity.this,"修改成功");
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onError(int code, String msg) {
                        // show only the text after the last full-width colon of the server message
                        String[] array = TextUtils.split(msg,"：");
                        // For example, "a：b：c" shows "c". A message without the full-width colon
                        // is shown whole.
                        ToastUtil.showAppToast(ChangePasswordActivity.this, array.length > 0 ? array[array.length -1] : msg);
                    }
                });
                break;
        }
    }

    // shows the delete icon only while its field has text
    private class _TextWatcher implements TextWatcher{
        private ImageView delview;

        public _TextWatcher(ImageView delview) {
            this.delview = delview;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // This also runs for setText(""), so clearing a field hides its own delete icon.
            if(s.length() > 0){
                delview.setVisibility(View.VISIBLE);
            }else{
                delview.setVisibility(View.GONE);
            }
        }
    }
}
