/* Plain stand-in for the Umeng social SDK (com.umeng.socialize, not served by any registry): the platforms the
 * app signs in with and shares to. */
package com.umeng.socialize.bean;

/**
 * A sign-in or share platform. QZONE shares the QQ account, WEIXIN_CIRCLE the WeChat account.
 */
public enum SHARE_MEDIA {
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE, SINA;

    /**
     * The platform whose account this one uses.
     */
    public SHARE_MEDIA accountPlatform() {
        if (this == QZONE) {
            return QQ;
        }
        if (this == WEIXIN_CIRCLE) {
            return WEIXIN;
        }
        return this;
    }
}
