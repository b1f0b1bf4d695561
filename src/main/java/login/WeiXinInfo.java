/*
 * Gathers a WeChat login result in two steps. The constructor takes ids and tokens from the
 * authorization map, and setUserInfo adds the profile fields from the user-info map. Keys missing
 * from either map leave their fields null.
 */
package login;

import java.util.Map;

public class WeiXinInfo {
    public String openid;
    public String unionid;
    public String access_token;
    public String refreshtoken;
    public String expiration;
    public String gender;
    public String screen_name;
    public String msg;
    public String city;
    public String prvinice;
    public String name;
    public String country;
    public String iconurl;

    public WeiXinInfo(Map<String, String> map) {
        openid = map.get("openid");
        unionid = map.get("unionid");
        access_token = map.get("access_token");
        refreshtoken = map.get("refreshtoken");
        expiration = map.get("expiration");
    }

    /**
     * Leaves every field null for direct assignment.
     */
    public WeiXinInfo() {
    }

    /**
     * This map's values replace any profile fields set earlier.
     */
    public void setUserInfo(Map<String, String> map) {
        gender = map.get("gender");
        screen_name = map.get("screen_name");
        msg = map.get("msg");
        city = map.get("city");
        prvinice = map.get("prvinice");
        name = map.get("name");
        country = map.get("country");
        gender = map.get("gender");
        iconurl = map.get("iconurl");
    }

}
