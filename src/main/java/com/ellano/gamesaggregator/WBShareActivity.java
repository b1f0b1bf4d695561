/*
 * Empty activity; all of its behavior comes from the share library's callback activity it extends.
 */
package com.ellano.gamesaggregator;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
