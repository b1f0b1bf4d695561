/*
 * Local stand-in for the app's backend API: accounts. SMS codes it issues and keeps (printed to
 * its log, no SMS goes out), register, login, OAuth login, validate, forgotten and changed
 * passwords, phone and nickname changes, avatar upload, and the device record.
 */
package localapi;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import localapi.LocalApiServer.ApiError;
import localapi.LocalApiServer.Call;

/**
 * Accounts in memory. Passwords are kept as SHA-256 of a random salt and the password; a login
 * issues a new token and so makes the user's earlier token stale.
 */
class Accounts {

    /** How long an issued code stays valid, in seconds. */
    private static final long CODE_TTL = 10 * 60;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** One account, with what the user keeps on the server (follows, collections, installed games). */
    static class Account {
        int id;
        String mobile;
        String nickname;
        /** Relative ("/img/..", "/uploads/..") or absolute URL. */
        String avatar;
        /** "1" male, "2" female, "" unknown. */
        String gender = "";
        String tag = "";
        String signature;
        String salt;
        String passwordHash;
        String token;
        /** OAuth platform (1 QQ, 2 WeChat, 3 Weibo, 4 device) and its openid, for OAuth accounts. */
        int oauthType;
        String openid;
        String spid;
        /** Followed game ids, with the time of the follow (Unix seconds). */
        final Map<Integer, Long> follows = new LinkedHashMap<Integer, Long>();
        /** Collected article ids, with the time of the collect. */
        final Map<Integer, Long> collections = new LinkedHashMap<Integer, Long>();
        /** Packages the app reported installed (Follow.SynchroFollow). */
        final Set<String> packages = new LinkedHashSet<String>();
    }

    private static class Code {
        String code;
        long issued;
    }

    private final LocalApiServer server;
    private final Map<Integer, Account> users = new LinkedHashMap<Integer, Account>();
    /** Codes by mobile + "#" + type. */
    private final Map<String, Code> codes = new HashMap<String, Code>();
    private final Map<String, String> lastCodeByMobile = new HashMap<String, String>();
    private int nextId = 1000;

    Accounts(LocalApiServer server) {
        this.server = server;
        for (JsonObject u : server.data.list("users")) {
            Account a = new Account();
            a.id = Data.i(u, "id");
            a.mobile = Data.s(u, "mobile");
            a.nickname = Data.s(u, "nickname");
            a.avatar = Data.s(u, "avatar");
            a.gender = Data.first(u, "gender");
            a.tag = Data.first(u, "tag");
            for (String gid : Data.strings(u, "follows")) {
                a.follows.put(Integer.valueOf(gid), LocalApiServer.now());
            }
            users.put(a.id, a);
            nextId = Math.max(nextId, a.id);
        }
    }

    Object handle(String service, Call call) throws ApiError {
        if (service.equals("User.GetCode")) {
            return getCode(call);
        } else if (service.equals("User.UserReg")) {
            return register(call);
        } else if (service.equals("User.UserLogin")) {
            return login(call);
        } else if (service.equals("OAuth.OAuthLogin")) {
            return oauthLogin(call);
        } else if (service.equals("User.ForgotPassword")) {
            return forgotPassword(call);
        } else if (service.equals("User.Validate")) {
            return validate(call);
        } else if (service.equals("Usercheck.SetPassword")) {
            return setPassword(call);
        } else if (service.equals("Usercheck.EditUser")) {
            return editUser(call);
        } else if (service.equals("Usercheck.SetMobile")) {
            return setMobile(call);
        } else if (service.equals("Usercheck.UploadAvatar")) {
            return uploadAvatar(call);
        } else if (service.equals("UserDevice.AddUserDevce")) {
            return addDevice(call);
        }
        return Call.NONE;
    }

    // ---------------------------------------------------------------------------------------

