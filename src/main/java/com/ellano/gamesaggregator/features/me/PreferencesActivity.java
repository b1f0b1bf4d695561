/*
 * Settings screen offering an about page, feedback and an update check, plus the current version.
 * onCreate binds the views, creates the AppUpgrade helper and registers its download receiver with
 * the application's download helper; onDestroy unregisters that same receiver, so both calls must
 * use the one appUpgrade instance. Clicks from the three bound views all land in onClick, which
 * dispatches by view id.
 */
package com.ellano.gamesaggregator.features.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belrovio.utils.AppUtil;
import com.ellano.gamesaggregator.R;
import com.ellano.gamesaggregator.abs.ui.BaseActivity;
import com.ellano.gamesaggregator.app.AppUpgrade;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.AboutInfo;
import com.ellano.gamesaggregator.customview.CommonWebActivity;
import com.ellano.gamesaggregator.dialog.DialogHelper;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;

public class PreferencesActivity extends BaseActivity {
    @Bind(R.id.tv_about)
    TextView tvAbout;
    @Bind(R.id.tv_feedback)
    TextView tvFeedback;
    @Bind(R.id.update_llyt)
    LinearLayout updateLlyt;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    private AppUpgrade appUpgrade;

    /**
     * 设置界面;
     */
    public static void launch(Context parent) {
        Intent i = new Intent(parent, PreferencesActivity.class);
        parent.startActivity(i);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_preferences);
        ButterKnife.bind(this);
        // Created before registration because the receiver is taken from it, and kept in a field
        // so onDestroy can unregister the same receiver.
        appUpgrade = new AppUpgrade(this);
        YgApplication.getDlHelper().registerReciver(appUpgrade.getDownloadBroadcastReceiver());
        // Label text followed by the version AppUtil returns for this app.
        tvVersion.setText("当前版本：" + AppUtil.getVersion(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        YgApplication.getDlHelper().unregisterReciver(appUpgrade.getDownloadBroadcastReceiver());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick({R.id.tv_about, R.id.tv_feedback, R.id.update_llyt})
    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.tv_about://关于我们
                // Disabled until the about content arrives so repeated taps do not send several
                // requests; onData re-enables it before opening the page with the returned title
                // and content.
                view.setEnabled(false);
                NetHelper.GetAbout(new IResponse<AboutInfo>() {
                    @Override
                    public void onData(final AboutInfo data) {
                        view.setEnabled(true);
                        CommonWebActivity.launchAbout(PreferencesActivity.this, data.getData().getTitle(), data.getData().getContent(), false);
                    }
                });
                break;
            case R.id.tv_feedback://意见反馈
                FeedbackActivity.launch(PreferencesActivity.this);
                break;
            case R.id.update_llyt://检查更新
                // The dialog gets the same AppUpgrade whose receiver was registered in onCreate.
                DialogHelper.showCheckUpdateDialog(PreferencesActivity.this, appUpgrade);
                break;
        }

    }


}
