/*
 * Empty subclass; all behavior is inherited from the Umeng WeChat callback activity.
 */
package com.ellano.gamesaggregator.wxapi;

import com.umeng.weixin.callback.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {
}
