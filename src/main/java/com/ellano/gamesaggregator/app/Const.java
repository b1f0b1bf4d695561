/*
 * Holds shared constants: an activity request code base and the codes derived from it, intent
 * extra and broadcast action keys, the shortcut activity's class name, and flag keys.
 */
package com.ellano.gamesaggregator.app;

import com.ellano.gamesaggregator.features.duokai.activity.ShortCutActivity;

/**
 * 常量
 */
public class Const {

    /**
     * startActivityForResult请求码基数
     */
    private static final int ACT_BASE_CODE = 0 ;

    /**
     * 跳转到登录
     */
    public static final int ACT_LOGIN_CODE = ACT_BASE_CODE + 1;


    public static final String EXTRA_APP_INFO_LIST = "va.extra.APP_INFO_LIST";

    public static final String ACTION_REFRESH_ALL = "yg.action.REFRESHALL";

    /**
     * Not final; it holds ShortCutActivity's fully qualified class name, resolved when the class
     * loads.
     */
    public static String SHORTCUTACTIVITY = ShortCutActivity.class.getName();


    public static final String ISVIPCODE = "isVipCode";


    public static final String TAG_SHOW_ADD_APP_GUIDE = "Should show add app guide";
    public static final String TAG_NEW_VERSION = "First launch new Version";

    /**
     * Set to 5, which stays clear of ACT_LOGIN_CODE, computed as 0 + 1 = 1.
     */
    public static final int REQUEST_SELECT_APP = 5;
}
