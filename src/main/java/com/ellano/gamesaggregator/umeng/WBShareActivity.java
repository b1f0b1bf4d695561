package com.ellano.gamesaggregator.umeng;

import com.umeng.socialize.media.WBShareCallBackActivity;

/**
 * Description: 新浪《分享回调页面》
 */
public class WBShareActivity extends WBShareCallBackActivity {
}
