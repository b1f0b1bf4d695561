/*
 * Keeps the signed-in account as a process-wide singleton. Its id, type, mobile, token, nickname,
 * avatar and login time map to tbl_user, while the login and refresh flags live only in memory.
 * Login data arrives through setLoginInfo or setUser, logout runs through recycleUser, and
 * deviceLogin signs in with the phone's device id when Configure asks for it.
 */
package com.ellano.gamesaggregator.app;

import android.util.Log;

import com.belrovio.utils.PhoneStateUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ellano.gamesaggregator.beans.LoginInfo;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.network.IResponse;

import java.util.Random;

import login.UMLoginInfo;

@DatabaseTable(tableName = "tbl_user")
public class User {
    @DatabaseField(columnName = "userid", id = true)
    private int userId = 0;
    @DatabaseField(columnName = "type")
    private int type;
    @DatabaseField(columnName = "mobile")
    private String mobile;
    @DatabaseField(columnName = "token")
    private String token = "";
    /**
     * Has no DatabaseField, so a row read back from the table starts as not logged in until
     * setUser or setIsLogin marks it.
     */
    private boolean isLogin = false;
    @DatabaseField(columnName = "nickname")
    private String nickname;
    @DatabaseField(columnName = "iconurl")
    private String iconUrl;
    @DatabaseField(columnName = "logintime")
    private String logintime;
    /**
     * Also kept in memory only; recycleUser sets it so that readers of isNeedRefresh see the
     * account changed.
     */
    private boolean isRefresh = false;

    public static enum Type {
        mobile,qq,sina,device
    }

    /**
     * It is volatile so that the double-checked lock in getInstance never hands out a partly built
     * object.
     */
    private static volatile User instance;

    public static User getInstance() {
        if (instance == null) {
            synchronized (User.class) {
                if (instance == null) {
                    instance = new User();
                }
            }
        }
        return instance;
    }

    private User() {

    }

    public void setLoginInfo(LoginInfo.Data loginInfoData) {
        // mobile is set before setNickname so that an empty nickname can fall back to the new
        // mobile number.
        userId = loginInfoData.getUserid();
        token = loginInfoData.getToken();
        mobile = loginInfoData.getMobile();
        setNickname(loginInfoData.getNickname());
        iconUrl = loginInfoData.getAvatar();
        isLogin = true;
    }

    public void  setUser(User objUser){
        // Replaces the singleton with the given object, and the object this is called on is no
        // longer what getInstance returns.
        instance = objUser;
        instance.isLogin = true;
    }


    // 回收User
    public void recycleUser() {
        // 删除User
        UserDao.getInstance().deleteUser(this);

        // 如果自动登录没有找到其他用户，则清空user
        if (!YgApplication.autoLogin()) {
            // Reached only when YgApplication.autoLogin found no recent user in the database; the
            // fields reset and the nickname becomes the login prompt text.
            userId = 0;
            token = null;
            mobile = null;
            iconUrl = null;
            isLogin = false;
            nickname = "点击登录";
        }

        // Flags the singleton for refresh whether or not the fields were cleared.
        getInstance().setIsNeedRefresh(true);
    }

    public void deviceLogin(){
        if (Configure.isNeedDeviceLogin()){
            String devid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());
            // The device id fills openid, token, signature and expiry alike. It must be at least
            // six characters, since the nickname takes its first six.
            UMLoginInfo loginInfo = new UMLoginInfo();
            loginInfo.setType(UMLoginInfo.Type.DEVICE);
            loginInfo.setOpenid(devid);
            loginInfo.setAccess_token(devid);
            loginInfo.setSignature(devid);
            loginInfo.setExpires_in(devid);
            // Seeding with the current time picks either gender at random.
            loginInfo.setGender(new Random(System.currentTimeMillis()).nextBoolean() ? UMLoginInfo.Gender.FOWLE : UMLoginInfo.Gender.MALE);
            loginInfo.setNickname("手机用户" + devid.substring(0, 6));
            NetHelper.OAuthLogin(loginInfo, new IResponse<LoginInfo>() {
                @Override
                public void onData(LoginInfo loginInfo) {
                    // When OAuthLogin reports data, the singleton's token is logged and games are
                    // synced again.
                    Log.d("服务", "手机用户登录成功 token=" + User.getInstance().getToken());
                    YgApplication.syncGames();
                }
            });
        }
    }


    public boolean isNeedRefresh() {
        return isRefresh;
    }

    public void  setIsNeedRefresh(boolean isRefresh){
        this.isRefresh=isRefresh;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getNickname() {
        return nickname;
    }

    /**
     * Falls back first to mobile, then to "玩家". For example, nickname "" with mobile null ends as
     * "玩家".
     */
    public void setNickname(String nickname) {
        this.nickname = nickname;
        if(this.nickname == null || this.nickname.isEmpty()) {
            this.nickname = mobile;
        }
        if(this.nickname == null || this.nickname.isEmpty()) {
            this.nickname = "玩家";
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public boolean isLogin() {
        return isLogin;
    }

    public String getLogintime() {
        return logintime;
    }

    public void setLogintime(String logintime) {
        this.logintime = logintime;
    }

    public void setIsLogin(boolean isLogin) {
        this.isLogin = isLogin;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
