/*
 * Gathers a QQ login result in two steps. The constructor copies the authorization fields from one
 * string map, and setUserInfo later adds the profile fields from the user-info map, so the object
 * is complete only after both. Keys missing from a map leave their String fields null.
 */
package login;

import java.util.Map;

public class QqInfo {
    public String auth_time;
    public String uid;
    public int ret;
    public String pay_token;
    public String pf;
    public String sendinstall;
    public String page_type;
    public String appid;
    public String expirs_in;
    public String openid;
    public String pfkey;
    public String access_token;
    public boolean is_yellow_year_vip;
    public boolean is_yellow_vip;
    public String province;
    public String city;
    public String gender;
    public String profile_image_url;
    public String level;
    public String yellow_vip_level;
    public String vip;
    public String msg;
    public String screen_name;

    public QqInfo(Map<String, String> map) {
        auth_time = map.get("auth_time");
        uid = map.get("uid");
        // A missing or non-numeric "ret" value makes Integer.valueOf throw NumberFormatException.
        ret = Integer.valueOf(map.get("ret"));
        pay_token = map.get("pay_token");
        pf = map.get("pf");
        sendinstall = map.get("sendinstall");
        page_type = map.get("page_type");
        appid = map.get("appid");
        // The field is spelled expirs_in, but it reads the key expires_in.
        expirs_in = map.get("expires_in");
        openid = map.get("openid");
        pfkey = map.get("pfkey");
        access_token = map.get("access_token");
    }

    public void setUserInfo(Map<String, String> map) {
        // Boolean.valueOf gives true only for "true" in any case; null or any other text gives
        // false.
        is_yellow_year_vip = Boolean.valueOf(map.get("is_yellow_year_vip"));
        vip = map.get("vip");
        level = map.get("level");
        province = map.get("province");
        yellow_vip_level = map.get("yellow_vip_level");
        is_yellow_vip = Boolean.valueOf(map.get("is_yellow_vip"));
        gender = map.get("gender");
        screen_name = map.get("screen_name");
        msg = map.get("msg");
        profile_image_url = map.get("profile_image_url");
        city = map.get("city");
    }

    /**
     * Leaves every field at its default, with no map read.
     */
    public QqInfo() {
    }
}
