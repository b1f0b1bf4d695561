/*
 * Collects user feedback. On submit the content is required and the account is optional, and both
 * go to NetHelper.Feedback; a success reply shows a thank-you toast and closes the screen. launch
 * uses a plain startActivity, so no result comes back.
 */
package com.ellano.gamesaggregator.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.ToastUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.beans.StatusInfo;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class FeedbackActivity extends BaseActivity{

    @Bind(R.id.edit_content)
    EditText editContent;
    @Bind(R.id.edit_account)
    EditText editAccount;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;

    public static void launch(Context context){
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.tv_submit)
    public void onClick() {
        String account = editAccount.getText().toString();
        String content = editContent.getText().toString();
        // Only content is tested for emptiness, so whitespace-only text counts as content and
        // account may be empty.
        if(content.isEmpty()){
            ToastUtil.showAppToast(this, "请输入您的意见和反馈，谢谢！");
        }else {
            // Content goes first and account second in this call, the reverse of the order they
            // were read above.
            NetHelper.Feedback(content, account, new IResponse<StatusInfo>() {
                @Override
                public void onData(StatusInfo data) {
                    ToastUtil.showAppToast(FeedbackActivity.this, "感谢您宝贵的意见！");
                    finish();
                }
            });
        }
    }
}
