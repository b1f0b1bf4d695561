/*
 * Holds a Weibo authorization result in private string fields. The map constructor fills all of
 * them at once, and each field has its own getter and setter. UMLoginHelper reads the token, uid,
 * expiry, user name and icon from it when it builds its login result.
 */
package login;

import java.util.Map;

public class SinaInfo {
    private String uid;
    private String USER_ICON;
    private String _weibo_appPackage;
    private String userName;
    private String expires_in;
    private String refresh_token;
    private String _weibo_transaction;
    private String access_token;

    public SinaInfo(Map<String, String> map) {
        // uid is read from the key unionid, not uid, so getUid returns whatever the map holds
        // under unionid.
        uid = map.get("unionid");
        // The icon comes from a key with the Weibo intent-extra prefix; a map without that key
        // leaves USER_ICON null.
        USER_ICON = map.get("com.sina.weibo.intent.extra.USER_ICON");
        _weibo_appPackage = map.get("_weibo_appPackage");
        userName = map.get("userName");
        expires_in = map.get("expires_in");
        refresh_token = map.get("refresh_token");
        _weibo_transaction = map.get("_weibo_transaction");
        access_token = map.get("access_token");
    }

    /**
     * Leaves all fields null so the setters can fill them.
     */
    public SinaInfo() {
    }

    /**
     * UMLoginHelper uses this value as the openid of the login result.
     */
    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUSER_ICON() {
        return USER_ICON;
    }

    public void setUSER_ICON(String USER_ICON) {
        this.USER_ICON = USER_ICON;
    }

    public String get_weibo_appPackage() {
        return _weibo_appPackage;
    }

    public void set_weibo_appPackage(String _weibo_appPackage) {
        this._weibo_appPackage = _weibo_appPackage;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getRefresh_token() {
        return refresh_token;
    }

    public void setRefresh_token(String refresh_token) {
        this.refresh_token = refresh_token;
    }

    public String get_weibo_transaction() {
        return _weibo_transaction;
    }

    public void set_weibo_transaction(String _weibo_transaction) {
        this._weibo_transaction = _weibo_transaction;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }
}
