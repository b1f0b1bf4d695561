/* Plain stand-in for the Umeng social SDK's WeChat part (com.umeng.weixin, not served by any registry): the screen
 * the WeChat app returns sign-in and share results to. The stand-in opens no WeChat app, so nothing returns here;
 * if started, it closes. */
package com.umeng.weixin.callback;

import android.app.Activity;
import android.os.Bundle;

/**
 * WeChat return screen.
 */
public class WXCallbackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