    /** type 1: register (or a new phone number), type 2: forgotten password. */
    private Object getCode(Call call) throws ApiError {
        String mobile = mobile(call);
        int type = call.requiredInt("type");
        if (type == 1) {
            if (byMobile(mobile) != null) {
                throw new ApiError(400, "该手机号已注册");
            }
        } else if (type == 2) {
            if (byMobile(mobile) == null) {
                throw new ApiError(400, "该手机号未注册");
            }
        } else {
            throw new ApiError(400, "参数type无效");
        }
        Code c = new Code();
        c.code = String.format("%06d", RANDOM.nextInt(1000000));
        c.issued = LocalApiServer.now();
        codes.put(mobile + "#" + type, c);
        lastCodeByMobile.put(mobile, c.code);
        LocalApiServer.log("SMS code for " + mobile + " (type " + type + "): " + c.code + "  [no SMS is sent]");
        call.msg = "验证码已发送";
        return null;
    }

    private Object register(Call call) throws ApiError {
        String mobile = mobile(call);
        String password = password(call, "password");
        String code = call.required("code");
        if (byMobile(mobile) != null) {
            throw new ApiError(400, "该手机号已注册");
        }
        useCode(mobile, 1, code);
        Account a = new Account();
        a.id = ++nextId;
        a.mobile = mobile;
        a.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
        setPassword(a, password);
        users.put(a.id, a);
        call.msg = "注册成功";
        return LocalApiServer.map("userid", a.id, "mobile", a.mobile);
    }

    private Object login(Call call) throws ApiError {
        String mobile = mobile(call);
        String password = call.required("password");
        Account a = byMobile(mobile);
        if (a == null || a.passwordHash == null || !a.passwordHash.equals(hash(a.salt, password))) {
            throw new ApiError(400, "手机号或密码错误");
        }
        if (call.str("spid") != null) {
            a.spid = call.str("spid");
        }
        a.token = newToken();
        call.msg = "登录成功";
        return loginData(a);
    }

    /** Finds the account of this platform's openid, or makes one from what the platform gave. */
    private Object oauthLogin(Call call) throws ApiError {
        String openid = call.required("openid");
        int type = call.requiredInt("type");
        if (type < 1 || type > 4) {
            throw new ApiError(400, "参数type无效");
        }
        Account a = null;
        for (Account x : users.values()) {
            if (x.oauthType == type && openid.equals(x.openid)) {
                a = x;
                break;
            }
        }
        if (a == null) {
            a = new Account();
            a.id = ++nextId;
            a.oauthType = type;
            a.openid = openid;
            a.nickname = call.str("nickname", "玩家" + a.id);
            a.avatar = call.str("avatar");
            String gender = call.str("gender", "");
            a.gender = gender.equals("1") || gender.equals("2") ? gender : "";
            a.signature = call.str("signature");
            users.put(a.id, a);
        } else if ((a.avatar == null || a.avatar.isEmpty()) && call.str("avatar") != null) {
            a.avatar = call.str("avatar");
        }
        if (call.str("spid") != null) {
            a.spid = call.str("spid");
        }
        a.token = newToken();
        call.msg = "登录成功";
        return loginData(a);
    }

    private Object forgotPassword(Call call) throws ApiError {
        String mobile = mobile(call);
        String password = password(call, "password");
        String code = call.required("code");
        Account a = byMobile(mobile);
        if (a == null) {
            throw new ApiError(400, "该手机号未注册");
        }
        useCode(mobile, 2, code);
        setPassword(a, password);
        // a reset signs the account out everywhere
        a.token = newToken();
        call.msg = "密码重置成功，请重新登录";
        return null;
    }

    /** data "true" for the user's current token; otherwise the reason, "code：text" as the app splits it. */
    private Object validate(Call call) throws ApiError {
        call.required("userid");
        Account a = call.optionalUser();
        return a != null ? "true" : "401：登录已失效，请重新登录";
    }

    private Object setPassword(Call call) throws ApiError {
        Account a = call.user();
        String old = call.required("old_password");
        String pw = password(call, "new_password");
        String confirm = call.required("new_password_confirm");
        if (a.passwordHash == null) {
            throw new ApiError(400, "该账号未设置密码");
        }
        if (!a.passwordHash.equals(hash(a.salt, old))) {
            throw new ApiError(400, "原密码错误");
        }
        if (!pw.equals(confirm)) {
            throw new ApiError(400, "两次输入的新密码不一致");
        }
        setPassword(a, pw);
        call.msg = "密码修改成功";
        return null;
    }

