/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the screen the Weibo
 * app returns a share result to. The stand-in opens no Weibo app, so nothing returns here; if started, it closes. */
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * Weibo share return screen.
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
