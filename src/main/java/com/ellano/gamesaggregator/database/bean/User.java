/*
 * Holds the signed-in account as a process-wide singleton that can also be saved as a tbl_user
 * row. Login data is copied in from a server response or a whole User object. Logout deletes the
 * saved row and may clear the fields. The in-memory flags isLogin and isRefresh carry state that
 * other screens read. deviceLogin starts a server login keyed on the device id, but only when
 * configuration asks for it.
 */
package com.ellano.gamesaggregator.database.bean;

import android.util.Log;

import com.belrovio.utils.PhoneStateUtil;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.ellano.gamesaggregator.app.YgApplication;
import com.ellano.gamesaggregator.beans.LoginInfo;
import com.ellano.gamesaggregator.database.dao.UserDao;
import com.ellano.gamesaggregator.network.IResponse;
import com.ellano.gamesaggregator.network.NetHelper;
import com.ellano.gamesaggregator.utils.Configure;

import java.util.Random;

import login.UMLoginInfo;

@DatabaseTable(tableName = "tbl_user")
public class User
{
    public enum Type
    {
        
        mobile, qq, sina, device, weixin
    }
    
    @DatabaseField(id = true, columnName = "userid")
    private int userId = 0; //用户ID
    
    @DatabaseField(columnName = "nickname")
    private String nickname; //用户名
    
    @DatabaseField(columnName = "mobile")
    private String mobile; //手机号
    
    @DatabaseField(columnName = "token")
    private String token = "";
    
    @DatabaseField(columnName = "iconurl")
    private String iconUrl; //用户图标
    
    @DatabaseField(columnName = "type")
    private int type; //用户登录类型
    
    @DatabaseField(columnName = "logintime")
    private String logintime; //用户登录时间
    
    /**
     * Not a database column, so it is false again whenever ORMLite builds a User from a stored
     * row.
     */
    private boolean isLogin = false;
    
    private boolean isRefresh = false;
    
    private static volatile User instance;
    
    /**
     * Double-checked locking; the volatile field makes a User built by one thread fully visible to
     * others.
     */
    public static User getInstance()
    {
        if (instance == null)
        {
            synchronized (User.class)
            {
                if (instance == null)
                {
                    instance = new User();
                }
            }
        }
        return instance;
    }
    
    private User()
    {
    }
    
    /**
     * mobile is assigned before setNickname runs, so an empty nickname can fall back to the new
     * mobile number.
     */
    public void setLoginInfo(com.ellano.gamesaggregator.beans.LoginInfo.Data loginInfo)
    {
        userId = loginInfo.getUserid();
        token = loginInfo.getToken();
        mobile = loginInfo.getMobile();
        setNickname(loginInfo.getNickname());
        iconUrl = loginInfo.getAvatar();
        isLogin = true;
    }
    
    /**
     * Replaces the shared singleton with the given object, which may be a row loaded from the
     * database, and marks it logged in; the receiver itself is left unchanged.
     */
    public void setUser(User user)
    {
        User.instance = user;
        User.instance.isLogin = true;
    }
    
    /**
     * The stored row is always deleted. The in-memory fields are cleared only when auto-login is
     * off, and the nickname is reset to a prompt text. The refresh flag is raised on the
     * singleton, which need not be this object.
     */
    public void recycleUser()
    {
        UserDao.getInstance().deleteUser(this);
        if (!YgApplication.autoLogin())
        {
            userId = 0;
            token = null;
            mobile = null;
            iconUrl = null;
            isLogin = false;
            nickname = "点击登录";
        }
        User.getInstance().setIsNeedRefresh(true);
    }

    /**
     * Sends a login request that uses the device id in place of every credential field; the
     * callback only logs the token the singleton holds at that point.
     */
    public void deviceLogin()
    {
        if (Configure.isNeedDeviceLogin())
        {
            String devid = PhoneStateUtil.getDeviceId(YgApplication.getAppContext());
            final UMLoginInfo loginInfo = new UMLoginInfo();
            loginInfo.setType(UMLoginInfo.Type.DEVICE);
            loginInfo.setOpenid(devid);
            loginInfo.setAccess_token(devid);
            loginInfo.setSignature(devid);
            loginInfo.setExpires_in(devid);
            // The gender is random, seeded from the current time.
            loginInfo.setGender(new Random(System.currentTimeMillis() ).nextBoolean() ? UMLoginInfo.Gender.FOWLE : UMLoginInfo.Gender.MALE);
            // Needs a device id of at least six characters, or substring throws
            // StringIndexOutOfBoundsException.
            loginInfo.setNickname("手机用户"+devid.substring(0,6));
            NetHelper.OAuthLogin(YgApplication.getAppContext(), loginInfo, new IResponse<LoginInfo>()
            {
                @Override
                public void onData(LoginInfo data)
                {
                    Log.d("服务","手机用户登录成功 token="+User.getInstance().getToken());
                }
            });
        }
    }
    
    public boolean isNeedRefresh()
    {
        return isRefresh;
    }
    
    public void setIsNeedRefresh(boolean isrefresh)
    {
        this.isRefresh = isrefresh;
    }
    
    public int getUserId()
    {
        return userId;
    }
    
    public void setUserId(int userId)
    {
        this.userId = userId;
    }
    
    public String getMobile()
    {
        return mobile;
    }
    
    public void setMobile(String mobile)
    {
        this.mobile = mobile;
    }
    
    public String getToken()
    {
        return token;
    }
    
    public void setToken(String token)
    {
        this.token = token;
    }
    
    public String getNickname()
    {
        return nickname;
    }
    
    /**
     * Falls back in order: the given name, then mobile, then a fixed placeholder. For example,
     * null with mobile "" gives the placeholder.
     */
    public void setNickname(String nickname)
    {
        this.nickname = nickname;
        if (this.nickname == null || this.nickname.isEmpty()) {
            this.nickname = mobile;
        }
        if (this.nickname == null || this.nickname.isEmpty()) {
            this.nickname = "玩家";
        }
    }
    
    public String getIconUrl()
    {
        return iconUrl;
    }
    
    public void setIconUrl(String iconUrl)
    {
        this.iconUrl = iconUrl;
    }
    
    public boolean isLogin()
    {
        return isLogin;
    }
    
    public String getLogintime()
    {
        return logintime;
    }
    
    public void setLogintime(String logintime)
    {
        this.logintime = logintime;
    }
    
    public void setIsLogin(boolean isLogin)
    {
        this.isLogin = isLogin;
    }
    
    public int getType()
    {
        return type;
    }
    
    public void setType(int type)
    {
        this.type = type;
    }
}