    private Object editUser(Call call) throws ApiError {
        Account a = call.user();
        String nickname = call.required("nickname");
        if (nickname.length() > 16) {
            throw new ApiError(400, "昵称不能超过16个字");
        }
        a.nickname = nickname;
        call.msg = "修改成功";
        return null;
    }

    /**
     * Binds a new number. The call must send the type-1 code (GetCode) issued for that number,
     * still valid. The code is used up.
     */
    private Object setMobile(Call call) throws ApiError {
        Account a = call.user();
        String mobile = mobile(call);
        if (mobile.equals(a.mobile)) {
            throw new ApiError(400, "新手机号与当前手机号相同");
        }
        if (byMobile(mobile) != null) {
            throw new ApiError(400, "该手机号已被绑定");
        }
        useCode(mobile, 1, call.required("code"));
        a.mobile = mobile;
        call.msg = "绑定成功";
        return null;
    }

    /** Stores the first uploaded file as the user's avatar and returns its URL. */
    private Object uploadAvatar(Call call) throws ApiError {
        Account a = call.user();
        if (call.files.isEmpty()) {
            throw new ApiError(400, "没有上传文件");
        }
        LocalApiServer.Upload file = call.files.get(0);
        if (file.bytes.length == 0) {
            throw new ApiError(400, "上传的文件为空");
        }
        a.avatar = server.storeUpload("avatar", String.valueOf(a.id), file);
        call.msg = "头像上传成功";
        return LocalApiServer.map("url", a.avatar);
    }

    private Object addDevice(Call call) throws ApiError {
        Map<String, String> r = server.record("device", call.params);
        Account a = call.optionalUser();
        r.remove("token");
        r.put("userid", a == null ? "0" : String.valueOf(a.id));
        return "true";
    }

    // ---------------------------------------------------------------------------------------

    Account byId(int id) {
        return users.get(id);
    }

    Account byMobile(String mobile) {
        if (mobile == null) {
            return null;
        }
        for (Account a : users.values()) {
            if (mobile.equals(a.mobile)) {
                return a;
            }
        }
        return null;
    }

    Iterable<Account> all() {
        return users.values();
    }

    String lastCode(String mobile, int type) {
        if (type == 0) {
            return lastCodeByMobile.get(mobile);
        }
        Code c = codes.get(mobile + "#" + type);
        return c == null ? null : c.code;
    }

    static String newToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        return LocalApiServer.hex(b);
    }

    private static Map<String, Object> loginData(Account a) {
        return LocalApiServer.map("userid", a.id, "token", a.token, "mobile", a.mobile,
                "nickname", a.nickname, "avatar", a.avatar);
    }

    private static String mobile(Call call) throws ApiError {
        String mobile = call.required("mobile");
        if (!mobile.matches("1\\d{10}")) {
            throw new ApiError(400, "手机号码格式不正确");
        }
        return mobile;
    }

    private static String password(Call call, String name) throws ApiError {
        String pw = call.required(name);
        if (pw.length() < 6 || pw.length() > 20) {
            throw new ApiError(400, "密码长度应为6-20位");
        }
        return pw;
    }

    /** Checks and uses up the code issued for this mobile and type. */
    private void useCode(String mobile, int type, String code) throws ApiError {
        Code c = codes.get(mobile + "#" + type);
        if (c == null || !c.code.equals(code)) {
            throw new ApiError(400, "验证码错误");
        }
        if (LocalApiServer.now() - c.issued > CODE_TTL) {
            codes.remove(mobile + "#" + type);
            throw new ApiError(400, "验证码已过期，请重新获取");
        }
        codes.remove(mobile + "#" + type);
    }

    private static void setPassword(Account a, String password) {
        byte[] salt = new byte[16];
        RANDOM.nextBytes(salt);
        a.salt = LocalApiServer.hex(salt);
        a.passwordHash = hash(a.salt, password);
    }

    private static String hash(String salt, String password) {
        return salt == null ? null : LocalApiServer.sha256(salt + password);
    }
}
