/*
 * A plain data holder: eight fields, each with a getter and a setter and no checks, so any field
 * is null until it is set. The two enums map the platform and the gender to the integers sent to
 * the server through value().
 */
package login;

/**
 * What a third-party sign-in (QQ, WeChat, Weibo) or the device login hands to OAuth.OAuthLogin.
 */
public class UMLoginInfo {

    /**
     * The platform; value() is what the server receives as "type".
     */
    public enum Type {
        /**
         * The codes are fixed by the constructor argument, not by position: QQ.ordinal() is 0 but
         * QQ.value() is 1, so use value() and keep the arguments when reordering constants.
         */
        QQ(1), WEIXIN(2), SINA(3), DEVICE(4);

        private final int value;

        Type(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    /**
     * value() is what the server receives as "gender": 1 male, 2 female.
     */
    public enum Gender {
        /**
         * Same pattern as Type: MALE.ordinal() is 0 while MALE.value() is 1.
         */
        MALE(1), FOWLE(2);

        private final int value;

        Gender(int value) {
            this.value = value;
        }

        public int value() {
            return value;
        }
    }

    private String access_token;
    private String openid;
    /**
     * Held as text; nothing in this class converts it to a number.
     */
    private String expires_in;
    private String nickname;
    /**
     * Null until setType is called, so getType().value() needs setType first.
     */
    private Type type;
    private String avatar;
    private Gender gender;
    private String signature;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getExpires_in() {
        return expires_in;
    }

    public void setExpires_in(String expires_in) {
        this.expires_in = expires_in;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public Gender getGender() {
        return gender;
    }

    public void setGender(Gender gender) {
        this.gender = gender;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
